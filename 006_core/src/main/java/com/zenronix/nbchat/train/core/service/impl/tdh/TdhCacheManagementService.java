/*
 * Groups Spring cache evictions for the digital-human caches behind methods whose bodies only log.
 * The eviction is done by the @CacheEvict annotations when the bean is called through its Spring
 * proxy; each one empties every entry of its named cache after the method returns. A call from
 * inside this same class would bypass the proxy and evict nothing. The tenant and user variants
 * clear whole caches no matter what arguments they receive.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;

/**
 * 数字人缓存管理服务
 * 提供统一的缓存清除策略
 */
@Service
public class TdhCacheManagementService {
    
    
    private static final Logger log = LoggerFactory.getLogger(TdhCacheManagementService.class);
    
    /**
     * 清除所有数字人相关缓存
     */
    @Caching(evict = {
        @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_human", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_template", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_anchor", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_foreground", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_background", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_ai_match", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_audio", allEntries = true)
    })
    public void clearAllTdhCache() {
        // Covers all seven cache names, including the AI-match cache that clearUserRelatedCache
        // leaves out.
        log.info("清除所有数字人相关缓存");
    }
    
    /**
     * 清除虚拟人形象相关缓存
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_human", allEntries = true)
    public void clearVirtualHumanCache() {
        log.info("清除虚拟人形象缓存");
    }
    
    /**
     * 清除模板相关缓存
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_template", allEntries = true)
    public void clearTemplateCache() {
        log.info("清除模板缓存");
    }
    
    /**
     * 清除虚拟主播相关缓存
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_anchor", allEntries = true)
    public void clearVirtualAnchorCache() {
        log.info("清除虚拟主播缓存");
    }
    
    /**
     * 清除前景相关缓存
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_foreground", allEntries = true)
    public void clearForegroundCache() {
        log.info("清除前景缓存");
    }
    
    /**
     * 清除背景相关缓存
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_background", allEntries = true)
    public void clearBackgroundCache() {
        // Empties the same cache name that TdhBackgroundServiceImpl.save evicts.
        log.info("清除背景缓存");
    }
    
    /**
     * 清除音频相关缓存
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_audio", allEntries = true)
    public void clearAudioCache() {
        log.info("清除音频缓存");
    }
    
    /**
     * 清除AI匹配相关缓存
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_ai_match", allEntries = true)
    public void clearAiMatchCache() {
        // Besides clearAllTdhCache, this is the only method here that evicts the AI-match cache.
        log.info("清除AI匹配缓存");
    }
    
    /**
     * 按租户清除数字人缓存，实际清除全部虚拟人缓存
     * @param tenantCode 租户编码
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_human", allEntries = true)
    public void clearVirtualHumanCacheByTenant(String tenantCode) {
        // tenantCode only reaches the log. Every tenant's virtual-human entries are dropped, which
        // has the same effect as clearVirtualHumanCache.
        log.info("清除租户{}的虚拟人缓存 - 采用全量清除策略", tenantCode);
    }
    
    /**
     * 按用户清除相关缓存，实际清除全部相关缓存
     * @param userId 用户ID
     * @param tenantCode 租户编码
     */
    @Caching(evict = {
        @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_human", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_template", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_anchor", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_foreground", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_background", allEntries = true),
        @CacheEvict(cacheNames = "nbchat-train:tdh_audio", allEntries = true)
    })
    public void clearUserRelatedCache(String userId, String tenantCode) {
        // userId and tenantCode are only logged. Six caches are emptied in full for every user,
        // and the AI-match cache is kept.
        log.info("清除用户{}(租户:{})的相关缓存 - 采用全量清除策略", userId, tenantCode);
    }
}
