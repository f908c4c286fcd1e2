package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 素材库中的素材
 */
@Data
public class TdhMaterialLibraryRspBo implements Serializable {

    /**
     * 主键
     */
    private String id;
    /**
     * 素材包ID
     */
    private String pkgId;
    /**
     * 名称
     */
    private String name;
    /**
     * 是否有效
     */
    private String isValid;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新时间
     */
    private Date updateTime;
}
