/*
 * MyBatis mapper for share records, with lookups by object id, id or example, insert, update and
 * delete.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.NbchatResearchShare;

public interface NbchatResearchShareMapper {
    NbchatResearchShare selectByObjectId(String objectId);

    NbchatResearchShare selectById(String objectId);

    /**
     * Returns a single share, so MyBatis throws if the condition matches several rows.
     */
    NbchatResearchShare selectByCondition(NbchatResearchShare share);

    int insertSelective(NbchatResearchShare nbchatResearchShare);

    int update(NbchatResearchShare nbchatResearchShare);

    int deleteById(String id);


}
