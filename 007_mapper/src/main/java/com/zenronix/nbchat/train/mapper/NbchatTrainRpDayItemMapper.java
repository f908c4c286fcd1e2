package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpDayItem;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpDayItemCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpDayItemCountParam;
import com.zenronix.nbchat.train.mapper.po.QoqPO;

import java.util.List;

/**
 * 分析统计指标内容实体表(NbchatTrainRpDayItem)表数据库访问层
 *
 */
public interface NbchatTrainRpDayItemMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatTrainRpDayItem queryById(Long id);

    /**
     * 查询指定行数据
     *
     * @param nbchatTrainRpDayItem 查询条件
     * @return 对象列表
     */
    List<NbchatTrainRpDayItem> selectAll(NbchatTrainRpDayItem nbchatTrainRpDayItem);

    /**
     * 新增数据
     *
     * @param nbchatTrainRpDayItem 实例对象
     * @return 影响行数
     */
    int insert(NbchatTrainRpDayItem nbchatTrainRpDayItem);

    /**
     * 新增数据
     *
     * @param rpDayItem 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatTrainRpDayItem rpDayItem);

    /**
     * 修改数据
     *
     * @param nbchatTrainRpDayItem 实例对象
     * @return 影响行数
     */
    int update(NbchatTrainRpDayItem nbchatTrainRpDayItem);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

    /**
     * 删除某个组织某个时间的统计项
     * @param queryParam 需要删除的terms这个月的
     * @return 影响行数
     */
    int deleteItem(NbchatTrainRpDayItemCountParam queryParam);


    /**
     * 课程数量统计 - 培训课程数（折线）
     * @param queryParam 查询条件
     * @return 统计结果
     */
    int countCoursePtItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 课程数量统计 - 报名人数（柱状）
     * @param queryParam 查询条件
     * @return 统计结果
     */
    int countCoursePnItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 统计篇数量、字数、热度总量
     * @param queryParam 查询条件
     * @return 统计数量
     */
    int countByCode(NbchatTrainRpDayItem queryParam);

    /**
     * 查询每一天每一百个数据所占有的当天的分析项
     * @param queryParam 查询条件
     * @return 计算出的当天的分析项
     */
    List<QoqPO> countQoqRec(NbchatTrainRpDayItem queryParam);

    /**
     * 累计用户数
     * @param queryParam 查询条件
     * @return 累计数据
     */
    List<NbchatTrainRpDayItem> countGraph(NbchatTrainRpDayItem queryParam);


    /**
     * 主观题数量
     * @param queryParam 查询条件
     * @return 耗时统计结果 (毫秒)
     */
    int countDialoguePtItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 问答数量统计 - 填写人数
     * @param queryParam 查询条件
     * @return 提交统计结果
     */
    int countDialoguePnItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 问答数量统计 - 平均分
     * @param queryParam 查询条件
     * @return 平均分
     */
    int countDialogueAvgScoreItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * Takes the same condition object as the other dialogue counts. The result is a primitive int,
     * so a null aggregate makes MyBatis raise an error instead of returning zero.
     */
    int countDialogueLevelItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 主观数量评分
     * @param queryParam
     * @return
     */
    int countDialogueRankList(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 客观题上榜人数
     * @param queryParam 查询条件
     * @return 耗时统计结果 (毫秒)
     */
    int countExamPtItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 考试数量统计 - 上榜人数
     * @param queryParam 查询条件
     * @return 提交统计结果
     */
    int countExamPnItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 考试数量统计 - 平均分
     * @param queryParam 查询条件
     * @return 平均分
     */
    int countExamAvgScoreItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 新增人数
     * @param queryParam 查询条件
     * @return  人数统计
     */
    int countUserNewItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 累计人数
     * @param queryParam 查询条件
     * @return  人数统计
     */
    int countUserTotalItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 考试 - 平均综合评分
     * @param queryParam 查询条件
     * @return  综合评分平均值
     */
    int countExamComprehensiveScoreItems(NbchatTrainRpDayItemCountParam queryParam);

    /**
     * 四个分数
     * @param queryParam 条件
     * @return 四个分数
     */
    List<NbchatTrainRpDayItemCondition> getEvaluationRanking(NbchatTrainRpDayItemCondition queryParam);

    /**
     * 总数据的价值
     * @param queryParam 条件
     * @return 总数据的价值
     */
    NbchatTrainRpDayItemCondition analyzeData(NbchatTrainRpDayItemCondition queryParam);


}
