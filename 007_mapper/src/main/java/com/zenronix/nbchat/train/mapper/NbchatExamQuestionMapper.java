package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatExamNewTestPaper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamQuestion;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 题库（NbchatExamQuestion）表数据库访问层
 *
 */
public interface NbchatExamQuestionMapper {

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
    int insert(NbchatExamQuestion record);

    /**
     * 新增数据
     *
     * @param record 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatExamQuestion record);

    /**
     * 根据ID 获取记录
     *
     * @param id ID
     * @return 返回一条记录
     */
    NbchatExamQuestion selectByPrimaryKey(String id);

    /**
     * 新增考卷
     * @param queryParam 考卷
     * @return 考题
     */
    List<NbchatExamQuestion> newTestPaper(NbchatExamNewTestPaper queryParam);

    /**
     * 查询这个租户中的考题数量
     * @param queryParam 考卷
     * @return 数量
     */
    List<NbchatExamQuestion> checkNewTestPaper(NbchatExamNewTestPaper queryParam);

    /**
     * 通过考卷ID 获取考题
     * @param questionIds 考题IDs
     * @return 试卷
     */
    List<NbchatExamQuestion> queryQuestions(@Param("questionIds") List<String> questionIds);

    /**
     * 根据ID动态修改
     *
     * @param record 实体
     * @return 返回修改条数
     */
    int updateByPrimaryKeySelective(NbchatExamQuestion record);

    /**
     * 根据ID修改
     *
     * @param record 实体
     * @return 返回修改条数
     */
    int updateByPrimaryKey(NbchatExamQuestion record);

    /**
     * 根据课程ID查询考题
     * @param courseId 课程ID
     * @return 返回数据集合
     */
    List<NbchatExamQuestion> selectByCourseId(@Param("courseId") String courseId);

}
