package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogueManage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 场景对话管理表(NbchatTrainSceneDialogueManage)数据库访问层
 *
 */
public interface NbchatTrainSceneDialogueManageMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    NbchatTrainSceneDialogueManage queryById(Integer id);

    /**
     * 根据课程ID查询
     * @param courseId 课程ID
     * @param tenantCode 租户Code
     * @return 返回值
     */
    NbchatTrainSceneDialogueManage queryByCourseId(@Param("courseId") String courseId, @Param("tenantCode") String tenantCode);

    /**
     * 查询指定行数据
     *
     * @param nbchatTrainSceneDialogueManage 查询条件
     * @return 对象列表
     */
    List<NbchatTrainSceneDialogueManage> selectAll(NbchatTrainSceneDialogueManage nbchatTrainSceneDialogueManage);

    /**
     * 新增数据
     *
     * @param nbchatTrainSceneDialogueManage 实例对象
     * @return 影响行数
     */
    int insert(NbchatTrainSceneDialogueManage nbchatTrainSceneDialogueManage);


    /**
     * 新增数据
     *
     * @param nbchatTrainSceneDialogueManage 实例对象
     * @return 影响行数
     */
    int insertSelective(NbchatTrainSceneDialogueManage nbchatTrainSceneDialogueManage);

    /**
     * 修改数据
     *
     * @param nbchatTrainSceneDialogueManage 实例对象
     * @return 影响行数
     */
    int update(NbchatTrainSceneDialogueManage nbchatTrainSceneDialogueManage);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Integer id);

}
