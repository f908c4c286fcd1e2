/*
 * Serializable request carrying a question's type, tenant, user, course, part, content and
 * knowledges text; Lombok generates accessors, a builder and both constructors.
 */
package com.zenronix.nbchat.train.api.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class QuestionSaveRequest implements Serializable {

    /**
     * 问题类型
     */
    private String questionType;
    private String tenantCode;
    private String userId;
    private String courseId;
    private String partId;
    private String content;
    private String knowledges;
}
