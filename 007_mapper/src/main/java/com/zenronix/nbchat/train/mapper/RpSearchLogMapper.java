/*
 * Declares the MyBatis statements for search log rows: a batch insert and a batch delete, each
 * over a list bound as list, and a daily statistics query with no arguments.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.RpSearchLog;
import com.zenronix.nbchat.train.mapper.po.RpSearchLogStatistics;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RpSearchLogMapper {
    /**
     * 批量插入
     */
    int batchInsert(@Param("list") List<RpSearchLog> rpSearchLogList);

    /**
     * 批量删除
     */
    int batchDelete(@Param("list") List<RpSearchLog> rpSearchLogList);

    /**
     * 按天统计新增词
     */
    List<RpSearchLogStatistics> selectStatisticsByDaily();
}
