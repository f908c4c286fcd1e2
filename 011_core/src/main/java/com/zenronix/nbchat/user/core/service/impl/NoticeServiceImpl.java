/*
 * Sends users notifications about customization orders through two channels, SMS and a WeChat
 * official account, and also exposes each channel on its own. notice skips tenants listed in a
 * Redis gray-list set. It then loads the user and the order's customization record, builds an
 * ordered parameter list from the notice type and action, and passes it to sendCustomNotice. That
 * method sends the SMS first and then the official-account message. Both channel methods catch and
 * log their own failures, so one failing channel does not stop the other or reach the caller.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.zenronix.nbchat.user.api.NoticeApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.SendBatchSmsRequest;
import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nbchat.user.api.bo.eums.SmsHelperType;
import com.zenronix.nbchat.user.api.bo.eums.SmsTemplateEnum;
import com.zenronix.nbchat.user.api.bo.eums.WxTemplateEnum;
import com.zenronix.nbchat.user.api.bo.notice.NoticeBO;
import com.zenronix.nbchat.user.api.bo.notice.NoticeContext;
import com.zenronix.nbchat.user.core.busi.UserInfoBusiService;
import com.zenronix.nbchat.user.core.busi.WxOfficialNoticeService;
import com.zenronix.nbchat.user.core.utils.NbchatSmsProxyHelper;
import com.zenronix.nbchat.user.mapper.CommonMapper;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class NoticeServiceImpl implements NoticeApi {
    private static final Logger log = LoggerFactory.getLogger(NoticeServiceImpl.class);
    private final UserInfoBusiService userInfoBusiService;
    private final WxOfficialNoticeService wxOfficialNoticeService;
    private final NbchatSmsProxyHelper nbchatSmsProxyHelper;
    private final RedisHelper redisHelper;

    /**
     * Fixed texts placed into the notice parameters: a product name chosen by type, then a status
     * text chosen by action.
     */
    private final static String product_tdh_name = "数字分身形象定制";
    private final static String product_audio_name = "声音复刻";
    private final static String customize_complete = "已定制完成";
    private final static String customize_cancel = "已成功取消定制";

    /**
     * Injected by field, unlike the collaborators passed to the constructor; here it is used only
     * to read the customization record's start and end times.
     */
    @Resource
    CommonMapper commonMapper;

    public NoticeServiceImpl(UserInfoBusiService userInfoBusiService, WxOfficialNoticeService wxOfficialNoticeService, NbchatSmsProxyHelper nbchatSmsProxyHelper,
                             RedisHelper redisHelper) {
        this.userInfoBusiService = userInfoBusiService;
        this.wxOfficialNoticeService = wxOfficialNoticeService;
        this.nbchatSmsProxyHelper = nbchatSmsProxyHelper;
        this.redisHelper = redisHelper;
    }

    @Override
    public void notice(NoticeBO request) throws Exception {
        if (StringUtils.isNotEmpty(request.getTenantCode())) {
            // A tenant in this Redis set gets no notice on any channel; a request without a tenant
            // code skips this check entirely.
            Boolean flag = redisHelper.sHasKey("nbchat-user:notice:gray_list", request.getTenantCode());
            if (flag) {
                log.info("租户已在灰度名单中:{}", request.getTenantCode());
                return;
            }
        }
        log.info("收到通知:{}", request);
        NbchatUserInfo userInfo = userInfoBusiService.getUserInfo(request.getUserId());
        // Without a user there is no phone or user id to send to, so the notice is dropped with a
        // warning instead of an error.
        if (ObjectUtils.isEmpty(userInfo)) {
            log.warn("获取用户信息失败:{}", request.getUserId());
            return;
        }
        // Queried for every action, but its times are read only for CUSTOM; CANCEL uses the
        // current time instead.
        Map<String, Date> dateMap = commonMapper.queryCustomizeRecord(request.getOrderId());
        // A completion notice needs both start_time and end_time, so a missing map or a missing
        // key drops the notice before anything is sent.
        if (request.getAction().equals(NoticeBO.Action.CUSTOM) && (ObjectUtils.isEmpty(dateMap) || !dateMap.containsKey("start_time") || !dateMap.containsKey("end_time"))) {
            log.warn("获取定制记录异常-获取不到开始结束时间:{}", request.getOrderId());
            return;
        }
        // Entries are read by position: order id, product name, status text, then times. For
        // example, TDH with CUSTOM yields five entries ending in the start and end times, while
        // CANCEL yields four ending in the current time.
        List<String> params = new ArrayList<>();
        params.add(request.getOrderId());
        if (request.getType().equals(NoticeBO.Type.TDH)) {
            params.add(product_tdh_name);
            if (request.getAction().equals(NoticeBO.Action.CUSTOM)) {
                params.add(customize_complete);
                params.add(DateTimeUtil.getTimeShortString(dateMap.get("start_time"),"yyyy-MM-dd HH:mm:ss"));
                params.add(DateTimeUtil.getTimeShortString(dateMap.get("end_time"),"yyyy-MM-dd HH:mm:ss"));
                sendCustomNotice(userInfo, params, SmsTemplateEnum.HUMAN_CUSTOMIZATION_COMPLETED, WxTemplateEnum.CUSTOM_COMPLETE);
            }
            if (request.getAction().equals(NoticeBO.Action.CANCEL)) {
                params.add(customize_cancel);
                params.add(DateTimeUtil.getTimeShortString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                sendCustomNotice(userInfo, params, SmsTemplateEnum.HUMAN_CUSTOMIZATION_CANCEL, WxTemplateEnum.CUSTOM_CANCEL);
            }
        }
        // A type other than TDH or AUDIO, or an action other than CUSTOM or CANCEL, sends nothing
        // and returns normally.
        if (request.getType().equals(NoticeBO.Type.AUDIO)) {
            params.add(product_audio_name);
            if (request.getAction().equals(NoticeBO.Action.CUSTOM)) {
                params.add(customize_complete);
                params.add(DateTimeUtil.getTimeShortString(dateMap.get("start_time"),"yyyy-MM-dd HH:mm:ss"));
                params.add(DateTimeUtil.getTimeShortString(dateMap.get("end_time"),"yyyy-MM-dd HH:mm:ss"));
                sendCustomNotice(userInfo, params, SmsTemplateEnum.VOICE_CUSTOMIZATION_COMPLETED, WxTemplateEnum.CUSTOM_COMPLETE);
            }
            if (request.getAction().equals(NoticeBO.Action.CANCEL)) {
                params.add(customize_cancel);
                params.add(DateTimeUtil.getTimeShortString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                sendCustomNotice(userInfo, params, SmsTemplateEnum.VOICE_CUSTOMIZATION_CANCEL, WxTemplateEnum.CUSTOM_CANCEL);
            }
        }
    }

    public void sendCustomNotice(NbchatUserInfo userInfo, List<String> params, SmsTemplateEnum code, WxTemplateEnum type) {
        // The SMS request carries only the template id and the phone number; the params list goes
        // to the official-account message alone.
        SendSmsRequest request = SendSmsRequest.builder().signName("课件帮").templateCode(code.getTemplateID()).phone(userInfo.getPhone()).build();
        smsNotice(request);
        NoticeContext context = NoticeContext.builder().templateType(type.getCode()).userId(userInfo.getUserId()).params(params).build();
        officialNotice(context);
    }

    @Override
    public void officialNotice(NoticeContext context) {
        log.info("收到公众号通知:{}", context);
        try {
            wxOfficialNoticeService.sendNotice(context);
        } catch (Exception e) {
            log.error("发送公众号通知失败:{}", context, e);
        }
    }

    @Override
    public void smsNotice(SendSmsRequest request) {
        log.info("收到短信通知:{}", request);
        try {
            nbchatSmsProxyHelper.send(SmsHelperType.ALI, request);
        } catch (Exception e) {
            log.error("发送短信通知失败:{}", request, e);
        }
    }

    @Override
    public RspList<String> smsNotice(SendBatchSmsRequest request) {
        log.info("收到短信通知:{}", request);
        try {
            return nbchatSmsProxyHelper.sendBatch(SmsHelperType.ALI, request);
        } catch (Exception e) {
            log.error("发送短信通知失败:{}", request, e);
            return BaseRspUtils.createErrorRspList("发送短信通知失败");
        }
    }
}
