package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.SysMsgTemplate;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (SysMsgTemplate)表数据库访问层
 *
 */
public interface SysMsgTemplateMapper  {


    /**
     * 根据模板编码查询数据
     *
     * @param tpCode
     * @return
     */
    SysMsgTemplate selectByTpCode(@Param("tpCode") String tpCode);

    /**
     * 查询模板列表
     *
     * @param sysMsgTemplate
     * @return
     */
    List<SysMsgTemplate> selectForList(SysMsgTemplate sysMsgTemplate);

    /**
     * 新增数据
     *
     * @param sysMsgTemplate 实例对象
     * @return 影响行数
     */
    int insertSelective(SysMsgTemplate sysMsgTemplate);

    /**
     * 根据tpCode修改数据
     *
     * @param sysMsgTemplate 实例对象
     * @return 影响行数
     */
    int updateSelectiveByTpCode(SysMsgTemplate sysMsgTemplate);

}
