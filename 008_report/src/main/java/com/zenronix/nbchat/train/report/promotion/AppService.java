/*
 * Base for per-platform promotion services: it caches third-party access tokens as JSON in one
 * Redis hash per app type, keyed by appId, and funnels log queries into one abstract date-range
 * search. Subclasses supply the app type, the Redis helper, a token refresh that writes into that
 * hash, and the range query. getAccessToken reads the cache and falls back to a refresh when the
 * entry is blank or expired, while refreshAllTokens re-fetches every appId already cached.
 */
package com.zenronix.nbchat.train.report.promotion;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.train.mapper.po.RpSearchLog;
import com.zenronix.nbchat.train.report.promotion.bo.AccountTokenBO;
import com.zenronix.nbchat.train.report.promotion.bo.PromotionTypeEnum;
import com.zenronix.nicc.common.nbchat.exception.CommonBusiException;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import lombok.extern.slf4j.Slf4j;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@Slf4j
public abstract class AppService {

    /**
     * Set while the base constructor runs, before subclass fields are assigned, so getAppType must
     * return a value that does not depend on subclass instance fields.
     */
    protected final String REDIS_KEY_TOKEN = "nbchat-train:report:promotion:token:" + getAppType();

    public abstract String getAppType();
    public abstract RedisHelper getRedisHelper();

    /**
     * 获取账户accessToken
     */
    public String getAccessToken(String appId) {
        String accountTokenJson = (String) getRedisHelper().hget(REDIS_KEY_TOKEN, appId);
        AccountTokenBO accountToken;
        if (StringUtils.isBlank(accountTokenJson)) {
            accountToken = refreshToken(appId);
        } else {
            accountToken = JSON.parseObject(accountTokenJson, AccountTokenBO.class);
        }
        // Also checked on a token that was just refreshed, so one call triggers at most two
        // refreshes; an expiry equal to the current instant still counts as valid.
        if (accountToken.getExpiresTime().before(new Date())) {
            accountToken = refreshToken(appId);
        }
        return accountToken.getAccessToken();
    }

    /**
     * 刷新指定appId的accessToken
     */
    public abstract void doRefreshToken(String appId);

    /**
     * 刷新所有accessToken
     */
    public void refreshAllTokens() {
        // Only appIds already present as hash fields are refreshed; an appId never requested
        // through getAccessToken is skipped, and an empty hash does nothing.
        Map<Object, Object> accountTokenMap = getRedisHelper().hmget(REDIS_KEY_TOKEN);
        accountTokenMap.keySet().forEach(appId -> doRefreshToken((String) appId));
    }

    /**
     * 获取业务类型，默认返回全部
     */
    public List<PromotionTypeEnum> getPromotionType() {
        // Single-element immutable list; subclasses that split data by promotion type override
        // this.
        return List.of(PromotionTypeEnum.ALL_PROMOTION_TYPE);
    }

    /**
     * 查询投放日志数据，默认查询昨天一天数据
     * @param page 页码
     */
    public RspList<RpSearchLog> findRpSearchLog(PromotionTypeEnum promotionType, int page) {
        // 6：按天偏移
        return findRpSearchLog(DateTimeUtil.DateAdd(DateTimeUtil.getStartTimeOfDay(), 6, -1), promotionType, page);
    }

    /**
     * 查询投放日志数据
     * @param date 日期
     * @param page 页码
     */
    public RspList<RpSearchLog> findRpSearchLog(Date date, PromotionTypeEnum promotionType, int page) {
        // Passing the same date as start and end narrows the query to that one day.
        return findRpSearchLog(date, date, promotionType, page);
    }

    /**
     * 查询投放日志数据
     * @param startDate 查询开始日期
     * @param endDate 查询结束日期
     * @param page 页码
     */
    public abstract RspList<RpSearchLog> findRpSearchLog(Date startDate, Date endDate, PromotionTypeEnum promotionType, int page);


    /**
     * Relies on doRefreshToken having written the new token JSON to the same hash field: it
     * re-reads that field instead of taking a return value, and throws CommonBusiException when it
     * is still blank.
     */
    private AccountTokenBO refreshToken(String appId) {
        doRefreshToken(appId);
        String accountTokenJson = (String) getRedisHelper().hget(REDIS_KEY_TOKEN, appId);
        if (StringUtils.isBlank(accountTokenJson)) {
            log.error("三方授权accessToken获取失败，appType：{}, appId：{}", getAppType(), appId);
            throw new CommonBusiException("三方授权accessToken获取失败");
        }

        return JSON.parseObject(accountTokenJson, AccountTokenBO.class);
    }
}
