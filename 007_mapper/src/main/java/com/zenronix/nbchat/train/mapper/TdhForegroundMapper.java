package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhForeground;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 前景配置文件表(TdhForeground)表数据库访问层
 *
 */
public interface TdhForegroundMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param fgId 主键
     * @return 实例对象
     */
    TdhForeground queryById(String fgId);


    /**
     * 查询指定行数据
     *
     * @param tdhForeground 查询条件
     * @return 对象列表
     */
    List<TdhForeground> selectAll(TdhForeground tdhForeground);

    /**
     * 查询指定行数据
     *
     * @param tdhForeground 查询条件
     * @return 对象列表
     */
    List<TdhForeground> selectAdminAll(TdhForeground tdhForeground);

    /**
     * 新增数据
     *
     * @param tdhForeground 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhForeground tdhForeground);

    /**
     * 修改数据
     *
     * @param tdhForeground 实例对象
     * @return 影响行数
     */
    int update(TdhForeground tdhForeground);

    /**
     * 通过主键删除数据
     *
     * @param fgId 主键
     * @return 影响行数
     */
    int deleteById(String fgId);

    /**
     * The rows are bound under the name "list", which the statement's iteration must use.
     */
    int updateBatchSelective(@Param("list") List<TdhForeground> list);

    /**
     * Has its own statement id apart from update, so a change to either statement does not carry
     * over to the other.
     */
    int updateAdmin(TdhForeground tdhForeground);
}
