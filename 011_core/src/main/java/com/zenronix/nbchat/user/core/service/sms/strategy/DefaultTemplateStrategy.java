/*
 * Resolves template codes for area code "86" and for blank area codes, using a map copied at
 * construction and returning the code itself when it has no entry. The map can grow through
 * addTemplateMapping. getTemplateCodeToIdMap returns a copy, so callers cannot change the live map
 * through it.
 */
package com.zenronix.nbchat.user.core.service.sms.strategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认模板策略实现类
 * 提供默认的模板配置，适用于中国大陆区号
 */
public class DefaultTemplateStrategy implements TemplateStrategy {

    private static final Logger log = LoggerFactory.getLogger(DefaultTemplateStrategy.class);

    private final Map<String, String> templateCodeToIdMap;

    /**
     * 构造函数
     *
     * @param defaultTemplates 默认模板映射
     */
    public DefaultTemplateStrategy(Map<String, String> defaultTemplates) {
        // The copy requires a non-null map with no null keys or values, because ConcurrentHashMap
        // rejects them.
        this.templateCodeToIdMap = new ConcurrentHashMap<>(defaultTemplates);
    }

    @Override
    public String getTemplateId(String templateCode) {
        if (StringUtils.isBlank(templateCode)) {
            return templateCode;
        }

        // Example: with {"A" -> "T1"}, "A" yields "T1" while unmapped "B" yields "B".
        return templateCodeToIdMap.getOrDefault(templateCode, templateCode);
    }

    @Override
    public String getAreaCode() {
        return "86"; // 默认适用于中国大陆区号
    }

    @Override
    public boolean isApplicable(String areaCode) {
        // 默认策略适用于中国大陆区号或未指定区号的情况
        return StringUtils.isBlank(areaCode) || "86".equals(areaCode);
    }

    /**
     * 添加模板映射
     *
     * @param templateCode 模板代码
     * @param templateId   模板ID
     */
    public void addTemplateMapping(String templateCode, String templateId) {
        // Blank codes or IDs are ignored; an existing code is overwritten with the new ID.
        if (StringUtils.isNotBlank(templateCode) && StringUtils.isNotBlank(templateId)) {
            templateCodeToIdMap.put(templateCode, templateId);
            log.info("添加默认模板映射: {} -> {}", templateCode, templateId);
        }
    }

    /**
     * 获取所有模板映射
     *
     * @return 模板映射Map
     */
    public Map<String, String> getTemplateCodeToIdMap() {
        return new ConcurrentHashMap<>(templateCodeToIdMap);
    }
}
