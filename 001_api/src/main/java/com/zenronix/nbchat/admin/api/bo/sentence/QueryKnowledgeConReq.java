/*
 * Asks for knowledge content belonging to one sentence, with paging inherited from BasePageInfo.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class QueryKnowledgeConReq extends BasePageInfo implements Serializable {

    /**
     * Marked must-not-be-empty because this id is the request's only own field.
     */
    @ParamNotEmpty(message = "知识id不能为空")
    private String sentenceId;
}
