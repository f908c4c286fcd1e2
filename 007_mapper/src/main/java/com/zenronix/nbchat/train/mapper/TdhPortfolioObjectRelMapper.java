/*
 * Maintains portfolio-to-object link rows: a batch insert of links, removal of all links for one
 * portId, and a list query.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhPortfolioObjectRel;
import com.zenronix.nbchat.train.mapper.po.TdhPortfolioObjectRelPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TdhPortfolioObjectRelMapper {
    /**
     * Returns void, so callers get no count of inserted rows.
     */
    void insertBatch(@Param("list") List<TdhPortfolioObjectRel> list);

    int deleteByPortId(String portId);

    List<TdhPortfolioObjectRelPO> getList(TdhPortfolioObjectRel map);
}
