/*
 * MyBatis mapper for scene dialogues: CRUD by Integer primary key, example-based list queries, and
 * a delete driven by an object.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogue;

import java.util.List;

/**
 * 场景对话表(NbchatTrainSceneDialogue)表数据库访问层
 *
 */
public interface NbchatTrainSceneDialogueMapper {

    /**
     * 通过ID删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteByPrimaryKey(Integer id);

    int insert(NbchatTrainSceneDialogue record);

    int insertSelective(NbchatTrainSceneDialogue record);

    NbchatTrainSceneDialogue selectByPrimaryKey(Integer id);

    /**
     * Both list queries take an example object and return an empty list when nothing matches.
     */
    List<NbchatTrainSceneDialogue> selectAll(NbchatTrainSceneDialogue nbchatTrainSceneDialogue);

    List<NbchatTrainSceneDialogue> selectByCondition(NbchatTrainSceneDialogue queryParam);

    int updateByPrimaryKeySelective(NbchatTrainSceneDialogue record);

    int updateByPrimaryKeyWithBLOBs(NbchatTrainSceneDialogue record);

    int updateByPrimaryKey(NbchatTrainSceneDialogue record);

    /**
     * Takes a whole object as its criteria instead of an id. The int result counts the rows
     * removed.
     */
    int delete(NbchatTrainSceneDialogue queryParam);

}
