package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatUserVipLog;

import java.util.List;

/**
 * 用户VIP日志表值对象(NbchatUserVipLog)表数据库访问层
 */
public interface NbchatUserVipLogMapper  {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatUserVipLog queryById(Integer id);

    /**
     * 查询全部数据
     *
     * @param nbchatUserVipLog 查询条件
     * @return 对象列表
     */
    List<NbchatUserVipLog> selectAll(NbchatUserVipLog nbchatUserVipLog);
    
    /**
     * 新增数据
     *
     * @param nbchatUserVipLog 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatUserVipLog nbchatUserVipLog);

    /**
     * 修改数据
     *
     * @param nbchatUserVipLog 实例对象
     * @return 影响行数
     */
    int update(NbchatUserVipLog nbchatUserVipLog);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Integer id);
}
