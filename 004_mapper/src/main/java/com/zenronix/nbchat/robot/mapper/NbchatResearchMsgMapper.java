/*
 * MyBatis mapper for research chat messages, addressed by session, request id or prompt request
 * id, with selective insert and update and deletion of a session's messages.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.NbchatResearchMsg;
import com.zenronix.nbchat.robot.mapper.po.NbchatResearchMsgSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatResearchMsgMapper {

    /**
     * The limit is a primitive int, so it is always bound with a value and never null.
     */
    List<NbchatResearchMsg> selectLastContents(@Param("sessionId") String sessionId, @Param("limit") int limit);

    NbchatResearchMsg selectByPromptRequestId(String promptRequestId);

    int updateByRequestId(NbchatResearchMsg record);

    int updateByPromptRequestId(NbchatResearchMsg record);

    NbchatResearchMsg selectByRequestId(String requestId);

    List<NbchatResearchMsg> selectByCondition(NbchatResearchMsgSelectCondition costumCondition);

    int insertSelective(NbchatResearchMsg record);

    int updateSelective(NbchatResearchMsg record);

    /**
     * Takes both userId and sessionId, so the delete can be restricted to one user's session.
     */
    int deleteBySessionId(@Param("userId") String userId, @Param("sessionId") String sessionId);
}
