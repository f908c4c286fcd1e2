package com.zenronix.nbchat.user.mapper;

import java.util.Date;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonMapper {

    /**
     * 查询个性化表录入时间线
     * @param orderNo
     * @return
     */
    Map<String, Date>  queryCustomizeRecord(String orderNo);

    /**
     * 更新订单状态
     *
     * @param orderStatus
     * @param customizeStatus
     * @param orderNo
     * @return
     */
    int updateOrderStatus(@Param("orderStatus") String orderStatus, @Param("customizeStatus") String customizeStatus, @Param("orderNo") String orderNo);

    /**
     * Boxed Integer, so a null result reaches the caller instead of making MyBatis throw; callers
     * must handle null.
     */
    Integer queryVideoCount(@Param("userId") String userId);

    /**
     * Same null rule as queryVideoCount.
     */
    Integer queryPPTCount(@Param("userId") String userId);

    /**
     * 查询租户支持支付渠道
     * @param tenantCode
     * @return
     */
    String queryPayType(@Param("tenantCode")String tenantCode);
}
