/*
 * Declares one MyBatis query that returns course video rows, using the named parameters courseName
 * and tenantCode.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TrainCourseVideosPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 课程视频 Mapper 接口
 *
 */
public interface TrainCourseVideosMapper {

    List<TrainCourseVideosPO> selectAll(@Param("courseName") String courseName,
                                        @Param("tenantCode") String tenantCode);


}
