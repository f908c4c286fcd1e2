package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatExamQaRecord;

import java.util.List;

/**
 * 智能问答提问记录表(NbchatExamQaRecord)表数据库访问层
 *
 */
public interface NbchatExamQaRecordMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatExamQaRecord queryById(Integer id);

    /**
     * 查询指定行数据
     *
     * @param nbchatExamQaRecord 查询条件
     * @return 对象列表
     */
    List<NbchatExamQaRecord> selectAll(NbchatExamQaRecord nbchatExamQaRecord);

    /**
     * 查询指定问答记录
     *
     * @param nbchatExamQaRecord 查询条件
     * @return 实例对象
     */
    NbchatExamQaRecord selectRecord(NbchatExamQaRecord nbchatExamQaRecord);

    /**
     * 新增数据
     *
     * @param nbchatExamQaRecord 实例对象
     * @return 影响行数
     */
    int insert(NbchatExamQaRecord nbchatExamQaRecord);


    /**
     * 新增数据
     *
     * @param nbchatExamQaRecord 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatExamQaRecord nbchatExamQaRecord);

    /**
     * 修改数据
     *
     * @param nbchatExamQaRecord 实例对象
     * @return 影响行数
     */
    int update(NbchatExamQaRecord nbchatExamQaRecord);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Integer id);

}
