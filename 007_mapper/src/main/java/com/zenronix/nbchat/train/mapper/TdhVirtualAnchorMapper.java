package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhVirtualAnchor;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 虚拟人配置文件表(TdhVirtualAnchor)表数据库访问层
 *
 */
public interface TdhVirtualAnchorMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param tdhId 主键
     * @return 实例对象
     */
    TdhVirtualAnchor queryById(String tdhId);


    /**
     * 查询指定行数据
     *
     * @param tdhVirtualAnchor 查询条件
     * @return 对象列表
     */
    List<TdhVirtualAnchor> selectAll(TdhVirtualAnchor tdhVirtualAnchor);

    /**
     * 查询指定行数据
     *
     * @param tdhIds 查询条件
     * @return 对象列表
     */
    List<TdhVirtualAnchor> selectByIds(@Param("ids") List<String> tdhIds);

    /**
     * 新增数据
     *
     * @param tdhVirtualAnchor 实例对象
     * @return 影响行数
     */
    int insert(TdhVirtualAnchor tdhVirtualAnchor);

    /**
     * 新增数据
     *
     * @param tdhVirtualAnchor 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhVirtualAnchor tdhVirtualAnchor);


    /**
     * 修改数据
     *
     * @param tdhVirtualAnchor 实例对象
     * @return 影响行数
     */
    int update(TdhVirtualAnchor tdhVirtualAnchor);

    /**
     * 通过主键删除数据
     *
     * @param tdhId 主键
     * @return 影响行数
     */
    int deleteById(String tdhId);

    /**
     * 通过orderNo更新虚拟人配置信息
     *
     * @param tdhVirtualAnchor 虚拟人配置信息
     * @return 影响行数
     */
    int updateByOrderNo(TdhVirtualAnchor tdhVirtualAnchor);

    /**
     * 根据订单号和用户ID查询虚拟人记录
     * @param orderNo 订单编号
     * @param userId 用户ID
     * @return 虚拟人记录
     */
    TdhVirtualAnchor findByOrderNoAndUserId(@Param("orderNo") String orderNo, @Param("userId") String userId);
}
