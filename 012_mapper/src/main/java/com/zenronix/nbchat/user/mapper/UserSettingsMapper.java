package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.UserSettings;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description 用户设置
 */
@Mapper
public interface UserSettingsMapper {

    /**
     *
     * 插入用户设置
     * @param userSettings
     * @return
     */
    int insertSelective(UserSettings userSettings);

    /**
     * 查询用户设置
     * @param userId
     * @return
     */
    UserSettings selectByUserId(String userId);

    /**
     * 更新用户设置
     * @param userSettings
     * @return
     */
    int updateSetting(UserSettings userSettings);

    /**
     * 查询用户设置
     * @param userIds
     * @return
     */
    List<UserSettings> selectUserSettings(@Param("userIds") List<String> userIds);

    /**
     * 可见模型范围查询
     * @param robotType
     * @return
     */
    List<UserSettings> selectLikeRobotType(String robotType);
}
