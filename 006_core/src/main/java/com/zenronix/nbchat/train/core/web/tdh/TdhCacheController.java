/*
 * Lets callers wipe cached digital-human data through POST endpoints under /train/tdh/cache. The
 * emergency endpoint deletes Redis keys directly by prefix pattern through the RedisTemplate.
 * Every other endpoint delegates to one method of TdhCacheManagementService. All endpoints log the
 * request, catch any exception and turn it into an error Rsp carrying the exception message, so a
 * failure still returns a normal response body instead of propagating.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.core.service.impl.tdh.TdhCacheManagementService;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数字人缓存管理控制器
 * 提供缓存清理的API接口
 */
@RestController
@RequestMapping("/train/tdh/cache")
public class TdhCacheController {

    private static final Logger log = LoggerFactory.getLogger(TdhCacheController.class);

    /**
     * Field-injected service that holds the per-category clearing logic used by every endpoint
     * except the emergency one.
     */
    @Resource
    private TdhCacheManagementService cacheManagementService;

    /**
     * Used only by emergencyClearAllCache, which bypasses the management service and works on raw
     * key names.
     */
    @Resource
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * 紧急清理所有缓存（用于解决序列化问题）
     */
    @PostMapping("/emergency/clear")
    public Rsp emergencyClearAllCache() {
        // Logged at warn level, unlike the info level used by the targeted clear endpoints below.
        log.warn("紧急清理所有数字人缓存 - 用于解决序列化兼容性问题");

        // If a pattern throws partway through, the remaining patterns are not processed, keys
        // already deleted stay deleted, and the running total is not reported.
        try {
            // 需要清理的缓存键模式
            String[] cachePatterns = {
                "nbchat-train:tdh_virtual_human*",
                "nbchat-train:tdh_template*",
                "nbchat-train:tdh_virtual_anchor*",
                "nbchat-train:tdh_foreground*",
                "nbchat-train:tdh_background*",
                "nbchat-train:tdh_audio*",
                "nbchat-train:tdh_ai_match*"
            };

            int totalDeleted = 0;
            for (String pattern : cachePatterns) {
                Set<String> keys = redisTemplate.keys(pattern);
                // keys may return null or an empty set; both are skipped, so a pattern with no
                // matches adds nothing and is not logged.
                if (keys != null && !keys.isEmpty()) {
                    Long deleted = redisTemplate.delete(keys);
                    // delete reports how many of the listed keys it actually removed, and a null
                    // result counts as zero; for example, patterns removing 4, 0 and 2 keys give a
                    // total of 6.
                    totalDeleted += deleted != null ? deleted.intValue() : 0;
                    log.info("清理缓存模式: {}, 删除键数量: {}", pattern, deleted);
                }
            }

            log.warn("紧急缓存清理完成，总共删除 {} 个缓存键", totalDeleted);
            // The count is only embedded in the success message text, not returned as a separate
            // field.
            return BaseRspUtils.createSuccessRsp("紧急缓存清理完成，删除了 " + totalDeleted + " 个缓存键");

        } catch (Exception e) {
            log.error("紧急清理缓存失败", e);
            // e.getMessage() can be null, in which case the message ends with the text null.
            return BaseRspUtils.createErrorRsp("紧急清理缓存失败：" + e.getMessage());
        }
    }

    /**
     * 清除所有数字人缓存
     */
    @PostMapping("/clear/all")
    public Rsp clearAllCache() {
        log.info("管理员请求清除所有数字人缓存");

        try {
            // The service decides which keys this removes; the controller only adds logging and
            // error wrapping, the same shape repeated by every clear endpoint below.
            cacheManagementService.clearAllTdhCache();
            return BaseRspUtils.createSuccessRsp("所有数字人缓存已清除");
        } catch (Exception e) {
            log.error("清除所有缓存失败", e);
            return BaseRspUtils.createErrorRsp("清除缓存失败：" + e.getMessage());
        }
    }

    /**
     * 清除虚拟人形象缓存
     */
    @PostMapping("/clear/virtual-human")
    public Rsp clearVirtualHumanCache() {
        log.info("管理员请求清除虚拟人形象缓存");

        try {
            cacheManagementService.clearVirtualHumanCache();
            return BaseRspUtils.createSuccessRsp("虚拟人形象缓存已清除");
        } catch (Exception e) {
            log.error("清除虚拟人形象缓存失败", e);
            return BaseRspUtils.createErrorRsp("清除缓存失败：" + e.getMessage());
        }
    }

