package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhVirtualHuman;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 数字人配置文件表(TdhVirtualHuman)表数据库访问层
 *
 */
public interface TdhVirtualHumanMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param tdhId 主键
     * @return 实例对象
     */
    TdhVirtualHuman queryById(String tdhId);

    /**
     * 查询指定行数据
     *
     * @param tdhVirtualHuman 查询条件
     * @return 对象列表
     */
    List<TdhVirtualHuman> selectAll(TdhVirtualHuman tdhVirtualHuman);

    /**
     * 根据ID列表批量查询数据
     *
     * @param tdhIds 数字人ID列表
     * @return 对象列表
     */
    List<TdhVirtualHuman> selectByIds(@Param("ids") List<String> tdhIds);

    /**
     * 根据tplId列表批量查询数据
     *
     * @param tplIds 模板ID列表
     * @return 对象列表
     */
    List<TdhVirtualHuman> selectByTplIds(@Param("tplIds") List<String> tplIds);

    /**
     * 根据条件查询
     *
     * @param condition 查询条件
     * @return 数字人列表
     */
    List<TdhVirtualHuman> selectByConditions(TdhVirtualHuman condition);

    /**
     * 新增数据
     *
     * @param tdhVirtualHuman 实例对象
     * @return 影响行数
     */
    int insert(TdhVirtualHuman tdhVirtualHuman);

    /**
     * 新增数据
     *
     * @param tdhVirtualHuman 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhVirtualHuman tdhVirtualHuman);

    /**
     * 修改数据
     *
     * @param tdhVirtualHuman 实例对象
     * @return 影响行数
     */
    int update(TdhVirtualHuman tdhVirtualHuman);

    /**
     * 通过主键删除数据
     *
     * @param tdhId 主键
     * @return 影响行数
     */
    int deleteById(String tdhId);

    /**
     * 通过orderNo更新数字人配置信息
     *
     * @param record 数字人配置信息
     * @return 影响行数
     */
    int updateByOrderNo(TdhVirtualHuman record);

    /**
     * 根据订单号和用户ID查询数字人记录
     * @param orderNo 订单编号
     * @param userId 用户ID
     * @return 数字人记录
     */
    TdhVirtualHuman findByOrderNoAndUserId(@Param("orderNo") String orderNo, @Param("userId") String userId);
    /**
     * 批量更新数字人配置信息
     * @param records 批量更新的数字人列表
     * @return 影响行数
     */
    int updateBatchSelective(@Param("list") List<TdhVirtualHuman> records);


    /**
     * 查询当前用户的数字人
     * @param query 查询条件
     * @return 当前用户的数字人列表
     */
    List<TdhVirtualHuman> selectUserVirtualHumans(TdhVirtualHuman query);

    /**
     * Returns only a digital human id. Yields null when no row fits the tenant, user and VIP flag.
     * All three names must match the statement's placeholders.
     */
    String findRandomTdhId(@Param("tenantCode") String tenantCode, 
                          @Param("userId") String userId, 
                          @Param("userVipFlag") String userVipFlag);
}
