/*
 * MyBatis access to bill detail rows keyed by a Long id. It adds a list insert and a lookup of
 * every row for a trade id.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.NbchatUserBillDetail;

import java.util.List;

/**
 * (NbchatUserBillDetail)表数据库访问层
 *
 */
public interface NbchatUserBillDetailMapper  {

    /**
     * Every int result in this interface is an affected row count.
     */
    int deleteByPrimaryKey(Long id);

    int insert(NbchatUserBillDetail nbchatUserBillDetail);

    int insertSelective(NbchatUserBillDetail nbchatUserBillDetail);

    
    NbchatUserBillDetail selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(NbchatUserBillDetail nbchatUserBillDetail);

    int updateByPrimaryKey(NbchatUserBillDetail nbchatUserBillDetail);
    
    int insertBatch(List<NbchatUserBillDetail> list);

    /**
     * 查询退款记录
     *
     * @param tradeId
     * @return
     */
    List<NbchatUserBillDetail> selectByTradeId(String tradeId);
}
