package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.api.bo.tdh.TdhBatchDeleteTaskReqBo;
import com.zenronix.nbchat.train.mapper.po.NbchatVideoCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatVideoDTO;
import com.zenronix.nbchat.train.mapper.po.QueueInfo;
import com.zenronix.nbchat.train.mapper.po.TdhAnalysisDTO;
import com.zenronix.nbchat.train.mapper.po.TdhCreationTask;
import com.zenronix.nbchat.train.mapper.po.TdhQueueInfo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 创作任务表(TdhCreationTask)表数据库访问层
 *
 */
public interface TdhCreationTaskMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param taskId 主键
     * @return 实例对象
     */
    TdhCreationTask selectSimpleByPrimaryKey(String taskId);

    /**
     * 通过ID查询单条数据
     *
     * @param taskId 主键
     * @return 实例对象
     */
    TdhCreationTask queryById(String taskId);


    /**
     * 查询排队中的任务
     *
     * @param startTime 开始时间
     * @return 对象列表
     */
    List<TdhQueueInfo> selectQueueTasks(@Param("startTime") Date startTime);


    /**
     * 查询指定行数据
     *
     * @param tdhCreationTask 查询条件
     * @return 对象列表
     */
    List<TdhCreationTask> selectAll(TdhCreationTask tdhCreationTask);

    /**
     * 新增数据
     *
     * @param tdhCreationTask 实例对象
     * @return 影响行数
     */
    int insert(TdhCreationTask tdhCreationTask);

    /**
     * 新增数据
     *
     * @param tdhCreationTask 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhCreationTask tdhCreationTask);


    /**
     * 修改数据
     *
     * @param tdhCreationTask 实例对象
     * @return 影响行数
     */
    int update(TdhCreationTask tdhCreationTask);

    /**
     * 通过主键删除数据
     *
     * @param taskId 主键
     * @return 影响行数
     */
    int deleteById(String taskId);

    /**
     * 批量删除用户指定的任务（根据ID列表和用户ID）
     *
     * @param reqBo 删除请求
     * @return 影响行数
     */
    int deleteTasksByUserAndIds(TdhBatchDeleteTaskReqBo reqBo);

    /**
     * 获取指定时间范围内完成视频的总数
     * @param timeRange 时间范围
     * @param userType 用户类型
     * @return 完成的视频总数
     */
    int getVideoCount(@Param("timeRange") int timeRange, @Param("userType") String userType);
    
    /**
     * 获取完成视频列表
     * @param condition 查询条件
     * @return 完成的视频列表
     */
    List<NbchatVideoDTO> getVideoList(NbchatVideoCondition condition);

    /**
     * Takes no parameter, so every filter for the analysis rows is fixed inside the mapped
     * statement and cannot be narrowed by the caller.
     */
    List<TdhAnalysisDTO> selectTdhForAnalysis();

    /**
     * The primitive int return means the count statement must yield a value; if it yields null,
     * MyBatis throws instead of returning 0.
     */
    int countTdhForAnalysis();

    /**
     * 查询创作队列信息
     */
    Integer queryRankNo(@Param("taskId") String taskId);

    /**
     * The name "taskId" must match the placeholder in the mapped statement. No matching rows gives
     * an empty list, not null.
     */
    List<QueueInfo> queueInfo(@Param("taskId") String taskId);

}
