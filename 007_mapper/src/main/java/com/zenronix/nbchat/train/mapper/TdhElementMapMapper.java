package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhElementMap;

import java.util.List;

/**
 * (TdhElementMap)表数据库访问层
 *
 */
public interface TdhElementMapMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    TdhElementMap queryById(String id);


    /**
     * 查询指定行数据
     *
     * @param tdhElementMap 查询条件
     * @return 对象列表
     */
    List<TdhElementMap> selectAll(TdhElementMap tdhElementMap);

    /**
     * 新增数据
     *
     * @param tdhElementMap 实例对象
     * @return 影响行数
     */
    int insert(TdhElementMap tdhElementMap);

    /**
     * 新增数据
     *
     * @param tdhElementMap 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhElementMap tdhElementMap);


    /**
     * 修改数据
     *
     * @param tdhElementMap 实例对象
     * @return 影响行数
     */
    int update(TdhElementMap tdhElementMap);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(String id);
}
