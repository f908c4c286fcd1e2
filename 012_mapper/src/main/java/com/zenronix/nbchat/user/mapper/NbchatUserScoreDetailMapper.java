package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatUserScoreDetail;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (NbchatUserScoreDetail)表数据库访问层
 */
public interface NbchatUserScoreDetailMapper  {

    int deleteByPrimaryKey(Long id);

    int insert(NbchatUserScoreDetail nbchatUserScoreDetail);

    int insertSelective(NbchatUserScoreDetail nbchatUserScoreDetail);

    
    /**
     * Returns null when no detail row has this id.
     */
    NbchatUserScoreDetail selectByPrimaryKey(Long id);

    /**
     * refundScore and deductScore below return affected rows. Zero means no row changed, which
     * under their optimistic lock means the row was changed first by another update. They bind
     * their amount as score.
     */
    int updateByPrimaryKeySelective(NbchatUserScoreDetail nbchatUserScoreDetail);

    /**
     * 查询积分数据
     *
     * @param tenantCode
     * @param userId
     * @param date
     * @return
     */
    List<NbchatUserScoreDetail> selectByUserId(@Param("tenantCode") String tenantCode, @Param("userId") String userId, @Param("expireTime") Date date);

    /**
     * 查询当前积分明细
     * @param tenantCode
     * @param userId
     * @return
     */
    List<NbchatUserScoreDetail> selectAvailableScore(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查询有效期最长的积分失效期
     * @param tenantCode
     * @param userId
     * @return
     */
    Date selectMaxExpireTime(@Param("tenantCode") String tenantCode, @Param("userId") String userId);

    /**
     * 查找所有过期未扣除积分
     * 
     * @param nowTime
     * @return
     */
    List<NbchatUserScoreDetail> selectExpiredScore(@Param("nowTime") Date nowTime);

    /**
     * 乐观锁退回积分
     *
     * @param id
     * @param refundScore
     * @return
     */
    int refundScore(@Param("id") Long id, @Param("score") Integer refundScore);

    /**
     * 乐观锁扣减积分
     *
     * @param id
     * @param remainingScore
     * @return
     */
    int deductScore(@Param("id") Long id, @Param("score") Integer remainingScore);

    /**
     * 通过条件查询积分明细
     *
     * @param scoreDetail
     * @return
     */
    List<NbchatUserScoreDetail> queryByCond(NbchatUserScoreDetail scoreDetail);

    /**
     * 冻结积分
     *
     * @param tenantCode
     * @param userId
     * @param condition
     */
    void freezeScore(@Param("tenantCode") String tenantCode, @Param("userId") String userId, @Param("scoreType") String condition);

    /**
     * 解冻积分
     *
     * @param tenantCode
     * @param userId
     * @param condition
     */
    void unfreezeScore(@Param("tenantCode") String tenantCode, @Param("userId") String userId, @Param("scoreType") String condition);
}
