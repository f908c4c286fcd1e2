/*
 * Removes one user's data. It deletes every Redis key whose name contains the uid, then deletes
 * the user record through UserMapper, and reports both counts in a success response.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user")
public class UserClearController {

    private static final Logger log = LoggerFactory.getLogger(UserClearController.class);

    @Resource
    UserMapper userMapper;

    private final RedisHelper redisHelper;

    public UserClearController(RedisHelper redisHelper) {
        this.redisHelper = redisHelper;
    }


    @GetMapping("/clear/X0lORk8iOiJ7/{uid}")
    public Rsp clear(@PathVariable("uid") String uid) {
        // 清除缓存key
        RedisTemplate<String, Object> redisTemplate = redisHelper.getRedisTemplate();
        // The uid's glob metacharacters are escaped so KEYS matches it literally. For example, uid
        // a*b gives the pattern *a\*b*. KEYS scans the whole keyspace.
        Set<String> keys = redisTemplate.keys("*"+escapeGlob(uid)+"*");
        for (String key : keys) {
            redisHelper.del(key);
            log.info("清除缓存key: {}", key);
        }
        // 清除用户信息
        int i = userMapper.deleteByUid(uid);
        // keys.size() counts the matched keys, and i is the number of rows the mapper reports
        // deleted.
        return BaseRspUtils.createSuccessRsp("清除成功", keys.size() + "条缓存数据被清除" + i + " 用户信息被清除");
    }

    private static String escapeGlob(String s) {
        // Each backslash, *, ?, [ or ] is prefixed with a backslash, with $0 standing for the
        // matched character.
        return s.replaceAll("[\\\\*?\\[\\]]", "\\\\$0");
    }

}
