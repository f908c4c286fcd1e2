/*
 * MyBatis mapper for learning-progress records: CRUD by Integer primary key, record lists per user
 * or by example, and per-course counts of sections, trainees, stars and videos.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatUserTrainRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatUserTrainRecordSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学习进度记录表(NbchatTrainRecord)表数据库访问层
 *
 */
public interface NbchatTrainRecordMapper {

    /**
     * 通过ID删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteByPrimaryKey(Integer id);

    int insert(NbchatTrainRecord record);

    int insertSelective(NbchatTrainRecord record);

    NbchatTrainRecord selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(NbchatTrainRecord record);

    int updateByPrimaryKey(NbchatTrainRecord record);

    List<NbchatUserTrainRecord> selectUserTrainRecord(NbchatUserTrainRecordSelectCondition queryParam);

    List<NbchatTrainRecord> selectTrainRecord(NbchatTrainRecord queryParam);

    /**
     * Returns one record for a user and course pair, or null when none exists. MyBatis throws if
     * the statement returns more than one row.
     */
    NbchatTrainRecord selectByUserAndCourseId(@Param("userId") String userId, @Param("courseId") String courseId);

    /**
     * The count methods return primitive int, so a null result raises an error rather than giving
     * 0.
     */
    int countLearnSections(@Param("courseId") String courseId);

    int countTrained(@Param("courseId") String courseId);

    int countStar(@Param("courseId") String courseId);

    int countVideo(@Param("courseId") String courseId);

}
