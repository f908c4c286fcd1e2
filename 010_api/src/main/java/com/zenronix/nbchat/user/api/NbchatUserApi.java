package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.BindInviteCodeReqBO;
import com.zenronix.nbchat.user.api.bo.BindPhoneNumberReqBO;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.UserBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import java.util.List;

/**
 * User lookup, binding and update operations. Single lookups return Rsp and the batch lookup
 * returns RspList.
 */
public interface NbchatUserApi {

    /**
     * 根据用户ID获取用户信息
     * @param userId
     * @return
     */
    Rsp<NbchatUserInfo> getUserInfo(String userId);

    /**
     * 根据用户ID获取用户信息
     * @param userId
     * @param platform
     * @return
     */
     Rsp<NbchatUserInfo> getUserInfoByPlatform(String userId,String platform);

    /**
     * 绑定邀请码
     * @param reqBO
     * @return
     */
    Rsp bindInviteCode(BindInviteCodeReqBO reqBO);

    /**
     * 授权微信信息
     * @param reqBO
     * @return
     */
    Rsp<NbchatUserInfo> authUser(AuthUserReqBO reqBO);

    /**
     * 绑定手机号
     * @param reqBO
     * @return
     */
    Rsp bindPhoneNumber(BindPhoneNumberReqBO reqBO);

    /**
     * 微信公众号绑定手机
     * @param reqBO
     * @return
     */
    Rsp bindPhoneByMPCode(BindPhoneNumberReqBO reqBO);

    /**
     * 更新用户信息
     * @param reqBO
     * @return
     */
    Rsp updateById(UserBO reqBO);

    /**
     * 根据手机号获取用户信息
     * @param phoneNumber
     * @return
     */
    Rsp<NbchatUserInfo> getUserByPhone(String phoneNumber);

    /**
     * Batch form of getUserInfo: it takes a list of user IDs and returns their info as a list.
     */
    RspList<NbchatUserInfo> getUserInfoList(List<String> userId);

    /**
     * Clears cached user data. Callers pass both the user ID and a type string.
     */
    void cleanCache(String userId,String type);
}
