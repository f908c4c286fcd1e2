/*
 * Carries filter criteria for a paged query of common sentences: tenant, category, user, object,
 * content text and title, plus the directory code, which is the only field marked
 * must-not-be-empty.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Lombok generates accessors, equals/hashCode, a builder and both constructors, while page number
 * and size come from BasePageInfo.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class QueryCommSentencePageListReqBO extends BasePageInfo implements Serializable {

    /**
     * 租户
     */
    private String tenantCode;

    /**
     * 类别
     */
    private Integer typeGroup;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 对象id
     */
    private String typeId;

    /**
     * 内容
     */
    private String content;

    /**
     * 内容名称
     */
    private String contentTitle;

    /**
     * 目录分类
     */
    @ParamNotEmpty(message = "内容分类不能为空")
    private String classes;

}
