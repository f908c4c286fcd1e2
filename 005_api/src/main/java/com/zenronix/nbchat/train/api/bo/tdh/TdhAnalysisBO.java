/*
 * Analysis record report built through Lombok's builder; analysisType takes AnalysisEnum codes,
 * and since taskId is also the record key, two reports with one taskId land on the same record.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 视频/PPT分析记录上报
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TdhAnalysisBO implements Serializable {

    private String userId;
    private String tenantCode;
    /**
     * 任务ID，同时作为分析记录的主键
     */
    private String taskId;
    /**
     * 分析类型
     */
    private String analysisType;
}
