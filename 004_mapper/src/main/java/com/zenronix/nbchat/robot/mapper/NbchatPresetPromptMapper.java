/*
 * MyBatis mapper for preset prompts: condition and id lookups, full listing by example record,
 * insert, selective insert, update and delete, plus a single theme description string.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.NbchatPresetPrompt;
import com.zenronix.nbchat.robot.mapper.po.NbchatPresetPromptSelectCondition;

import java.util.List;

public interface NbchatPresetPromptMapper {
    List<NbchatPresetPrompt> selectByCondition(NbchatPresetPromptSelectCondition selectCondition);

    NbchatPresetPrompt selectById(String id);
    NbchatPresetPrompt queryById(String id);

    List<NbchatPresetPrompt> selectAll(NbchatPresetPrompt record);
    int insert(NbchatPresetPrompt record);

    int insertSelective(NbchatPresetPrompt record);

    int update(NbchatPresetPrompt record);

    int deleteById(String id);

    /**
     * Takes no arguments and yields one string; MyBatis throws if the query returns more than one
     * row.
     */
    String getThemeDesc();
}
