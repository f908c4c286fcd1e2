package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.SysDictConfig;

import org.apache.ibatis.annotations.Param;

/**
 * 数据字典配置(SysDictConfig)表数据库访问层
 *
 */
public interface SysDictConfigMapper  {


    /**
     * 查询字典配置
     *
     * @param dictCode
     * @param dictValue
     * @return
     */
    SysDictConfig selectByCodeAndValue(@Param("dictCode") String dictCode, @Param("dictValue") String dictValue);


}
