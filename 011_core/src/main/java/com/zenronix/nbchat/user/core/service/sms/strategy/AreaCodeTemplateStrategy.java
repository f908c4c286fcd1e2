/*
 * Maps SMS template identifiers to area-specific ones in two separate ways that share no state.
 * The no-arg bean fills areaCodeTemplateMap in init with "852" entries built from SmsTemplateEnum
 * and serves the two-argument getTemplateId, which falls back to the enum's international ID and
 * then to the input. Instances built by TemplateStrategyFactory hold one area code, a copied
 * code-to-ID map and a fallback strategy, and serve the single-argument getTemplateId. They are
 * created with new, so init does not run for them and their areaCodeTemplateMap stays empty unless
 * addTemplateMapping is called.
 */
package com.zenronix.nbchat.user.core.service.sms.strategy;

import com.zenronix.nbchat.user.api.bo.eums.SmsTemplateEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 区号特定模板策略实现类
 * 为不同区号提供特定的短信模板配置
 * 无参构造函数用于Spring组件扫描，实际使用应通过工厂类创建有参构造函数的实例
 */
@Component
public class AreaCodeTemplateStrategy implements TemplateStrategy {

    private static final Logger log = LoggerFactory.getLogger(AreaCodeTemplateStrategy.class);

    /**
     * Null on the no-arg bean, so isApplicable returns false for every input there.
     */
    private final String areaCode;
    private final Map<String, String> templateCodeToIdMap;
    /**
     * Consulted only when templateCodeToIdMap has no entry; when null, the template code itself is
     * returned.
     */
    private final TemplateStrategy fallbackStrategy;

    // 区号 -> (原始模板ID -> 区号特定模板ID)
    private final Map<String, Map<String, String>> areaCodeTemplateMap = new ConcurrentHashMap<>();

    /**
     * 无参构造函数，供Spring组件扫描使用
     * 实际使用应通过TemplateStrategyFactory创建有参构造函数的实例
     */
    public AreaCodeTemplateStrategy() {
        this.areaCode = null;
        this.templateCodeToIdMap = new ConcurrentHashMap<>();
        this.fallbackStrategy = null;
    }

    /**
     * 构造函数
     *
     * @param areaCode         区号
     * @param templates        模板映射
     * @param fallbackStrategy 备用策略，当查找不到模板时使用
     */
    public AreaCodeTemplateStrategy(String areaCode, Map<String, String> templates, TemplateStrategy fallbackStrategy) {
        this.areaCode = areaCode;
        // The map is copied, so later changes to the caller's map have no effect here;
        // ConcurrentHashMap rejects a null map, key or value, so any of these makes this
        // constructor throw.
        this.templateCodeToIdMap = new ConcurrentHashMap<>(templates);
        this.fallbackStrategy = fallbackStrategy;
    }

    /**
     * 初始化区号特定的模板映射关系
     */
    @PostConstruct
    public void init() {
        // 初始化香港区号的模板映射
        Map<String, String> hkTemplateMap = new HashMap<>();
        hkTemplateMap.put(SmsTemplateEnum.LOGIN.getTemplateID(), SmsTemplateEnum.LOGIN.getInternationalTemplateID());
        hkTemplateMap.put(SmsTemplateEnum.TENANT_APPLY.getTemplateID(), SmsTemplateEnum.TENANT_APPLY.getInternationalTemplateID());
        hkTemplateMap.put(SmsTemplateEnum.VIP_OPEN.getTemplateID(), SmsTemplateEnum.VIP_OPEN.getInternationalTemplateID());
        hkTemplateMap.put(SmsTemplateEnum.VIP_CLOSE.getTemplateID(), SmsTemplateEnum.VIP_CLOSE.getInternationalTemplateID());
        hkTemplateMap.put(SmsTemplateEnum.VIP_RENEW.getTemplateID(), SmsTemplateEnum.VIP_RENEW.getInternationalTemplateID());
        // Only "852" is registered, so any other area code except "86" goes straight to the enum's
        // international mapping in the two-argument lookup.
        areaCodeTemplateMap.put("852", hkTemplateMap);

        log.info("区号模板策略初始化完成，支持的区号数量: {}", areaCodeTemplateMap.size());
    }

