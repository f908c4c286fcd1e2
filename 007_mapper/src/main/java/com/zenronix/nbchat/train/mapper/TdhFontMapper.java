/*
 * Declares MyBatis access to TdhFont rows by Integer primary key, plus a list query whose filters
 * come from TdhFontQueryCondition properties.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhFont;
import com.zenronix.nbchat.train.mapper.po.TdhFontQueryCondition;

import java.util.List;

public interface TdhFontMapper {
    int deleteByPrimaryKey(Integer id);

    int insertSelective(TdhFont row);

    TdhFont selectByPrimaryKey(Integer id);

    List<TdhFont> selectByCondition(TdhFontQueryCondition map);

    int updateByPrimaryKeySelective(TdhFont row);
}
