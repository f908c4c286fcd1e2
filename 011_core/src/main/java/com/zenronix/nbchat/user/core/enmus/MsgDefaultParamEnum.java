/*
 * Maps string codes such as "phone" or "vipName" to a description and a function that fetches the
 * matching value through MsgParamMapper for a tenant code and user id. Callers resolve a code with
 * getEnumByCode and then call getFunction().apply, passing their own mapper instance.
 */
package com.zenronix.nbchat.user.core.enmus;

import com.zenronix.nbchat.user.mapper.MsgParamMapper;

import java.util.Arrays;

public enum MsgDefaultParamEnum {

    TENANT_NAME("tenantName", "租户名称", MsgParamMapper::selectTenantName),
    USER_NAME("userName", "用户名称", MsgParamMapper::selectUserName),

    PHONE("phone", "用户手机号", MsgParamMapper::selectPhone),
    AGE("age", "用户年龄", MsgParamMapper::selectAge),
    BIRTHDAY("birthday", "用户生日", MsgParamMapper::selectBirthday),
    GENDER("gender", "用户性别", MsgParamMapper::selectGender),


    BALANCE("balance", "用户账户算力点数量", MsgParamMapper::selectBalance),
    VIP_NAME("vipName", "会员名称", MsgParamMapper::selectVipName),
    VIP_INVALID("vipInvalid", "会员失效日期", MsgParamMapper::selectVipInvalid)

    ;

    public static MsgDefaultParamEnum getEnumByCode(String code){
        // Linear scan over all constants. An unknown or null code returns null rather than
        // throwing, so callers must check for null.
        return Arrays.stream(MsgDefaultParamEnum.values()).filter(o->o.getCode().equals(code)).findFirst().orElse(null);
    }

    private final String code;
    private final String desc;
    private final MsgDefaultParamFunction function;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public MsgDefaultParamFunction getFunction() {
        return function;
    }

    MsgDefaultParamEnum(String code, String desc, MsgDefaultParamFunction function) {
        this.code = code;
        this.desc = desc;
        this.function = function;
    }

    @FunctionalInterface
    public interface MsgDefaultParamFunction {
        /**
         * The mapper comes in as the first argument because each constant holds an unbound method
         * reference. This lets the enum work without an injected mapper.
         */
        String apply(MsgParamMapper msgParamMapper, String tenantCode, String userId);
    }
}
