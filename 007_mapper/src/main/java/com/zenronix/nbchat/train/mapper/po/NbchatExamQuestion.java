/*
 * Lombok data object holding one exam question's fields, with generated getters, setters, equals,
 * hashCode and toString, where equality compares only the fields declared here.
 */
package com.zenronix.nbchat.train.mapper.po;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class NbchatExamQuestion {

    private String questionId;

    private String courseId;

    private String tenantCode;

    private String questionName;

    private String questionType;

    private String partId;

    private Date createTime;

    private String isValid;

    private String explan;

    private String difficulty;

    private String knowledges;
}
