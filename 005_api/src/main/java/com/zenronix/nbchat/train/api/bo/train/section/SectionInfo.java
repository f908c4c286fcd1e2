/*
 * Flat Lombok bean for one section. The counters are nullable Integers, and sectionsIndex is a
 * Short, limited to 32767.
 */
package com.zenronix.nbchat.train.api.bo.train.section;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 章节内容
 */
@Data
public class SectionInfo implements Serializable {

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
     * 章节序号
     */
    private Short sectionsIndex;
    private String voiceUrl;
    private Date createTime;
    private String content;
    /**
     * A nullable Integer, unlike the String fields around it.
     */
    private Integer videoSource;
}
