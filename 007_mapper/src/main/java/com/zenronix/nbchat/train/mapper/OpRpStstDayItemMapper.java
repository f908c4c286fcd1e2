package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatSysTenant;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpDayItemCountParam;
import com.zenronix.nbchat.train.mapper.po.OpRpStstDayItem;
import com.zenronix.nbchat.train.mapper.po.OpRpStstDayItemCondition;
import com.zenronix.nbchat.train.mapper.po.TenantSelectCondition;

import java.util.Date;
import java.util.List;

/**
 * The count methods return a primitive int, so each statement must yield a number even when
 * nothing matches, or MyBatis throws.
 */
public interface OpRpStstDayItemMapper {
    OpRpStstDayItem queryById(Integer id);

    List<OpRpStstDayItem> selectAll(OpRpStstDayItem record);

    int insert(OpRpStstDayItem record);

    int insertSelective(OpRpStstDayItem record);

    int update(OpRpStstDayItem record);

    int deleteById(Integer id);

    /**
     * 统计当天新增通用用户数
     *
     * @param param 查询条件
     * @return 新增通用用户数
     */
    int countUserNewItems(NbchatTrainRpDayItemCountParam param);

    /**
     * 统计需求收集——当天新增企业内用户数
     *
     * @param param 查询条件
     * @return 新增企业内用户数
     */
    int countQuestionCreatorsNewItems(NbchatTrainRpDayItemCountParam param);

    /**
     * 统计视频生成——当天新增企业内/企业外用户数
     *
     * @param param 查询条件
     * @return 新增企业内/企业外用户数
     */
    int countVideoCreatorsNewItems(NbchatTrainRpDayItemCountParam param);

    /**
     * 统计视频生成——当天新增企业内视频生成成功数
     *
     * @param param 查询条件
     * @return 新增视频生成成功数
     */
    int countVideoSuccessNewItems(NbchatTrainRpDayItemCountParam param);

    /**
     * 查询用户最后一次登录时间
     *
     * @param userId 用户id
     * @return 最后一次登录
     */
    Date selectLastLoginTime(String userId);

    /**
     * 查询企业外用户在通用租户的最后一次登录
     *
     * @param userId 用户id
     * @return 最后一次登录
     */
    Date selectCommonTenantLastLoginTime(String userId);

    /**
     * 查询租户列表
     *
     * @param condition 租户列表查询条件
     * @return 租户列表
     */
    List<NbchatSysTenant> selectTenantList(TenantSelectCondition condition);

    /**
     * 租户数据统计列表
     *
     * @param condition 查询条件
     * @return 数据统计列表
     */
    List<OpRpStstDayItem> selectTenantDataList(OpRpStstDayItemCondition condition);


    /**
     * 删除数据
     */
    int deleteItem(NbchatTrainRpDayItemCountParam paramNew);

    /**
     * This is declared void, so the caller gets no count back from this call.
     */
    void countEnterpriseUserNewItems(NbchatTrainRpDayItemCountParam param);

    /**
     * This returns null when the tenant code matches no row. More than one matching row makes
     * MyBatis throw.
     */
    NbchatSysTenant decideProfessionalTenant(String tenantCode);

    NbchatSysTenant decideCommonTenant(String tenantCode);

    /**
     * These are the common-tenant variants of the video success and video creator counts, and they
     * take the same param type.
     */
    int countCommonTenantVideoSuccessNewItems(NbchatTrainRpDayItemCountParam param);

    int countCommonTenantVideoCreatorsNewItems(NbchatTrainRpDayItemCountParam param);
}
