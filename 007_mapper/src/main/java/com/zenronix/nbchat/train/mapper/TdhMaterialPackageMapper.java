/*
 * Declares MyBatis access to TdhMaterialPackage rows keyed by an Integer id, plus two lookups that
 * return just a single package id as a String.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhMaterialPackage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
*   TdhMaterialPackageMapper interface
*
*/
public interface TdhMaterialPackageMapper {

    List<TdhMaterialPackage> selectByCondition(TdhMaterialPackage tdhMaterialPackage);

    int insert(TdhMaterialPackage row);

    int insertSelective(TdhMaterialPackage row);

    TdhMaterialPackage selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TdhMaterialPackage row);

    int updateByPrimaryKey(TdhMaterialPackage row);

    int updateBatchSelective(@Param("list") List<TdhMaterialPackage> list);

    int batchInsert(@Param("list") List<TdhMaterialPackage> list);

    int deleteByPrimaryKeyIn(List<Integer> idList);

    /**
     * With a single-object return type, MyBatis yields null when no row matches and fails if more
     * than one row comes back.
     */
    String findRandomMaterialPackageId();

    /**
     * The one unannotated String argument can be referenced under any name inside the statement.
     */
    String findByPkgName(String pkgName);


}
