/*
 * MyBatis statements over invite codes. Two checks take a user id and a code string. Other calls
 * read a code's record or change its use count, keyed by the code alone or by an InviteCodePO.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.InviteCodePO;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InviteCodeMapper {

    int validateInviteCode(@Param("userId") String userId, @Param("inviteCode") String inviteCode);

    int validateInviteCodeInExpTime(@Param("userId") String userId, @Param("inviteCode") String inviteCode);

    /**
     * 检查邀请码状态
     *
     * @param inviteCode
     * @return
     */
    InviteCodePO checkInviteCodeStatus(InviteCodePO inviteCode);

    /**
     * 查询邀请码信息
     *
     * @param inviteCode
     * @return
     */
    InviteCodePO selectInviteCode(@Param("inviteCode") String inviteCode);

    /**
     * 更新邀请码使用次数
     *
     * @param inviteCode
     * @return
     */
    int updateUseCount(@Param("inviteCode") String inviteCode);
}
