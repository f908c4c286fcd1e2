/*
 * Declares MyBatis access to TdhPortfolio rows keyed by a String portId, with inserts, updates, a
 * delete and a list query.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhPortfolio;

import java.util.List;

public interface TdhPortfolioMapper {
    int deleteByPrimaryKey(String portId);

    int insert(TdhPortfolio row);

    int insertSelective(TdhPortfolio row);

    TdhPortfolio selectByPortId(String portId);

    int update(TdhPortfolio row);

    int updateByPrimaryKey(TdhPortfolio row);

    List<TdhPortfolio> selectAll(TdhPortfolio map);
}
