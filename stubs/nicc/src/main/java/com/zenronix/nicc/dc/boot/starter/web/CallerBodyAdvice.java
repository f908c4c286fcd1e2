package com.zenronix.nicc.dc.boot.starter.web;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nicc.common.bo.BaseInfo;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.mvc.method.annotation.RequestBodyAdviceAdapter;

import java.lang.reflect.Type;

/**
 * Part of the framework stand-in, in place of the gateway: a request body that is a BaseInfo gets
 * the caller's user id and tenant from the auth token; without a valid token its user id is cleared,
 * so that no caller can name another user.
 */
@ControllerAdvice
public class CallerBodyAdvice extends RequestBodyAdviceAdapter {
    private final CallerResolver callerResolver;

    public CallerBodyAdvice(CallerResolver callerResolver) {
        this.callerResolver = callerResolver;
    }

    @Override
    public boolean supports(MethodParameter parameter, Type targetType, Class<? extends HttpMessageConverter<?>> converterType) {
        return BaseInfo.class.isAssignableFrom(parameter.getParameterType());
    }

    @Override
    public Object afterBodyRead(Object body, HttpInputMessage inputMessage, MethodParameter parameter, Type targetType,
                                Class<? extends HttpMessageConverter<?>> converterType) {
        BaseInfo info = (BaseInfo) body;
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        JSONObject caller = attributes == null ? null : callerResolver.resolve(attributes.getRequest());
        if (caller == null) {
            info.set_userId(null);
        } else {
            info.set_userId(caller.getString("userId"));
            info.setTenantCode(caller.getString("tenantCode"));
        }
        return info;
    }
}
