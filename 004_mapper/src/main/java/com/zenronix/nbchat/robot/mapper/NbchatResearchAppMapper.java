/*
 * MyBatis mapper for research app records keyed by appId, with selective insert and update and
 * condition-based listing.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.NbchatResearchApp;
import com.zenronix.nbchat.robot.mapper.po.NbchatResearchAppSelectCondition;

import java.util.List;

public interface NbchatResearchAppMapper {
    int deleteByPrimaryKey(String appId);

    int insertSelective(NbchatResearchApp record);

    NbchatResearchApp selectByPrimaryKey(String appId);

    /**
     * Returns the affected row count, which lets callers see that no row matched.
     */
    int updateByPrimaryKeySelective(NbchatResearchApp record);

    List<NbchatResearchApp> selectByCondition(NbchatResearchAppSelectCondition selectCondition);
}
