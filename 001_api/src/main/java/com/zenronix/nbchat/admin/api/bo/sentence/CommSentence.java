/*
 * Holds one sentence record for serialization; Lombok supplies accessors, equals, hashCode, a
 * builder, and no-argument and all-argument constructors.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CommSentence implements Serializable {
    private String tenantCode;
    private Long typeId;
    private String content;
    private Integer sortId;
    private String createUserId;
    private String createUserName;
    /**
     * A primitive boolean, so it starts false and Lombok names its getter isAdmin rather than
     * getAdmin.
     */
    private boolean admin;
    private String sentenceId;
    private String contentType;
    private String contentTitle;
    private String classes;
    private Date createTime;
}
