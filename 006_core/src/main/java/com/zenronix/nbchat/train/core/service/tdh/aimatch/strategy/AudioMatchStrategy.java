package com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy;

import com.zenronix.nbchat.train.mapper.po.TdhAudio;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * 音乐匹配策略接口
 *
 * <p>定义了筛选和查找音乐的标准操作
 * 支持候选过滤、随机查找、ID提取等功能
 *
 */
public interface AudioMatchStrategy {

    /**
     * 查找候选音乐列表
     * <p>
     * 特征硬过滤 - 筛选符合条件的候选音乐
     * </p>
     *
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP标识
     * @return 候选音乐列表
     */
    List<TdhAudio> findCandidateAudios(String tenantCode, String userId, String userVipFlag);

    /**
     * 从候选列表中查找最佳匹配（单风格）
     * <p>
     * 将单个风格包装为风格列表（为空时传入空列表），委托给多风格版本
     * </p>
     *
     * @param candidates 候选音乐列表
     * @param scene      场景
     * @param style      风格描述
     * @return 最佳匹配音乐（包装在Optional中）
     */
    default Optional<TdhAudio> findBestMatch(List<TdhAudio> candidates, String scene, String style) {
        // A null or blank style gives an empty list, never a list with a blank entry. So the
        // multi-style version only has to handle empty lists, not blank styles.
        List<String> styles = new ArrayList<>();
        if (StringUtils.isNotBlank(style)) {
            styles.add(style);
        }
        // Calling findBestMatch with a bare null as the third argument does not compile, because
        // it matches both the String and the List overload. Cast the null to pick one.
        return findBestMatch(candidates, scene, styles);
    }

    /**
     * 查找随机音乐ID
     *
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP标识
     * @return 随机选中的音乐ID
     */
    String getRandomAudioId(String tenantCode, String userId, String userVipFlag);

    /**
     * 检查音乐是否存在
     *
     * @param audioId 音乐ID
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP标识
     * @return 是否存在
     */
    boolean isAudioExists(String audioId, String tenantCode, String userId, String userVipFlag);

    /**
     * 从候选列表中查找最佳匹配（支持多风格）
     *
     * @param candidates 候选音乐列表
     * @param scene      场景
     * @param styles     风格描述列表
     * @return 最佳匹配音乐（包装在Optional中）
     */
    Optional<TdhAudio> findBestMatch(List<TdhAudio> candidates, String scene, List<String> styles);

    /**
     * 从候选列表中查找最佳匹配ID列表（支持多风格）
     *
     * @param candidates 候选音乐列表
     * @param scene      场景
     * @param styles     风格描述列表
     * @return 最佳匹配音乐ID列表
     */
    List<String> findBestMatchIds(List<TdhAudio> candidates, String scene, List<String> styles);

    /**
     * 从候选列表中查找最佳匹配ID列表（单风格兼容模式）
     * <p>
     * 将单个风格包装为风格列表（为空时传入空列表），委托给多风格版本
     * </p>
     *
     * @param candidates 候选音乐列表
     * @param scene      场景
     * @param style      风格描述
     * @return 最佳匹配音乐ID列表
     */
    default List<String> findBestMatchIds(List<TdhAudio> candidates, String scene, String style) {
        // As above, a blank style becomes an empty list before delegating, so implementations
        // never receive a blank entry.
        List<String> styles = new ArrayList<>();
        if (StringUtils.isNotBlank(style)) {
            styles.add(style);
        }
        return findBestMatchIds(candidates, scene, styles);
    }

    /**
     * 从单个音乐对象中提取ID
     *
     * @param audio 音乐实体对象
     * @return 提取的音乐ID
     */
    String extractAudioId(TdhAudio audio);
}
