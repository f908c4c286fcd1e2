/*
 * Holds one digital human's fields as a serializable request object: id, tenant, gender, image and
 * thumbnail paths, type, name, tags, pose, source, order, validity, VIP flag and voice, plus
 * inherited paging fields.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; isValid and vipFlag are
 * Strings holding codes such as 0 or 1, and orderIndex is a nullable Integer, so an unset order
 * reads as null rather than zero.
 */
@Data
public class TdhVirtualHumanUpdateReqBO extends BasePageInfo implements Serializable {
    /**
     * id
     */
    private String tdhId;
    /**
     * 租户名称
     */
    private String tenantCode;
    /**
     * 性别
     */
    private String gender;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 数字人图片地址
     */
    private String tdhImg;
    /**
     * 数字人图片缩略图地址
     */
    private String tdhImgThu;
    /**
     * 数字人类型
     */
    private String tdhType;
    /**
     * 别名
     */
    private String tdhName;
    /**
     * 标签
     */
    private String tdhTags;
    /**
     * 数字人姿势类型
     */
    private String poseType;
    /**
     * 数字人来源
     */
    private String tdhSource;
    /**
     * 模型指定的租户名称
     */
    private String specifyTenantCode;
    /**
     * 排序
     */
    private Integer orderIndex;
    /**
     * 是否有效：0-未生效或者删除；1-完全生效
     */
    private String isValid;

    /**
     * vip标识：0-不需要vip，1-需要vip
     */
    private String vipFlag;

    /**
     * 音色
     */
    private String targetVoice;
}
