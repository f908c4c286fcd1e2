package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhObjectShare;

import java.util.List;

/**
 * 共享对象配置(TdhObjectShare)表数据库访问层
 *
 */
public interface TdhObjectShareMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    TdhObjectShare queryById(Long id);


    /**
     * 查询指定行数据
     *
     * @param tdhObjectShare 查询条件
     * @return 对象列表
     */
    List<TdhObjectShare> selectAll(TdhObjectShare tdhObjectShare);


    /**
     * 新增数据
     *
     * @param tdhObjectShare 实例对象
     * @return 影响行数
     */
    int insert(TdhObjectShare tdhObjectShare);

    /**
     * 新增数据
     *
     * @param tdhObjectShare 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhObjectShare tdhObjectShare);

    /**
     * 修改数据
     *
     * @param tdhObjectShare 实例对象
     * @return 影响行数
     */
    int update(TdhObjectShare tdhObjectShare);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);
}
