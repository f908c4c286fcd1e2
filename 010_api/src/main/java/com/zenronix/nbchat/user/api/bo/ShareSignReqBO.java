package com.zenronix.nbchat.user.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 微信分享签名
 */
@Data
public class ShareSignReqBO implements Serializable {
    /**
     * 分享页面地址
     */
    private String url;
}
