/*
 * Manages per-user settings maps. Each change follows the same steps: currentSettings reads a
 * private copy of the stored map, the method edits it, and store writes the whole map back to the
 * table row and to UserSettingHelper. updateDefaultRobot rewrites robotType for many users,
 * saveSettings merges a request map, and flashSettings removes keys or empties the map.
 * checkSettingBindCode reuses saveSettings to apply configured defaults once a bind code is
 * accepted, while loadSettings reads through UserSettingHelper.loadSetting instead.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.UserSettingsApi;
import com.zenronix.nbchat.user.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.user.api.bo.eums.UserSettingKey;
import com.zenronix.nbchat.user.api.bo.setting.CheckSettingBindCodeReqBO;
import com.zenronix.nbchat.user.api.bo.setting.CreateSettingBindCodeReqBO;
import com.zenronix.nbchat.user.api.bo.setting.CreateSettingBindCodeRspBO;
import com.zenronix.nbchat.user.api.bo.setting.UserSettingContext;
import com.zenronix.nbchat.user.api.bo.setting.UserSettingFlashReqBO;
import com.zenronix.nbchat.user.api.bo.setting.UserSettingReqBO;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.UserSettingsMapper;
import com.zenronix.nbchat.user.mapper.po.UserSettings;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用户设置
 * <p>
 * A user's settings are kept as JSON in the user settings table and mirrored in the Redis hash
 * nbchat-user:settings:{userId}; the hash, when present, is the working copy. Every write goes to
 * both, and drops the cached user info.
 */
@Service
public class UserSettingsServiceImpl implements UserSettingsApi {

    private static final Logger log = LoggerFactory.getLogger(UserSettingsServiceImpl.class);

    /**
     * 绑定码默认有效期（秒）
     */
    private static final int DEFAULT_BIND_CODE_EXPIRE = (int) TimeUnit.DAYS.toSeconds(7);

    private final UserSettingHelper userSettingHelper;

    private final RedisHelper redisHelper;

    private final NbchatUserConfigProperties nbchatUserConfigProperties;

    @Resource
    private UserSettingsMapper userSettingsMapper;

    public UserSettingsServiceImpl(UserSettingHelper userSettingHelper, RedisHelper redisHelper, NbchatUserConfigProperties nbchatUserConfigProperties) {
        this.userSettingHelper = userSettingHelper;
        this.redisHelper = redisHelper;
        this.nbchatUserConfigProperties = nbchatUserConfigProperties;
    }

    /**
     * 批量修改默认智能体：设置的 robotType 为 currentRobotType 的用户改为 setRobotType
     *
     * @return 修改的用户数
     */
    @Override
    public Rsp updateDefaultRobot(String currentRobotType, String setRobotType) {
        log.info("批量修改默认智能体: {} -> {}", currentRobotType, setRobotType);
        if (StringUtils.isAnyBlank(currentRobotType, setRobotType)) {
            return BaseRspUtils.createErrorRsp("参数错误");
        }
        String robotKey = UserSettingKey.robotType.getKey();
        // Rows come from the table, so store is told the row exists and skips its own lookup.
        List<UserSettings> settingsList = userSettingsMapper.selectLikeRobotType(currentRobotType);
        int count = 0;
        for (UserSettings settings : settingsList) {
            // The value compared is the current one, Redis first, not the matched table text. A
            // missing key turns into the string "null", which never equals a non-blank
            // currentRobotType.
            Map<Object, Object> map = currentSettings(settings.getUserId());
            // The query matches by LIKE, so only exact robotType values are changed.
            if (!currentRobotType.equals(String.valueOf(map.get(robotKey)))) {
                continue;
            }
            map.put(robotKey, setRobotType);
            store(settings.getUserId(), map, true);
            count++;
        }
        log.info("批量修改默认智能体-完成: {} -> {}, {}", currentRobotType, setRobotType, count);
        return BaseRspUtils.createSuccessRsp(count, "更新成功");
    }

    /**
     * 保存用户设置：值为 null 的项被删除，其余项覆盖原值
     */
    @Override
    public Rsp saveSettings(UserSettingReqBO request) {
        // Either id field may carry the user; userId wins when both are set.
        String userId = StringUtils.defaultIfBlank(request.getUserId(), request.get_userId());
        if (StringUtils.isBlank(userId)) {
            return BaseRspUtils.createErrorRsp("用户ID不能为空");
        }
        if (request.getSettings() == null || request.getSettings().isEmpty()) {
            return BaseRspUtils.createErrorRsp("设置项不能为空");
        }
        log.info("保存用户设置: {}|{}", userId, request.getSettings());
        // The request is merged onto the stored map, so keys absent from the request keep their
        // values. For example, stored {a:1,b:2} with request {b:null,c:3} becomes {a:1,c:3}.
        Map<Object, Object> current = currentSettings(userId);
        for (Map.Entry<Object, Object> entry : request.getSettings().entrySet()) {
            if (entry.getValue() == null) {
                current.remove(entry.getKey());
            } else {
                current.put(entry.getKey(), entry.getValue());
            }
        }
        store(userId, current, null);
        // The response carries the whole merged map as stored, not only the request's items.
        return BaseRspUtils.createSuccessRsp(new UserSettingContext(userId, current), "保存成功");
    }