    /**
     * 清除模板缓存
     */
    @PostMapping("/clear/template")
    public Rsp clearTemplateCache() {
        log.info("管理员请求清除模板缓存");

        try {
            cacheManagementService.clearTemplateCache();
            return BaseRspUtils.createSuccessRsp("模板缓存已清除");
        } catch (Exception e) {
            log.error("清除模板缓存失败", e);
            return BaseRspUtils.createErrorRsp("清除缓存失败：" + e.getMessage());
        }
    }

    /**
     * 清除虚拟主播缓存
     */
    @PostMapping("/clear/virtual-anchor")
    public Rsp clearVirtualAnchorCache() {
        log.info("管理员请求清除虚拟主播缓存");

        try {
            cacheManagementService.clearVirtualAnchorCache();
            return BaseRspUtils.createSuccessRsp("虚拟主播缓存已清除");
        } catch (Exception e) {
            log.error("清除虚拟主播缓存失败", e);
            return BaseRspUtils.createErrorRsp("清除缓存失败：" + e.getMessage());
        }
    }

    /**
     * 清除前景缓存
     */
    @PostMapping("/clear/foreground")
    public Rsp clearForegroundCache() {
        log.info("管理员请求清除前景缓存");

        try {
            cacheManagementService.clearForegroundCache();
            return BaseRspUtils.createSuccessRsp("前景缓存已清除");
        } catch (Exception e) {
            log.error("清除前景缓存失败", e);
            return BaseRspUtils.createErrorRsp("清除缓存失败：" + e.getMessage());
        }
    }

    /**
     * 清除背景缓存
     */
    @PostMapping("/clear/background")
    public Rsp clearBackgroundCache() {
        log.info("管理员请求清除背景缓存");

        try {
            cacheManagementService.clearBackgroundCache();
            return BaseRspUtils.createSuccessRsp("背景缓存已清除");
        } catch (Exception e) {
            log.error("清除背景缓存失败", e);
            return BaseRspUtils.createErrorRsp("清除缓存失败：" + e.getMessage());
        }
    }

    /**
     * 清除音频缓存
     */
    @PostMapping("/clear/audio")
    public Rsp clearAudioCache() {
        log.info("管理员请求清除音频缓存");

        try {
            cacheManagementService.clearAudioCache();
            return BaseRspUtils.createSuccessRsp("音频缓存已清除");
        } catch (Exception e) {
            log.error("清除音频缓存失败", e);
            return BaseRspUtils.createErrorRsp("清除缓存失败：" + e.getMessage());
        }
    }

    /**
     * 清除AI匹配缓存
     */
    @PostMapping("/clear/ai-match")
    public Rsp clearAiMatchCache() {
        log.info("管理员请求清除AI匹配缓存");

        try {
            cacheManagementService.clearAiMatchCache();
            return BaseRspUtils.createSuccessRsp("AI匹配缓存已清除");
        } catch (Exception e) {
            log.error("清除AI匹配缓存失败", e);
            return BaseRspUtils.createErrorRsp("清除缓存失败：" + e.getMessage());
        }
    }

    /**
     * 清除特定租户的缓存
     */
    @PostMapping("/clear/tenant/{tenantCode}")
    public Rsp clearTenantCache(@PathVariable String tenantCode) {
        log.info("管理员请求清除租户缓存 - 租户: {}", tenantCode);

        try {
            // tenantCode is taken verbatim from the path and goes only to the virtual-human
            // clearing method for that tenant.
            cacheManagementService.clearVirtualHumanCacheByTenant(tenantCode);
            return BaseRspUtils.createSuccessRsp("租户 " + tenantCode + " 的缓存已清除");
        } catch (Exception e) {
            log.error("清除租户缓存失败 - 租户: {}", tenantCode, e);
            return BaseRspUtils.createErrorRsp("清除缓存失败：" + e.getMessage());
        }
    }

    /**
     * 清除用户相关缓存
     */
    @PostMapping("/clear/user/{userId}")
    public Rsp clearUserCache(@PathVariable String userId, @RequestParam(required = false) String tenantCode) {
        log.info("管理员请求清除用户缓存 - 用户: {}, 租户: {}", userId, tenantCode);

        try {
            // tenantCode is an optional query parameter, so it reaches clearUserRelatedCache as
            // null when omitted; userId always comes from the path.
            cacheManagementService.clearUserRelatedCache(userId, tenantCode);
            return BaseRspUtils.createSuccessRsp("用户 " + userId + " 的缓存已清除");
        } catch (Exception e) {
            log.error("清除用户缓存失败 - 用户: {}", userId, e);
            return BaseRspUtils.createErrorRsp("清除缓存失败：" + e.getMessage());
        }
    }
}
