package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhTemplateLayoutRel;

import java.util.List;

/**
 * 模板布局关系(TdhTemplateLayoutRel)表数据库访问层
 *
 */
public interface TdhTemplateLayoutRelMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    TdhTemplateLayoutRel queryById(Integer id);


    /**
     * 查询指定行数据
     *
     * @param tdhTemplateLayoutRel 查询条件
     * @return 对象列表
     */
    List<TdhTemplateLayoutRel> selectAll(TdhTemplateLayoutRel tdhTemplateLayoutRel);

    /**
     * 新增数据
     *
     * @param tdhTemplateLayoutRel 实例对象
     * @return 影响行数
     */
    int insert(TdhTemplateLayoutRel tdhTemplateLayoutRel);

    /**
     * 新增数据
     *
     * @param tdhTemplateLayoutRel 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhTemplateLayoutRel tdhTemplateLayoutRel);


    /**
     * 修改数据
     *
     * @param tdhTemplateLayoutRel 实例对象
     * @return 影响行数
     */
    int update(TdhTemplateLayoutRel tdhTemplateLayoutRel);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Integer id);

    /**
     * Deletes by the template id, a String, unlike deleteById, which takes the Integer primary
     * key.
     */
    int deleteByTpId(String id);
}
