/*
 * Describes a message template, its title and content, and the action triggered on click, with
 * audit times and a validity flag; Lombok supplies accessors and JSON output omits null fields.
 */
package com.zenronix.nbchat.user.api.bo.msg;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 功    能：消息模板信息
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsgTempInfoBO implements Serializable {

    /**
     * msgType and actionType are nullable Integer and isValid is a String, so unset values stay
     * null and are left out of JSON instead of defaulting to zero.
     */
    private static final long serialVersionUID = 133151271310002046L;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 消息模板编码
     */
    private String tpCode;

    /**
     * 消息模板名称
     */
    private String tpName;

    /**
     * 消息类型
     */
    private Integer msgType;

    /**
     * 标题
     */
    private String title;

    /**
     * 消息内容模板
     */
    private String content;

    /**
     * 动作类型
     */
    private Integer actionType;

    /**
     * 动作参数
     */
    private String actionData;

    /**
     * 创建时间
     */
    private Date createdAt;

    /**
     * 修改时间
     */
    private Date updatedAt;

    /**
     * 是否有效
     */
    private String isValid;

}
