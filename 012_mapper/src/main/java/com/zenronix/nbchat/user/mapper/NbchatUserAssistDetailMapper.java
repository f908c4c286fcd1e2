package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatUserAssistDetail;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户请求协助详情(NbchatUserAssistDetail)表数据库访问层
 */
public interface NbchatUserAssistDetailMapper  {
    /**
     * 新增数据
     *
     * @param nbchatUserAssistDetail 实例对象
     * @return 影响行数
     */
    int insert(NbchatUserAssistDetail nbchatUserAssistDetail);

    /**
     * 通过userId、assistId查询帮助详情
     *
     * @param userId
     * @param assistId
     * @return
     */
    NbchatUserAssistDetail selectByUserIdAndAssistId(@Param("userId") String userId, @Param("assistId") String assistId);

    /**
     *
     * 通过assistId查询累积帮助人次
     *
     * @param assistId
     * @return
     */
    int countByAssistId(@Param("assistId") String assistId);

    /**
     * 查询用户累计分配积分
     * @param userId
     * @return
     */
    NbchatUserAssistDetail selectByUserId(String userId);


    /**
     * 新增数据
     *
     * @param nbchatUserAssistDetail 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatUserAssistDetail nbchatUserAssistDetail);

    /**
     * 通过主键查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatUserAssistDetail selectByPrimaryKey(Long id);

    /**
     * 修改数据
     *
     * @param nbchatUserAssistDetail 实例对象
     * @return 影响行数
     */
    int updateByPrimaryKeySelective(NbchatUserAssistDetail nbchatUserAssistDetail);

    /**
     * 修改数据
     *
     * @param nbchatUserAssistDetail 实例对象
     * @return 影响行数
     */
    int updateByPrimaryKey(NbchatUserAssistDetail nbchatUserAssistDetail);

    /**
     * 查询多条数据
     * 
     * @return 对象列表
     */
    List<NbchatUserAssistDetail> selectAll();
    
    /**
     * 批量修改数据
     *
     * @param entities List<NbchatUserAssistDetail> 实例对象列表
     * @return 影响行数
     */
    int updateBatchSelective(@Param("list") List<NbchatUserAssistDetail> entities);

    /**
     * 批量新增数据
     *
     * @param entities List<NbchatUserAssistDetail> 实例对象列表
     * @return 影响行数
     */
    int batchInsert(@Param("list") List<NbchatUserAssistDetail> entities);

    /**
     * 通过主键删除数据
     *
     * @param idList 主键ID
     * @return 影响行数
     */
    int deleteByPrimaryKeyIn(List<Long> idList);
}