    /**
     * 校验绑定码；有效且带有用户时，把 bind-setting-default 写入该用户设置
     */
    @Override
    public Rsp checkSettingBindCode(CheckSettingBindCodeReqBO checkReqBO) {
        if (StringUtils.isBlank(checkReqBO.getBindCode())) {
            return BaseRspUtils.createErrorRsp("绑定码不能为空");
        }
        // The code is checked before any user id is read, so an invalid code fails even when no
        // user is given.
        if (!userSettingHelper.checkBindCode(checkReqBO.getBindCode())) {
            return BaseRspUtils.createErrorRsp("绑定码无效或已过期");
        }
        String userId = StringUtils.defaultIfBlank(checkReqBO.getUserId(), checkReqBO.get_userId());
        Map<String, Object> bindSetting = nbchatUserConfigProperties.getBindSettingDefault();
        // With a user and configured defaults, the result is saveSettings' response carrying the
        // settings context instead of the bind code. Otherwise only the code is echoed back. The
        // defaults are handed over as a new HashMap.
        if (StringUtils.isNotBlank(userId) && bindSetting != null && !bindSetting.isEmpty()) {
            UserSettingReqBO reqBO = new UserSettingReqBO();
            reqBO.setUserId(userId);
            reqBO.setSettings(new HashMap<>(bindSetting));
            return saveSettings(reqBO);
        }
        return BaseRspUtils.createSuccessRsp(checkReqBO.getBindCode(), "绑定码有效");
    }

    /**
     * 生成绑定码，有效期为 expTime 秒（未给出时 7 天）
     */
    @Override
    public Rsp<CreateSettingBindCodeRspBO> createSettingBindCode(CreateSettingBindCodeReqBO createReqBO) {
        // A null, zero or negative expTime falls back to the default. For example, 0 gives 604800
        // and 3600 stays 3600.
        int expTime = createReqBO.getExpTime() == null || createReqBO.getExpTime() <= 0 ? DEFAULT_BIND_CODE_EXPIRE : createReqBO.getExpTime();
        String bindCode = userSettingHelper.createBindCode(expTime);
        // The user id is only logged here; the helper is given just the expiry.
        log.info("生成绑定码: {}|{}|{}", StringUtils.defaultIfBlank(createReqBO.getUserId(), createReqBO.get_userId()), bindCode, expTime);
        CreateSettingBindCodeRspBO rspBO = new CreateSettingBindCodeRspBO();
        rspBO.setBindCode(bindCode);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    @Override
    public Rsp<UserSettingContext> loadSettings(String userId) {
        if (StringUtils.isBlank(userId)) {
            return BaseRspUtils.createErrorRsp("用户ID不能为空");
        }
        return BaseRspUtils.createSuccessRsp(new UserSettingContext(userId, userSettingHelper.loadSetting(userId)));
    }

    /**
     * 重置用户设置：去掉 removeKeys 中的项，未给出 removeKeys 时清空（回到系统默认）
     *
     * @return 处理的用户数
     */
    @Override
    public Rsp<Integer> flashSettings(UserSettingFlashReqBO flashReq) {
        log.info("重置用户设置: {}", flashReq);
        if (flashReq.getUserIds() == null || flashReq.getUserIds().isEmpty()) {
            return BaseRspUtils.createErrorRsp("用户列表不能为空");
        }
        int count = 0;
        // Blank ids are skipped and not counted, so ["a", "", "b"] returns 2.
        for (String userId : flashReq.getUserIds()) {
            if (StringUtils.isBlank(userId)) {
                continue;
            }
            Map<Object, Object> current = currentSettings(userId);
            // Without removeKeys the map is emptied and stored as {}; the row is kept, not
            // deleted.
            if (flashReq.getRemoveKeys() == null || flashReq.getRemoveKeys().isEmpty()) {
                current.clear();
            } else {
                // Keys that are not in the map are ignored.
                flashReq.getRemoveKeys().forEach(current::remove);
            }
            store(userId, current, null);
            count++;
        }
        return BaseRspUtils.createSuccessRsp(count);
    }

    @Override
    public void removeUserCache(String bizSubSysCode, String userId) {
        userSettingHelper.cleanUserCache(bizSubSysCode, userId);
    }

    /**
     * The stored settings without defaults: the Redis hash, or the table when there is none.
     */
    private Map<Object, Object> currentSettings(String userId) {
        // Only a non-empty hash counts as cached; an empty one falls back to the table. The copy
        // keeps edits out of the map returned by hmget.
        Map<Object, Object> cached = redisHelper.hmget(RedisConstants.USER_SETTING_KEY_PREFIX + userId);
        if (cached != null && !cached.isEmpty()) {
            return new HashMap<>(cached);
        }
        return parse(userSettingsMapper.selectByUserId(userId));
    }

    private Map<Object, Object> parse(UserSettings settings) {
        Map<Object, Object> map = new HashMap<>();
        if (settings != null && StringUtils.isNotBlank(settings.getCurrentSetting())) {
            try {
                // Unparsable JSON is logged and yields an empty map, so the next store writes only
                // what the caller adds.
                map.putAll(JSONObject.parseObject(settings.getCurrentSetting()));
            } catch (Exception e) {
                log.error("用户设置信息解析异常:{}", settings, e);
            }
        }
        return map;
    }

    /**
     * Writes the whole map to the table and to the Redis hash; exists tells whether the row is
     * known to exist (null: look it up).
     */
    private void store(String userId, Map<Object, Object> settings, Boolean exists) {
        UserSettings po = new UserSettings();
        po.setUserId(userId);
        po.setCurrentSetting(JSONObject.toJSONString(settings));
        // When exists is null, the table is queried to choose between update and insert.
        boolean rowExists = exists != null ? exists : userSettingsMapper.selectByUserId(userId) != null;
        if (rowExists) {
            userSettingsMapper.updateSetting(po);
        } else {
            userSettingsMapper.insertSelective(po);
        }
        // The helper calls come after the table write. removeSetting runs before updateSetting so
        // the cached settings are rebuilt from the whole map, and removeInfo follows.
        userSettingHelper.removeSetting(userId);
        userSettingHelper.updateSetting(userId, settings);
        userSettingHelper.removeInfo(userId);
    }
}
