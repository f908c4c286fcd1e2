/*
 * MyBatis access to user balance rows. It has create, read and update statements keyed by an
 * Integer id, plus lookups and a balance update keyed by tenant code and user id.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatUserBalance;

import org.apache.ibatis.annotations.Param;

/**
 * 人员积分余额表(NbchatUserBalance)表数据库访问层
 */
public interface NbchatUserBalanceMapper  {

    /**
     * Keys here are Integer, while the bill detail and score tables use Long.
     */
    int deleteByPrimaryKey(Integer id);


    /**
     * insert and insertSelective both take the whole entity. Which columns each one writes is set
     * in its own mapped statement.
     */
    int insert(NbchatUserBalance nbchatUserBalance);

    int insertSelective(NbchatUserBalance nbchatUserBalance);

    
    /**
     * Returns null when no row has this id.
     */
    NbchatUserBalance selectByPrimaryKey(Integer id);

    /**
     * Returns the affected row count, so 0 means no row had the entity's id.
     */
    int updateByPrimaryKeySelective(NbchatUserBalance nbchatUserBalance);


    /**
     * 查询余额信息
     *
     * @param tenantCode
     * @param userId
     * @return
     */
    NbchatUserBalance selectByUserId(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询余额信息
     *
     * @param tenantCode
     * @return
     */
    NbchatUserBalance selectByTenantCode(@Param("tenantCode") String tenantCode);

    /**
     *
     * @param tenantCode
     * @param userId
     */
    int updateBalance(@Param("tenantCode") String tenantCode, @Param("userId") String userId);
}
