/*
 * Supplies TDH templates to CommonTemplateMatchProcessor. It delegates candidate lookup, existence
 * checks and random picks to TemplateService, and matching to TdhTemplateMatcherProcessor, using
 * tpId as the template ID. Beyond the interface it offers a layout-scoped lookup and an existence
 * check. The processor reaches these by testing for this class, and they are what enable layout
 * candidates and the configured fixed template in its flow.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher;

import com.zenronix.nbchat.train.core.service.tdh.aimatch.service.TemplateService;
import com.zenronix.nbchat.train.core.util.TdhTemplateMatcherProcessor;
import com.zenronix.nbchat.train.mapper.po.TdhTemplate;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * TDH模板匹配策略实现
 */
@Component
public class TdhTemplateMatchStrategy implements TemplateMatchStrategy<TdhTemplate> {

    @Resource
    private TemplateService templateService;
    
    @Override
    public List<TdhTemplate> findCandidateTemplates(String tenantCode, String userId, String userVipFlag) {
        return templateService.findCandidateTemplates(tenantCode, userId, userVipFlag);
    }
    
    /**
     * 根据布局ID和VIP标识查找候选模板列表
     * 
     * @param tenantCode 租户代码
     * @param userId 用户ID
     * @param userVipFlag 用户VIP标识
     * @param layoutId 布局ID
     * @return 候选模板列表
     */
    public List<TdhTemplate> findCandidateTemplatesByLayout(String tenantCode, String userId, String userVipFlag, String layoutId) {
        // A blank layoutId falls back to the general query, so callers can pass a null or empty
        // layoutId and get candidates without a layout scope.
        if (StringUtils.isBlank(layoutId)) {
            // 如果没有指定布局ID，回退到普通查询
            return findCandidateTemplates(tenantCode, userId, userVipFlag);
        }
        return templateService.findCandidateTemplatesByLayout(tenantCode, userId, userVipFlag, layoutId);
    }
    
    /**
     * 验证指定模板是否存在且可用
     * 
     * @param templateId 模板ID
     * @param tenantCode 租户代码
     * @param userId 用户ID
     * @param userVipFlag 用户VIP标识
     * @return 是否存在且可用
     */
    public boolean isTemplateExists(String templateId, String tenantCode, String userId, String userVipFlag) {
        // The processor calls this before returning a configured fixed template; a false result
        // sends it on to the layout step.
        return templateService.isTemplateExists(templateId, tenantCode, userId, userVipFlag);
    }
    
    /**
     * 在指定布局下随机获取模板ID
     * 
     * @param tenantCode 租户代码
     * @param userId 用户ID
     * @param userVipFlag 用户VIP标识
     * @param layoutId 布局ID
     * @return 随机模板ID
     */
    public String getRandomTemplateIdByLayout(String tenantCode, String userId, String userVipFlag, String layoutId) {
        return templateService.getRandomTemplateIdByLayout(tenantCode, userId, userVipFlag, layoutId);
    }
    
    @Override
    public List<String> findBestMatchIds(List<TdhTemplate> candidates, List<String> styleList, List<String> colorList) {
        // May return several IDs. The processor keeps those that belong to a candidate and ranks
        // them by priority tier, returning at most 10.
        return TdhTemplateMatcherProcessor.findBestMatchIds(candidates, styleList, colorList);
    }
    
    @Override
    public Optional<TdhTemplate> findBestMatch(List<TdhTemplate> candidates, List<String> styleList, List<String> colorList) {
        return TdhTemplateMatcherProcessor.findBestMatch(candidates, styleList, colorList);
    }
    
    @Override
    public String getRandomTemplateId(String tenantCode, String userId, String userVipFlag) {
        return templateService.getRandomTemplateId(tenantCode, userId, userVipFlag);
    }
    
    @Override
    public String extractTemplateId(TdhTemplate template) {
        // tpId is the value the processor compares with the matched IDs and returns to its
        // callers.
        return template.getTpId();
    }
}
