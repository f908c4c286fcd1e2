/*
 * Builds SMS requests for VIP events (expiry, opening, renewal and recharge) and sends them
 * through NbchatSmsProxyHelper with the ALI helper type. Each public send method gets the phone
 * number through getPhone, fills template parameters (dates formatted as yyyy年MM月dd日) and catches
 * every exception, logging it with the user id, so callers never see a failure. Recharge notices
 * can be deferred: the request is serialized to JSON and added to a Redis sorted set, scored by
 * the time it was queued. sendDelayNotice later sends every entry whose score is not after the
 * current time and then removes that score range, so queued notices go out only when it runs.
 */
package com.zenronix.nbchat.user.core.busi;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nbchat.user.api.bo.eums.SmsHelperType;
import com.zenronix.nbchat.user.api.bo.eums.SmsTemplateEnum;
import com.zenronix.nbchat.user.api.bo.eums.UserVipType;
import com.zenronix.nbchat.user.api.bo.eums.VipVersionEnum;
import com.zenronix.nbchat.user.core.utils.NbchatSmsProxyHelper;
import com.zenronix.nbchat.user.mapper.NbchatUserVipMapper;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.redis.RedisZsetHelper;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * VIP短信通知服务类
 */
@Service
public class VipSmsNoticeService {

    private static final Logger log = LoggerFactory.getLogger(VipSmsNoticeService.class);

    /**
     * 通用版开通成功短信模板码
     */
    private final String SMS_VIP_OPEN_CODE = "SMS_496895420";

    /**
     * 专业版短信模板码
     */
    private final String SMS_VIP_PROFESSIONAL_OPEN_CODE = "SMS_489645300";

    /**
     * 专业版Plus短信模板码
     */
    private final String SMS_VIP_PROFESSIONAL_MAX_OPEN_CODE = "SMS_489795286";

    /**
     * 会员过期短信模板码
     */
    private final String SMS_VIP_CLOSE_CODE = "SMS_496855447";

    /**
     * 会员续费短信模板码
     */
    private final String SMS_VIP_RENEW_CODE = "SMS_496920454";

    /**
     * 加油包开通短信模板码
     */
    private final String SMS_RECHARGE_CODE = "SMS_496725443";

    /**
     * The sorted-set key for deferred recharge SMS. Its members are JSON SendSmsRequest objects
     * and their scores are the queue time in epoch milliseconds.
     */
    public static final String NBCHAT_USER_VIP_SMS_NOTICE_0930 = "nbchat:user:vip:sms:notice:delay_0930";

    private final RedisZsetHelper redisZsetHelper;

    private final NbchatSmsProxyHelper nbchatSmsProxyHelper;
    private final UserInfoBusiService userInfoBusiService;
    private final NbchatUserVipMapper nbchatUserVipMapper;

    public VipSmsNoticeService(RedisZsetHelper redisZsetHelper, NbchatSmsProxyHelper nbchatSmsProxyHelper, UserInfoBusiService userInfoBusiService, NbchatUserVipMapper nbchatUserVipMapper) {
        this.redisZsetHelper = redisZsetHelper;
        this.nbchatSmsProxyHelper = nbchatSmsProxyHelper;
        this.userInfoBusiService = userInfoBusiService;
        this.nbchatUserVipMapper = nbchatUserVipMapper;
    }

    /**
     * 获取手机号
     */
    private String getPhone(String userId){
        // A blank phone number throws here. Every caller invokes this inside its try, so the error
        // is logged and no SMS is sent for that user.
        NbchatUserInfo userInfo = userInfoBusiService.getUserBaseInfo(userId);
        if (StringUtils.isBlank(userInfo.getPhone())) {
            throw new RuntimeException("用户手机号为空，无法发送短信通知");
        }
        return userInfo.getPhone();
    }

