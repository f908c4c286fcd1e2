/*
 * Declares the MyBatis statements for video QA rows, keyed by an Integer id: single-row insert,
 * read, update and delete, plus a listing that takes a record argument.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatVideoQa;

import java.util.List;

public interface NbchatVideoQaMapper {
    NbchatVideoQa queryById(Integer id);

    List<NbchatVideoQa> selectAll(NbchatVideoQa record);

    int insert(NbchatVideoQa record);

    int insertSelective(NbchatVideoQa record);

    int update(NbchatVideoQa record);

    int deleteById(Integer id);
}
