/*
 * Serializable request carrying tenant, user, course and the step names to build; Lombok @Data
 * generates its accessors, equals and hashCode.
 */
package com.zenronix.nbchat.train.api.bo.autoBuild;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AutoBuildBO implements Serializable {

    private String tenantCode;

    private String userId;
    /**
     * 处理是否是异步，默认异步
     */
    private boolean async = true;

    /**
     * 根据courseId去闭环所有步骤的生成
     */
    private String courseId;

    /**
     * 哪些步骤需要生成
     */
    private List<String> steps;
}
