package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseText;

import java.util.List;

/**
 * 课程文字表(NbchatTrainCourseText)表数据库访问层
 *
 */
public interface NbchatTrainCourseTextMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatTrainCourseText queryById(String id);

    /**
     * 查询指定行数据
     *
     * @param nbchatTrainCourseText 查询条件
     * @return 对象列表
     */
    List<NbchatTrainCourseText> selectAll(NbchatTrainCourseText nbchatTrainCourseText);

    /**
     * 新增数据
     *
     * @param nbchatTrainCourseText 实例对象
     * @return 影响行数
     */
    int insert(NbchatTrainCourseText nbchatTrainCourseText);


    /**
     * 新增数据
     *
     * @param nbchatTrainCourseText 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatTrainCourseText nbchatTrainCourseText);

    /**
     * 修改数据
     *
     * @param nbchatTrainCourseText 实例对象
     * @return 影响行数
     */
    int update(NbchatTrainCourseText nbchatTrainCourseText);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(String id);

}
