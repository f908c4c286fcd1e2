package com.zenronix.nbchat.train.mapper.po;

import java.util.Date;

import lombok.Data;

/**
 * 课程 - 课程目录
 *
 */
@Data
public class NbchatTrainCatalog {

    /** section_id ：场景ID（qadb_section.section_id） */
    private String sectionId;

    /** section_content ：场景ID对应的题目（qadb_section.section_content） */
    private String sectionContent;

    /** section_video_url ：场景ID对应的视频地址（qadb_section.meta_data） */
    private String sectionVideoUrl;

    /** section_studied ：学习状态：未学习=0，学习中=1，已学习=2 */
    private Integer studied = 0;

    /**
     * Unlike studied, which starts at 0, this has no default, so it stays null until something
     * sets it. Readers must handle null here rather than assume a count of zero.
     */
    private Integer trainCount;

    /** catalog_id ：全局唯一ID */
    private String catalogId;

    /** course_id ：课程ID（关联 nbchat_train_course.course_id） */
    private String courseId;

    /** file_id ：课程文件Id（nbchat_train_document.file_id） */
    private String fileId;

    /** 租户标识 */
    private String tenantCode;

    /** user_id ：所属用户ID */
    private String userId;

    /** catalog_title ：目录标题（中文） */
    private String catalogTitle;

    /** catalog_level ：目录层级（0=一级，1=二级...） */
    private Short catalogLevel;

    /** catalog_index ：目录索引（同级目录下的排序） */
    private Short catalogIndex;

    /** parent_id ：上级目录ID */
    private String parentId;

    /** section_ids ：绑定的场景ID列表，逗号分隔 (如果本身是一个目录，这里值为空，并且获得不到对应的课程ID) */
    private String sectionIds;

    /** is_valid ：数据状态：0=有效 1=无效 */
    private String isValid;

    /** create_time ：数据创建时间 */
    private Date createTime;

}
