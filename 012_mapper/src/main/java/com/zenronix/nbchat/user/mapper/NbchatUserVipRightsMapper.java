package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatUserVipRights;
import com.zenronix.nbchat.user.mapper.po.UserRightFree;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Vip权益表值对象(NbchatUserVipRights)表数据库访问层
 */
public interface NbchatUserVipRightsMapper  {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatUserVipRights queryById(Integer id);

    /**
     * 查询全部数据
     *
     * @param nbchatUserVipRights 查询条件
     * @return 对象列表
     */
    List<NbchatUserVipRights> selectAll(NbchatUserVipRights nbchatUserVipRights);
    
    /**
     * 新增数据
     *
     * @param nbchatUserVipRights 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatUserVipRights nbchatUserVipRights);

    /**
     * 修改数据
     *
     * @param nbchatUserVipRights 实例对象
     * @return 影响行数
     */
    int update(NbchatUserVipRights nbchatUserVipRights);

    /**
     * 更新使用次数
     *
     * @param nbchatUserVipRights
     * @return
     */
    int updateRightsUsed(NbchatUserVipRights nbchatUserVipRights);

    /**
     * 查询VIP权益
     *
     * @param vipRights
     * @return
     */
    NbchatUserVipRights queryRights(NbchatUserVipRights vipRights);

    /**
     * 查询VIP权益
     * @param vipRights
     * @return
     */
    NbchatUserVipRights queryRightsByType(NbchatUserVipRights vipRights);

    /**
     * 查询用户权益列表
     *
     * @param nbchatUserVipRights
     * @return
     */
    List<NbchatUserVipRights> queryAllRights(NbchatUserVipRights nbchatUserVipRights);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Integer id);

    /**
     * 清理今日作废权益
     *
     * @return
     */
    int updateFinish();

    /**
     * 清理今日失效权益
     *
     * @return
     */
    int updateExpire();

    /**
     * 查询免费的权益
     * @param tenantCode
     * @param userId
     * @return
     */
    List<UserRightFree> countFreeRights(@Param("tenantCode") String tenantCode, @Param("userId") String userId);
}
