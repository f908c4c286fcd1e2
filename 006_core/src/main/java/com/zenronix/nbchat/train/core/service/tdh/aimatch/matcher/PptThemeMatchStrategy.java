/*
 * Supplies PPT themes to CommonTemplateMatchProcessor. Candidates come from a query-by-example on
 * PptThemeMapper, matching is delegated to PptThemeMatcherProcessor, and the template ID is the
 * theme ID. Because this class is not a TdhTemplateMatchStrategy, the processor never uses layout
 * lookups or the configured fixed template with it.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher;

import com.zenronix.nbchat.train.api.bo.eums.ComposeType;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.core.util.PptThemeMatcherProcessor;
import com.zenronix.nbchat.train.mapper.PptThemeMapper;
import com.zenronix.nbchat.train.mapper.po.PptTheme;
import com.zenronix.nicc.common.eums.EntityValidType;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * PPT主题模板匹配策略实现
 */
@Component
public class PptThemeMatchStrategy implements TemplateMatchStrategy<PptTheme> {

    @Resource
    private PptThemeMapper pptThemeMapper;
    
    @Override
    public List<PptTheme> findCandidateTemplates(String tenantCode, String userId, String userVipFlag) {
        // The example object filters on tenant, user, valid and normal state, system source, theme
        // compose type and the ppt category; userVipFlag is not used.
        PptTheme pptTheme = new PptTheme();
        pptTheme.setTenantCode(tenantCode);
        pptTheme.setUserId(userId);
        pptTheme.setIsValid(EntityValidType.NORMAL.getCode());
        pptTheme.setThemeState(EntityValidType.NORMAL.getCode());
        pptTheme.setThemeSource(StateEnum.SOURCE.SYSTEM.getCode());
        pptTheme.setComposeType(ComposeType.THEME.getCode());
        pptTheme.setCategory("ppt");
        return pptThemeMapper.selectAll(pptTheme);
    }
    
    @Override
    public List<String> findBestMatchIds(List<PptTheme> candidates, List<String> styleList, List<String> colorList) {
        // PPT模板每次只返回一个最佳匹配
        Optional<PptTheme> bestMatch = PptThemeMatcherProcessor.findBestMatch(candidates, styleList, colorList);
        if (bestMatch.isPresent()) {
            return List.of(bestMatch.get().getThemeId());
        }
        return List.of();
    }
    
    @Override
    public Optional<PptTheme> findBestMatch(List<PptTheme> candidates, List<String> styleList, List<String> colorList) {
        return PptThemeMatcherProcessor.findBestMatch(candidates, styleList, colorList);
    }
    
    @Override
    public String getRandomTemplateId(String tenantCode, String userId, String userVipFlag) {
        // Ignores the tenant, user and VIP arguments and returns whatever the mapper's random
        // query picks.
        return pptThemeMapper.findRandomThemeId();
    }
    
    @Override
    public String extractTemplateId(PptTheme template) {
        return template.getThemeId();
    }
}
