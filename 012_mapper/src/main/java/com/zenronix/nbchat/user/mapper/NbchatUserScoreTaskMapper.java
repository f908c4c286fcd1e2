/*
 * MyBatis access to score tasks: create, read, update and delete by Long id, a list insert, a
 * query for tasks waiting to be recharged, and a condition-object filter.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatUserScoreTask;
import com.zenronix.nbchat.user.mapper.po.NbchatUserScoreTaskCondition;

import java.util.List;

/**
 * (NbchatUserScoreTask)表数据库访问层
 */
public interface NbchatUserScoreTaskMapper  {


    /**
     * Each int result is the affected row count.
     */
    int deleteByPrimaryKey(Long id);

    int insert(NbchatUserScoreTask nbchatUserScoreTask);

    int insertSelective(NbchatUserScoreTask nbchatUserScoreTask);

    
    /**
     * Returns null when no task has this id.
     */
    NbchatUserScoreTask selectByPrimaryKey(Long id);

    /**
     * Two update statements share this key. Which columns each one writes is fixed in its mapping,
     * not here.
     */
    int updateByPrimaryKeySelective(NbchatUserScoreTask nbchatUserScoreTask);

    int updateByPrimaryKey(NbchatUserScoreTask nbchatUserScoreTask);

    /**
     * 查询待充值积分任务
     *
     * @return
     */
    List<NbchatUserScoreTask> selectWaitRechargeTask();

    /**
     * 批量插入积分任务
     *
     * @param giftList
     * @return
     */
    int insertBatch(List<NbchatUserScoreTask> giftList);

    /**
     * 根据条件查询任务
     *
     * @param condition
     * @return
     */
    List<NbchatUserScoreTask> selectByCondition(NbchatUserScoreTaskCondition condition);
}
