/*
 * Chooses background music for a tenant and user: candidates come from the audio mapper, are
 * ranked by a keyword score against a target scene and style list, and the top entry or the top
 * three IDs are returned. Both ranking methods use the private scorer, so changing its weights
 * changes both results. The random pick and the existence check query the mapper with the same
 * tenant, user and VIP flag filter. Ranking and random selection catch every exception and return
 * empty or null instead of throwing.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy;

import com.zenronix.nbchat.train.mapper.TdhAudioMapper;
import com.zenronix.nbchat.train.mapper.po.TdhAudio;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.common.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @className TdhAudioMatchStrategy.java
 * @description 使用TDH数据库的背景音乐匹配策略实现
 */
@Component
public class TdhAudioMatchStrategy implements AudioMatchStrategy {
    
    private static final Logger log = LoggerFactory.getLogger(TdhAudioMatchStrategy.class);
    
    /**
     * Holds the only data source here; each query is filtered by tenantCode, userId and
     * userVipFlag.
     */
    @Resource
    private TdhAudioMapper tdhAudioMapper;
    
    @Override
    public List<TdhAudio> findCandidateAudios(String tenantCode, String userId, String userVipFlag) {
        log.info("查询候选背景音乐 - tenantCode: {}, userId: {}, userVipFlag: {}", tenantCode, userId, userVipFlag);
        List<TdhAudio> audios = tdhAudioMapper.findCandidateAudios(tenantCode, userId, userVipFlag);
        log.info("查询到候选背景音乐数量: {}", audios.size());
        return audios;
    }
    
    @Override
    public Optional<TdhAudio> findBestMatch(List<TdhAudio> candidates, String scene, List<String> styles) {
        if (CollectionUtils.isEmpty(candidates)) {
            return Optional.empty();
        }
        
        try {
            // 使用匹配算法找到最佳匹配
            List<TdhAudio> sortedCandidates = candidates.stream()
                .sorted((a1, a2) -> {
                    int score1 = calculateMatchScore(a1, scene, styles);
                    int score2 = calculateMatchScore(a2, scene, styles);
                    return Integer.compare(score2, score1); // 降序排列
                })
                .collect(Collectors.toList());
            
            if (!sortedCandidates.isEmpty()) {
                TdhAudio bestMatch = sortedCandidates.get(0);
                log.info("找到最佳匹配背景音乐: {}, 场景: {}, 风格: {}, 匹配分数: {}", 
                    bestMatch.getObjectName(), scene, styles, calculateMatchScore(bestMatch, scene, styles));
                return Optional.of(bestMatch);
            }
            
            return Optional.empty();
        } catch (Exception e) {
            log.error("查找最佳匹配背景音乐异常: {}", e.getMessage(), e);
            return Optional.empty();
        }
    }
    
    @Override
    public List<String> findBestMatchIds(List<TdhAudio> candidates, String scene, List<String> styles) {
        if (CollectionUtils.isEmpty(candidates)) {
            return Collections.emptyList();
        }
        
        // Returns at most three IDs, highest score first; two candidates give two IDs, and a
        // scoring failure gives an empty list rather than a partial one.
        try {
            // 使用匹配算法给所有候选背景音乐打分并排序
            return candidates.stream()
                .sorted((a1, a2) -> {
                    int score1 = calculateMatchScore(a1, scene, styles);
                    int score2 = calculateMatchScore(a2, scene, styles);
                    return Integer.compare(score2, score1); // 降序排列
                })
                .limit(3) // 限制返回前3个
                .map(TdhAudio::getObjectId)
                .collect(Collectors.toList());
        } catch (Exception e) {
            log.error("查找最佳匹配背景音乐ID列表异常: {}", e.getMessage(), e);
            return Collections.emptyList();
        }
    }
    