    /**
     * 发送VIP到期短信通知
     * @param vipName VIP名称
     * @param vipEnd VIP到期时间
     */
    public void sendVipCloseSms(String userId,String vipName, Date vipEnd) {
        // Parameter names vipName and vipEnd must match the placeholders of the expiry template.
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("vipName", vipName);
            paramMap.put("vipEnd", DateTimeUtil.getTimeShortString(vipEnd, "yyyy年MM月dd日"));
            SendSmsRequest request = SendSmsRequest.builder()
                    .signName("示例科技")
                    .templateCode(SMS_VIP_CLOSE_CODE)
                    .phone(getPhone(userId))
                    .templateParam(paramMap)
                    .build();
            // The response is only logged; its outcome is not checked, so a rejected send looks
            // the same to the caller as a successful one.
            Rsp rsp = nbchatSmsProxyHelper.send(SmsHelperType.ALI, request);
            log.info("短信提醒【会员到期】: {}|{}", request, rsp);
        } catch (Exception e) {
            log.error("短信提醒【会员到期】-异常: {}",userId,  e);
        }
    }

    /**
     * 发送VIP开通短信通知
     * @param vipName VIP名称
     * @param vipEnd VIP到期时间
     */
    public void sendVipOpenSms(String userId,String vipName, Date vipEnd,String vipType,String vipVersion) {
        try {
            // The template code is chosen before the request is built, because the opening SMS
            // varies by VIP type and version while the parameters stay the same.
            String templateCode = getVipOpenTemplateCode(vipType, vipVersion);
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("vipName", vipName);
            paramMap.put("vipEnd", DateTimeUtil.getTimeShortString(vipEnd, "yyyy年MM月dd日"));
            SendSmsRequest request = SendSmsRequest.builder()
                    .signName("示例科技")
                    .templateCode(templateCode)
                    .phone(getPhone(userId))
                    .templateParam(paramMap)
                    .build();
            Rsp rsp = nbchatSmsProxyHelper.send(SmsHelperType.ALI, request);
            log.info("短信提醒【会员开通】: {}|{}", request, rsp);
        } catch (Exception e) {
            log.error("短信提醒【会员开通】-异常: {}",userId, e);
        }
    }

    /**
     * Picks the opening template. If either argument is blank, the general code is used.
     * PROFESSIONAL with MONTHLY or ANNUAL gets the professional code. PROFESSIONAL_MAX gets its
     * own code only with MONTHLY; any other version falls back to the general code. For example,
     * PROFESSIONAL_MAX with ANNUAL gets the general code, and so does any other VIP type.
     */
    private String getVipOpenTemplateCode(String vipType, String vipVersion) {
        String templateCode;
        if (StringUtils.isBlank(vipType) || StringUtils.isBlank(vipVersion)){
            templateCode = SMS_VIP_OPEN_CODE;
        }else{
            if (UserVipType.PROFESSIONAL.getCode().equals(vipType) && (VipVersionEnum.MONTHLY.getCode().equals(vipVersion) || VipVersionEnum.ANNUAL.getCode().equals(vipVersion))){
                templateCode = SMS_VIP_PROFESSIONAL_OPEN_CODE;
            }else if (UserVipType.PROFESSIONAL_MAX.getCode().equals(vipType) && VipVersionEnum.MONTHLY.getCode().equals(vipVersion)){
                templateCode = SMS_VIP_PROFESSIONAL_MAX_OPEN_CODE;
            }else{
                templateCode = SMS_VIP_OPEN_CODE;
            }
        }
        return templateCode;
    }


    /**
     * Sends the renewal SMS. The same name fills vipName0 and vipName1, while vipEnd0 is the
     * current end date and vipEnd1 is the new end date after renewal.
     */
    public void sendVipRenewSms(String userId,String vipName, Date currentEnd, Date nextEnd) {
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("vipName0", vipName);
            paramMap.put("vipName1", vipName);
            paramMap.put("vipEnd0", DateTimeUtil.getTimeShortString(currentEnd, "yyyy年MM月dd日"));
            paramMap.put("vipEnd1", DateTimeUtil.getTimeShortString(nextEnd, "yyyy年MM月dd日"));
            SendSmsRequest request = SendSmsRequest.builder()
                    .signName("示例科技")
                    .templateCode(SMS_VIP_RENEW_CODE)
                    .phone(getPhone(userId))
                    .templateParam(paramMap)
                    .build();
            Rsp rsp = nbchatSmsProxyHelper.send(SmsHelperType.ALI, request);
            log.info("短信提醒【会员续费】: {}|{}", request, rsp);
        } catch (Exception e) {
            log.error("短信提醒【会员续费】-异常: {}",userId, e);
        }
    }

    public void sendDouRechargeSms(String userId,int douCount, String vipType) {
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("score", String.valueOf(douCount));
            // Strips 会员 from the type name, so a name ending in 会员 is sent without it. If no name
            // is found for the code, replace throws and the catch logs it.
            paramMap.put("vip_type",  UserVipType.getNameByCode(vipType).replace("会员", ""));
            // The request starts with the VIP_COMPUTE_POWER_RECHARGE template, which survives only
            // on the queued path; both immediate branches below overwrite it. The phone is looked
            // up here, before any branch, so a blank phone stops every path, queueing included.
            SendSmsRequest request = SendSmsRequest.builder()
                    .signName("示例科技")
                    .templateCode(SmsTemplateEnum.VIP_COMPUTE_POWER_RECHARGE.getTemplateID())
                    .phone(getPhone(userId))
                    .templateParam(paramMap)
                    .build();

            // Score packages skip the delay and the same-day check: they are sent at once with the
            // recharge template, and the response is not logged.
            if (UserVipType.SCORE_PACKAGE.getCode().equals(vipType)) {
                request.setTemplateCode(SMS_RECHARGE_CODE);
                nbchatSmsProxyHelper.send(SmsHelperType.ALI, request);
                return;
            }
			//是否当天就开通vip
            if(nbchatUserVipMapper.vipIsToday(userId, vipType)==1) {
            	 request.setTemplateCode(SmsTemplateEnum.VIP_COMPUTE_POWER_RECHARGE_NOTIME.getTemplateID());
                 nbchatSmsProxyHelper.send(SmsHelperType.ALI, request);
                 return;
            }
            // The current time as score means the next sendDelayNotice call picks this entry up,
            // however soon it runs.
            redisZsetHelper.zSetAdd(NBCHAT_USER_VIP_SMS_NOTICE_0930,JSON.toJSONString(request), System.currentTimeMillis());
            log.info("发送延迟短信提醒【充值】: {}", request);
        } catch (Exception e) {
            log.error("短信提醒【充值】-异常: {}",userId, e);
        }
    }

    public void sendDelayNotice() {
        // The time is taken once so the read and the removal share one upper bound.
        double nowMillis = (double) System.currentTimeMillis();
        // Scores from 0 up to now, both ends included, so every entry queued up to this moment is
        // read.
        Set<String> strings = redisZsetHelper.zSetRangeByScore(NBCHAT_USER_VIP_SMS_NOTICE_0930, 0, nowMillis);
        strings.forEach(item -> {
            try {
                // Each member is parsed back into a request. A member that fails to parse or send
                // is logged and skipped, and it is still removed below.
                SendSmsRequest request = JSON.parseObject(item, SendSmsRequest.class);
                Rsp rsp = nbchatSmsProxyHelper.send(SmsHelperType.ALI, request);
                log.info("延迟发送短信通知: {}|{}", request, rsp);
            } catch (Exception e) {
                log.error("延迟发送短信通知-异常: {}", item, e);
            }
        });
        // Uses the same upper bound as the read, so entries queued with a later score stay for the
        // next run. A send that throws is logged and the loop goes on, so the range is still
        // cleared.
        redisZsetHelper.zSetRemoveRangeByScore(NBCHAT_USER_VIP_SMS_NOTICE_0930,0,nowMillis);
    }

}
