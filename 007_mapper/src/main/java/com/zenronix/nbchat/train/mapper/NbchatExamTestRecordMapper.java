package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatExamTestRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatExamTestRecordCodition;
import com.zenronix.nbchat.train.mapper.po.NbchatExamTestRecordWithBLOBs;

import org.apache.ibatis.annotations.Param;

/**
 * 考卷记录（NbchatExamTestRecord）表数据库访问层
 *
 */
public interface NbchatExamTestRecordMapper {

    /**
     * 通过ID删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteByPrimaryKey(String id);

    /**
     * 新增数据
     *
     * @param record 实例对象
     * @return 影响行数
     */
    int insert(NbchatExamTestRecordWithBLOBs record);

    /**
     * 新增数据
     *
     * @param record 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatExamTestRecordWithBLOBs record);

    /**
     * 根据ID 获取记录
     *
     * @param id ID
     * @return 返回一条记录
     */
    NbchatExamTestRecordWithBLOBs selectByPrimaryKey(String id);

    /**
     * 通过考试编号获取在有效期内的考卷信息
     * @param queryParam 有效期内的考试记录
     * @return 考卷信息
     */
    NbchatExamTestRecordWithBLOBs queryValidTestPaper(NbchatExamTestRecordWithBLOBs queryParam);

    /**
     * 根据条件动态查询
     * 注意： 如果有多条记录则取第一条记录
     * @param queryParam 组装考卷时所需要查询的参数
     * @return 考卷
     */
    NbchatExamTestRecordWithBLOBs queryByCondition(NbchatExamTestRecordWithBLOBs queryParam);

    /**
     * 根据ID修改
     *
     * @param record 实体类
     * @return 返回修改行数
     */
    int updateByPrimaryKeySelective(NbchatExamTestRecordWithBLOBs record);

    /**
     * 根据ID修改
     *
     * @param record 实体类
     * @return 返回修改行数
     */
    int updateByPrimaryKeyWithBLOBs(NbchatExamTestRecordWithBLOBs record);

    /**
     * 根据ID修改
     *
     * @param record 实体类
     * @return 返回修改行数
     */
    int updateByPrimaryKey(NbchatExamTestRecord record);

    /**
     * 获取学员某一课程的最新的考试成绩
     * @param queryParam
     * @return
     */
    NbchatExamTestRecordCodition getCompositeScore(NbchatExamTestRecordCodition queryParam);

    /**
     *
     * 学员综合评价的学员某一课程的考试成绩查询
     *  @param userId 学员ID
     *  @param courseId 课程ID
     *  @return 学员综合评价的学员某一课程的考试成绩
     */
    Integer queryScore(@Param("userId") String userId ,@Param("courseId") String courseId);


}
