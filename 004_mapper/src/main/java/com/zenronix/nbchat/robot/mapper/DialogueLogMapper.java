/*
 * MyBatis mapper that writes one dialogue log record and returns the affected row count.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.DialogueLog;

public interface DialogueLogMapper {
    int insertSelective(DialogueLog dialogueLog);
}
