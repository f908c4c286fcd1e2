/*
 * Answers a digital-human smart-match request by validating it, resolving the PPT type code to an
 * enum, looking up the user's VIP flag and building a PptContext from the request. The context
 * goes to a Recommender made by the ContentFactory that factorySelector picks for that PPT type.
 * buildResponse then fills in details for the MatchResult IDs: it loads the virtual human, its
 * voice anchor through convertToTdhInfo, and the background audio through the three mappers. Any
 * exception in the main flow becomes one generic error response. Failures while loading details
 * only leave empty detail objects in an otherwise successful response.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhAiMatchReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAiMatchRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAudioQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualAnchorQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanQueryRspBO;
import com.zenronix.nbchat.train.api.tdh.TdhAiMatchApi;
import com.zenronix.nbchat.train.api.tdh.enums.PptTypeEnum;
import com.zenronix.nbchat.train.core.service.UserVipService;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.MatchResult;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.PptContext;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.factory.ContentFactory;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.factory.ContentFactorySelector;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy.Recommender;
import com.zenronix.nbchat.train.mapper.TdhAudioMapper;
import com.zenronix.nbchat.train.mapper.TdhVirtualAnchorMapper;
import com.zenronix.nbchat.train.mapper.TdhVirtualHumanMapper;
import com.zenronix.nbchat.train.mapper.po.TdhAudio;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualAnchor;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualHuman;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 数字人智能匹配服务实现
 */
@Service
public class TdhAiMatchServiceImpl implements TdhAiMatchApi {

    private static final Logger log = LoggerFactory.getLogger(TdhAiMatchServiceImpl.class);

    /**
     * Chooses the ContentFactory for a PptTypeEnum; that factory supplies the Recommender that
     * makes the actual match.
     */
    @Resource
    private ContentFactorySelector factorySelector;

    @Resource
    private TdhVirtualHumanMapper tdhVirtualHumanMapper;

    @Resource
    private TdhVirtualAnchorMapper tdhVirtualAnchorMapper;

    @Resource
    private TdhAudioMapper tdhAudioMapper;

    @Resource
    private UserVipService userVipService;

    @Override
    public Rsp aiMatch(TdhAiMatchReqBO request) {
        log.info("智能匹配-开始处理，用户: {}, PPT类型: {}, 标题: {}",
                request.getUserId(), request.getPptType(), request.getTitleContent());

        try {
            // 1. 参数验证
            if (!isValidRequest(request)) {
                // Blank strings pass this check, because isValidRequest only rejects nulls.
                return BaseRspUtils.createErrorRsp("请求参数不完整");
            }

            // 2. 解析PPT类型
            PptTypeEnum pptTypeEnum;
            // fromCode signals an unknown code with IllegalArgumentException. Catching it here
            // returns a message naming the bad code instead of the generic failure from the outer
            // catch.
            try {
                pptTypeEnum = PptTypeEnum.fromCode(request.getPptType());
            } catch (IllegalArgumentException e) {
                return BaseRspUtils.createErrorRsp("不支持的PPT类型: " + request.getPptType());
            }

            // 3. 获取用户VIP身份
            String userVipFlag = userVipService.getUserVipFlag(request.getUserId());
            log.debug("智能匹配-用户VIP状态: userId={}, vipFlag={}", request.getUserId(), userVipFlag);

            // 4. 构建上下文
            PptContext context = buildContext(request, pptTypeEnum);
            // The VIP flag is set after buildContext, so the recommender sees the flag looked up
            // here even if the bean copy filled a property of the same name from the request.
            context.setUserVipFlag(userVipFlag);

            // 5. 创建内容工厂和推荐器
            ContentFactory factory = factorySelector.selectFactory(pptTypeEnum);
            // A recommender is created from the factory on every call; no Recommender instance is
            // kept in this service.
            Recommender recommender = factory.createRecommender();

            // 6. 执行智能推荐
            MatchResult result = recommender.recommend(context);

            // 7. 构建响应
            TdhAiMatchRspBO response = buildResponse(result);

            log.info("智能匹配-完成处理，数字人: {}, 模板: {}", response.getTdhId(), response.getTpId());
            return BaseRspUtils.createSuccessRsp(response);

        } catch (Exception e) {
            // Errors from the VIP lookup, the factory, the recommender or the response build all
            // end here. The caller gets one fixed message, and the cause goes only to the log.
            log.error("智能匹配-处理异常: {}", e.getMessage(), e);
            return BaseRspUtils.createErrorRsp("智能匹配服务异常，请稍后重试");
        }
    }

    /**
     * 验证请求参数
     */
    private boolean isValidRequest(TdhAiMatchReqBO request) {
        // Six fields must be non-null for the match to run; userId is not among them.
        return request != null
                && request.getPptType() != null
                && request.getTitleContent() != null
                && request.getCreationContent() != null
                && request.getTemplatePresetId() != null
                && request.getAvatarPresetId() != null;
    }

