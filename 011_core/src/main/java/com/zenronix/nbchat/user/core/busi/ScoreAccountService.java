/*
 * Keeps the frozen state of a user's score detail rows in line with the VIP types the user still
 * holds. freezeScore walks the VIP types up to the given one in reverse order and freezes the
 * points of each type the user no longer holds. It then freezes the base type "0" when the user
 * has no valid VIP at all. unfreezeScore widens professional types to PROFESSIONAL_MAX, unfreezes
 * every type up to it plus "0", and both methods end with updateBalance. Any exception is logged
 * and swallowed, so callers never see a failure.
 */
package com.zenronix.nbchat.user.core.busi;

import cn.hutool.core.collection.ListUtil;

import com.zenronix.nbchat.user.api.bo.eums.UserVipType;
import com.zenronix.nbchat.user.mapper.NbchatUserBalanceMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserScoreDetailMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserVipMapper;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用户身份时效管理服务
 */
@Service
public class ScoreAccountService {
    private static final Logger log = LoggerFactory.getLogger(ScoreAccountService.class);
    @Resource
    private NbchatUserScoreDetailMapper nbchatUserScoreDetailMapper;
    @Resource
    private NbchatUserBalanceMapper nbchatUserBalanceMapper;
    @Resource
    private NbchatUserVipMapper nbchatUserVipMapper;

    /**
     * 用户身份失效后，冻结对应的算点
     *
     * @param tenantCode 租户编码
     * @param userId     用户ID
     * @param scoreType  用户身份，注：冻结上级vip类型，及当前vip类型
     */
    public void freezeScore(String tenantCode, String userId, String scoreType) {
        log.info("冻结积分，开始执行:{}|{}|{}", tenantCode, userId, scoreType);
        try {
            // Processes the types in the reverse of the order getVipsUpTo returns them.
            List<String> scoreTypes = ListUtil.reverse(UserVipType.getVipsUpTo(scoreType));// 获取当前vip类型的父类型

            for (String type : scoreTypes) {
                // 校验当前用户有效的vip
                int vipCount = nbchatUserVipMapper.checkVipByType(userId, type);
                // A count of 0 means no valid VIP of this type remains, so only that type's points
                // are frozen; types the user still holds keep their points.
                if (vipCount == 0) {// 不存在有效的当前时效用户
                    nbchatUserScoreDetailMapper.freezeScore(tenantCode, userId, type);// 冻结对应算点
                }
            }
            // 校验当前用户有效的vip
            int count = nbchatUserVipMapper.checkValidVip(new Date(), userId);
            if (count == 0) {// 不存在有效的用户
                nbchatUserScoreDetailMapper.freezeScore(tenantCode, userId, "0");// 冻结自带算点
            }

            // Runs after all detail updates, so the balance is refreshed from the final state of
            // the rows.
            nbchatUserBalanceMapper.updateBalance(tenantCode, userId);
        } catch (Exception e) {
            // Changes made before the failure are kept, and the caller gets no signal of the
            // error.
            log.error("冻结积分，执行异常:tenantCode={},userId={}", tenantCode, userId, e);
        }
    }

    /**
     * 用户身份变更后，解冻对应的算点
     *
     * @param tenantCode 租户编码
     * @param userId     用户ID
     * @param scoreType  用户身份
     */
    public void unfreezeScore(String tenantCode, String userId, String scoreType) {
        log.info("解冻积分，开始执行:{}|{}|{}", tenantCode, userId, scoreType);
        try {
            // Any professional level is widened to PROFESSIONAL_MAX, so the list reaches the top
            // professional type, not just the given level.
            scoreType = UserVipType.isProfessional(scoreType) ? UserVipType.PROFESSIONAL_MAX.getCode() : scoreType;

            List<String> scoreTypes = UserVipType.getVipsUpTo(scoreType);// 获取当前vip类型的父类型
            for (String type : scoreTypes) {
                nbchatUserScoreDetailMapper.unfreezeScore(tenantCode, userId, type);// 解冻对应算点

            }
            // Base points are unfrozen only when getVipsUpTo returned at least one type; an empty
            // list leaves them frozen.
            if (CollectionUtils.isNotEmpty(scoreTypes)) {
                nbchatUserScoreDetailMapper.unfreezeScore(tenantCode, userId, "0");// 解冻自带算点
            }
            nbchatUserBalanceMapper.updateBalance(tenantCode, userId);
        } catch (Exception e) {
            // As in freezeScore, the failure is only logged and partial unfreezes stay.
            log.error("解冻积分，执行异常:tenantCode={},userId={}", tenantCode, userId, e);
        }
    }
}
