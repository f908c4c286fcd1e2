/*
 * Wraps another strategy and logs each single-argument lookup at debug level before and after
 * delegating, returning the wrapped result unchanged. The logged area code comes from the wrapped
 * strategy through the base class.
 */
package com.zenronix.nbchat.user.core.service.sms.strategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志模板策略装饰器
 * 为模板策略添加日志记录功能
 */
public class LoggingTemplateStrategyDecorator extends TemplateStrategyDecorator {

    private static final Logger log = LoggerFactory.getLogger(LoggingTemplateStrategyDecorator.class);

    /**
     * 构造函数
     *
     * @param decoratedStrategy 被装饰的模板策略
     */
    public LoggingTemplateStrategyDecorator(TemplateStrategy decoratedStrategy) {
        super(decoratedStrategy);
    }

    @Override
    public String getTemplateId(String templateCode) {
        log.debug("获取模板ID: 区号={}, 模板代码={}", getAreaCode(), templateCode);

        String templateId = decoratedStrategy.getTemplateId(templateCode);

        log.debug("获取模板ID结果: 区号={}, 模板代码={}, 模板ID={}",
                getAreaCode(), templateCode, templateId);

        return templateId;
    }
}
