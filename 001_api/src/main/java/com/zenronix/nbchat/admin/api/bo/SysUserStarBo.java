package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户收藏记录
 */
@Data
public class SysUserStarBo implements Serializable {

    /**
     * 业务ID
     */
    private String busiId;

    /**
     * 收藏时间
     */
    private Date createTime;
}
