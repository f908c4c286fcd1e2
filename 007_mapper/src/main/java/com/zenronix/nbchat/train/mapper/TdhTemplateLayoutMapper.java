package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhTemplateLayout;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 模板布局(TdhTemplateLayout)表数据库访问层
 *
 */
public interface TdhTemplateLayoutMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param layoutId 主键
     * @return 实例对象
     */
    TdhTemplateLayout queryById(String layoutId);


    /**
     * 查询指定行数据
     *
     * @param tdhTemplateLayout 查询条件
     * @return 对象列表
     */
    List<TdhTemplateLayout> selectAll(TdhTemplateLayout tdhTemplateLayout);

    /**
     * 新增数据
     *
     * @param tdhTemplateLayout 实例对象
     * @return 影响行数
     */
    int insert(TdhTemplateLayout tdhTemplateLayout);

    /**
     * 新增数据
     *
     * @param tdhTemplateLayout 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhTemplateLayout tdhTemplateLayout);


    /**
     * 修改数据
     *
     * @param tdhTemplateLayout 实例对象
     * @return 影响行数
     */
    int update(TdhTemplateLayout tdhTemplateLayout);

    /**
     * 通过主键删除数据
     *
     * @param layoutId 主键
     * @return 影响行数
     */
    int deleteById(String layoutId);

    /**
     * Rows are bound under "list". Each element carries the layout id and its new order index.
     */
    int updateOrderIndexBatch(@Param("list") List<TdhTemplateLayout> list);
}
