package com.zenronix.nbchat.user.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.user.api.SysMsgApi;
import com.zenronix.nbchat.user.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.user.api.bo.msg.MsgActionDataBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgInfoBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgPopupRspBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgReqBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgSendReqBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgTempInfoBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgTempReqBO;
import com.zenronix.nbchat.user.core.enmus.MsgDefaultParamEnum;
import com.zenronix.nbchat.user.mapper.MsgParamMapper;
import com.zenronix.nbchat.user.mapper.SysMsgReadMapper;
import com.zenronix.nbchat.user.mapper.SysMsgRecordMapper;
import com.zenronix.nbchat.user.mapper.SysMsgTemplateMapper;
import com.zenronix.nbchat.user.mapper.po.SysMsgRecord;
import com.zenronix.nbchat.user.mapper.po.SysMsgTemplate;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.common.nbchat.msg.PushData;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 系统消息与消息模板
 * <p>
 * A message is sent from a template: each #{key} of the template's title and content takes the
 * value of pushData.params, or else the user's default parameter of that code
 * (MsgDefaultParamEnum), or else "". One record is written per receiver, unread ("0") and not yet
 * popped up ("0"). The template's actionData, a MsgActionDataBO, names the params copied into the
 * record's actionData as JSON.
 */
@Service
public class SysMsgServiceImpl implements SysMsgApi {

    private static final Logger log = LoggerFactory.getLogger(SysMsgServiceImpl.class);

    private static final Pattern PLACEHOLDER = Pattern.compile("#\\{(\\w+)}");

    private static final String NO = "0";
    private static final String YES = "1";

    /**
     * 模板、未读数缓存时间（秒）
     */
    private static final long CACHE_SECONDS = 3600L;

    private final RedisHelper redisHelper;

    @Resource
    private SysMsgRecordMapper sysMsgRecordMapper;
    @Resource
    private SysMsgTemplateMapper sysMsgTemplateMapper;
    @Resource
    private SysMsgReadMapper sysMsgReadMapper;
    @Resource
    private MsgParamMapper msgParamMapper;

