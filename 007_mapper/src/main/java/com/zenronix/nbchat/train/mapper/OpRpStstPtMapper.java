package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.OpRpStstPt;

import java.util.List;

/**
 * The selectTrueOrFalse methods return a primitive int of 1 or 0, so their SQL must always produce
 * a row.
 */
public interface OpRpStstPtMapper {
    OpRpStstPt queryById(Integer id);

    List<OpRpStstPt> selectAll(OpRpStstPt record);

    int insert(OpRpStstPt record);

    int insertSelective(OpRpStstPt record);

    int update(OpRpStstPt record);

    int deleteById(Integer id);

    /**
     * 根据用户id判断是该用户是否是通用租户的企业外用户
     *
     * @param userId 用户id
     * @return 对于：1；错：0
     */
    int selectTrueOrFalseCommon(String userId);

    /**
     * 根据用户id查询用户所在租户id
     *
     * @param userId 用户id
     * @return 该用户所在租户id
     */
    String selectUserEnterprise(String userId);

    /**
     * 根据用户id判断该用户是否是本企业用户
     *
     * @param userId 用户id
     * @return 对：1；错：0
     */
    int selectTrueOrFalseZenronix(String userId);

    /**
     * This gives null when no row matches the user.
     */
    String selectTenantCode(String userId);

}