    /**
     * 构建PPT上下文
     */
    private PptContext buildContext(TdhAiMatchReqBO request, PptTypeEnum pptTypeEnum) {
        PptContext context = new PptContext();
        // copyProperties copies only same-named properties with assignable types. pptType is
        // therefore set explicitly from the parsed enum rather than relying on the copy.
        BeanUtils.copyProperties(request, context);
        context.setPptType(pptTypeEnum);
        return context;
    }

    /**
     * 构建响应对象
     * 根据ID查询数字人和音乐的详细信息
     */
    private TdhAiMatchRspBO buildResponse(MatchResult result) {
        TdhAiMatchRspBO response = new TdhAiMatchRspBO();

        // 设置ID
        response.setTdhId(result.getTdhId());
        response.setTpId(result.getTpId());
        response.setAudioId(result.getAudioId());

        // 设置推荐元数据
        response.setReason(result.getReason());
        response.setAiRecommend(result.getAiRecommend());

        // 查询并设置数字人详情（包含音色信息）
        if (StringUtils.isNotBlank(result.getTdhId())) {
            try {
                TdhVirtualHuman tdhVirtualHuman = tdhVirtualHumanMapper.queryById(result.getTdhId());
                if (tdhVirtualHuman != null) {
                    TdhVirtualHumanQueryRspBO tdhInfo = convertToTdhInfo(tdhVirtualHuman);
                    response.setTdhHumanInfo(tdhInfo);
                    log.debug("智能匹配-获取数字人详情: {}", tdhVirtualHuman.getTdhName());
                } else {
                    log.warn("智能匹配-数字人详情不存在: {}", result.getTdhId());
                    response.setTdhHumanInfo(new TdhVirtualHumanQueryRspBO());
                }
            } catch (Exception e) {
                log.error("智能匹配-获取数字人详情异常: {}", e.getMessage(), e);
                response.setTdhHumanInfo(new TdhVirtualHumanQueryRspBO());
            }
        }

        // 查询并设置背景音乐详情
        if (StringUtils.isNotBlank(result.getAudioId())) {
            try {
                TdhAudio tdhAudio = tdhAudioMapper.queryById(result.getAudioId());
                if (tdhAudio != null) {
                    TdhAudioQueryRspBO audioInfo = convertToAudioInfo(tdhAudio);
                    response.setAudioInfo(audioInfo);
                    log.debug("智能匹配-获取背景音乐详情: {}", tdhAudio.getObjectName());
                } else {
                    log.warn("智能匹配-背景音乐详情不存在: {}", result.getAudioId());
                    response.setAudioInfo(new TdhAudioQueryRspBO());
                }
            } catch (Exception e) {
                log.error("智能匹配-获取背景音乐详情异常: {}", e.getMessage(), e);
                response.setAudioInfo(new TdhAudioQueryRspBO());
            }
        }

        return response;
    }

    /**
     * 将TdhVirtualHuman实体转换为响应业务对象
     * 根据数字人的targetVoice字段查询音色信息并嵌入
     */
    private TdhVirtualHumanQueryRspBO convertToTdhInfo(TdhVirtualHuman tdhVirtualHuman) {
        TdhVirtualHumanQueryRspBO tdhInfo = new TdhVirtualHumanQueryRspBO();
        // Copies the matching properties from the virtual human first; voiceInfo is attached
        // afterwards from a separate anchor lookup.
        BeanUtils.copyProperties(tdhVirtualHuman, tdhInfo);

        // 根据数字人的targetVoice字段查询音色信息
        if (StringUtils.isNotBlank(tdhVirtualHuman.getTargetVoice())) {
            // If the anchor query throws, voiceInfo is left unset, but the rest of tdhInfo is
            // still returned.
            try {
                TdhVirtualAnchor voiceAnchor = tdhVirtualAnchorMapper.queryById(tdhVirtualHuman.getTargetVoice());
                TdhVirtualAnchorQueryRspBO voiceInfo = new TdhVirtualAnchorQueryRspBO();
                if (voiceAnchor != null) {
                    BeanUtils.copyProperties(voiceAnchor, voiceInfo);
                    log.debug("智能匹配-获取音色信息: 数字人ID={}, 音色ID={}, 音色名称={}",
                            tdhVirtualHuman.getTdhId(),
                            tdhVirtualHuman.getTargetVoice(),
                            voiceAnchor.getName());
                } else {
                    log.warn("智能匹配-音色信息不存在，音色ID: {}", tdhVirtualHuman.getTargetVoice());
                }
                // When no anchor row exists, an empty voice object is still attached.
                tdhInfo.setVoiceInfo(voiceInfo);
            } catch (Exception e) {
                log.error("智能匹配-查询音色信息异常，音色ID: {}, 错误: {}",
                        tdhVirtualHuman.getTargetVoice(), e.getMessage(), e);
            }
        }

        return tdhInfo;
    }

    /**
     * 将TdhAudio实体转换为响应业务对象
     */
    private TdhAudioQueryRspBO convertToAudioInfo(TdhAudio tdhAudio) {
        // A plain property copy with no extra lookups.
        TdhAudioQueryRspBO rspBO = new TdhAudioQueryRspBO();
        BeanUtils.copyProperties(tdhAudio, rspBO);
        return rspBO;
    }
}