    public SysMsgServiceImpl(RedisHelper redisHelper) {
        this.redisHelper = redisHelper;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp<String> sendMessage(MsgSendReqBO msgSendReqBO) {
        log.info("发送系统消息: {}", msgSendReqBO);
        if (StringUtils.isBlank(msgSendReqBO.getTpCode())) {
            return BaseRspUtils.createErrorRsp("消息模板编码不能为空");
        }
        PushData pushData = msgSendReqBO.getPushData();
        if (pushData == null || pushData.getUserIds() == null || pushData.getUserIds().isEmpty()) {
            return BaseRspUtils.createErrorRsp("消息接收人不能为空");
        }
        MsgTempInfoBO template = loadTemplate(msgSendReqBO.getTpCode());
        if (template == null || !EntityValidType.NORMAL.getCode().equals(template.getIsValid())) {
            log.warn("发送系统消息-模板不存在或无效: {}", msgSendReqBO.getTpCode());
            return BaseRspUtils.createErrorRsp("消息模板不存在");
        }
        String tenantCode = StringUtils.defaultIfBlank(msgSendReqBO.getTargetTenantCode(), msgSendReqBO.getTenantCode());
        Map<String, Object> params = pushData.getParams() == null ? new HashMap<>() : pushData.getParams();
        String title = StringUtils.defaultIfBlank(msgSendReqBO.getTitle(), template.getTitle());
        String actionData = buildActionData(template.getActionData(), params);
        Date now = new Date();

        List<SysMsgRecord> records = new ArrayList<>();
        for (String userId : pushData.getUserIds()) {
            if (StringUtils.isBlank(userId)) {
                continue;
            }
            SysMsgRecord record = new SysMsgRecord();
            record.setTenantCode(tenantCode);
            record.setUserId(userId);
            record.setTpCode(template.getTpCode());
            record.setMsgType(template.getMsgType());
            record.setTitle(render(title, params, tenantCode, userId));
            record.setContent(render(template.getContent(), params, tenantCode, userId));
            record.setActionType(template.getActionType());
            record.setActionData(actionData);
            record.setSenderId(StringUtils.defaultIfBlank(msgSendReqBO.getSenderId(), "system"));
            record.setIsRead(NO);
            record.setIsPopup(NO);
            record.setCreatedAt(now);
            record.setUpdatedAt(now);
            records.add(record);
        }
        if (records.isEmpty()) {
            return BaseRspUtils.createErrorRsp("消息接收人不能为空");
        }
        sysMsgRecordMapper.batchInsert(records);
        Runnable clearUnread = () -> records.forEach(r -> redisHelper.del(unreadKey(r.getUserId())));
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                @Override
                public void afterCommit() {
                    clearUnread.run();
                }
            });
        } else {
            clearUnread.run();
        }
        log.info("发送系统消息-完成: {}|{}", msgSendReqBO.getTpCode(), records.size());
        return BaseRspUtils.createSuccessRsp(String.valueOf(records.size()), "发送成功");
    }

    /**
     * 当前用户的消息列表
     */
    @Override
    public RspList<MsgInfoBO> msgList(MsgReqBO req) {
        String userId = callerId(req);
        if (StringUtils.isBlank(userId)) {
            return BaseRspUtils.createErrorRspList("用户ID不能为空");
        }
        SysMsgRecord condition = new SysMsgRecord();
        condition.setUserId(userId);
        Page<SysMsgRecord> page = PageHelper.startPage(req.getPage(), req.getLimit());
        sysMsgRecordMapper.selectForList(condition);
        List<MsgInfoBO> rows = new ArrayList<>();
        for (SysMsgRecord record : page.getResult()) {
            rows.add(toInfo(record));
        }
        return BaseRspUtils.createSuccessRspList(rows, page.getTotal());
    }

    /**
     * 消息详情，查看后标记已读
     */
    @Override
    public Rsp<MsgInfoBO> msgInfo(MsgReqBO req) {
        String userId = callerId(req);
        if (req.getId() == null || StringUtils.isBlank(userId)) {
            return BaseRspUtils.createErrorRsp("参数错误");
        }
        SysMsgRecord record = sysMsgRecordMapper.selectForDetail(req.getId(), userId);
        if (record == null) {
            return BaseRspUtils.createErrorRsp("消息不存在");
        }
        if (!YES.equals(record.getIsRead())) {
            sysMsgReadMapper.updateForRead(record.getId(), userId);
            record.setIsRead(YES);
            redisHelper.del(unreadKey(userId));
        }
        return BaseRspUtils.createSuccessRsp(toInfo(record));
    }

    /**
     * 未读数与待弹窗消息；返回的弹窗消息标记为已弹窗
     */
    @Override
    public Rsp<MsgPopupRspBO> msgPopup(MsgReqBO req) {
        String userId = callerId(req);
        if (StringUtils.isBlank(userId)) {
            return BaseRspUtils.createErrorRsp("用户ID不能为空");
        }
        MsgPopupRspBO rspBO = new MsgPopupRspBO();
        String unreadKey = unreadKey(userId);
        Object cached = redisHelper.get(unreadKey);
        long unread;
        if (cached instanceof Number) {
            unread = ((Number) cached).longValue();
        } else {
            SysMsgRecord condition = new SysMsgRecord();
            condition.setUserId(userId);
            unread = sysMsgRecordMapper.selectCountByUnRead(condition);
            redisHelper.set(unreadKey, unread, CACHE_SECONDS);
        }
        rspBO.setUnReadCount(unread);

        SysMsgRecord condition = new SysMsgRecord();
        condition.setUserId(userId);
        condition.setIsPopup(NO);
        for (SysMsgRecord record : sysMsgRecordMapper.selectForPopup(condition)) {
            sysMsgReadMapper.updateForPopup(record.getId(), userId);
            record.setIsPopup(YES);
            rspBO.getPopupList().add(toInfo(record));
        }
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    @Override
    public RspList<MsgTempInfoBO> msgTempList(MsgTempReqBO req) {
        SysMsgTemplate condition = new SysMsgTemplate();
        condition.setTpCode(req.getTpCode());
        Page<SysMsgTemplate> page = PageHelper.startPage(req.getPage(), req.getLimit());
        sysMsgTemplateMapper.selectForList(condition);
        List<MsgTempInfoBO> rows = new ArrayList<>();
        for (SysMsgTemplate template : page.getResult()) {
            rows.add(toTempInfo(template));
        }
        return BaseRspUtils.createSuccessRspList(rows, page.getTotal());
    }

    @Override
    public Rsp<MsgTempInfoBO> msgTempInfo(MsgTempReqBO req) {
        if (StringUtils.isBlank(req.getTpCode())) {
            return BaseRspUtils.createErrorRsp("模板编码不能为空");
        }
        SysMsgTemplate template = sysMsgTemplateMapper.selectByTpCode(req.getTpCode());
        if (template == null) {
            return BaseRspUtils.createErrorRsp("消息模板不存在");
        }
        return BaseRspUtils.createSuccessRsp(toTempInfo(template));
    }

    /**
     * 新增或按模板编码修改模板
     */
    @Override
    public Rsp<String> msgTempSave(MsgTempInfoBO req) {
        log.info("保存消息模板: {}", req);
        if (StringUtils.isBlank(req.getTpCode())) {
            return BaseRspUtils.createErrorRsp("模板编码不能为空");
        }
        SysMsgTemplate template = new SysMsgTemplate();
        BeanUtils.copyProperties(req, template);
        Date now = new Date();
        template.setUpdatedAt(now);
        if (sysMsgTemplateMapper.selectByTpCode(req.getTpCode()) == null) {
            template.setCreatedAt(now);
            if (StringUtils.isBlank(template.getIsValid())) {
                template.setIsValid(EntityValidType.NORMAL.getCode());
            }
            sysMsgTemplateMapper.insertSelective(template);
        } else {
            template.setCreatedAt(null);
            sysMsgTemplateMapper.updateSelectiveByTpCode(template);
        }
        redisHelper.del(String.format(RedisConstants.USER_MESSAGE_TEMPLATE_KEY, req.getTpCode()));
        return BaseRspUtils.createSuccessRsp(req.getTpCode(), "保存成功");
    }

    private MsgTempInfoBO loadTemplate(String tpCode) {
        String key = String.format(RedisConstants.USER_MESSAGE_TEMPLATE_KEY, tpCode);
        Object cached = redisHelper.get(key);
        if (cached instanceof MsgTempInfoBO) {
            return (MsgTempInfoBO) cached;
        }
        SysMsgTemplate template = sysMsgTemplateMapper.selectByTpCode(tpCode);
        if (template == null) {
            return null;
        }
        MsgTempInfoBO info = toTempInfo(template);
        redisHelper.set(key, info, CACHE_SECONDS);
        return info;
    }

    /**
     * The HTTP caller's own id wins over a userId in the body.
     */
    private static String callerId(MsgReqBO req) {
        return StringUtils.defaultIfBlank(req.get_userId(), req.getUserId());
    }

    private static String unreadKey(String userId) {
        return String.format(RedisConstants.USER_MESSAGE_UNREAD_KEY, userId);
    }

    private String render(String text, Map<String, Object> params, String tenantCode, String userId) {
        if (StringUtils.isBlank(text)) {
            return text;
        }
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (matcher.find()) {
            String key = matcher.group(1);
            String value;
            if (params.get(key) != null) {
                value = String.valueOf(params.get(key));
            } else {
                MsgDefaultParamEnum defaultParam = MsgDefaultParamEnum.getEnumByCode(key);
                value = defaultParam == null ? null : defaultParam.getFunction().apply(msgParamMapper, tenantCode, userId);
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(StringUtils.defaultString(value)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static String buildActionData(String templateActionData, Map<String, Object> params) {
        if (StringUtils.isBlank(templateActionData)) {
            return templateActionData;
        }
        MsgActionDataBO actionData;
        try {
            actionData = JSON.parseObject(templateActionData, MsgActionDataBO.class);
        } catch (Exception e) {
            log.warn("消息模板动作参数解析失败: {}", templateActionData);
            return templateActionData;
        }
        if (actionData == null || actionData.getParamKeys() == null || actionData.getParamKeys().isEmpty()) {
            return templateActionData;
        }
        JSONObject data = new JSONObject();
        for (String key : actionData.getParamKeys()) {
            data.put(key, params.get(key));
        }
        return data.toJSONString();
    }

    private static MsgInfoBO toInfo(SysMsgRecord record) {
        MsgInfoBO info = new MsgInfoBO();
        BeanUtils.copyProperties(record, info);
        return info;
    }

    private static MsgTempInfoBO toTempInfo(SysMsgTemplate template) {
        MsgTempInfoBO info = new MsgTempInfoBO();
        BeanUtils.copyProperties(template, info);
        return info;
    }
}
