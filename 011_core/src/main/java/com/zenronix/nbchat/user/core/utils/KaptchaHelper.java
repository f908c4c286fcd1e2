/*
 * Draws a line-noise image captcha and ties it to the client that requested it, then checks typed
 * answers against Redis. generateCaptchaCode needs a current servlet request with a response,
 * because it casts the request attributes and adds a cookie to that response. checkCaptchaCode
 * compares the cookie's key with the stored one whenever a request is present, and only then
 * deletes the entry.
 */
package com.zenronix.nbchat.user.core.utils;

import cn.hutool.captcha.AbstractCaptcha;
import cn.hutool.captcha.CaptchaUtil;
import com.zenronix.nbchat.user.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.user.core.config.CaptchaConfigProperties;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;

import java.util.UUID;

import javax.servlet.http.Cookie;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.WebUtils;

/**
 * 图片验证码
 * <p>
 * Each generated code is kept in Redis under nbchat-user:captcha:{code, lower case} for the
 * configured time, holding a random key that the client who drew it gets in the captcha-key cookie;
 * a check succeeds once per code, case-insensitively, and over HTTP only with that cookie.
 */
@Component
public class KaptchaHelper {

    private static final Logger log = LoggerFactory.getLogger(KaptchaHelper.class);

    private static final int WIDTH = 120;
    private static final int HEIGHT = 40;
    private static final int CODE_COUNT = 4;
    private static final int LINE_COUNT = 20;
    private static final String CAPTCHA_COOKIE = "captcha-key";

    private final RedisHelper redisHelper;

    private final CaptchaConfigProperties captchaConfigProperties;

    public KaptchaHelper(RedisHelper redisHelper, CaptchaConfigProperties captchaConfigProperties) {
        this.redisHelper = redisHelper;
        this.captchaConfigProperties = captchaConfigProperties;
    }

    /**
     * 生成验证码图片，并缓存验证码
     */
    public AbstractCaptcha generateCaptchaCode() {
        AbstractCaptcha captcha = CaptchaUtil.createLineCaptcha(WIDTH, HEIGHT, CODE_COUNT, LINE_COUNT);
        String code = captcha.getCode();
        // 验证码与取图的客户端绑定：随机键写入该客户端的 cookie，并随验证码缓存
        String captchaKey = UUID.randomUUID().toString();
        // The code itself, not the random key, forms the Redis key, so checkCaptchaCode can find
        // the entry from the typed answer alone.
        redisHelper.set(RedisConstants.CAPTCHA_CODE_PREFIX + code.toLowerCase(), captchaKey, captchaConfigProperties.getExpireSeconds());
        Cookie cookie = new Cookie(CAPTCHA_COOKIE, captchaKey);
        cookie.setPath("/");
        cookie.setHttpOnly(true);
        // The cookie lives as long as the Redis entry, since both use getExpireSeconds.
        cookie.setMaxAge(captchaConfigProperties.getExpireSeconds());
        ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse().addCookie(cookie);
        return captcha;
    }

    /**
     * 校验验证码，校验通过后验证码失效
     */
    public boolean checkCaptchaCode(String code) {
        if (StringUtils.isBlank(code)) {
            return false;
        }
        // Trimming before lower-casing means that " AbCd " looks up the key for "abcd".
        String key = RedisConstants.CAPTCHA_CODE_PREFIX + code.trim().toLowerCase();
        // HTTP 请求须带取图时写入的 cookie；不经 HTTP 的接口调用（Dubbo）没有 cookie，不比较
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        Cookie cookie = attributes == null ? null : WebUtils.getCookie(attributes.getRequest(), CAPTCHA_COOKIE);
        // A missing cookie, or one whose value differs from what Redis holds, is rejected here
        // without deleting the entry, so the client that drew the captcha can still use it.
        if (attributes != null && (cookie == null || !cookie.getValue().equals(redisHelper.get(key)))) {
            log.info("图片验证码不是该客户端取得的: {}", code);
            return false;
        }
        // 删除成功的一次请求才算校验通过，同一验证码只能用一次
        if (!Boolean.TRUE.equals(redisHelper.getRedisTemplate().delete(key))) {
            log.info("图片验证码不存在或已过期: {}", code);
            return false;
        }
        return true;
    }
}
