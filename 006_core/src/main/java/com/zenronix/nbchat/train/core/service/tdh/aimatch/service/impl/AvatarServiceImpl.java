/*
 * Answers avatar questions for a tenant, user and VIP level: it lists avatars, returns one random
 * ID, and checks a single ID. The listing and the random pick hand all filtering to
 * TdhVirtualHumanMapper. The single-ID check loads the row by ID and applies validity, VIP level
 * and ownership rules here in Java. The injected mapper is the only shared state, so the methods
 * can be called in any order.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.service.impl;

import com.zenronix.nbchat.train.core.service.tdh.aimatch.service.AvatarService;
import com.zenronix.nbchat.train.mapper.TdhVirtualHumanMapper;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualHuman;
import com.zenronix.nicc.common.eums.EntityValidType;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 数字人匹配服务实现类
 *
 * <p>实现数字人相关的查询和验证功能</p>
 *
 */
@Service
public class AvatarServiceImpl implements AvatarService {

    private static final Logger log = LoggerFactory.getLogger(AvatarServiceImpl.class);

    @Resource
    private TdhVirtualHumanMapper tdhVirtualHumanMapper;

    /**
     * 查询所有可用的数字人
     */
    @Override
    public List<TdhVirtualHuman> findAllAvailableAvatars(String tenantCode, String userId, String userVipFlag) {
        log.info("查询所有可用数字人 - tenantCode: {}, userId: {}, userVipFlag: {}", tenantCode, userId, userVipFlag);

        // 构建查询条件
        TdhVirtualHuman queryCondition = new TdhVirtualHuman();
        // Both owner fields are fixed to the literal "00000000", so the listing is scoped to rows
        // with that owner; tenantCode and userId are only written to the log.
        queryCondition.setUserId("00000000");
        queryCondition.setTenantCode("00000000");
        // Only rows whose isValid equals the NORMAL code are selected, matching the first rule
        // checked in isAvatarExists.
        queryCondition.setIsValid(EntityValidType.NORMAL.getCode());
        // 设置VIP等级筛选 - 只返回用户有权限访问的数字人
        queryCondition.setVipFlag(StringUtils.isNotBlank(userVipFlag) ? userVipFlag : "0");

        List<TdhVirtualHuman> avatars = tdhVirtualHumanMapper.selectAll(queryCondition);
        log.info("查询到所有可用数字人数量: {}, VIP状态: {}", avatars.size(), userVipFlag);
        return avatars;
    }

    /**
     * 获取随机数字人ID
     */
    @Override
    public String getRandomAvatarId(String tenantCode, String userId, String userVipFlag) {
        log.info("获取随机数字人ID - tenantCode: {}, userId: {}, userVipFlag: {}", tenantCode, userId, userVipFlag);

        // The VIP flag is passed through unchanged, even when blank or null, so any defaulting is
        // left to the mapper query; the other two methods default a blank flag to "0" themselves.
        String avatarId = tdhVirtualHumanMapper.findRandomTdhId(tenantCode, userId, userVipFlag);
        log.info("随机数字人ID: {}, VIP状态: {}", avatarId, userVipFlag);
        return avatarId;
    }

