package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhNoticeTask;

import java.util.List;

/**
 * (TdhNoticeTask)表数据库访问层
 *
 */
public interface TdhNoticeTaskMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    TdhNoticeTask queryById(Long id);


    /**
     * 查询指定行数据
     *
     * @param tdhNoticeTask 查询条件
     * @return 对象列表
     */
    List<TdhNoticeTask> selectAll(TdhNoticeTask tdhNoticeTask);


    /**
     * Takes no parameter, so which tasks count as finished is fixed in the statement.
     */
    List<TdhNoticeTask> selectVideoFin();

    List<TdhNoticeTask> selectCustFin();

    List<TdhNoticeTask> selectPPTFin();



    /**
     * Like the other notice queries, the filter lives in the statement. No rows gives an empty
     * list.
     */
    List<TdhNoticeTask> getVideoNoticeList();

    List<TdhNoticeTask> getPptNoticeList();

    /**
     * 新增数据
     *
     * @param tdhNoticeTask 实例对象
     * @return 影响行数
     */
    int insert(TdhNoticeTask tdhNoticeTask);

    /**
     * 新增数据
     *
     * @param tdhNoticeTask 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhNoticeTask tdhNoticeTask);


    /**
     * 修改数据
     *
     * @param tdhNoticeTask 实例对象
     * @return 影响行数
     */
    int update(TdhNoticeTask tdhNoticeTask);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

}
