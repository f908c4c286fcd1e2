/*
 * Declares the MyBatis statements for PPT theme type rows, keyed by a String id: single-row
 * insert, read, update and delete, plus a listing driven by a record argument.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.PptThemeType;

import java.util.List;

public interface PptThemeTypeMapper {
    PptThemeType queryById(String id);

    List<PptThemeType> selectAll(PptThemeType record);

    int insert(PptThemeType record);

    int insertSelective(PptThemeType record);

    int update(PptThemeType record);

    int deleteById(String id);
}
