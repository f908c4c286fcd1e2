/*
 * Sends an SMS notice for a task. It fetches the task user's phone through the remote user API,
 * then hands the task's SMS template code, creation name as keyword, and that phone to the remote
 * user service.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhNoticeTaskBO;
import com.zenronix.nbchat.train.api.tdh.TdhNoticeApi;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.UserService;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TdhNoticeServiceImpl implements TdhNoticeApi {
    private static final Logger log = LoggerFactory.getLogger(TdhNoticeServiceImpl.class);
    /**
     * User lookup calls time out after 5000 ms. The SMS service below allows 100000 ms.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
    private NbchatUserApi nbchatUserApi;

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 100000)
    private UserService userService;
    @Override
    public Rsp sendNotice(TdhNoticeTaskBO request) {
        log.info("要发送通知的任务：{}", request);
        Rsp<NbchatUserInfo> userInfo = nbchatUserApi.getUserInfo(request.getUserId());
        // A failed user lookup ends the call with an error before any SMS is sent.
        if (!userInfo.isSuccess()) {
            return BaseRspUtils.createErrorRsp("获取用户信息失败");
        }
        String phone = userInfo.getData().getPhone();
        AuthUserReqBO reqBO = AuthUserReqBO.builder()
                .smsTempCode(request.getSmsTempCode())
                .keyword(request.getCreationName())
                .phone(phone).build();
        // The SMS service's response is returned to the caller unchanged.
        return userService.sendSMSCommon(reqBO);
    }
}
