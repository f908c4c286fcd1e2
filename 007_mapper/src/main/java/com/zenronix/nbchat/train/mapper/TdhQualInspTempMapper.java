/*
 * Declares MyBatis access to TdhQualInspTemp rows keyed by an Integer id, including a bulk
 * use-count change and a name lookup.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhQualInspTemp;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
*   TdhQualInspTempMapper interface
*
*/
public interface TdhQualInspTempMapper {
    int insertSelective(TdhQualInspTemp row);

    TdhQualInspTemp selectByPrimaryKey(Integer id);

    List<TdhQualInspTemp> list(TdhQualInspTemp map);

    int updateByPrimaryKeySelective(TdhQualInspTemp row);

    /**
     * The id list is bound as ids, not list, so the statement must iterate over ids.
     */
    int addUseCountByPrimaryKeys(@Param("ids") List<Integer> list);

    /**
     * Both name and id are passed, so the statement can exclude the row whose id matches.
     */
    TdhQualInspTemp selectByNameNotId(@Param("name") String name, @Param("id") Integer id);
}
