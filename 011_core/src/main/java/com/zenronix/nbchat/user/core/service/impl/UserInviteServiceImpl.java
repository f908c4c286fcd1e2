/*
 * Returns a user's invite code for one business type and business id, creating and storing one on
 * first request. An existing record found by user id, business type and business id is returned
 * unchanged. Otherwise a new code is generated from a fresh auto id, saved with the user as
 * creator, and returned. Repeated calls for the same triple therefore return the stored code
 * instead of generating new ones.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.zenronix.nbchat.user.api.UserInviteApi;
import com.zenronix.nbchat.user.api.bo.UserInfoReqBO;
import com.zenronix.nbchat.user.api.bo.invite.InviteCodeResBO;
import com.zenronix.nbchat.user.core.utils.NumUtils;
import com.zenronix.nbchat.user.mapper.NbchatInviteCodeMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatInviteCode;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import javax.annotation.Resource;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用户邀请服务
 */
@Service
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class UserInviteServiceImpl implements UserInviteApi {

    private static final Logger log = LoggerFactory.getLogger(UserInviteServiceImpl.class);
    @Resource
    private NbchatInviteCodeMapper nbchatInviteCodeMapper;

    public Rsp<InviteCodeResBO> getInviteCode(UserInfoReqBO param) {
        log.info("获取用户的邀请码：{}", param);
        InviteCodeResBO result = new InviteCodeResBO();
        // 1.查询用户是否已生成邀请码
        NbchatInviteCode nbchatInviteCode = nbchatInviteCodeMapper.selectOneByUserIdAndBizTypeAndBizId(param.getUserId(), param.getBizType(), param.getBizId());
        if (nbchatInviteCode != null) {
            result.setInviteCode(nbchatInviteCode.getInviteCode());
            return BaseRspUtils.createSuccessRsp(result);
        }
        // 2.给用户生成邀请码
        String inviteCode = NumUtils.toBase62(IdWorker.nextAutoId());
        nbchatInviteCode = new NbchatInviteCode();
        nbchatInviteCode.setId(IdWorker.nextAutoIdStr());
        nbchatInviteCode.setInviteCode(inviteCode);
        nbchatInviteCode.setBizType(param.getBizType());
        nbchatInviteCode.setBizId(param.getBizId());
        // The user id is stored only as `createdBy`; no other user column is set on the new row.
        nbchatInviteCode.setCreatedBy(param.getUserId());
        nbchatInviteCodeMapper.insertSelective(nbchatInviteCode);
        // 3. 返回
        result.setInviteCode(inviteCode);
        return BaseRspUtils.createSuccessRsp(result);
    }
}