    /**
     * 检查数字人是否存在且用户有权限访问
     *
     * <p>按ID查询数字人，依次校验有效性、VIP等级和归属权限</p>
     */
    @Override
    public boolean isAvatarExists(String avatarId, String tenantCode, String userId, String userVipFlag) {
        // Any exception below becomes false after being logged, so callers never see it. Examples
        // are a non-numeric VIP flag reaching parseInt, or a null tenantCode or userId reaching
        // equals in the ownership rules.
        try {
            // A blank or null ID returns false before any database call.
            if (StringUtils.isBlank(avatarId)) {
                log.warn("检查数字人存在性-数字人ID为空");
                return false;
            }

            log.info("检查数字人存在性 - avatarId: {}, tenantCode: {}, userId: {}, userVipFlag: {}", 
                avatarId, tenantCode, userId, userVipFlag);

            // 根据ID查询数字人
            TdhVirtualHuman avatar = tdhVirtualHumanMapper.queryById(avatarId);
            
            if (avatar == null) {
                log.info("数字人不存在: {}", avatarId);
                return false;
            }

            // 检查数字人是否有效
            if (!EntityValidType.NORMAL.getCode().equals(avatar.getIsValid())) {
                log.info("数字人已删除或无效: {}, isValid: {}", avatarId, avatar.getIsValid());
                return false;
            }

            // 检查VIP等级权限
            String avatarVipFlag = StringUtils.isBlank(avatar.getVipFlag()) ? "0" : avatar.getVipFlag();
            // A blank level on either side counts as "0", so a user with no level reaches only
            // avatars whose level is blank or "0".
            String currentUserVipFlag = StringUtils.isBlank(userVipFlag) ? "0" : userVipFlag;

            // 如果数字人的VIP等级高于用户等级，则无权限
            if (Integer.parseInt(avatarVipFlag) > Integer.parseInt(currentUserVipFlag)) {
                log.info("用户VIP等级不足以访问数字人: {}, 需要VIP等级: {}, 用户VIP等级: {}", 
                    avatarId, avatarVipFlag, currentUserVipFlag);
                return false;
            }

            // 检查用户权限
            String avatarUserId = avatar.getUserId();
            String avatarTenantCode = avatar.getTenantCode();
            String avatarSource = avatar.getTdhSource();

            // The rules are tried in order and the first match grants access; since every match
            // returns true, the order only decides which log label appears. The first and fifth
            // rules read neither tenantCode nor userId, so an avatar owned by "00000000" with
            // source "0" or "2" passes even when tenantCode is null.
            if ("00000000".equals(avatarUserId) && "0".equals(avatarSource)) {
                // 系统内置数字人，所有人都有权限
                log.info("数字人存在且用户有权限访问 - 系统内置数字人: {}", avatarId);
                return true;
            } else if (tenantCode.equals(avatarUserId) && "1".equals(avatarSource)) {
                // 企业定制数字人，只有该企业可以访问
                log.info("数字人存在且用户有权限访问 - 企业定制数字人: {}", avatarId);
                return true;
            } else if (tenantCode.equals(avatarTenantCode) && "0".equals(avatarSource)) {
                // 企业通用数字人，该企业用户可以访问
                log.info("数字人存在且用户有权限访问 - 企业通用数字人: {}", avatarId);
                return true;
            } else if (tenantCode.equals(avatarTenantCode) && userId.equals(avatarUserId) && "1".equals(avatarSource)) {
                // 个人定制数字人，只有该用户可以访问
                log.info("数字人存在且用户有权限访问 - 个人定制数字人: {}", avatarId);
                return true;
            } else if ("00000000".equals(avatarUserId) && "2".equals(avatarSource)) {
                // 公有卡通数字人，所有人都有权限
                log.info("数字人存在且用户有权限访问 - 公有卡通数字人: {}", avatarId);
                return true;
            } else if (tenantCode.equals(avatarUserId) && "2".equals(avatarSource)) {
                // 私有卡通数字人，只有该企业可以访问
                log.info("数字人存在且用户有权限访问 - 私有卡通数字人: {}", avatarId);
                return true;
            } else {
                // 无权限访问
                log.info("用户无权限访问数字人: {}, avatarUserId: {}, avatarTenantCode: {}, avatarSource: {}", 
                    avatarId, avatarUserId, avatarTenantCode, avatarSource);
                // Reached when no rule matches, for example a valid avatar whose owner fields name
                // another tenant or user, or whose source is none of "0", "1" or "2".
                return false;
            }

        } catch (Exception e) {
            // The exception is the last argument, so SLF4J logs its stack trace as well as the
            // message.
            log.error("检查数字人存在性异常 - avatarId: {}, 错误: {}", avatarId, e.getMessage(), e);
            return false;
        }
    }
}
