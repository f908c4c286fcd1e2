/*
 * MyBatis mapper for lookups that turn IDs into names and related values: tasks, departments,
 * posts, users, tenants, SKUs, VIP data and preset prompts. Each call runs the mapped statement of
 * the same name, with arguments bound under their @Param keys, and most user lookups are scoped by
 * userId plus tenantCode. Single-value methods return null when no row matches.
 */
package com.zenronix.nbchat.train.mapper;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.mapper.po.TdhCreationAnalysis;
import com.zenronix.nbchat.train.mapper.po.VipInfo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * 姓名服务
 */
public interface NameMapper
{
    String queryTaskFiled(@Param("taskId") String taskId);

    List<String> querySubDepts(@Param("deptId") String deptId);

    String queryPostName(@Param("postId") String postId);

    /**
     * Takes post IDs as Integers, while queryPostName takes a single String. The result is a list
     * of rows, so no match gives an empty list rather than null.
     */
    List<String> queryPostName_opt(@Param("postIds") List<Integer> postIds);

    String queryPostNameList(@Param("postIds") List<String> postIds);

    String queryDeptName(@Param("deptId") String deptId);

    String queryDeptAncestors(@Param("deptId") String deptId);

    String queryCustomizeRecord(@Param("orderNo") String orderNo);

    String queryDeptId(@Param("userId") String userId, @Param("tenantCode") String tenantCode);

    List<String> queryPostId(@Param("userId") String userId, @Param("tenantCode") String tenantCode);

    /**
     * The result is a Set, so a user matched by several rows appears once. supportSubDept is
     * passed as a String for the statement to interpret.
     */
    Set<String> queryDeptPostUser(@Param("deptId") String deptId
           , @Param("supportSubDept") String supportSubDept
            , @Param("postId") String postId, @Param("tenantCode") String tenantCode);

    Set<String> queryDeptPostUser_opt(@Param("deptId") String deptId
            , @Param("supportSubDept") String supportSubDept
            , @Param("postIds") List<Integer> postIds, @Param("tenantCode") String tenantCode);

    Set<String> queryDeptPostListUser(@Param("deptId") String deptId
            , @Param("supportSubDept") String supportSubDept
            , @Param("postIds") List<String> postIds, @Param("tenantCode") String tenantCode);

    int queryTaskCount(Integer taskId);

    String queryUserName(@Param("userId") String userId, @Param("tenantCode") String tenantCode);

    String queryUserPhone(@Param("userId") String userId, @Param("tenantCode") String tenantCode);

    /**
     * The return type is Integer, so a missing score comes back null and must be checked before
     * unboxing.
     */
    Integer queryUserScore(@Param("userId") String userId, @Param("taskId") String taskId);

    /**
     * Each row is mapped into a fastjson JSONObject keyed by the selected column labels.
     */
    JSONObject queryUserInfo(@Param("userId") String userId, @Param("tenantCode") String tenantCode);

    String queryOrganizeName(String organizeId);

    String queryOrganizeName_opt(@Param("deptIds") List<String> deptIds);

    String queryTenantNameByCode(@Param("tenantCode") String tenantCode);

    Integer querySalePrice(@Param("skuId") String skuId);

    TdhCreationAnalysis queryVipDays(@Param("userId") String userId, @Param("tenantCode") String tenantCode);

    Integer queryRegDays(@Param("userId") String userId, @Param("tenantCode") String tenantCode);

    VipInfo queryVipItem(@Param("userId") String userId, @Param("tenantCode") String tenantCode);

    Integer countFinish(@Param("taskId") String taskId, @Param("userIds") List<String> userIds);

    int querySkuNum(@Param("exCode") String exCode);

    int statusToUsed(@Param("exCode") String exCode);

    String queryPromptTemplateByPresetId(@Param("presetId") String presetId);

}
