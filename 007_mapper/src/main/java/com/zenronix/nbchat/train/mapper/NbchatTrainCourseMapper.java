/*
 * MyBatis mapper for courses: delete, read and selective update by primary key, two list queries
 * driven by the same condition type, and single-field updates keyed by courseId.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 培训课程表(NbchatTrainCourse)数据库访问层
 *
 */
public interface NbchatTrainCourseMapper {

    /**
     * 通过ID删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteByPrimaryKey(String id);

    int updateClassHour(@Param("courseId") String courseId);

    int insertSelective(NbchatTrainCourse record);

    NbchatTrainCourse selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(NbchatTrainCourse record);

    List<NbchatTrainCourse> selectByCondition(NbchatTrainCourseSelectCondition queryParam);

    List<NbchatTrainCourse> selectCourseByCondition(NbchatTrainCourseSelectCondition queryParam);

    int updateStepState(@Param("courseId") String courseId, @Param("stepState") String stepState);

}
