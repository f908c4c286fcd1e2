/*
 * Updates a message's read or popup state for one user.
 */
package com.zenronix.nbchat.user.mapper;

import org.apache.ibatis.annotations.Param;

public interface SysMsgReadMapper {

    /**
     * msgId and userId are the statement's bind names.
     */
    int updateForRead(@Param("msgId") Long id, @Param("userId") String userId);

    int updateForPopup(@Param("msgId") Long id, @Param("userId") String userId);
}
