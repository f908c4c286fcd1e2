/*
 * Looks up templates for a tenant, user and VIP level. It lists candidates, returns one random ID
 * and checks one ID, and it can run the same listing and random pick narrowed to a layout. All
 * filtering happens in TdhTemplateMapper queries, while this class chooses which query to run,
 * builds the condition for the layout listing, and logs inputs and results. The two layout methods
 * fall back to their non-layout counterparts when layoutId is blank, and the injected mapper is
 * the only state they share.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.service.impl;

import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.service.TemplateService;
import com.zenronix.nbchat.train.mapper.TdhTemplateMapper;
import com.zenronix.nbchat.train.mapper.po.TdhTemplate;
import com.zenronix.nbchat.train.mapper.po.TdhTemplateSelectCondition;
import com.zenronix.nicc.common.eums.EntityValidType;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 模板匹配服务实现类
 *
 * <p>实现模板相关的查询和验证功能</p>
 *
 */
@Service
public class TemplateServiceImpl implements TemplateService {

    private static final Logger log = LoggerFactory.getLogger(TemplateServiceImpl.class);

    /**
     * The class's single dependency; each method ends in one call to it, directly or through the
     * method it delegates to.
     */
    @Resource
    private TdhTemplateMapper tdhTemplateMapper;

    /**
     * 查询候选模板列表 - 根据tenant_code、user_id、user_vip_flag过滤
     */
    @Override
    public List<TdhTemplate> findCandidateTemplates(String tenantCode, String userId, String userVipFlag) {
        log.info("查询候选模板 - tenantCode: {}, userId: {}, userVipFlag: {}", tenantCode, userId, userVipFlag);

        // Filtering by tenant, user and VIP level is done entirely in the mapper query, and
        // nothing is filtered further here.
        List<TdhTemplate> templates = tdhTemplateMapper.findCandidateTemplates(tenantCode, userId, userVipFlag);
        log.info("查询到候选模板数量: {}", templates.size());
        return templates;
    }

    /**
     * 获取随机模板ID
     */
    @Override
    public String getRandomTemplateId(String tenantCode, String userId, String userVipFlag) {
        log.info("获取随机模板ID - tenantCode: {}, userId: {}, userVipFlag: {}", tenantCode, userId, userVipFlag);

        String templateId = tdhTemplateMapper.findRandomTemplateId(tenantCode, userId);
        log.info("随机模板ID: {}", templateId);
        return templateId;
    }

    /**
     * 根据布局ID查询候选模板列表 - 用于智能布局推荐
     */
    @Override
    public List<TdhTemplate> findCandidateTemplatesByLayout(String tenantCode, String userId, String userVipFlag, String layoutId) {
        log.info("根据布局ID查询候选模板 - tenantCode: {}, userId: {}, userVipFlag: {}, layoutId: {}", 
            tenantCode, userId, userVipFlag, layoutId);

        // A blank or null layoutId means no layout narrowing, so the call delegates to
        // findCandidateTemplates with the same three arguments.
        if (StringUtils.isBlank(layoutId)) {
            log.info("布局ID为空，使用默认查询方式");
            return findCandidateTemplates(tenantCode, userId, userVipFlag);
        }

        // 使用更宽松的查询条件，不强制要求tenantCode和userId匹配
        TdhTemplateSelectCondition condition = new TdhTemplateSelectCondition();
        // The condition carries no tenantCode or userId, so templates of any owner that are linked
        // to the layout can be returned, limited only by validity, state and VIP level.
        condition.setLayoutId(layoutId);
        condition.setIsValid(EntityValidType.NORMAL.getCode());
        // Only templates in the AVAILABLE state qualify, in addition to the NORMAL validity code.
        condition.setTpState(StateEnum.STATE.AVAILABLE.getCode());
        
        // A blank VIP flag leaves vipFlag unset on the condition instead of defaulting it to "0",
        // so the query gets no VIP value from this method.
        if (StringUtils.isNotBlank(userVipFlag)) {
            condition.setVipFlag(userVipFlag);
        }
        
        List<TdhTemplate> templates = tdhTemplateMapper.findTmplLayoutRels(condition);
        log.info("根据布局ID查询到模板数量: {}", templates.size());
        return templates;
    }

    /**
     * 检查模板是否存在且用户有权限访问 - 纯数据库查询
     */
    @Override
    public boolean isTemplateExists(String templateId, String tenantCode, String userId, String userVipFlag) {
        log.info("检查模板是否存在 - templateId: {}, tenantCode: {}, userId: {}, userVipFlag: {}", 
            templateId, tenantCode, userId, userVipFlag);

        // A blank or null ID returns false without querying the database.
        if (StringUtils.isBlank(templateId)) {
            return false;
        }

        int count = tdhTemplateMapper.checkTemplateExists(templateId, tenantCode, userId, userVipFlag);
        // Any positive count means true, so several matching rows still give true, and a count of
        // 0 gives false.
        boolean exists = count > 0;
        log.info("模板存在性检查结果 - templateId: {}, exists: {}", templateId, exists);
        return exists;
    }

    /**
     * 根据布局ID获取随机模板ID - 用于智能布局推荐
     */
    @Override
    public String getRandomTemplateIdByLayout(String tenantCode, String userId, String userVipFlag, String layoutId) {
        log.info("根据布局ID随机获取模板ID - tenantCode: {}, userId: {}, userVipFlag: {}, layoutId: {}", 
            tenantCode, userId, userVipFlag, layoutId);

        // A blank layoutId delegates to getRandomTemplateId, which runs the non-layout random
        // query.
        if (StringUtils.isBlank(layoutId)) {
            log.info("布局ID为空，使用默认随机获取方式");
            return getRandomTemplateId(tenantCode, userId, userVipFlag);
        }

        // All four values go to the mapper, so filtering by tenant, user, VIP level and layout,
        // and the choice of ID, all happen inside that one query.
        String randomTemplateId = tdhTemplateMapper.findRandomTemplateIdByLayout(tenantCode, userId, userVipFlag, layoutId);
        log.info("根据布局ID随机获取模板ID结果: {}", randomTemplateId);
        return randomTemplateId;
    }
}
