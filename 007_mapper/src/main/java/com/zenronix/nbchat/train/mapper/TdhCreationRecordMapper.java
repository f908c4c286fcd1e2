package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhCreationRecord;
import com.zenronix.nbchat.train.mapper.po.TdhCreationRecordSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 创作任务表(TdhCreationRecord)表数据库访问层
 *
 */
public interface TdhCreationRecordMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param creationId 主键
     * @param isValid 是否有效
     * @return 实例对象
     */
    TdhCreationRecord queryById(@Param("creationId") String creationId, @Param("isValid") String isValid);

    /**
     * 通过ID查询单条数据
     *
     * @param creationId 主键
     * @param isValid 是否有效
     * @return 实例对象
     */
    TdhCreationRecord querySampleById(@Param("creationId") String creationId, @Param("isValid") String isValid);


    /**
     * 查询指定行数据
     *
     * @param tdhCreationRecord 查询条件
     * @return 对象列表
     */
    List<TdhCreationRecord> selectAll(TdhCreationRecord tdhCreationRecord);


    /**
     * 根据条件查询
     *
     * @param condition 查询条件
     * @return 对象列表
     */
    List<TdhCreationRecord> selectByCondition(TdhCreationRecordSelectCondition condition);

    /**
     * 新增数据
     *
     * @param tdhCreationRecord 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhCreationRecord tdhCreationRecord);


    /**
     * 修改数据
     *
     * @param tdhCreationRecord 实例对象
     * @return 影响行数
     */
    int update(TdhCreationRecord tdhCreationRecord);

    /**
     * 通过主键删除数据
     *
     * @param creationId 主键
     * @return 影响行数
     */
    int deleteById(String creationId);
}
