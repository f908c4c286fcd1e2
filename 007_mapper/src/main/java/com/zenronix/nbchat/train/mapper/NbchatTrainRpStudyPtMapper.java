package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpStudyPt;

import java.util.List;

/**
 * 学习时间排行表(NbchatTrainRpStudyPt)表数据库访问层
 *
 */
public interface NbchatTrainRpStudyPtMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatTrainRpStudyPt queryById(Long id);

    /**
     * 查询指定行数据
     *
     * @param nbchatTrainRpStudyPt 查询条件
     * @return 对象列表
     */
    List<NbchatTrainRpStudyPt> selectAll(NbchatTrainRpStudyPt nbchatTrainRpStudyPt);

    /**
     * 新增数据
     *
     * @param nbchatTrainRpStudyPt 实例对象
     * @return 影响行数
     */
    int insert(NbchatTrainRpStudyPt nbchatTrainRpStudyPt);


    /**
     * 新增数据
     *
     * @param nbchatTrainRpStudyPt 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatTrainRpStudyPt nbchatTrainRpStudyPt);

    /**
     * 修改数据
     *
     * @param nbchatTrainRpStudyPt 实例对象
     * @return 影响行数
     */
    int update(NbchatTrainRpStudyPt nbchatTrainRpStudyPt);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

}
