package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogueRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 场景对话记录表(NbchatTrainSceneDialogueRecord)表数据库访问层
 *
 */
public interface NbchatTrainSceneDialogueRecordMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatTrainSceneDialogueRecord queryById(Long id);

    /**
     * 查询指定行数据
     *
     * @param nbchatTrainSceneDialogueRecord 查询条件
     * @return 对象列表
     */
    List<NbchatTrainSceneDialogueRecord> selectAll(NbchatTrainSceneDialogueRecord nbchatTrainSceneDialogueRecord);

    /**
     * 新增数据
     *
     * @param record 实例对象
     * @return 影响行数
     */
    int insert(NbchatTrainSceneDialogueRecord record);

    /**
     * 新增数据
     *
     * @param record 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatTrainSceneDialogueRecord record);

    /**
     * 修改数据
     *
     * @param record 实例对象
     * @return 影响行数
     */
    int update(NbchatTrainSceneDialogueRecord record);

    /**
     * 通过会话ID删除数据
     *
     * @param dialogueSessionId 会话ID
     * @param tenantCode 租户Code
     * @return 影响行数
     */
    int delete(@Param("dialogueSessionId")String dialogueSessionId, @Param("tenantCode")String tenantCode);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

}
