/*
 * Assigns newly registered users to gray groups by evaluating rules kept in Redis.
 * addGrayUserByExpress reads a hash that maps a gray code to a SpEL expression and binds fields of
 * the registration context as SpEL variables. For every rule that evaluates to true, it saves a
 * gray relation through UserGrayService. A main method runs one sample rule against fixed values.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.gray.SysUserGrayRelBO;
import com.zenronix.nbchat.user.api.bo.mq.UserRegistContext;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Service;

/**
 * 基于表达式的灰度用户添加服务
 */
@Service
public class UserGrayExpressService {

    private static final Logger log = LoggerFactory.getLogger(UserGrayExpressService.class);

    private final RedisHelper redisHelper;

    private final UserGrayService userGrayService;

    public UserGrayExpressService(RedisHelper redisHelper, UserGrayService userGrayService) {
        this.redisHelper = redisHelper;
        this.userGrayService = userGrayService;
    }

    /**
     * 按缓存中配置的 SpEL 灰度规则（灰度编码 -> 规则表达式）为注册用户添加灰度，
     * 例如：#userId.endsWith('0')
     * @param context 注册用户上下文
     */
    public void addGrayUserByExpress(UserRegistContext context) {

        // An absent or empty hash means no rules are configured, and nothing is saved.
        Map<Object, Object> ruleMap = redisHelper.hmget("nbchat-user:gray_rule");

        if (ruleMap == null || ruleMap.isEmpty()) {
            return;
        }

        log.info("添加灰度用户-加载灰度规则[{}]: {}, {}", context.getUserId(), ruleMap, context);

        // One parser and one evaluation context serve all rules; each rule is parsed anew on every
        // call.
        ExpressionParser parser = new SpelExpressionParser();
        EvaluationContext evaluationContext = getEvaluationContext(context);

        ruleMap.forEach((key, value) -> {
            String grayCode = String.valueOf(key);
            String grayRule = String.valueOf(value);
            try {
                // Only a Boolean true counts as a match; a null result is treated as false, and a
                // result SpEL cannot convert to Boolean throws and is caught below.
                boolean result = Boolean.TRUE.equals(parser.parseExpression(grayRule).getValue(evaluationContext, Boolean.class));
                log.info("添加灰度用户-执行规则[{}]: result = {}, {} -> {}", result, context.getUserId(), grayCode, grayRule);

                if (result) {
                    // 命中规则，添加灰度用户
                    SysUserGrayRelBO request = new SysUserGrayRelBO();
                    request.setTargetTenant(context.getTenantCode());
                    request.setUserId(context.getUserId());
                    request.setTargetUid(context.getUserId());
                    request.setGrayCode(grayCode);
                    request.setGrayEnable(EntityValidType.NORMAL.getCode());
                    request.setStartTime(new Date());
                    // The relation starts enabled from now, and the matched expression is kept as
                    // its remark so the rule behind it can be traced.
                    request.setEndTime(DateTimeUtil.DateAddYear(1));
                    // 记录当前使用的灰度规则
                    request.setRemark(grayRule);
                    userGrayService.saveGray(request);
                }
            } catch (Exception e) {
                // A rule that fails to parse, evaluate or save is logged and skipped, and the
                // remaining rules still run.
                log.warn("添加灰度用户-执行规则异常[{}]: {}, {}", context.getUserId(), grayCode, grayRule, e);
            }
        });

    }

    @NotNull
    private static EvaluationContext getEvaluationContext(UserRegistContext context) {
        EvaluationContext evaluationContext = new StandardEvaluationContext();
        evaluationContext.setVariable("userId", context.getUserId());
        evaluationContext.setVariable("tenantCode", context.getTenantCode());
        evaluationContext.setVariable("phone", context.getPhone());

        evaluationContext.setVariable("joinType", context.getJoinType());
        evaluationContext.setVariable("promChannel", context.getPromChannel());
        evaluationContext.setVariable("promId", context.getPromId());
        return evaluationContext;
    }

    // 测试主入口
    public static void main(String[] args) {
        // With the sample values all three conditions hold (1234567890 ends with 0, the tenant is
        // default, the phone starts with 1), so it prints true.
        String grayRule = "#userId.endsWith('0') and #tenantCode == 'default' and #phone.startsWith('1')";
        ExpressionParser parser = new SpelExpressionParser();
        EvaluationContext evaluationContext = new StandardEvaluationContext();
        evaluationContext.setVariable("userId", "1234567890");
        evaluationContext.setVariable("tenantCode", "default");
        evaluationContext.setVariable("phone", "12345678901");

        boolean result = Boolean.TRUE.equals(parser.parseExpression(grayRule).getValue(evaluationContext, Boolean.class));
        System.out.println("灰度规则测试结果: " + result);
    }

}
