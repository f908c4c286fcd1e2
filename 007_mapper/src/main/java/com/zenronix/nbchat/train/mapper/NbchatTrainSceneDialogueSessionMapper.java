/*
 * Declares the MyBatis statements for scene dialogue session rows, keyed by a String id. Besides
 * single-row CRUD, it offers two lookups per course and user, and each returns one session or null
 * when no row matches.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogueSession;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatTrainSceneDialogueSessionMapper {
    NbchatTrainSceneDialogueSession queryById(String id);

    /**
     * Both arguments are bound by name, so the mapped SQL must refer to them as courseId and
     * userId. As with any single-object return, MyBatis throws if the statement yields more than
     * one row.
     */
    NbchatTrainSceneDialogueSession selectLastPassSession(@Param("courseId") String courseId, @Param("userId") String userId);

    List<NbchatTrainSceneDialogueSession> selectAll(NbchatTrainSceneDialogueSession record);

    int insert(NbchatTrainSceneDialogueSession record);

    int insertSelective(NbchatTrainSceneDialogueSession record);

    int update(NbchatTrainSceneDialogueSession record);

    int deleteById(String id);

    NbchatTrainSceneDialogueSession selectMaxScorePassSession(@Param("courseId") String courseId, @Param("userId") String userId);

}
