/*
 * Validates a template notice against the configured templates before sending it. The template
 * type must exist in WchatConfigProperties' template map, and the number of params must equal the
 * number of configured keys. Only then is the whole context handed to WxSendMsgService, and a
 * failed check logs and returns without an exception.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.notice.NoticeContext;
import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.wx.WxSendMsgService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WxOfficialNoticeService {

    private static final Logger log = LoggerFactory.getLogger(WxOfficialNoticeService.class);

    @Resource
    WchatConfigProperties wxConfigProperties;

    private final WxSendMsgService wxSendMsgService;

    public WxOfficialNoticeService(WxSendMsgService wxSendMsgService) {
        this.wxSendMsgService = wxSendMsgService;
    }

    public void sendNotice(NoticeContext context) {
        Map<String, WchatConfigProperties.TemplateParam> paramMap = wxConfigProperties.getTemplates();
        //通过模板类型获取对应的参数
        if (!paramMap.containsKey(context.getTemplateType())) {
            // An unknown template type is dropped after logging, and the caller gets no signal.
            log.error("模板消息类型不存在,templateType:{}" , context.getTemplateType());
            return;
        }
        WchatConfigProperties.TemplateParam templateParam = paramMap.get(context.getTemplateType());
        List<String> keys = templateParam.getKeys();
        //校验参数
        List<String> params = context.getParams();
        if (!checkParam(keys,params)){
            return;
        }

        // The context is passed on unchanged, because templateParam serves only for the count
        // check here.
        wxSendMsgService.sendTemplateMsg(context);
    }

    public boolean checkParam(List<String> keys,List<String> params){
        // Only the sizes are compared, not the contents. Keys [a,b] with params [x,y] pass, while
        // params [x] fail.
        boolean b = keys.size() == params.size();
        if (!b) {
            log.error("模板消息参数不匹配:keys={}|params={}" , keys, params);
        }
        return b;
    }

}
