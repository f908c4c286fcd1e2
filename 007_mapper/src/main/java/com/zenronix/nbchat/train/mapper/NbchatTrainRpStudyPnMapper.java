package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpStudyPn;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpStudyPnSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 课程排行表(NbchatTrainRpStudyPn)表数据库访问层
 *
 */
public interface NbchatTrainRpStudyPnMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatTrainRpStudyPn queryById(Long id);

    /**
     * The caller passes only the day, as a String, and the tenant code. Any cap on the number of
     * rows lives in the statement.
     */
    List<NbchatTrainRpStudyPn> queryTop5(@Param("dateDay") String dateDay, @Param("tenantCode") String tenantCode);

    /**
     * 查询指定行数据
     *
     * @param nbchatTrainRpStudyPn 查询条件
     * @return 对象列表
     */
    List<NbchatTrainRpStudyPn> selectAll(NbchatTrainRpStudyPn nbchatTrainRpStudyPn);

    /**
     * 新增数据
     *
     * @param nbchatTrainRpStudyPn 实例对象
     * @return 影响行数
     */
    int insert(NbchatTrainRpStudyPn nbchatTrainRpStudyPn);


    /**
     * 新增数据
     *
     * @param nbchatTrainRpStudyPn 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatTrainRpStudyPn nbchatTrainRpStudyPn);

    /**
     * 修改数据
     *
     * @param nbchatTrainRpStudyPn 实例对象
     * @return 影响行数
     */
    int update(NbchatTrainRpStudyPn nbchatTrainRpStudyPn);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

    /**
     * 条件  课程ID集合, 起始日期, 结束日期
     * 结果是  课程ID, 课程名称, 累计时长
     * @param queryParam 查询条件
     * @return 课程学习排行
     */
    List<NbchatTrainRpStudyPn> getCourseRankingByTenantCode(NbchatTrainRpStudyPnSelectCondition queryParam);
}