    @Override
    public String getRandomAudioId(String tenantCode, String userId, String userVipFlag) {
        try {
            // 获取候选背景音乐列表
            List<TdhAudio> candidates = findCandidateAudios(tenantCode, userId, userVipFlag);
            if (CollectionUtils.isEmpty(candidates)) {
                log.warn("无法获取随机背景音乐ID - 无候选背景音乐");
                return null;
            }
            
            // 随机选择一个背景音乐
            Random random = new Random();
            // nextInt(size) yields an index from 0 to size-1, so each candidate is equally likely;
            // the empty check above keeps nextInt from receiving zero, which would throw.
            TdhAudio randomAudio = candidates.get(random.nextInt(candidates.size()));
            log.info("获取随机背景音乐ID: {}, 名称: {}", randomAudio.getObjectId(), randomAudio.getObjectName());
            return randomAudio.getObjectId();
        } catch (Exception e) {
            log.error("获取随机背景音乐ID异常: {}", e.getMessage(), e);
            return null;
        }
    }
    
    @Override
    public boolean isAudioExists(String audioId, String tenantCode, String userId, String userVipFlag) {
        log.info("检查背景音乐是否存在 - audioId: {}, tenantCode: {}, userId: {}, userVipFlag: {}", 
            audioId, tenantCode, userId, userVipFlag);

        // A blank ID returns false without a query; mapper errors are not caught here and reach
        // the caller.
        if (StringUtils.isBlank(audioId)) {
            return false;
        }
        
        // 使用mapper方法进行单个查询检查
        int count = tdhAudioMapper.checkAudioExists(audioId, tenantCode, userId, userVipFlag);
        // Any positive count, including more than one matching row, counts as present.
        boolean exists = count > 0;
        log.info("背景音乐存在性检查结果 - audioId: {}, exists: {}", audioId, exists);
        return exists;
    }
    
    @Override
    public String extractAudioId(TdhAudio audio) {
        return audio != null ? audio.getObjectId() : null;
    }
    
    /**
     * 计算背景音乐匹配分数
     * 分数越高越匹配
     * 
     * @param audio 候选背景音乐
     * @param scene 目标场景
     * @param styles 目标风格列表
     * @return 匹配分数
     */
    private int calculateMatchScore(TdhAudio audio, String scene, List<String> styles) {
        // Worked example: target scene "Office" and styles [calm, light] against audio scene
        // "office meeting", style "calm", order index 50 and source "0" score 10 + 5 + 3 + 2 = 20,
        // because only "calm" matches a style.
        int score = 0;
        
        // 场景匹配加分
        if (StringUtils.isNotBlank(scene) && StringUtils.isNotBlank(audio.getScene())) {
            String audioScene = audio.getScene().toLowerCase();
            String targetScene = scene.toLowerCase();
            // Containment is checked both ways after lowercasing, so "office" matches "office
            // meeting" in either direction; a match adds 10 once.
            if (audioScene.contains(targetScene) || targetScene.contains(audioScene)) {
                score += 10;
            }
        }
        
        // 风格匹配加分
        if (CollectionUtils.isNotEmpty(styles) && StringUtils.isNotBlank(audio.getStyle())) {
            String audioStyle = audio.getStyle().toLowerCase();
            for (String style : styles) {
                String targetStyle = style.toLowerCase();
                // Each matching entry in styles adds 5, so a style listed twice is counted twice.
                if (audioStyle.contains(targetStyle) || targetStyle.contains(audioStyle)) {
                    score += 5;
                }
            }
        }
        
        // 排序权重影响
        if (audio.getOrderIndex() != null) {
            // 排序值越大，加分越少
            if (audio.getOrderIndex() <= 100) {
                // An order index up to 100, including zero or negative, adds 3; 101 to 500 adds 1;
                // above 500 or null adds nothing.
                score += 3; // 高优先级
            } else if (audio.getOrderIndex() <= 500) {
                score += 1; // 中优先级
            }
        }
        
        // 来源为"0"的背景音乐加分
        if ("0".equals(audio.getObjectSource())) {
            score += 2;
        }
        
        return score;
    }
}
