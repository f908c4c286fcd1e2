/*
 * Turns a user id into a VIP flag code by asking the remote user service for the user's VIP info.
 * getUserVipFlag accepts only a status of "1" with a non-blank type. It hands that type to
 * mapVipTypeToVipFlag, which sorts membership types into common user, VIP, professional VIP or
 * enterprise VIP. Every other path yields the common-user code: a blank id, an unsuccessful or
 * empty response, missing VIP info, or any thrown Exception. Callers therefore get a code back
 * rather than an Exception.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.zenronix.nbchat.train.api.bo.eums.VipFlagType;
import com.zenronix.nbchat.train.core.service.UserVipService;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.UserVipType;
import com.zenronix.nicc.dc.base.bo.Rsp;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UserVipServiceImpl implements UserVipService {

    private static final Logger log = LoggerFactory.getLogger(UserVipServiceImpl.class);

    /**
     * Remote Dubbo proxy whose version and group come from configuration; calls time out after
     * 10000 ms, and that failure lands in the catch block below.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 10000)
    private NbchatUserApi nbchatUserApi;

    @Override
    public String getUserVipFlag(String userId) {
        try {
            if (StringUtils.isBlank(userId)) {
                log.warn("用户ID为空，返回普通用户状态");
                return VipFlagType.COMMON_USER.getCode();
            }
            
            // 通过用户服务查询用户信息
            Rsp<NbchatUserInfo> userInfoRsp = nbchatUserApi.getUserInfo(userId);
            
            // A failed or data-less response is treated as an ordinary user rather than passed
            // back to the caller.
            if (!userInfoRsp.isSuccess() || userInfoRsp.getData() == null) {
                log.warn("查询用户信息失败: userId={}, error={}", userId, userInfoRsp.getRspDesc());
                return VipFlagType.COMMON_USER.getCode();
            }
            
            NbchatUserInfo userInfo = userInfoRsp.getData();
            
            // 检查VIP状态
            if (userInfo.getVipInfo() != null) {
                String vipStatus = userInfo.getVipInfo().getVipStatus();
                String vipType = userInfo.getVipInfo().getVipType();
                
                log.info("用户VIP信息: userId={}, vipStatus={}, vipType={}", userId, vipStatus, vipType);
                
                // 检查VIP状态是否正常且VIP类型不为空
                if ("1".equals(vipStatus) && StringUtils.isNotBlank(vipType)) {
                    // 根据VIP类型映射到vip_flag
                    String mappedVipFlag = mapVipTypeToVipFlag(vipType);
                    log.info("用户VIP有效，VIP类型: {}, 映射后的vip_flag: {}", vipType, mappedVipFlag);
                    return mappedVipFlag;
                }
            }
            
            log.info("用户VIP状态无效或不存在，返回普通用户状态: userId={}", userId);
            return VipFlagType.COMMON_USER.getCode();
            
        } catch (Exception e) {
            // This also catches a null response from the remote call and proxy timeouts, and
            // downgrades both to common user.
            log.error("查询用户VIP状态异常: userId={}, error={}", userId, e.getMessage(), e);
            return VipFlagType.COMMON_USER.getCode();
        }
    }
    
    /**
     * 将VIP类型映射到vip_flag
     * @param vipType VIP类型
     * @return 映射后的vip_flag
     */
    private String mapVipTypeToVipFlag(String vipType) {
        // Codes are compared with equals, so matching is exact and case-sensitive; the caller has
        // already ruled out a blank vipType.
        if (UserVipType.SCORE_PACKAGE.getCode().equals(vipType)) {
            return VipFlagType.COMMON_USER.getCode(); // 学分包不是VIP，返回普通用户状态
        }
        
        if (UserVipType.EXPERIENCE.getCode().equals(vipType)) {
            return VipFlagType.COMMON_USER.getCode(); // 体验卡不是VIP，返回普通用户状态
        }
        
        if (UserVipType.ADVANCED.getCode().equals(vipType)) {
            return VipFlagType.VIP.getCode(); // 基础会员 -> VIP
        }
        
        if (UserVipType.PROFESSIONAL.getCode().equals(vipType) || 
            UserVipType.PROFESSIONAL_MAX.getCode().equals(vipType)) {
            return VipFlagType.PROFESSIONAL_VIP.getCode(); // 专业会员/专业加强会员 -> 专业VIP
        }
        
        if (UserVipType.ENTERPRISE_VIP.getCode().equals(vipType)) {
            return VipFlagType.ENTERPRISE_VIP.getCode(); // 企业VIP -> 企业VIP
        }
        
        // 默认返回普通用户状态
        log.warn("未知的VIP类型: {}, 默认返回普通用户权限", vipType);
        return VipFlagType.COMMON_USER.getCode();
    }
}
