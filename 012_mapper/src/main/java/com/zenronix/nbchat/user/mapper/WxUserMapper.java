/*
 * MyBatis access to WxUserPO rows. It finds rows by openid, user id or union id, and has an insert
 * and two update statements.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.WxUserPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WxUserMapper {

    int insertSelective(WxUserPO wxUser);

    /**
     * Returns null on no match. If more than one row matches, MyBatis throws instead of picking
     * one.
     */
    WxUserPO selectByOpenid(String openid);

    /**
     * 查询OA用户
     * @param userId
     * @return
     */
    WxUserPO queryOAByUserId(String userId);

    int updateByOpenid(WxUserPO wxUser);

    int update(WxUserPO wxUser);

    /**
     * Returns a list, because one union id can match several rows.
     */
    List<WxUserPO> selectByUnionId(String unionId);


}
