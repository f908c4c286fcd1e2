package com.zenronix.nbchat.train.report.promotion.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * A platform account's access token, kept as JSON in the Redis hash
 * nbchat-train:report:promotion:token:&lt;appType&gt; under the account's appId.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AccountTokenBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessToken;

    private String refreshToken;

    /** accessToken 过期时间 */
    private Date expiresTime;

    /** refreshToken 过期时间 */
    private Date refreshExpiresTime;

    private String userId;

    private String openId;
}
