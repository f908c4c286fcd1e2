/*
 * MyBatis access to gift configuration rows: create, read, update and delete by Long id, and list
 * queries filtered by an example object.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.SysUserGiftConf;

import java.util.List;

public interface SysUserGiftConfMapper{

    /**
     * Returns null when no row has this id.
     */
    SysUserGiftConf queryById(Long id);


    /**
     * The statement reads its filters from this object's properties.
     */
    List<SysUserGiftConf> selectAll(SysUserGiftConf sysUserGiftConf);

    /**
     * 查询有效的赠送规则
     *
     * @param sysUserGiftConf
     * @return
     */
    List<SysUserGiftConf> selectValidConf(SysUserGiftConf sysUserGiftConf);


    /**
     * Returns the affected row count.
     */
    int insert(SysUserGiftConf sysUserGiftConf);

    int insertSelective(SysUserGiftConf sysUserGiftConf);

    
    int update(SysUserGiftConf sysUserGiftConf);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);
}
