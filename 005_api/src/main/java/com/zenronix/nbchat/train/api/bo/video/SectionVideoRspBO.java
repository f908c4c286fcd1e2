/*
 * Holds counters and one user's flags for a course section video, with Lombok generating the
 * accessors.
 */
package com.zenronix.nbchat.train.api.bo.video;

import lombok.Data;

@Data
public class SectionVideoRspBO {

    private String sectionId;
    private String courseId;
    private String tenantCode;
    private String userId;

    /**
     * The 0 and "0" defaults keep unset values from being null.
     */
    private Integer starNum = 0;
    private Integer viewNum = 0;
    private Integer zanNum = 0;
    private Integer viewProcess = 0;
    private String isStar = "0";
    private String isZan = "0";


}
