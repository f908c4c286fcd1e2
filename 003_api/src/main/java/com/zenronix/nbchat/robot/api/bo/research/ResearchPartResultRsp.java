/*
 * Returns retrieved document parts for a reply, plus whether a citation prefix is shown and its
 * text; a no-arg instance starts disabled with the default prefix.
 */
package com.zenronix.nbchat.robot.api.bo.research;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ResearchPartResultRsp implements Serializable {

    /**
     * 是否开启回复前缀
     */
    private Boolean researchCitationEnable = false;

    /**
     * 回复前缀文本
     */
    private String researchCitationPrefix = "\n 该回答来自文档:\n";

    /**
     * 检索结果返回
     */
    private List<ResearchPartResult> parts;
}
