/*
 * MyBatis mapper for tenant sensitive-word settings: it reads configs and word lists by condition
 * objects, inserts and updates single words, and fetches one word by tenant and text.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.ChatSensitiveConf;
import com.zenronix.nbchat.robot.mapper.po.ChatSensitiveConfQueryCondition;
import com.zenronix.nbchat.robot.mapper.po.ChatSensitiveWords;
import com.zenronix.nbchat.robot.mapper.po.ChatSensitiveWordsConf;
import com.zenronix.nbchat.robot.mapper.po.ChatSensitiveWordsQueryCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ChatSensitiveConfMapper {

    List<ChatSensitiveWordsConf> selectWordsConfByCondition(ChatSensitiveConfQueryCondition queryCondition);

    List<ChatSensitiveConf> selectConfigsByCondition(ChatSensitiveConfQueryCondition queryCondition);

    List<ChatSensitiveWords> selectWordsListByCondition(ChatSensitiveWordsQueryCondition queryCondition);

    /**
     * Returns the number of rows the insert affected, as MyBatis does for int-returning
     * statements.
     */
    int insertWords(ChatSensitiveWords conf);

    int updateWords(ChatSensitiveWords conf);

    ChatSensitiveWords getOneWord(@Param("tenantCode") String tenantCode, @Param("wordText") String wordText);

}
