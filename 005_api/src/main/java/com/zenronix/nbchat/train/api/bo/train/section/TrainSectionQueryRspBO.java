package com.zenronix.nbchat.train.api.bo.train.section;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 培训章节响应bo
 *
 */
@Data
public class TrainSectionQueryRspBO implements Serializable {
    /**
     * 目录名
     */
    private String catalogTitle;

    /**
     * pdfUrl
     */
    private String pdfUrl;

    /**
     * 视频Url
     */
    private String videoUrl;
    /**
     * 视频封面
     */
    private String videoImg;
    /**
     * 培训章节数量
     */
    private Integer pdfNum;

    /**
     * 培训视频数量
     */
    private Integer trainCount;

    /**
     * 章节信息列表
     */
    private List<SectionInfo> SectionInfos;
}
