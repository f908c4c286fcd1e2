/*
 * Sends outbound template and text messages to a user by first resolving the user's openId through
 * WxUserMapper.queryOAByUserId and then handing the actual send to WxMsgHelper. Both public
 * methods follow the same path and the same failure policy: a missing user or any exception is
 * logged and swallowed, so callers get no signal that nothing was sent.
 */
package com.zenronix.nbchat.user.core.wx;

import com.zenronix.nbchat.user.api.bo.notice.NoticeContext;
import com.zenronix.nbchat.user.mapper.WxUserMapper;
import com.zenronix.nbchat.user.mapper.po.WxUserPO;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WxSendMsgService {

    private static final Logger log = LoggerFactory.getLogger(WxSendMsgService.class);

    private final WxMsgHelper wxMsgHelper;

    @Resource
    WxUserMapper wxUserMapper;

    public WxSendMsgService(WxMsgHelper wxMsgHelper) {
        this.wxMsgHelper = wxMsgHelper;
    }

    /**
     * 发送模板消息
     * @param context
     */
    public void sendTemplateMsg(NoticeContext context) {
        try {
            WxUserPO wxUserPO = wxUserMapper.queryOAByUserId(context.getUserId());
            // ObjectUtils.isEmpty is true for a null lookup result, so a user with no record ends
            // the call after a warning, without any send attempt.
            if (ObjectUtils.isEmpty(wxUserPO)) {
                log.warn("微信用户不存在,userId:{}",context.getUserId());
                return;
            }
            wxMsgHelper.sendTemplateMsg(wxUserPO.getOpenId(),context);
        }catch (Exception e) {
            log.error("发送模板消息失败,userId:{},templateType:{},params:{}", context.getUserId(), context.getTemplateType(), context.getParams(), e);
        }
    }

    /**
     * 发送文本消息
     * @param userId
     * @param content
     */
    public void sendTextMsg(String userId, String content) {
        try {
            WxUserPO wxUserPO = wxUserMapper.queryOAByUserId(userId);
            if (ObjectUtils.isEmpty(wxUserPO)) {
                log.warn("微信用户不存在,userId:{}",userId);
                return;
            }
            wxMsgHelper.sendTextMsg(wxUserPO.getOpenId(),content);
        }catch (Exception e) {
            log.error("发送文本消息失败,userId:{},content:{}",userId,content,e);
        }
    }
}
