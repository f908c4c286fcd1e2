package com.zenronix.nbchat.train.core.service.tdh.aimatch.service;

import com.zenronix.nbchat.train.mapper.po.TdhTemplate;

import java.util.List;

/**
 * 模板匹配服务
 *
 * <p>提供模板相关的查询和验证功能</p>
 * <p>支持VIP权限控制，只返回用户有权限访问的模板</p>
 *
 */
public interface TemplateService {

    /**
     * 查询候选模板列表 - 根据tenant_code、user_id、user_vip_flag过滤
     *
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP等级
     * @return 候选模板列表
     */
    List<TdhTemplate> findCandidateTemplates(String tenantCode, String userId, String userVipFlag);

    /**
     * 获取随机模板ID
     *
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP等级
     * @return 随机模板ID
     */
    String getRandomTemplateId(String tenantCode, String userId, String userVipFlag);

    /**
     * 根据布局ID查询候选模板列表 - 用于智能布局推荐
     *
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP等级
     * @param layoutId    布局ID
     * @return 候选模板列表
     */
    List<TdhTemplate> findCandidateTemplatesByLayout(String tenantCode, String userId, String userVipFlag, String layoutId);

    /**
     * 检查模板是否存在且用户有权限访问
     *
     * @param templateId  模板ID
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP等级
     * @return 是否存在且有权限
     */
    boolean isTemplateExists(String templateId, String tenantCode, String userId, String userVipFlag);

    /**
     * 根据布局ID获取随机模板ID - 用于智能布局推荐
     *
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP等级
     * @param layoutId    布局ID
     * @return 随机模板ID
     */
    String getRandomTemplateIdByLayout(String tenantCode, String userId, String userVipFlag, String layoutId);
}
