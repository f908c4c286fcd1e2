package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.UserDept;
import com.zenronix.nbchat.user.mapper.po.UserInfoInTenant;
import com.zenronix.nbchat.user.mapper.po.UserPost;
import com.zenronix.nbchat.user.mapper.po.UserRole;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * selectUserRoles and updateTmoRole take realm but bind it as subsystem, so the SQL sees
 * subsystem. The department, post and tenant-user methods take tenantCode and userId. List methods
 * return an empty list when nothing matches, and selectUserInTenant returns null when the user has
 * no row in that tenant.
 */
@Mapper
public interface UserRoleAndDeptMapper {

    /**
     * 查询用户角色
     *
     * @param realm
     * @param userId
     * @return
     */
    List<UserRole> selectUserRoles(@Param("subsystem") String realm, @Param("userId") String userId);

    /***
     * 查询用户部门
     *
     * @param tenantCode
     * @param userId
     * @return
     */
    List<UserDept> selectUserDepts(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /***
     * 查询用户岗位
     *
     * @param tenantCode
     * @param userId
     * @return
     */
    List<UserPost> selectUserPosts(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /***
     * 插入默认部门关联
     *
     * @param tenantCode
     * @param userId
     */
    int insertDefaultDeptRel(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 更新TMO角色
     *
     * @param realm
     * @param userId
     * @param role
     * @return
     */
    int updateTmoRole(@Param("subsystem") String realm, @Param("userId") String userId, @Param("role") String role);

    /**
     * 查询租户用户信息
     * @param tenantCode 租户
     * @param userId 用户
     * @return 实例对象
     */
    UserInfoInTenant selectUserInTenant(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 更新租户用户信息
     *
     * @param userId
     * @param tenantCode
     * @param realName
     * @param avatarUrl
     * @return
     */
    int updateUserInTenant(@Param("userId") String userId, @Param("tenantCode") String tenantCode, @Param("realName") String realName, @Param("avatarUrl") String avatarUrl);
}
