/*
 * Declares the MyBatis statements for PPTSvg rows, keyed by a String id: single-row CRUD plus a
 * listing that takes a record argument.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.PPTSvg;

import java.util.List;

public interface PptSvgMapper {
    PPTSvg queryById(String id);

    List<PPTSvg> selectAll(PPTSvg record);

    int insert(PPTSvg record);

    int insertSelective(PPTSvg record);

    int update(PPTSvg record);

    int deleteById(String id);
}
