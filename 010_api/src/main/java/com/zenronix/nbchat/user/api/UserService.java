/*
 * Declares user services: three SMS code senders that share one request type, a phone lookup, a
 * paged query and an update by ID.
 */
package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.UserBO;
import com.zenronix.nbchat.user.api.bo.UserQueryReqBO;
import com.zenronix.nbchat.user.api.bo.UserQueryRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface UserService {

    /**
     * 发送验证码短信
     *
     * @param request
     * @return
     */
    Rsp sendSMS(AuthUserReqBO request);

    /**
     * 发送验证码短信
     *
     * @param request
     * @return
     */
    Rsp sendSMSApply(AuthUserReqBO request);

    /**
     * 发送验证码短信
     *
     * @param request
     * @return
     */
    Rsp sendSMSCommon(AuthUserReqBO request);

    /**
     * Builds a key by joining the template code and the phone with a colon. For example,
     * getKey("A1", "138") gives "A1:138". Through string concatenation, a null argument becomes
     * the text null.
     */
    default String getKey(String tmplCode, String phone) {
        return tmplCode + ":" + phone;
    }


    Rsp getUserByPhone(String phone);

    RspList<UserQueryRspBO> queryPage(UserQueryReqBO req);

    /**
     * 更新用户信息
     *
     * @param userBo
     * @return
     */
    Rsp updateById(UserBO userBo);
}
