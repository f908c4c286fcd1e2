package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatExamTestPaper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 试卷表(NbchatExamTestPaper)表数据库访问层
 *
 */
public interface NbchatExamTestPaperMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatExamTestPaper queryById(String id);

    /**
     * 根据课程ID查询考卷
     * @param courseId 课程ID
     * @param tenantCode 租户Code
     * @return 返回考卷
     */
    NbchatExamTestPaper queryByCourseId(@Param("courseId") String courseId, @Param("tenantCode")String tenantCode);

    /**
     * 查询指定行数据
     *
     * @param nbchatExamTestPaper 查询条件
     * @return 对象列表
     */
    List<NbchatExamTestPaper> selectAll(NbchatExamTestPaper nbchatExamTestPaper);

    /**
     * 新增数据
     *
     * @param nbchatExamTestPaper 实例对象
     * @return 影响行数
     */
    int insert(NbchatExamTestPaper nbchatExamTestPaper);


    /**
     * 新增数据
     *
     * @param nbchatExamTestPaper 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatExamTestPaper nbchatExamTestPaper);

    /**
     * 修改数据
     *
     * @param nbchatExamTestPaper 实例对象
     * @return 影响行数
     */
    int update(NbchatExamTestPaper nbchatExamTestPaper);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(String id);

    /**
     * 根据课程ID删除考题
     * @param courseId 课程ID
     * @param tenantCode 租户Code
     */
    int deleteQuestion(@Param("courseId") String courseId, @Param("tenantCode")String tenantCode);

    /**
     * 根据课程ID删除考题选项
     * @param courseId 课程ID
     * @param tenantCode 租户Code
     */
    int deleteQuestionItem(@Param("courseId") String courseId, @Param("tenantCode")String tenantCode);

}
