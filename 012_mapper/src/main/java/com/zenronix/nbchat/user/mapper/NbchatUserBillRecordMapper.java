/*
 * MyBatis access to bill records by Integer id. It has a filtered list query that takes a
 * condition object, plus lookups by trade id. In those lookups the service trade id is bound under
 * the name bizId, not under its Java name.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatUserBillRecord;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBillRecordQueryCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 流水记录表(NbchatUserBillRecord)表数据库访问层
 */
public interface NbchatUserBillRecordMapper  {


    /**
     * Returns the affected row count.
     */
    int insertSelective(NbchatUserBillRecord nbchatUserBillRecord);

    
    /**
     * Returns null when no row has this id.
     */
    NbchatUserBillRecord selectByPrimaryKey(Integer id);

    /**
     * Returns 0 when the entity's id matches no row.
     */
    int updateByPrimaryKeySelective(NbchatUserBillRecord nbchatUserBillRecord);

    /**
     * The statement reads its filters from the condition object's properties. When nothing
     * matches, the result is an empty list, not null.
     */
    List<NbchatUserBillRecord> selectByCondition(NbchatUserBillRecordQueryCondition condition);

    /**
     * 查询交易流水
     *
     * @param tradeId
     * @param serviceTradeId
     * @return
     */
    NbchatUserBillRecord selectByTradeId(@Param("tradeId") String tradeId, @Param("bizId") String serviceTradeId);

    /**
     * 查询退款记录总数
     * @param serviceTradeId
     * @param tradeId
     * @return
     */
    int countRefundScore(@Param("bizId") String serviceTradeId, @Param("tradeId") String tradeId);
}
