package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class DelCommSentenceReqBO extends BasePageInfo implements Serializable {
    @ParamNotEmpty
    private String sentenceId;

    /**
     * The no-args constructor and the builder apply this empty list, unless the builder is given
     * a list, which it then takes as given.
     */
    @Builder.Default
    private List<String> sentenceIdList=new ArrayList<>();

    /**
     * Each call also appends the id to sentenceIdList, never clearing it, so repeated calls
     * accumulate ids, duplicates included.
     */
    public void setSentenceId(String sentenceId) {
        this.sentenceId = sentenceId;
        this.sentenceIdList.add(sentenceId);
    }
}
