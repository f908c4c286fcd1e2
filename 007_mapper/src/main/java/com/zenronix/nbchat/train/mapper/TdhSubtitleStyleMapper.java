/*
 * Declares MyBatis access to TdhSubtitleStyle rows keyed by an Integer id, covering single and
 * batch inserts, updates, a list query and deletion of several ids.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhSubtitleStyle;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
*   TdhSubtitleStyleMapper interface
*
*/
public interface TdhSubtitleStyleMapper {
    int insert(TdhSubtitleStyle row);

    int insertSelective(TdhSubtitleStyle row);

    TdhSubtitleStyle selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TdhSubtitleStyle row);

    int updateByPrimaryKey(TdhSubtitleStyle row);

    List<TdhSubtitleStyle> selectByAll(TdhSubtitleStyle map);

    int updateBatchSelective(@Param("list") List<TdhSubtitleStyle> list);

    int batchInsert(@Param("list") List<TdhSubtitleStyle> list);

    int deleteByPrimaryKeyIn(List<Integer> idList);
}
