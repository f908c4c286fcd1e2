/*
 * Builds strategies from SmsTemplateProperties once, in init, and returns them by area code. The
 * default strategy is stored under "86". Then each configured area code with a non-empty template
 * map gets an AreaCodeTemplateStrategy that falls back to that default. getStrategy strips leading
 * zeros before the lookup and returns the default for blank or unknown codes. init must have run
 * before getStrategy, since until then defaultStrategy is null.
 */
package com.zenronix.nbchat.user.core.service.sms.strategy;

import com.zenronix.nbchat.user.core.config.SmsTemplateProperties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 模板策略工厂类
 * 负责创建和管理不同的模板策略实例
 */
@Component
public class TemplateStrategyFactory {

    private static final Logger log = LoggerFactory.getLogger(TemplateStrategyFactory.class);

    private final SmsTemplateProperties smsTemplateProperties;
    private final Map<String, TemplateStrategy> strategyMap = new ConcurrentHashMap<>();
    private TemplateStrategy defaultStrategy;

    /**
     * 构造函数
     *
     * @param smsTemplateProperties 短信模板配置
     */
    public TemplateStrategyFactory(SmsTemplateProperties smsTemplateProperties) {
        this.smsTemplateProperties = smsTemplateProperties;
    }

    /**
     * 初始化模板策略
     */
    @PostConstruct
    public void init() {
        // 创建默认策略
        defaultStrategy = new DefaultTemplateStrategy(smsTemplateProperties.getDefaultTemplates());
        // Stored before the configured area codes, so a configured "86" entry with templates
        // replaces it in strategyMap while still using it as its fallback.
        strategyMap.put("86", defaultStrategy);

        log.info("初始化默认模板策略");

        // 创建区号特定策略
        smsTemplateProperties.getAreaCodes().forEach((areaCode, templates) -> {
            if (templates != null && !templates.isEmpty()) {
                // Each strategy copies its templates map, so later changes to the properties
                // object's maps do not reach it.
                TemplateStrategy strategy = new AreaCodeTemplateStrategy(areaCode, templates, defaultStrategy);

                strategyMap.put(areaCode, strategy);
                log.info("初始化区号特定模板策略: 区号={}, 模板数量={}", areaCode, templates.size());
            }
        });

        log.info("模板策略工厂初始化完成，支持的区号数量: {}", strategyMap.size());
    }

    /**
     * 根据区号获取对应的模板策略
     *
     * @param areaCode 手机号码前缀
     * @return 模板策略实例
     */
    public TemplateStrategy getStrategy(String areaCode) {
        if (StringUtils.isBlank(areaCode)) {
            return defaultStrategy;
        }

        // 标准化区号
        areaCode = normalizeAreaCode(areaCode);

        // 查找匹配的策略
        TemplateStrategy strategy = strategyMap.get(areaCode);
        if (strategy != null) {
            return strategy;
        }

        // 如果没有找到匹配的策略，返回默认策略
        return defaultStrategy;
    }

    /**
     * 添加或更新策略
     *
     * @param areaCode 区号
     * @param strategy 模板策略
     */
    public void addStrategy(String areaCode, TemplateStrategy strategy) {
        if (StringUtils.isNotBlank(areaCode) && strategy != null) {
            // The key is stored as given, without normalizing, while getStrategy looks up the
            // normalized form, so a key such as "0852" is never found; an existing key is
            // replaced.
            strategyMap.put(areaCode, strategy);
            log.info("添加模板策略: 区号={}", areaCode);
        }
    }

    /**
     * 标准化区号，移除前导0
     *
     * @param areaCode 原始区号
     * @return 标准化后的区号
     */
    private String normalizeAreaCode(String areaCode) {
        if (StringUtils.isBlank(areaCode)) {
            return "86"; // 默认区号
        }

        // 移除前导0
        areaCode = areaCode.replaceFirst("^0+", "");

        // 如果移除前导0后为空，返回默认区号
        if (StringUtils.isBlank(areaCode)) {
            return "86";
        }

        return areaCode;
    }
}
