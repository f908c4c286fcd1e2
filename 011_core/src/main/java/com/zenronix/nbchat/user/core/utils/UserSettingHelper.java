/*
 * Wraps the Redis cache for user data: per-user info, per-tenant base and VIP info, a per-user
 * settings hash, short-lived bind codes and a new-registration record. It also holds a
 * registration hook that publishes an MQ event, caches the registration, and grants trial VIP and
 * gray status. Settings are read through loadSetting, which falls back to the database row and
 * back-fills the hash via updateSetting, then adds the configured defaults. Every setting change
 * evicts the cached user info. The cleanUserCache methods remove the info, base and VIP keys
 * together, and also evict the VIP info stored under the fixed tenant code.
 */
package com.zenronix.nbchat.user.core.utils;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.SysPlatformDefine;
import com.zenronix.nbchat.user.api.bo.mq.UserRegistContext;
import com.zenronix.nbchat.user.api.bo.vip.UserVipBO;
import com.zenronix.nbchat.user.core.busi.UserGrayExpressService;
import com.zenronix.nbchat.user.core.busi.UserVipTrialBusiService;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nbchat.user.mapper.UserSettingsMapper;
import com.zenronix.nbchat.user.mapper.po.UserSettings;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @description: 获取用户个性化设置
 */
@Component
public class UserSettingHelper {

    private static final Logger log = LoggerFactory.getLogger(UserSettingHelper.class);

    private final RedisHelper redisHelper;

    private final KKMqProducerHelper kkMqProducerHelper;

    private final UserVipTrialBusiService userVipTrialBusiService;
    private final UserGrayExpressService userGrayExpressService;
    private final NbchatUserConfigProperties nbchatUserConfigProperties;

    /**
     * Prefix for the new-registration record; the user id is appended to it.
     */
    private static final String NEW_REG =  "nbchat-user:new-reg:";

    /**
     * Injected on the field, unlike the constructor dependencies; only loadSetting uses it.
     */
    @Resource
    private UserSettingsMapper userSettingsMapper;

    public UserSettingHelper(RedisHelper redisHelper,
                             KKMqProducerHelper kkMqProducerHelper,
                             UserVipTrialBusiService userVipTrialBusiService, UserGrayExpressService userGrayExpressService,
                             NbchatUserConfigProperties nbchatUserConfigProperties) {
        this.redisHelper = redisHelper;
        this.kkMqProducerHelper = kkMqProducerHelper;
        this.userVipTrialBusiService = userVipTrialBusiService;
        this.userGrayExpressService = userGrayExpressService;
        this.nbchatUserConfigProperties = nbchatUserConfigProperties;
    }

    /**
     * 用户注册通知
     *
     * @param registContext
     */
    public void userRegistNotice(UserRegistContext registContext) {
        // The message is published before the cache write and the trial and gray steps, so an
        // exception here stops all of them, while failures in the two later steps are only logged.
        kkMqProducerHelper.sendMsg("NBCHAT_USER_REGIST", registContext);

        // 将新注册用户进行缓存
        redisHelper.set(NEW_REG + registContext.getUserId(), registContext, 86400L);

        // 判断租户向用户是否赠送试用会员
        try {
            // Each follow-up step has its own try block, so a failure while granting trial VIP
            // does not skip the gray-user step.
            userVipTrialBusiService.addByConf(registContext.getPromChannel(), registContext.getUserId());
        } catch (Exception e) {
            log.error("添加试用用户-异常: {}, promChannel: {}", registContext.getUserId(), registContext.getPromChannel(), e);
        }

        // 添加灰度用户
        try {
            userGrayExpressService.addGrayUserByExpress(registContext);
        } catch (Exception e) {
            log.error("添加灰度用户-异常: {}", registContext, e);
        }
    }

    /**
     * Removes the info, tenant base and tenant VIP keys; the settings hash is left alone.
     */
    public void cleanUserCache(String tenantCode, String userId) {
        // 清除信息
        removeInfo(userId);
        // 清除租户下基础信息
        removeBaseInfo(tenantCode, userId);
        // 清除会员信息
        removeVipInfo(tenantCode, userId);
        // 清楚默认租户会员信息
        if (!"00000000".equals(tenantCode)) {
            // This is skipped when tenantCode already equals the fixed code, so the same key is
            // not deleted twice; a null tenantCode still triggers it.
            removeVipInfo("00000000", userId);
        }
    }

    /**
     * Does the same as the two-argument overload, then also drops the given platform's field from
     * the settings hash; a blank platform leaves the settings untouched.
     */
    public void cleanUserCache(String tenantCode, String userId, String platform) {
        // 清除信息
        removeInfo(userId);
        // 清除租户下基础信息
        removeBaseInfo(tenantCode, userId);
        // 清除会员信息
        removeVipInfo(tenantCode, userId);
        // 清楚默认租户会员信息
        if (!"00000000".equals(tenantCode)) {
            removeVipInfo("00000000", userId);
        }

        removePlatform(userId, platform);
    }

    /**
     * 查询用户信息
     *
     * @param userId
     */
    public NbchatUserInfo getUserInfo(String userId) {
        String key = "nbchat-user:info:" + userId;
        // The cast relies on the key having been written by cacheInfo with an NbchatUserInfo.
        return (NbchatUserInfo) redisHelper.get(key);
    }

    public boolean hasInfo(String userId) {
        String key = "nbchat-user:info:" + userId;
        return redisHelper.hasKey(key);
    }

    /**
     * 去除用户信息
     *
     * @param userId
     */
    public void removeInfo(String userId) {
        String key = "nbchat-user:info:" + userId;
        redisHelper.del(key);
    }