    /**
     * The areaCode parameter shadows the field, so this lookup ignores the instance's own area
     * code and templateCodeToIdMap. Example: ("852", LOGIN's template ID) returns LOGIN's
     * international ID from the init map; ("1", the same ID) misses the area map and gets that
     * value from SmsTemplateEnum.getInternationalTemplateId; ("86", anything) returns the input
     * unchanged.
     */
    public String getTemplateId(String areaCode, String originalTemplateId) {
        if (StringUtils.isBlank(areaCode) || StringUtils.isBlank(originalTemplateId)) {
            return originalTemplateId;
        }

        // 如果是中国大陆区号，直接返回原始模板ID
        if ("86".equals(areaCode)) {
            return originalTemplateId;
        }

        // 先检查是否有区号特定的模板映射
        Map<String, String> templateMap = areaCodeTemplateMap.get(areaCode);
        if (templateMap != null && templateMap.containsKey(originalTemplateId)) {
            String areaSpecificTemplateId = templateMap.get(originalTemplateId);
            log.debug("使用区号特定模板: 区号={}, 原始模板ID={}, 区号特定模板ID={}",
                    areaCode, originalTemplateId, areaSpecificTemplateId);
            return areaSpecificTemplateId;
        }

        // 如果没有特定映射，使用默认的国际模板映射
        String internationalTemplateId = SmsTemplateEnum.getInternationalTemplateId(originalTemplateId);
        if (StringUtils.isNotBlank(internationalTemplateId)) {
            log.debug("使用国际模板: 区号={}, 原始模板ID={}, 国际模板ID={}",
                    areaCode, originalTemplateId, internationalTemplateId);
            return internationalTemplateId;
        }

        // 如果都没有找到，返回原始模板ID
        return originalTemplateId;
    }

    /**
     * 添加区号特定的模板映射
     *
     * @param areaCode               区号
     * @param originalTemplateId     原始模板ID
     * @param areaSpecificTemplateId 区号特定模板ID
     */
    public void addTemplateMapping(String areaCode, String originalTemplateId, String areaSpecificTemplateId) {
        if (StringUtils.isBlank(areaCode) || StringUtils.isBlank(originalTemplateId) ||
                StringUtils.isBlank(areaSpecificTemplateId)) {
            return;
        }

        // computeIfAbsent creates the inner map on the first mapping for an area code; a repeated
        // originalTemplateId replaces the earlier target.
        Map<String, String> templateMap = areaCodeTemplateMap.computeIfAbsent(areaCode, k -> new HashMap<>());
        templateMap.put(originalTemplateId, areaSpecificTemplateId);

        log.info("添加区号特定模板映射: 区号={}, 原始模板ID={}, 区号特定模板ID={}",
                areaCode, originalTemplateId, areaSpecificTemplateId);
    }

    /**
     * Resolution order is this instance's own map, then fallbackStrategy (the default strategy
     * when built by the factory), then the code itself; blank input comes back as is.
     */
    @Override
    public String getTemplateId(String templateCode) {
        if (StringUtils.isBlank(templateCode)) {
            return templateCode;
        }

        // 首先尝试使用区号特定的模板配置
        if (templateCodeToIdMap.containsKey(templateCode)) {
            String templateId = templateCodeToIdMap.get(templateCode);
            log.debug("使用区号特定模板: 区号={}, 模板代码={}, 模板ID={}", areaCode, templateCode, templateId);
            return templateId;
        }

        // 如果没有找到，尝试使用备用策略
        if (fallbackStrategy != null) {
            return fallbackStrategy.getTemplateId(templateCode);
        }

        // 如果都没有找到，返回原始值
        return templateCode;
    }

    @Override
    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public boolean isApplicable(String areaCode) {
        // Exact string match, so "0852" is not applicable to a strategy for "852".
        return StringUtils.isNotBlank(areaCode) && this.areaCode != null && this.areaCode.equals(areaCode);
    }
}
