/*
 * MyBatis mapper for assessment scores: a list of grades, one score looked up from an example
 * object, and tenant user details read through a separate condition type.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatCourseScore;
import com.zenronix.nbchat.train.mapper.po.NbchatCourseScoreSelectCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainUserSelectCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainUserTenant;

import java.util.List;

/**
 * 考核评分(NbchatTrainCourseScore)表数据库访问层
 *
 */
public interface NbchatTrainCourseScoreMapper {
    /**
     * 查询考核，学习日志记录得分
     * @param queryParam
     * @return
     */
    List<NbchatCourseScore> getGrades(NbchatCourseScoreSelectCondition queryParam);

    /**
     * Returns null when no row matches; MyBatis throws if several rows come back.
     */
    NbchatCourseScore getScore(NbchatCourseScore queryParam);

    List<NbchatTrainUserTenant> getUserInformation (NbchatTrainUserSelectCondition queryParam);
}
