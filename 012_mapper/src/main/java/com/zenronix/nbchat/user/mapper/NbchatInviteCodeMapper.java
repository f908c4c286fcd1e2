/*
 * MyBatis access to invite-code records: insert one, or look one up by user id, business type and
 * business id.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatInviteCode;

import org.apache.ibatis.annotations.Param;

/**
 * (NbchatInviteCode)表数据库访问层
 */
public interface NbchatInviteCodeMapper  {
    /**
     * Returns the affected row count, as MyBatis does for an insert.
     */
    int insertSelective(NbchatInviteCode inviteCode);

    /**
     * 查询邀请码
     *
     * @param userId
     * @param bizType
     * @param bizId
     * @return
     */
    NbchatInviteCode selectOneByUserIdAndBizTypeAndBizId(@Param("userId") String userId, @Param("bizType") String bizType, @Param("bizId") String bizId);
}
