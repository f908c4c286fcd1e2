/*
 * Carries one user's progress on one course back to callers, with Lombok @Data generating getters,
 * setters, equals, hashCode and toString.
 */
package com.zenronix.nbchat.train.api.bo.course;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TranUserCourseQueryRspBO implements Serializable {

    private String courseType;
    /**
     * Jackson skips this field and testPaperState when reading or writing JSON, so both exist only
     * on the Java side.
     */
    @JsonIgnore
    private String sceneState;
    @JsonIgnore
    private String testPaperState;

    private String dialogueState;
    private String courseTestState;
    private String qaState;


    private String userId;
    private String courseId;
    private String courseName;
    private String imgAvatar;
    private String courseDesc;
    private String trainState;
    private String testState;
    private Float classHourTotal;
    private Float classHourLearned;
    private Date lastTime;

    /**
     * Held as one String here, while the save request carries sections as a Set.
     */
    private String trainSections;

    /**
     * Primitive int, so an unset count reads as 0, not null.
     */
    private int trainCount;

}
