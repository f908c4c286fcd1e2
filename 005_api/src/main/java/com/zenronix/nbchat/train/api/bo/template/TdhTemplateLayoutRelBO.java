package com.zenronix.nbchat.train.api.bo.template;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 模板与视频布局的关联
 */
@Data
public class TdhTemplateLayoutRelBO implements Serializable {

    /**
     * 主键
     */
    private String id;
    /**
     * 模板ID
     */
    private String tpId;
    /**
     * 布局ID
     */
    private String layoutId;
    /**
     * 创建时间
     */
    private Date createTime;
}
