/*
 * Carries one course video record: course identity, two category levels, image and video links,
 * and its section, with Lombok generating accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

@Data
public class TrainCourseVideosPO  {

    private String courseId;
    private String courseName;
    //一级分类
    private String category;
    //二级分类
    private String category2;
    private String imgAvatar;
    private String videoUrl;
    private String videoImg;
    //课程章节
    private String sectionsIndex;
    private String sectionId;

}
