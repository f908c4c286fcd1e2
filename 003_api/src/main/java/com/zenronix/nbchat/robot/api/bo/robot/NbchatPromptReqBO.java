/*
 * Request bean for prompt-preset operations. It extends BasePageInfo, so one object carries paging
 * data alongside a keyword filter and the preset's own fields.
 */
package com.zenronix.nbchat.robot.api.bo.robot;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class NbchatPromptReqBO extends BasePageInfo implements Serializable {

    /**
     * 关键词搜索
     */
    private String keyword;

    /**
     * 电子智能体编号
     */
    private String tenantCode;

    /**
     * 预设id
     */
    private String presetId;

    /**
     * 预设名称
     */
    @ParamNotEmpty(message = "提示词名称不能为空")
    private String presetName;

    /**
     * 预设描述
     */
    private String presetDesc;


    /**
     * system 角色
     */
    private String systemRole;

    /**
     * 预设模板内容
     */
    @ParamNotEmpty(message = "提示词不能为空")
    private String template;

    /**
     * 分类
     */
    private String category;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 排序
     */
    private Integer orderIndex;

    /**
     * 预设图片
     */
    private String presetImg;

    /**
     * 是否启用 1=启用，0=停用
     */
    private String isValid;
}
