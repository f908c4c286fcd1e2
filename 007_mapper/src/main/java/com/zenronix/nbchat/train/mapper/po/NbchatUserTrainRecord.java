/*
 * Holds one user's learning progress on one course within a tenant: course details, class hours,
 * last activity time and several states kept as strings, with Lombok-generated accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.util.Date;

/** 
* @ClassName: NbchatUserTrainRecord 
* @Description: (课程信息) 
*/

@Data
public class NbchatUserTrainRecord {
    private Integer id;
    private String userId;
    private String tenantCode;
    private String courseId;
    private String courseName;
    private String imgAvatar;
    private String courseDesc;
    /**
     * Boxed Float hour totals may be null when unset and can hold fractional hours.
     */
    private Float classHourTotal;
    private Float classHourLearned;
    private Date lastTime;
    private String trainState;   
    private String testState;
    private String trainSections;
    private String sceneState;   
    private String testPaperState;
    private String courseType;
}
