package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhPip;
import com.zenronix.nbchat.train.mapper.po.TdhPipCondition;

import java.util.List;

/**
 * 创作任务表(TdhPip)表数据库访问层
 *
 */
public interface TdhPipMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    TdhPip queryById(String id);


    /**
     * 查询指定行数据
     *
     * @param tdhPip 查询条件
     * @return 对象列表
     */
    List<TdhPip> selectAll(TdhPip tdhPip);

    /**
     * 新增数据
     *
     * @param tdhPip 实例对象
     * @return 影响行数
     */
    int insert(TdhPip tdhPip);

    /**
     * 新增数据
     *
     * @param tdhPip 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhPip tdhPip);


    /**
     * 修改数据
     *
     * @param tdhPip 实例对象
     * @return 影响行数
     */
    int update(TdhPip tdhPip);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(String id);

    /**
     * Reads only fields of the condition object, so a field left unset is simply whatever the
     * statement does with null.
     */
    List<TdhPip> selectPipRecentHistoryByCondition(TdhPipCondition condition);
}
