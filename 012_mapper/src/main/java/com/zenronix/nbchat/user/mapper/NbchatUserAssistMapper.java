package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatUserAssist;
import com.zenronix.nbchat.user.mapper.po.NbchatUserAssistResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户请求协助详情(NbchatUserAssist)表数据库访问层
 */
public interface NbchatUserAssistMapper  {
    /**
     * 新增数据
     *
     * @param nbchatUserAssist 用户请求协助信息
     * @return 影响行数
     */
    int insert(NbchatUserAssist nbchatUserAssist);

    /**
     * 查询用户所有请求协助信息
     *
     * @param userId
     * @param tenantCode
     * @return
     */
    List<NbchatUserAssistResult> selectUserAssistInfo(@Param("userId") String userId, @Param("tenantCode") String tenantCode);

    /**
     * 新增数据
     *
     * @param nbchatUserAssist  用户请求协助信息
     * @return 影响行数
     */
    int insertSelective(NbchatUserAssist nbchatUserAssist);

    /**
     * 通过主键查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatUserAssist selectByPrimaryKey(String id);

    /**
     * 通过主键查询单条数据
     *
     * @param assistId 主键
     * @return 实例对象
     */
    NbchatUserAssist selectById(@Param("assistId") String assistId, @Param("userId") String userId, @Param("tenantCode") String tenantCode);

    /**
     * 修改数据
     *
     * @param nbchatUserAssist 用户请求协助信息
     * @return 影响行数
     */
    int updateByPrimaryKeySelective(NbchatUserAssist nbchatUserAssist);

    /**
     * 修改数据
     *
     * @param nbchatUserAssist 用户请求协助信息
     * @return 影响行数
     */
    int updateByPrimaryKey(NbchatUserAssist nbchatUserAssist);

    /**
     * 查询多条数据
     * 
     * @return 对象列表
     */
    List<NbchatUserAssist> selectAll();
    
    /**
     * 批量修改数据
     *
     * @param entities List<NbchatUserAssist> 实例对象列表
     * @return 影响行数
     */
    int updateBatchSelective(@Param("list") List<NbchatUserAssist> entities);

    /**
     * 批量新增数据
     *
     * @param entities List<NbchatUserAssist> 实例对象列表
     * @return 影响行数
     */
    int batchInsert(@Param("list") List<NbchatUserAssist> entities);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteByPrimaryKeyIn(List<String> id);
}
