package com.zenronix.nbchat.user.api.bo.constants;

/**
 * 算力点常量
 */
public class DicDouConstants {
    
    // 新用户免费赠送算力点数量，公有云用户赠送500个
    public static final int NEW_PUBLIC_USER_GIVE_DOU = 500;
    // 新用户免费赠送算力点数量，租户用户赠送0个
    public static final int NEW_TENANT_USER_GIVE_DOU = 0;

    // 算力点消耗说明
    public static final String DEDUCT_DOU_REMARK = "算力点消耗";

    // 算力点会员体验说明
    public static final String VIP_EXPERIENCE_REMARK = "会员限免";

    // 算力点消耗说明（企业支付）
    public static final String DEDUCT_DOU_ENTERPRISE_REMARK = "算力点消耗(企业支付)";
    
    // 算力点退还
    public static final String REFUND_DOU_REMARK = "算力点退费";
    
    // 算力点充值说明
    public static final String RECHARGE_DOU_REMARK = "算力点充值";
    
    // 新用户赠送说明
    public static final String GIVE_DOU_REMARK = "新用户赠送";
    
    // 算力点过期说明
    public static final String EXPIRED_DOU_REMARK = "算力点过期";
    
    // 赠送算力点过期天数（1个月）
    public static final int GIVE_DOU_EXPIRE_DAY = 31;
    
    // 算力点默认过期年数（1年）
    public static final int DEFAULT_EXPIRE_YEAR = 1;
    
    // 会员算力点过期天数（90天）
    public static final int VIP_DOU_EXPIRE_DAY = 90;

    // 充值算力点过期天数（5年）
    public static final int RECHARGE_DOU_EXPIRE_DAY = 1825;
}
