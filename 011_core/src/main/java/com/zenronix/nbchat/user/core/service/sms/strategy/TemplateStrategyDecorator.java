/*
 * Base for strategy wrappers: it forwards all three interface methods to the wrapped strategy, so
 * subclasses override only what they add. The caching and logging decorators, for example,
 * override only getTemplateId. Because each decorator is itself a TemplateStrategy, decorators can
 * be stacked.
 */
package com.zenronix.nbchat.user.core.service.sms.strategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模板策略装饰器基类
 * 使用装饰器模式为模板策略添加额外功能
 */
public abstract class TemplateStrategyDecorator implements TemplateStrategy {

    private static final Logger log = LoggerFactory.getLogger(TemplateStrategyDecorator.class);

    protected final TemplateStrategy decoratedStrategy;

    /**
     * 构造函数
     *
     * @param decoratedStrategy 被装饰的模板策略
     */
    public TemplateStrategyDecorator(TemplateStrategy decoratedStrategy) {
        // Not checked for null; a null here makes every forwarded call throw.
        this.decoratedStrategy = decoratedStrategy;
    }

    @Override
    public String getTemplateId(String templateCode) {
        return decoratedStrategy.getTemplateId(templateCode);
    }

    @Override
    public String getAreaCode() {
        return decoratedStrategy.getAreaCode();
    }

    @Override
    public boolean isApplicable(String areaCode) {
        return decoratedStrategy.isApplicable(areaCode);
    }
}
