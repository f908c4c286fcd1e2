/*
 * Declares the MyBatis statements for PPT layouts, keyed by a String id. Listing takes a dedicated
 * PptLayoutSelectCondition rather than a layout record, and updates can target one row, a theme id
 * or a list.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.PptLayout;
import com.zenronix.nbchat.train.mapper.po.PptLayoutSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PptLayoutMapper {
    PptLayout queryById(String id);

    List<PptLayout> selectAll(PptLayoutSelectCondition condition);

    int insert(PptLayout record);

    int insertSelective(PptLayout record);

    int update(PptLayout record);

    int deleteById(String id);


    int updateByThemeId(String id);

    /**
     * The layouts are bound under the name list, so the mapped statement refers to them that way.
     */
    int updateList(@Param("list") List<PptLayout> pptLayoutList);
}
