package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.SysUserGrayRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户灰度关联表值对象(SysUserGrayRel)表数据库访问层
 */
public interface SysUserGrayRelMapper  {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    SysUserGrayRel queryById(Long id);

    /**
     * 查询全部数据
     *
     * @param sysUserGrayRel 查询条件
     * @return 对象列表
     */
    List<SysUserGrayRel> selectAll(SysUserGrayRel sysUserGrayRel);

    /**
     * 查询有效灰度功能
     *
     * @param tenantCode
     * @param userId
     * @return
     */
    List<SysUserGrayRel> selectEnableList(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 新增数据
     *
     * @param sysUserGrayRel 实例对象
     * @return 影响行数
     */
    int insertSelective(SysUserGrayRel sysUserGrayRel);

    /**
     * 修改数据
     *
     * @param sysUserGrayRel 实例对象
     * @return 影响行数
     */
    int update(SysUserGrayRel sysUserGrayRel);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);
}
