package com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher;

import java.util.List;
import java.util.Optional;

/**
 * 模板匹配策略接口
 * 定义不同类型模板的匹配逻辑
 * 
 * @param <T> 模板类型
 */
public interface TemplateMatchStrategy<T> {
    
    /**
     * 获取候选模板列表
     * 
     * @param tenantCode 租户代码
     * @param userId 用户ID
     * @param userVipFlag 用户VIP标识
     * @return 候选模板列表
     */
    List<T> findCandidateTemplates(String tenantCode, String userId, String userVipFlag);
    
    /**
     * 使用AI结果匹配模板列表，支持多个结果
     * @param candidates 候选模板列表
     * @param styleList 风格列表
     * @param colorList 颜色列表
     * @return 匹配到的模板ID列表
     */
    List<String> findBestMatchIds(List<T> candidates, List<String> styleList, List<String> colorList);
    
    /**
     * 使用AI结果匹配模板
     * @param candidates 候选模板列表
     * @param styleList 风格列表
     * @param colorList 颜色列表
     * @return 匹配到的最佳模板
     */
    Optional<T> findBestMatch(List<T> candidates, List<String> styleList, List<String> colorList);
    
    /**
     * 获取随机模板ID
     * @param tenantCode 租户代码
     * @param userId 用户ID
     * @param userVipFlag 用户VIP标识
     * @return 随机模板ID
     */
    String getRandomTemplateId(String tenantCode, String userId, String userVipFlag);
    
    /**
     * 从模板中提取ID
     * @param template 模板对象
     * @return 模板ID
     */
    String extractTemplateId(T template);
}
