package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nbchat.user.mapper.po.UserSelectCondition;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserMapper {

    int deleteById(String id);

    int deleteByUid(String uid);

    /**
     * 查询用户信息
     *  @param phone
     * @return
     */
    UserPO findUserByMobile(@Param("phone") String phone);

    /**
     * Primitive int return: a null result from the statement makes MyBatis throw rather than
     * return 0.
     */
    int selectLoginCount(@Param("userId") String userId, @Param("startTime") Date startTime, @Param("endTime") Date endTime);
    
    /**
     * Returns affected rows. The findUserBy lookups in this mapper return null when no user
     * matches.
     */
    int registerUser(UserPO userPO);

    /**
     * 查询用户信息
     *
     * @param userId
     * @return
     */
    UserPO findUserByUserId(@Param("userId") String userId);

    /**
     *
     * @param userSelectCondition
     * @return
     */
    List<UserPO> selectByCondition(UserSelectCondition userSelectCondition);

    /**
     * 修改用户
     * @param userPO
     * @return
     */
    int updateById(UserPO userPO);

    /**
     * 查询pass用户信息
     *
     * @param userName
     * @param password
     * @return
     */
    UserPO findUserByUserNamePassword(@Param("userName") String userName, @Param("password") String password);
    /**
     * The argument is named mobile but is bound as userName; the SQL sees only userName.
     */
    UserPO findUserByUserName(@Param("userName") String mobile);

    /**
     * 合并账号
     */
    void mergeAccounts(@Param("vUId") String vUId, @Param("pUId") String pUId, @Param("pTenantCode") String pTenantCode);

    /**
     * 查询租户
     *
     * @param userId
     * @return
     */
    List<String> selectTenantCodeByUserId(String userId);

    /**
     * 查询租户 查询条件租户不拼接租户
     * @param userId
     * @return
     */
    List<String> getTenantCodeList(String userId);

    /**
     * 查询用户
     * @param wxUnionId
     * @return
     */
    UserPO selectByUnionId(String wxUnionId);

    /**
     * 查询用户详情
     *
     * @param userIdList
     * @return
     */
    List<UserPO> selectByUserIdList(@Param("userIdList") List<String> userIdList);
}
