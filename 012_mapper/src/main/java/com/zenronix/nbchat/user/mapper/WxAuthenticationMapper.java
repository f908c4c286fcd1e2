/*
 * Saves one WxAuthenticationPO record through MyBatis.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.WxAuthenticationPO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WxAuthenticationMapper {
    void saveAccessToken(WxAuthenticationPO wxAuthentication);
}
