/*
 * Request object for a paged template query: paging comes from BasePageInfo, and the string fields
 * act as filters and template attributes. Lombok's @Data generates the accessors, and isCommon
 * reads the common flag.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nbchat.train.api.bo.template.TdhTemplateLayoutRelBO;
import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is a String or list with no checks, so any value, including null, passes through
 * unchanged.
 */
@Data
public class TdhTemplateQueryReqBO extends BasePageInfo implements Serializable {

    // 关键字
    private String keyword;

    // 用户id
    private String userId;

    // 租户编码
    private String tenantCode;

    // 模板名称
    private String tpName;

    // 模板内容
    private String tpContent;

    // 备注
    private String remark;

    // 预览地址
    private String previewUrl;

    // 模板id
    private String tpId;

    // 是否有效
    private String isValid;

    // 是否热点
    private String isHot;

    // 物体维度
    private String objectSize;

    // 内容维度
    private String contentSize;

    // 面向的租户
    private String targetTenant;

    // 场景
    private String scene;

    // 风格
    private String style;

    // 色彩
    private String color;

    // 类别
    private String category;

    // 模板来源
    private String tpSource;

    // 会员标识
    private String vipFlag;

    // 数字人类型
    private String tdhType;

    // 是否数字人
    private String isTdh;

    // 模板状态
    private String tpState;

    // 是否是公用模板：0公共模板
    private String common = "0";

    // 模板类型
    private String tplType;

    // 模板关联的视频布局
    private List<TdhTemplateLayoutRelBO> rels;

    /**
     * Because common starts as "0", this is true until a caller sets another value; "1" or null
     * gives false, since the literal is the receiver of equals.
     */
    public boolean isCommon() {
        return "0".equals(this.common);
    }

}
