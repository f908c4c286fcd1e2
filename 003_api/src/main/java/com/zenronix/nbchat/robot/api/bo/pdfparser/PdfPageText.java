/*
 * Holds text fragments from a PDF starting page and absorbs later pages so several become one
 * fragment.
 */
package com.zenronix.nbchat.robot.api.bo.pdfparser;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PdfPageText implements Serializable {
    /**
     * 起始页码
     */
    private int page;

    /**
     * 合并进来的页码
     */
    @Builder.Default
    private List<Integer> pages = new ArrayList<>();

    /**
     * 文本片段
     */
    private List<String> parts = new ArrayList<>();
    /**
     * 结束标志
     */
    private String endTxt;

    /**
     * Joins fragments in order; parts is null-checked because the builder leaves it null without a
     * builder default.
     */
    public String getPartContent() {
        StringBuilder part = new StringBuilder();
        if (parts != null) {
            for (String s : parts) {
                part.append(s);
            }
        }
        return part.toString();
    }

    public void merge(PdfPageText page) {
        String mergePart = this.getPartContent() + page.getPartContent();
        this.pages.add(page.getPage());
        // Replaces parts with an immutable one-element list: "a" merged with page 3's "b" gives
        // ["ab"], and pages gains 3.
        this.parts = Collections.singletonList(mergePart);
        // Zero means no start page yet, so the merged page's number is taken.
        if (this.page == 0) {
            this.page = page.getPage();
        }
    }


}
