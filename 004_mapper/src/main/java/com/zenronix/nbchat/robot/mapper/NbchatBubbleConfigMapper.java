/*
 * MyBatis mapper for bubble configuration rows, covering lookup by id or condition, single and
 * batch inserts, a batch insert-or-update, update and delete.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.NbchatBubbleConfig;
import com.zenronix.nbchat.robot.mapper.po.NbchatBubbleConfigSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatBubbleConfigMapper {
    NbchatBubbleConfig queryById(Integer id);
    List<NbchatBubbleConfig> selectByCondition(NbchatBubbleConfigSelectCondition selectCondition);

    int insertSelective(NbchatBubbleConfig bubbleConfig);
    /**
     * The list is bound under the name entities, so the batch statement must iterate that name;
     * the same holds for insertOrUpdateBatch.
     */
    int insertBatch(@Param("entities") List<NbchatBubbleConfig> entities);

    int insertOrUpdateBatch(@Param("entities") List<NbchatBubbleConfig> entities);
    int update(NbchatBubbleConfig bubbleConfig);

    int deleteById(Integer id);
}
