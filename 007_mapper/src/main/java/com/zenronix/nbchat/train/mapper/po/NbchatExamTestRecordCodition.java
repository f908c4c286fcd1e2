/*
 * Serializable Lombok data object carrying a tenant code and, as text, four grade bands each
 * paired with a matching students value.
 */
package com.zenronix.nbchat.train.mapper.po;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode
@Data
public class NbchatExamTestRecordCodition implements Serializable {

    private String failed;

    private String pass;

    private String good;

    private String excellent;

    private String failedStudents;

    private String passStudents;

    private String goodStudents;

    private String excellentStudents;

    private String tenantCode;
}
