/*
 * Lombok data holder for one course and tenant exam question record, with its validity flag and
 * creation time; unlike the other exam beans, it is not Serializable.
 */
package com.zenronix.nbchat.train.api.bo.exam;

import lombok.Data;

import java.util.Date;

@Data
public class NbchatExamQuestionBO {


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

}
