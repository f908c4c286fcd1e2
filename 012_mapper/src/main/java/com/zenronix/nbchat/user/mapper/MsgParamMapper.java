package com.zenronix.nbchat.user.mapper;

import org.apache.ibatis.annotations.Param;

public interface MsgParamMapper {
    /**
     * 查询租户名称
     *
     * @param userId
     * @param tenantCode
     * @return
     */
    String selectTenantName(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询用户姓名
     *
     * @param userId
     * @param tenantCode
     * @return
     */
    String selectUserName(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询用户手机号
     *
     * @param userId
     * @param tenantCode
     * @return
     */
    String selectPhone(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询用户年龄
     *
     * @param userId
     * @param tenantCode
     * @return
     */
    String selectAge(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询用户生日
     *
     * @param userId
     * @param tenantCode
     * @return
     */
    String selectBirthday(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询用户性别
     *
     * @param tenantCode
     * @param userId
     * @return
     */
    String selectGender(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询用户积分余额
     * @param tenantCode
     * @param userId
     * @return
     */
    String selectBalance(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询用户最新权益
     * @param tenantCode
     * @param userId
     * @return
     */
    String selectVipName(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询用户VIP权益最新失效时间
     * @param tenantCode
     * @param userId
     * @return
     */
    String selectVipInvalid(@Param("tenantCode") String tenantCode, @Param("userId") String userId);
}
