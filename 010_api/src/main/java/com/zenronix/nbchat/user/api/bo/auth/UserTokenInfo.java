/*
 * Builds and reads the JSON token payload for a logged-in user. The of factories fill a new
 * instance, stamp it with the current time and serialize it with fastjson. parse turns such a
 * string back into an object.
 */
package com.zenronix.nbchat.user.api.bo.auth;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * @description: 用户登录的token 综合体
 * @Classname UserTokenInfo
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)//忽略没有定义的字段
public class UserTokenInfo implements Serializable {
    private String userId;
    private String tenantCode;
    private String platform;
    private Date loginTime;
    /**
     * Starts as false, and neither of factory sets it, so every token they build carries false.
     */
    private Boolean apiAuth=Boolean.FALSE;

    @JsonIgnore
    public static String of(String userId,String tenantCode,String platform){
        UserTokenInfo userTokenInfo = new UserTokenInfo();
        userTokenInfo.setUserId(userId);
        userTokenInfo.setTenantCode(tenantCode);
        userTokenInfo.setPlatform(platform);
        userTokenInfo.setLoginTime(new Date());
        return JSONObject.toJSONString(userTokenInfo);
    }

    @JsonIgnore
    public static String of(String userId,String tenantCode){
        // Delegates with an empty platform, so the resulting token still has the platform field
        // and a fresh login time.
        return of(userId,tenantCode,"");
    }

    @JsonIgnore
    public static UserTokenInfo parse(String token){
        // Inverse of of: rebuilds the object from the JSON string with fastjson.
        return JSONObject.parseObject(token,UserTokenInfo.class);
    }
}
