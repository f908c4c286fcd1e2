package com.zenronix.nbchat.train.api.bo.report.course;

import com.zenronix.nbchat.train.api.bo.report.item.StstAnalysisItemValue;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 统计分析-统计课程中的total值
 */
@Data
public class TrainRpCourseDataAnalysisRspBO implements Serializable {
    /**
     * 分析项编码
     */
    private String itemCode;
    /**
     * 分析项名称
     */
    private String itemName;
    /**
     * 分析值
     */
    private List<StstAnalysisItemValue> itemValues;
}
