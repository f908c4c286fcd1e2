/*
 * Request object that holds the user, course and preset identifiers, plus optional catalog, item
 * count, dialogue description and role fields; Lombok @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.zenronix.nbchat.train.api.bo.generate;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class TranCourseGenerateRequest implements Serializable {

    @ParamNotEmpty
    private String userId;

    /**
     * 租户编码
     */
    private String tenantCode;

    @ParamNotEmpty
    private String courseId;

    @ParamNotEmpty
    private String presetId;

    /**
     * 目录
     */
    private String catalog;

    /**
     * 生成多少条数据，默认5
     */
    private String count = "5";

    /**
     * 对话场景描述
     */
    private String dialogueDesc;

    /**
     * 用户角色
     */
    private String userRole;

    /**
     * 机器角色
     */
    private String robotRole;

}
