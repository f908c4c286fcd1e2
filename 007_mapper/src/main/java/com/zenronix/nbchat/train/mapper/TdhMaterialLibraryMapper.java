/*
 * Declares MyBatis access to TdhMaterialLibrary rows, keyed by an Integer id and also grouped by a
 * package id used both for lookup and for update.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhMaterialLibrary;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
*   TdhMaterialLibraryMapper interface
*
*/
public interface TdhMaterialLibraryMapper {

    /**
     * The package id is bound as pkgId, and the statement must use that name.
     */
    List<TdhMaterialLibrary> selectByPkgId(@Param("pkgId") String pkgId);

    int batchInsert(@Param("list") List<TdhMaterialLibrary> list);

    int updateByPkgId(TdhMaterialLibrary row);


    int insert(TdhMaterialLibrary row);

    int insertSelective(TdhMaterialLibrary row);

    TdhMaterialLibrary selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TdhMaterialLibrary row);

    int updateByPrimaryKey(TdhMaterialLibrary row);

    List<TdhMaterialLibrary> selectByAll(TdhMaterialLibrary map);

    int updateBatchSelective(@Param("list") List<TdhMaterialLibrary> list);

    int deleteByPrimaryKeyIn(List<Integer> idList);
}
