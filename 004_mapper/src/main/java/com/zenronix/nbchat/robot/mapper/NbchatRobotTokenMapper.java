/*
 * MyBatis mapper that queries robot tokens by condition and updates their validity or key.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.NbchatRobotToken;
import com.zenronix.nbchat.robot.mapper.po.NbchatRobotTokenSelectCondition;

import java.util.List;

public interface NbchatRobotTokenMapper {
    List<NbchatRobotToken> selectByCondition(NbchatRobotTokenSelectCondition condition);
    /**
     * Declared void, so callers get no affected-row count back.
     */
    void updateInValid(String tokenKey);
    int updateTokenKey(NbchatRobotToken token);

}
