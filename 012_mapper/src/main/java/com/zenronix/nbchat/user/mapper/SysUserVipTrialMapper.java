package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.SysUserVipTrial;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户VIP试用表值对象(SysUserVipTrial)表数据库访问层
 */
public interface SysUserVipTrialMapper  {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    SysUserVipTrial queryById(Long id);

    /**
     * 查询全部数据
     *
     * @param sysUserVipTrial 查询条件
     * @return 对象列表
     */
    List<SysUserVipTrial> selectAll(SysUserVipTrial sysUserVipTrial);
    
    /**
     * 新增数据
     *
     * @param sysUserVipTrial 实例对象
     * @return 影响行数
     */
    int insert(SysUserVipTrial sysUserVipTrial);
    /**
     * 新增数据
     *
     * @param sysUserVipTrial 实例对象
     * @return 影响行数
     */
    int insertSelective(SysUserVipTrial sysUserVipTrial);

    /**
     * 修改数据
     *
     * @param sysUserVipTrial 实例对象
     * @return 影响行数
     */
    int update(SysUserVipTrial sysUserVipTrial);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

    /**
     * 删除试用权益
     *
     * @param userId
     * @param vipType
     */
    int deleteTrial(@Param("userId")String userId, @Param("featureType")String vipType);

}
