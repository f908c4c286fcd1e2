/*
 * MyBatis mapper for research majors keyed by majorId: lookup, delete, condition listing,
 * selective insert and update, and a separate update of the embed type alone.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.NbchatResearchMajor;
import com.zenronix.nbchat.robot.mapper.po.NbchatResearchMajorSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatResearchMajorMapper {

    NbchatResearchMajor selectByPrimaryKey(String majorId);

    int deleteByPrimaryKey(String majorId);

    List<NbchatResearchMajor> selectByCondition(NbchatResearchMajorSelectCondition costumCondition);

    int insertSelective(NbchatResearchMajor record);

    int updateSelective(NbchatResearchMajor record);

    int updateEmbedType(@Param("majorId") String majorId ,@Param("embedType") String embedType);
}
