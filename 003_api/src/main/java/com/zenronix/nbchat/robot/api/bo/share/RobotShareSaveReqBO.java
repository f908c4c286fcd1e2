/*
 * Holds a request to save a robot share: the shared object's id and type, access key, expiry
 * settings and owning user, with objectType defaulting to the MAJOR code, needKey to 1 and
 * expiredDay to -1.
 */
package com.zenronix.nbchat.robot.api.bo.share;

import com.zenronix.nbchat.robot.api.bo.eums.ShareObjectType;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 机器人分享保存 请求
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class RobotShareSaveReqBO extends BaseInfo {

    private String userId;

    /**
     * 分享地址
     */
    private String shareUrl;

    /**
     * 分享内容id
     */
    @ParamNotEmpty
    private String objectId;

    /**
     * 分享内容类型
     */
    private String objectType = ShareObjectType.MAJOR.getCode();

    /**
     * 分享密钥
     */
    private String shareKey;

    /**
     * 分享失效时间
     */
    private Date expiredDate;

    /**
     * 是否需要密钥 1-需要
     */
    private int needKey = 1;

    /**
     * 有效期
     */
    private Date expiryDate;

    /**
     * 有效天数
     */
    private Integer expiredDay = -1;

    /**
     * Only a needKey of exactly 1 gives true; 0 or any other value gives false.
     */
    public boolean isNeedKey() {
        return needKey == 1;
    }

}
