/*
 * Declares the MyBatis statements for training section rows, keyed by a String primary key. It has
 * selective, full and BLOB-including update variants, plus operations over a course or a list of
 * section ids.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainSections;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatTrainSectionsMapper {
    int deleteByPrimaryKey(String id);

    int insert(NbchatTrainSections record);

    int insertSelective(NbchatTrainSections record);

    NbchatTrainSections selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(NbchatTrainSections record);

    int updateByPrimaryKeyWithBLOBs(NbchatTrainSections record);

    int updateByPrimaryKey(NbchatTrainSections record);

    int updateVideoIndex(NbchatTrainSections record);


    /**
     * Filters by course and by the given id list. The list is bound under the name sectionIds, so
     * the mapped statement must refer to it that way.
     */
    List<NbchatTrainSections> selectBySectionIds(@Param("courseId") String courseId, @Param("sectionIds")List<String> sectionIds);

    /**
     * Takes only a course id, so the statement's scope is set per course rather than per section.
     */
    int update(@Param("courseId") String courseId);

    int delete(@Param("sectionIds")List<String> sectionIds);
}
