/*
 * Declares user login, registration and logout. Login and regist each take their own request type
 * and return user info in a Rsp, while logout needs only the user ID.
 */
package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.login.UserLoginReqBO;
import com.zenronix.nbchat.user.api.bo.regist.UserRegistReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 用户注册登录
 */
public interface NbchatUserRegLoginApi {

    Rsp<NbchatUserInfo> login(UserLoginReqBO request);

    Rsp<NbchatUserInfo> regist(UserRegistReqBO request);

    Rsp logout(String userId);
}
