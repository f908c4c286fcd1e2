/*
 * Declares MyBatis access to TdhIndexTemplate rows keyed by a String tplId, covering single and
 * batch inserts, updates, deletes and a list query. The int results are the row counts the mapped
 * statements report.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhIndexTemplate;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
*   TdhIndexTemplateMapper interface
*
*/
public interface TdhIndexTemplateMapper {
    int deleteByPrimaryKey(String tplId);

    int deleteByPrimaryKeyIn(List<String> idList);

    int insert(TdhIndexTemplate row);

    int insertSelective(TdhIndexTemplate row);

    TdhIndexTemplate selectByPrimaryKey(String tplId);

    int updateByPrimaryKeySelective(TdhIndexTemplate row);

    int updateByPrimaryKey(TdhIndexTemplate row);

    /**
     * Bound as list, so the batch statement must iterate over that exact name.
     */
    int updateBatchSelective(@Param("list") List<TdhIndexTemplate> list);

    int batchInsert(@Param("list") List<TdhIndexTemplate> list);

    int insertOrUpdate(TdhIndexTemplate row);

    int insertOrUpdateSelective(TdhIndexTemplate row);

    List<TdhIndexTemplate> selectList(TdhIndexTemplate map);

    int updateBatch(List<TdhIndexTemplate> list);

    int updateBatchList(List<TdhIndexTemplate> list);

    int batchInsertSelectiveUseDefaultForNull(@Param("list") List<TdhIndexTemplate> list);
}
