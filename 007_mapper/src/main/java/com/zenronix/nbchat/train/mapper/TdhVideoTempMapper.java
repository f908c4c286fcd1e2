package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhVideoTemp;

import java.util.List;

/**
 * 视频模板(TdhVideoTemp)表数据库访问层
 *
 */
public interface TdhVideoTempMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    TdhVideoTemp queryById(String id);


    /**
     * 查询指定行数据
     *
     * @param tdhVideoTemp 查询条件
     * @return 对象列表
     */
    List<TdhVideoTemp> selectAll(TdhVideoTemp tdhVideoTemp);

    /**
     * 查询单条数据
     *
     * @param tdhVideoTemp 查询条件
     * @return 实例对象
     */
    TdhVideoTemp selectTmp(TdhVideoTemp tdhVideoTemp);

    /**
     * 新增数据
     *
     * @param tdhVideoTemp 实例对象
     * @return 影响行数
     */
    int insert(TdhVideoTemp tdhVideoTemp);

    /**
     * 新增数据
     *
     * @param tdhVideoTemp 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhVideoTemp tdhVideoTemp);


    /**
     * 修改数据
     *
     * @param tdhVideoTemp 实例对象
     * @return 影响行数
     */
    int update(TdhVideoTemp tdhVideoTemp);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(String id);
}
