/*
 * Declares the MyBatis statements for PPT themes, keyed by a String id. On top of single-row CRUD
 * it adds a list update, a lookup by scene, a single theme id query and a star-theme query.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.PptTheme;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PptThemeMapper {
    PptTheme queryById(String id);

    List<PptTheme> selectAll(PptTheme record);

    int insert(PptTheme record);

    int insertSelective(PptTheme record);

    int update(PptTheme record);

    int deleteById(String id);

    int updateList(@Param("list") List<PptTheme> pptThemeList);

    List<PptTheme> findByScene(@Param("scene") String scene);

    /**
     * Takes no arguments and returns one String. The result is null when the statement yields no
     * row.
     */
    String findRandomThemeId();

    List<PptTheme> selectStarThemeByCondition(PptTheme pptTheme);
}
