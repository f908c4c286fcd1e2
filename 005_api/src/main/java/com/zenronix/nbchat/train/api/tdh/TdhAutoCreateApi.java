/*
 * Declares one-click generation of course home, section and part content, along with template
 * lookup, template replacement and part generation. The shared constants hold JSON key names, a
 * placeholder text, video type codes and template codes, and createName builds a display name.
 */
package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.ReplaceTempBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAutoCreateBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPartGeneratorReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPartsAutoBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 点睛分身一键生成
 */
public interface TdhAutoCreateApi {

    /**
     * Text used as placeholder content when nothing is defined.
     */
    String default_content = "未定义";
    String content_ = "content";
    String title_ = "title";
    String name_ = "name";
    String parts_ = "parts";
    String config_ = "config";

    /**
     * Key names for the fields that identify a creation and its course context.
     */
    String creationId = "creationId";
    String tenantCode = "tenantCode";
    String userId = "userId";
    String creationName = "creationName";
    String courseId = "courseId";
    String sectionId = "sectionId";

    /**
     * video_intro and preview_request both equal 1, so a bare 1 only has meaning within its own
     * group.
     */
    Integer video_intro = 1;//视频概览
    Integer video_section = 2;//视频章节
    Integer preview_request = 1;//预览

    /**
     * Template codes run from 1 to 6, and their values overlap the video type codes above.
     */
    Integer course_intro_temp_code = 1;//课程简介
    Integer course_cata_temp_code = 2;//课程目录
    Integer section_intro_temp_code = 3;//课程简介
    Integer section_content_temp_code = 4;//章节详情
    Integer parts_content_horizontal_temp_code = 5;//小节横版
    Integer parts_content_vertical_temp_code = 6;//小节竖版

    /**
     * Joins the names with a hyphen and does no null check: "Java" and "Intro" give "Java-Intro",
     * and a null name becomes the text "null".
     */
    default String createName(String courseName,String sectionName){
        return courseName + "-" + sectionName;
    }

    /**
     * 一键生成 主要用于生成主页/章节/小节
     */
    Rsp autoCreate(TdhAutoCreateBO param);
    /**
     * 获取对应模板 主要用于生成主页/章节/小节
     */
    Rsp getTemplate(TdhAutoCreateBO param);

    /**
     * 替换模板
     */
    Rsp replaceTemp(ReplaceTempBO param);

    /**
     * 自动生成片段
     */
    Rsp autoParts(TdhPartsAutoBO param);
    /**
     * 目录、课程简介 或者 章节 片段一键生成
     */
    Rsp partGenerator(TdhPartGeneratorReqBO param);
}
