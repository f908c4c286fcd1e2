/*
 * Resolves SMS templates. A code-to-ID map built at startup serves lookups in both directions, and
 * per-area strategies from TemplateStrategyFactory pick area-specific template IDs. The map starts
 * empty and is filled only by init, so getTemplateCode passes every value through unchanged until
 * init has run.
 */
package com.zenronix.nbchat.user.core.service.sms;

import com.zenronix.nbchat.user.core.config.SmsTemplateProperties;
import com.zenronix.nbchat.user.core.service.sms.strategy.TemplateStrategy;
import com.zenronix.nbchat.user.core.service.sms.strategy.TemplateStrategyFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SmsTemplateService {
    private static final Logger log = LoggerFactory.getLogger(SmsTemplateService.class);

    private final SmsTemplateProperties smsTemplateProperties;
    private final TemplateStrategyFactory strategyFactory;

    /**
     * Keys are template codes and values are template IDs; the map is filled once in init and only
     * read afterwards.
     */
    private final Map<String, String> templateCodeToIdMap = new ConcurrentHashMap<>();

    public SmsTemplateService(SmsTemplateProperties smsTemplateProperties, TemplateStrategyFactory strategyFactory) {
        this.smsTemplateProperties = smsTemplateProperties;
        this.strategyFactory = strategyFactory;
    }

    @PostConstruct
    public void init() {
        // 初始化默认模板
        smsTemplateProperties.getDefaultTemplates().forEach(templateCodeToIdMap::put);
        
        // 将 86 区号配置合并到全局 Map 中
        Map<String, String> chinaTplMap = smsTemplateProperties.getAreaCodes().get("86");
        if (chinaTplMap != null && !chinaTplMap.isEmpty()) {
            templateCodeToIdMap.putAll(chinaTplMap);
        }
        
        log.info("短信模板服务初始化完成，模板代码数量: {}", templateCodeToIdMap.size());
    }

    public String getDefaultTemplateId(String templateCode) {
        // Always uses the 86 strategy, whatever area the caller is in.
        TemplateStrategy defaultStrategy = strategyFactory.getStrategy("86");
        return defaultStrategy.getTemplateId(templateCode);
    }

    public String getTemplateIdByAreaCode(String areaCode, String templateCode) {
        // A blank area or template returns the template unchanged, with no strategy lookup.
        if (StringUtils.isBlank(areaCode) || StringUtils.isBlank(templateCode)) {
            log.debug("短信模板服务-参数为空: areaCode={}, templateCode={}", areaCode, templateCode);
            return templateCode;
        }
        
        TemplateStrategy strategy = strategyFactory.getStrategy(areaCode);
        String templateId = strategy.getTemplateId(templateCode);
        
        // A result equal to the input means the area has no mapping for this code; either way the
        // strategy's value is returned.
        if (!templateCode.equals(templateId)) {
            log.debug("短信模板服务-区号特定模板映射: 区号={}, 模板代码={} -> 模板ID={}", areaCode, templateCode, templateId);
        } else {
            log.debug("短信模板服务-使用默认模板: 区号={}, 模板代码={}", areaCode, templateCode);
        }
        
        return templateId;
    }

    /**
     * Accepts a code or an ID and returns the code. A key returns itself; otherwise the first
     * entry whose value matches gives its key. For example, with T1 mapped to X1, both T1 and X1
     * return T1, and an unknown value comes back as is. If two codes share one ID, map iteration
     * order decides which code is returned.
     */
    public String getTemplateCode(String templateIdOrCode) {
        if (templateCodeToIdMap.containsKey(templateIdOrCode)) {
            return templateIdOrCode;
        }

        for (Map.Entry<String, String> entry : templateCodeToIdMap.entrySet()) {
            if (entry.getValue().equals(templateIdOrCode)) {
                return entry.getKey();
            }
        }
        return templateIdOrCode;
    }
}
