package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 研究分析-分享(nbchat_research_share)
 */
@Data
public class NbchatResearchShare {
    private String shareId; //共享ID
    private String userId; //用户ID
    private String objectId; //共享对象ID
    private String objectType; //共享对象类型
    private String shareUrl; //访问链接
    private String shareKey; //提取码
    private int needKey; //是否需要提取码 1-需要
    private Date expiredDate; //过期时间
    private String permission; //权限
}
