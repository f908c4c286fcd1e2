/*
 * Holds one log record as plain mutable fields, with Lombok generating getters, setters, equals,
 * hashCode, toString and both constructors.
 */
package com.zenronix.nbchat.robot.mapper.po;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DialogueLog {
    /**
     * Every field is a wrapper or reference type, so any of them may be null.
     */
    private Long id;

    private String requestId;

    private String sessionId;

    private String userId;

    private String userName;

    private String userType;

    private String ramName;

    private String dialogueType;

    private String question;

    private String answer;

    private Date questionTime;

    private Date answerTime;

    private String orgaId;

    private String peopleId;

    private String robotId;

    private String majorId;

    private String faqId;

    private String faqTitle;

    private String faqCategory;

    private String requestSource;

    private Date createTime;

    private Long keyId;

    private Long enclosureId;
}
