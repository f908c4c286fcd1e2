package com.zenronix.nbchat.user.core.service.impl;

import com.zenronix.nbchat.user.api.UserLoginLimitApi;
import com.zenronix.nbchat.user.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.user.api.bo.eums.AuthType;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ZSetOperations;
import org.springframework.stereotype.Service;

/**
 * 用户多端登录限制
 * <p>
 * A user's live tokens are kept per device group ("1" web and app, "2" mini program) in the Redis
 * sorted set nbchat-user:token:online:{userId}:{group}, scored by login time. When
 * nbchat-user.config.user-login-limit-enable is on and user-login-limit-map gives a limit for the
 * user's VIP type, a login beyond that limit pushes out the oldest tokens of the group; the oldest
 * is answered for the caller to revoke, and any further ones are revoked here.
 */
@Service
public class UserLoginLimitServiceImpl implements UserLoginLimitApi {

    private static final Logger log = LoggerFactory.getLogger(UserLoginLimitServiceImpl.class);

    private static final String GROUP_WEB_APP = "1";
    private static final String GROUP_MINI_PROGRAM = "2";

    private final RedisHelper redisHelper;

    private final NbchatUserConfigProperties nbchatUserConfigProperties;

    public UserLoginLimitServiceImpl(RedisHelper redisHelper, NbchatUserConfigProperties nbchatUserConfigProperties) {
        this.redisHelper = redisHelper;
        this.nbchatUserConfigProperties = nbchatUserConfigProperties;
    }

    /**
     * 处理用户登录Token
     *
     * @param userId   用户ID
     * @param vipType  会员类型，决定可同时登录的设备数
     * @param authType 登录方式，决定设备分组
     * @param token    新登录的token
     * @return 需要被踢下线的token，没有则为空
     */
    @Override
    public Rsp<String> handleUserAuthToken(String userId, String vipType, String authType, String token) {
        if (StringUtils.isAnyBlank(userId, token)) {
            return BaseRspUtils.createSuccessRsp(null);
        }
        String key = onlineKey(userId, deviceGroup(authType));
        ZSetOperations<String, Object> zset = zset();
        long now = System.currentTimeMillis();
        removeLapsed(key, now);
        zset.add(key, token, now);
        redisHelper.expire(key, sessionSeconds());

        if (!Boolean.TRUE.equals(nbchatUserConfigProperties.getUserLoginLimitEnable())) {
            return BaseRspUtils.createSuccessRsp(null);
        }
        Integer limit = nbchatUserConfigProperties.getUserLoginLimitMap().get(vipType);
        if (limit == null || limit <= 0) {
            return BaseRspUtils.createSuccessRsp(null);
        }
        Long size = zset.zCard(key);
        if (size == null || size <= limit) {
            return BaseRspUtils.createSuccessRsp(null);
        }
        Set<Object> oldest = zset.range(key, 0, size - limit - 1);
        List<String> removed = new ArrayList<>();
        if (oldest != null) {
            for (Object old : oldest) {
                zset.remove(key, old);
                removed.add(String.valueOf(old));
            }
        }
        log.info("用户登录限制-超出设备数: userId={}, vipType={}, authType={}, limit={}, removed={}", userId, vipType, authType, limit, removed.size());
        if (removed.isEmpty()) {
            return BaseRspUtils.createSuccessRsp(null);
        }
        // Only one token goes back to the caller; any other one is marked expired here.
        for (int i = 1; i < removed.size(); i++) {
            markExpired(removed.get(i));
        }
        return BaseRspUtils.createSuccessRsp(removed.get(0));
    }

    /**
     * 移除用户的token
     *
     * @param userId  用户ID
     * @param bizType 登录方式，为空时从所有设备分组中移除
     * @param token   token
     */
    @Override
    public Rsp<String> removeUserAuthToken(String userId, String bizType, String token) {
        if (StringUtils.isAnyBlank(userId, token)) {
            return BaseRspUtils.createSuccessRsp(null);
        }
        for (String key : groupKeys(userId, bizType)) {
            zset().remove(key, token);
        }
        return BaseRspUtils.createSuccessRsp(token);
    }

    /**
     * 手动添加token设备信息到缓存（不做设备数检查）
     */
    @Override
    public Rsp<Boolean> addUserAuthToken(String userId, String token, String bizType) {
        if (StringUtils.isAnyBlank(userId, token)) {
            return BaseRspUtils.createErrorRsp("用户ID和token不能为空");
        }
        String key = onlineKey(userId, deviceGroup(bizType));
        zset().add(key, token, System.currentTimeMillis());
        redisHelper.expire(key, sessionSeconds());
        return BaseRspUtils.createSuccessRsp(Boolean.TRUE);
    }

    /**
     * 刷新token：旧token所在设备位置由新token接替
     *
     * @param userId   用户ID
     * @param vipType  会员类型
     * @param oldToken 旧token
     * @param newToken 新token
     */
    @Override
    public Rsp<String> refreshUserAuthToken(String userId, String vipType, String oldToken, String newToken) {
        if (StringUtils.isAnyBlank(userId, oldToken, newToken)) {
            return BaseRspUtils.createSuccessRsp(null);
        }
        ZSetOperations<String, Object> zset = zset();
        for (String key : groupKeys(userId, null)) {
            if (zset.score(key, oldToken) != null) {
                zset.remove(key, oldToken);
                zset.add(key, newToken, System.currentTimeMillis());
                redisHelper.expire(key, sessionSeconds());
            }
        }
        return BaseRspUtils.createSuccessRsp(newToken);
    }

    private String deviceGroup(String authType) {
        if (AuthType.WCHAT_MP_TDH.getCode().equals(authType) || AuthType.WCHAT_MP_TDH_PHONE.getCode().equals(authType)) {
            return GROUP_MINI_PROGRAM;
        }
        return GROUP_WEB_APP;
    }

    private List<String> groupKeys(String userId, String bizType) {
        List<String> keys = new ArrayList<>();
        if (StringUtils.isBlank(bizType)) {
            keys.add(onlineKey(userId, GROUP_WEB_APP));
            keys.add(onlineKey(userId, GROUP_MINI_PROGRAM));
        } else {
            keys.add(onlineKey(userId, deviceGroup(bizType)));
        }
        return keys;
    }

    private static String onlineKey(String userId, String group) {
        return RedisConstants.USER_TOKEN_ONLINE_PREFIX_KEY + userId + ":" + group;
    }

    /**
     * Drops tokens older than the session timeout: their JWT has lapsed anyway.
     */
    private void removeLapsed(String key, long now) {
        zset().removeRangeByScore(key, 0, now - sessionSeconds() * 1000L);
    }

    private long sessionSeconds() {
        Integer sessionTimeout = nbchatUserConfigProperties.getAuth().getSessionTimeout();
        return sessionTimeout == null || sessionTimeout <= 0 ? TimeUnit.DAYS.toSeconds(3) : sessionTimeout;
    }

    /**
     * Marks a token revoked the same way a logout does.
     */
    private void markExpired(String token) {
        String key = RedisConstants.USER_TOKEN_DISABLE_PREFIX_KEY + NiccCommonUtil.stringToMD5(token);
        redisHelper.set(key, System.currentTimeMillis(), sessionSeconds());
    }

    private ZSetOperations<String, Object> zset() {
        RedisTemplate<String, Object> redisTemplate = redisHelper.getRedisTemplate();
        return redisTemplate.opsForZSet();
    }
}