    /**
     * Deletes one hash field per SysPlatformDefine code and leaves any other fields in place;
     * removeSetting instead deletes the whole hash.
     */
    public void removePlatform(String userId) {
        for (SysPlatformDefine value : SysPlatformDefine.values()) {
            redisHelper.hdel("nbchat-user:settings:" + userId, value.getCode());
        }
    }

    public void removePlatform(String userId, String platform) {
        if (StringUtils.isBlank(platform)) {
            return;
        }
        redisHelper.hdel("nbchat-user:settings:" + userId, platform);
    }


    /**
     * 清除用户基础信息，不用于去除会员信息
     *
     * @param tenantCode
     * @param userId
     */
    public void removeBaseInfo(String tenantCode, String userId) {
        // This tenant-scoped key is distinct from the tenant-less key used by getUserInfo and
        // removeInfo, although both start with nbchat-user:info:.
        String key = "nbchat-user:info:" + tenantCode + ":" + userId;
        redisHelper.del(key);
    }

    public void removeSetting(String userId) {
        String key = "nbchat-user:settings:" + userId;
        redisHelper.del(key);
    }

    /**
     * 缓存用户信息
     *
     * @param nbchatUserInfo
     */
    public void cacheInfo(NbchatUserInfo nbchatUserInfo) {
        String key = "nbchat-user:info:" + nbchatUserInfo.getUserId();
        // The TTL is two hours, which is 7200 seconds.
        redisHelper.set(key, nbchatUserInfo, TimeUnit.HOURS.toSeconds(2));
    }

    /**
     * 获取用户会员信息
     *
     * @param tenantCode
     * @param userId
     * @return
     */
    public UserVipBO getVipInfo(String tenantCode, String userId) {
        String key = "nbchat-user:vip:" + tenantCode + ":" + userId;
        return (UserVipBO) redisHelper.get(key);
    }

    /**
     * 缓存用户会员信息
     *
     * @param tenantCode
     * @param userId
     * @param nbchatUserVipInfo
     */
    public void cacheVipInfo(String tenantCode, String userId, UserVipBO nbchatUserVipInfo) {
        String key = "nbchat-user:vip:" + tenantCode + ":" + userId;
        redisHelper.set(key, nbchatUserVipInfo, TimeUnit.HOURS.toSeconds(2));
    }

    /**
     * 清除用户会员信息缓存
     *
     * @param tenantCode
     * @param userId
     */
    public void removeVipInfo(String tenantCode, String userId) {
        String key = "nbchat-user:vip:" + tenantCode + ":" + userId;
        redisHelper.del(key);
    }

    public String createBindCode(int expTime) {
        // The seven-digit code is drawn with bounds 1000000 and 9999999 and itself forms the key,
        // so a repeated code overwrites the earlier entry and resets its expiry.
        Integer code = NiccCommonUtil.generateRandomCode(1000000, 9999999);
        String key = "nbchat-user:settings:bindcode:" + code;

        // expTime is passed as the TTL; checkBindCode only tests that the key exists, so the
        // stored value is never read here.
        redisHelper.set(key, EntityValidType.NORMAL.getCode(), expTime);
        return String.valueOf(code);
    }

    public boolean checkBindCode(String code) {
        String key = "nbchat-user:settings:bindcode:" + code;
        return redisHelper.hasKey(key);
    }

    /**
     * Resolves settings from the cached hash, otherwise from the database JSON, otherwise as an
     * empty map, then fills in the configured defaults.
     */
    public Map<Object, Object> loadSetting(String userId) {
        String cacheKey = "nbchat-user:settings:" + userId;
        Map<Object, Object> map = redisHelper.hmget(cacheKey);
        // An empty hash is treated as a miss, so a user with no cached fields is looked up in the
        // database on each call.
        if (map == null || map.isEmpty()){
            UserSettings setting = userSettingsMapper.selectByUserId(userId);
            if (setting != null && StringUtils.isNotBlank(setting.getCurrentSetting())){
                try {
                    // On success, the parsed map is written back to the hash so the next call hits
                    // the cache; if parsing throws, nothing is written and the empty fallback
                    // below applies.
                    map = JSONObject.parseObject(setting.getCurrentSetting(), Map.class);
                    updateSetting(userId, map);
                } catch (Exception e) {
                    log.error("用户设置信息解析异常:{}", setting, e);
                }
            }
            if (map == null || map.isEmpty()) {
                map = new HashMap<>();
            }
        }
        for (Map.Entry<String, Object> entry : nbchatUserConfigProperties.getDefaultUserSettings().entrySet()) {
            // computeIfAbsent fills only keys that are missing or mapped to null. For example,
            // stored {theme=dark} plus defaults {theme=light, lang=en} gives {theme=dark,
            // lang=en}. The defaults go only into the returned map and are not written to Redis
            // here.
            map.computeIfAbsent(entry.getKey(), k -> entry.getValue());
        }
        return map;
    }

    /**
     * 更新用户设置信息
     *
     * @param userId
     * @param configMap
     */
    public int updateSetting(String userId, Map<Object, Object> configMap) {
        int i = 0;
        String cacheKey = "nbchat-user:settings:" + userId;
        for (Map.Entry<Object, Object> entry : configMap.entrySet()) {
            String item = entry.getKey().toString();
            Object val = entry.getValue();

            if (val == null) {
                redisHelper.hdel(cacheKey, item);
            } else {
                redisHelper.hset(cacheKey, item, val);
            }
            i++;
            // The cached user info is evicted once per entry, so an empty configMap leaves it in
            // place.
            removeInfo(userId);
        }
        return i;
    }

}
