package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseCategory;

import java.util.List;

/**
 * 课程分类表(NbchatTrainCourseCategory)表数据库访问层
 *
 */
public interface NbchatTrainCourseCategoryMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatTrainCourseCategory queryById(String id);

    /**
     * 查询指定行数据
     *
     * @param nbchatTrainCourseCategory 查询条件
     * @return 对象列表
     */
    List<NbchatTrainCourseCategory> selectAll(NbchatTrainCourseCategory nbchatTrainCourseCategory);

    /**
     * 新增数据
     *
     * @param nbchatTrainCourseCategory 实例对象
     * @return 影响行数
     */
    int insert(NbchatTrainCourseCategory nbchatTrainCourseCategory);


    /**
     * 新增数据
     *
     * @param nbchatTrainCourseCategory 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatTrainCourseCategory nbchatTrainCourseCategory);

    /**
     * 修改数据
     *
     * @param nbchatTrainCourseCategory 实例对象
     * @return 影响行数
     */
    int update(NbchatTrainCourseCategory nbchatTrainCourseCategory);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(String id);

}
