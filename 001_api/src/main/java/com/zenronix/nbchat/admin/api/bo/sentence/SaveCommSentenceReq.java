/*
 * Carries the data for saving one common sentence: content, title and directory code are marked
 * required, and object id, sort order, tenant and content type are optional.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class SaveCommSentenceReq extends BasePageInfo implements Serializable {

    /**
     * 对象id
     */
    private String typeId;

    /**
     * 回复内容
     */
    @ParamNotEmpty(message = "内容不能为空")
    private String content;

    /**
     * 排序
     */
    private String sortId;

    /**
     * 租户
     */
    private String tenantCode;

    /**
     * 类型
     */
    private String contentType;

    /**
     * 内容名称
     */
    @ParamNotEmpty(message = "内容名称不能为空")
    private String contentTitle;

    /**
     * 目录分类 对应二级目录code
     */
    @ParamNotEmpty(message = "目录分类不能为空")
    private String classes;

    /**
     * Sets all seven own fields; inherited paging fields are left untouched.
     */
    public SaveCommSentenceReq(String typeId, String content, String sortId, String tenantCode, String contentType, String contentTitle, String classes) {
        this.typeId = typeId;
        this.content = content;
        this.sortId = sortId;
        this.tenantCode = tenantCode;
        this.contentType = contentType;
        this.contentTitle = contentTitle;
        this.classes = classes;
    }

    /**
     * Declaring the full constructor removes Java's implicit no-arg one, so this restores it for
     * code that builds an empty instance and then fills it through setters.
     */
    public SaveCommSentenceReq() {
    }
}
