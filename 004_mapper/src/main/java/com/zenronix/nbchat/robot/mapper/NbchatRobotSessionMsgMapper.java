/*
 * MyBatis mapper for robot session messages: it reads recent contents or messages of a session
 * around a request id, looks up by request id or prompt request id, and inserts and updates
 * records.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.NbchatSessionMsg;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatRobotSessionMsgMapper {


    /**
     * Three named parameters are bound, and limit, as a primitive int, is always present;
     * selectMsgs takes the same three arguments.
     */
    List<NbchatSessionMsg> selectLastContents(@Param("sessionId") String sessionId,@Param("requestId") String requestId, @Param("limit") int limit);

    List<NbchatSessionMsg> selectMsgs(@Param("sessionId") String sessionId,@Param("requestId") String requestId,@Param("limit") int limit);

    NbchatSessionMsg selectByPromptRequestId(String promptRequestId);

    int updateByRequestId(NbchatSessionMsg record);

    int updateByPromptRequestId(NbchatSessionMsg record);

    NbchatSessionMsg selectByRequestId(String requestId);

    List<NbchatSessionMsg> selectByCondition(NbchatSessionMsg costumCondition);

    int insertSelective(NbchatSessionMsg record);

    int updateSelective(NbchatSessionMsg record);
}
