package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.util.Date;

/**
* 数据字典表(Dict)实体类
 *
 */
@Data
public class SysDictConfig {
    /** dict_id
     **/
    private Integer dictId;
    /** 租户编码
     **/
    private String tenantCode;

    /** 渠道编码
     **/
    private String channelCode;

    /** 字典编号
     **/
    private String dictCode;

    /** 字典名称
     **/
    private String dictName;

    /** 字典值
     **/
    private String dictValue;

    /** 字典描述
     **/
    private String dictDesc;

    /** 排序值
     **/
    private Integer orderIndex;

    /** 创建时间
     **/
    private Date crtTime;

    /** 是否有效
     **/
    private String isValid;

}
