package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.setting.CheckSettingBindCodeReqBO;
import com.zenronix.nbchat.user.api.bo.setting.CreateSettingBindCodeReqBO;
import com.zenronix.nbchat.user.api.bo.setting.CreateSettingBindCodeRspBO;
import com.zenronix.nbchat.user.api.bo.setting.UserSettingContext;
import com.zenronix.nbchat.user.api.bo.setting.UserSettingFlashReqBO;
import com.zenronix.nbchat.user.api.bo.setting.UserSettingReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 用户设置Api接口
 */
public interface UserSettingsApi {
    /**
     * 更新默认机器人ID
     *
     * @param userId       用户ID
     * @param defaultRobot 默认机器人ID
     * @return 更新后的设置上下文
     */
    Rsp updateDefaultRobot(String userId, String defaultRobot);

    /**
     * 保存或更新用户设置
     *
     * @param request 保存设置的请求参数
     * @return 更新后的设置上下文
     */
    Rsp saveSettings(UserSettingReqBO request);

    /**
     * 检查第三方平台绑定码是否存在
     *
     * @param checkReqBO
     * @return
     */
    Rsp checkSettingBindCode(CheckSettingBindCodeReqBO checkReqBO);

    /**
     * 生成第三方第三平台绑定码
     *
     * @param createReqBO
     * @return
     */
    Rsp<CreateSettingBindCodeRspBO> createSettingBindCode(CreateSettingBindCodeReqBO createReqBO);

    /**
     * 查询设置
     *
     * @param userId
     * @return
     */
    Rsp<UserSettingContext> loadSettings(String userId);


    /**
     * 强制刷新
     *
     * @param flashReq
     * @return
     */
    Rsp<Integer> flashSettings(UserSettingFlashReqBO flashReq);

    /**
     * 移除用户缓存
     *
     * @param bizSubSysCode
     * @param userId
     */
    void removeUserCache(String bizSubSysCode, String userId);
}
