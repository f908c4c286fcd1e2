/*
 * Carries one user's statistics for a course section video, keyed by tenant, user, course and
 * section, with Lombok generating the accessors.
 */
package com.zenronix.nbchat.train.api.bo.video;

import lombok.Data;

import java.io.Serializable;

@Data
public class SectionVideoStstReqBO implements Serializable {

    private String tenantCode;

    private String userId;

    private String courseId;

    private String sectionId;

    private Integer viewNum;

    private String like;

    private String star;

    private Integer progress;
}
