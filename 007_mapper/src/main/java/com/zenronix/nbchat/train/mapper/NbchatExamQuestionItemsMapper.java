package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatExamQuestionItems;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 试题选项 Dao
 *
 */
public interface NbchatExamQuestionItemsMapper {

    /**
     * 通过ID删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteByPrimaryKey(String id);

    /**
     * 新增数据
     * @param record 实例对象
     * @return 影响行数
     */
    int insert(NbchatExamQuestionItems record);

    /**
     * 新增数据
     * @param record 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatExamQuestionItems record);

    /**
     * 根据ID 获取记录
     *
     * @param id ID
     * @return 返回一条记录
     */
    NbchatExamQuestionItems selectByPrimaryKey(String id);

    /**
     * 通过考试ID 获取考题选项
     * @param itemIds 考题IDs
     * @return 考题选项
     */
    List<NbchatExamQuestionItems> queryCorrectItems(@Param("itemIds") List<String> itemIds);

    /**
     * 根据条件查询
     * @param queryParam 查询条件
     * @return 返回记录集合
     */
    List<NbchatExamQuestionItems> selectByCondition(NbchatExamQuestionItems queryParam);

    /**
     * 根据ID动态修改
     *
     * @param record 实体
     * @return 返回修改条数
     */
    int updateByPrimaryKeySelective(NbchatExamQuestionItems record);

    /**
     * 根据ID修改
     *
     * @param record 实体
     * @return 返回修改条数
     */
    int updateByPrimaryKey(NbchatExamQuestionItems record);

}
