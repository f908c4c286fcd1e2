/*
 * Describes one course section: its media links, counters, validity flag and ordering index.
 * Unlike the other two objects, it does not implement Serializable.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.util.Date;

@Data
public class NbchatTrainSections {

    private Integer starNum;

    private Integer viewNum;

    private Integer zanNum;

    private String videoUrl;

    private String videoImg;

    private String sectionId;

    private String courseId;

    private String isValid;

    private String fileId;

    private String tenantCode;

    private String userId;

    /**
     * Declared as Short, so an index above 32767 cannot be stored.
     */
    private Short sectionsIndex;

    private String voiceUrl;

    private Date createTime;

    private String content;

    private Integer videoSource;



}
