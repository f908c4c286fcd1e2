/*
 * Holds an edit to one sentence. Its id and new content carry @ParamNotEmpty, and every other
 * field is optional.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateCommSentenceReq extends BasePageInfo implements Serializable {
    // 话术id
    @ParamNotEmpty
    private String sentenceId;
    // 修改后的内容
    @ParamNotEmpty
    private String content;
    private String userId;
    private String tenantCode;
    // 排序号
    private String sortId;
    // 内容类型
    private String contentType ;
    // 内容标题
    private String contentTitle ;
    private String classes;
}
