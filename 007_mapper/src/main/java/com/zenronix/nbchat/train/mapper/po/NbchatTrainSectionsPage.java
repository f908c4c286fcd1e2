/*
 * Maps a section of a course to a page number. sectionIds is a query input listing the sections to
 * fetch in one call, not a stored column.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 章节页码表实体
 */
@Data
public class NbchatTrainSectionsPage implements Serializable {

    private static final long serialVersionUID = 2496645449769886868L;

    /**
     * 主键
     */
    private Integer id;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 章节ID
     */
    private String sectionId;

    /**
     * 页码
     */
    private Integer pageNum;

    /**
     * 章节ID列表(查询条件)
     */
    private List<String> sectionIds;
}
