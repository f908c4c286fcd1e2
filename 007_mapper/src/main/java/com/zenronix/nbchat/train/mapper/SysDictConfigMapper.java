/*
 * Lists the dictionary config rows for one code, bound by the name dictCode.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.SysDictConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysDictConfigMapper {

    List<SysDictConfig> selectByCode(@Param("dictCode") String dictCode);
}
