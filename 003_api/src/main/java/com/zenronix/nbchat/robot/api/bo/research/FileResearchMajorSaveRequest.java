package com.zenronix.nbchat.robot.api.bo.research;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 文件研究专业保存请求
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FileResearchMajorSaveRequest extends BasePageInfo implements Serializable {

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    @ParamNotEmpty
    private String userId;

    /**
     * 专业ID
     */
    private String majorId;

    /**
     * 是否展示
     */
    private String isShow;

    /**
     * 专业名称
     */
    @ParamNotEmpty
    private String majorName;

    /**
     * 专业描述
     */
    private String majorDesc;

    /**
     * 专业头像
     */
    private String majorAvatar;

    /**
     * 嵌入类型
     */
    private String embedType;

    /**
     * 专业分类
     */
    private String category;

    /**
     * 机器人类型
     */
    private String robotType;

    /**
     * 专业来源
     */
    private Integer majorSource;

    /**
     * 向量库集合名称
     */
    private String collectionName;

    /**
     * 向量模型
     */
    private String embedModel;

    /**
     * 专业配置 JSON字符串
     */
    private String majorConfig;
}
