package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatUserVip;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户VIP扣费明细(NbchatUserVip)表数据库访问层
 */
public interface NbchatUserVipMapper  {

    int deleteByPrimaryKey(Long id);

    int insert(NbchatUserVip nbchatUserVip);

    int insertSelective(NbchatUserVip nbchatUserVip);

    
    /**
     * Returns null when no VIP row has this id.
     */
    NbchatUserVip selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(NbchatUserVip nbchatUserVip);


    /**
     * selectExpiredVip and checkValidVip both bind their Date as checkTime, and the caller
     * supplies that time. The check methods return primitive int, so their statements must always
     * yield a value.
     */
    int updateByPrimaryKey(NbchatUserVip nbchatUserVip);

    /**
     * 查询VIP扣费明细数据
     *
     * @param tenantCode
     * @param userId
     * @return
     */
    List<NbchatUserVip> selectByUserId(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询所有过期未扣除VIP
     *
     * @param currDate
     * @return
     */
    List<NbchatUserVip> selectExpiredVip(@Param("checkTime") Date currDate);

    /**
     * 校验用户是否有一类VIP
     *
     * @param currDate
     * @param userId
     * @return
     */
    int checkValidVip(@Param("checkTime") Date currDate, @Param("userId") String userId);

    /**
     * 校验是否是某类VIP
     *
     * @param userId
     * @param vipType
     * @return
     */
    int checkVipByType(@Param("userId") String userId, @Param("vipType") String vipType);

    /**
     * 校验VIP是否为当期
     *
     * @param userId
     * @param vipType
     * @return
     */
    int vipIsToday(@Param("userId") String userId, @Param("vipType") String vipType);
}
