package com.zenronix.nicc.dc.boot.starter.web;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.springframework.util.ReflectionUtils;

import java.lang.reflect.Field;

/**
 * Part of the framework stand-in: on a method marked MethodParamVerifyEnable, checks each argument's
 * fields marked ParamNotEmpty (not null, not blank, within maxLen) and ParamNotNull, and answers an
 * error response, naming the first field that fails, instead of running the method.
 */
@Aspect
@Component
public class ParamVerifyAspect {

    @Around("@annotation(com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable) || @within(com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable)")
    public Object verify(ProceedingJoinPoint point) throws Throwable {
        for (Object arg : point.getArgs()) {
            String fault = arg == null ? null : fault(arg);
            if (fault != null) {
                Class<?> returned = ((MethodSignature) point.getSignature()).getReturnType();
                if (RspList.class.isAssignableFrom(returned)) {
                    return BaseRspUtils.createErrorRspList(fault);
                }
                if (returned.isAssignableFrom(com.zenronix.nicc.dc.base.bo.Rsp.class)) {
                    return BaseRspUtils.createErrorRsp(fault);
                }
                throw new IllegalArgumentException(fault);
            }
        }
        return point.proceed();
    }

    private static String fault(Object arg) {
        String[] found = new String[1];
        ReflectionUtils.doWithFields(arg.getClass(), field -> {
            if (found[0] == null) {
                found[0] = fault(field, readField(field, arg));
            }
        }, field -> field.isAnnotationPresent(ParamNotEmpty.class) || field.isAnnotationPresent(ParamNotNull.class));
        return found[0];
    }

    private static Object readField(Field field, Object target) {
        ReflectionUtils.makeAccessible(field);
        return ReflectionUtils.getField(field, target);
    }

    private static String fault(Field field, Object value) {
        ParamNotEmpty notEmpty = field.getAnnotation(ParamNotEmpty.class);
        if (notEmpty != null) {
            boolean empty = value instanceof CharSequence ? value.toString().isBlank() : ObjectUtils.isEmpty(value);
            if (empty) {
                return notEmpty.message().isEmpty() ? "参数[" + field.getName() + "]不能为空" : notEmpty.message();
            }
            if (notEmpty.maxLen() > 0 && value.toString().length() > notEmpty.maxLen()) {
                return "参数[" + field.getName() + "]长度不能超过" + notEmpty.maxLen();
            }
        }
        ParamNotNull notNull = field.getAnnotation(ParamNotNull.class);
        if (notNull != null && value == null) {
            return notNull.message().isEmpty() ? "参数[" + field.getName() + "]不能为空" : notNull.message();
        }
        return null;
    }
}
