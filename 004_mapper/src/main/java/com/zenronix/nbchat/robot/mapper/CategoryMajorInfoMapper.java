/*
 * MyBatis mapper over the category, major and department routing data, feeding the keyword-based
 * routing that turns user text into major ids. Each call is a separate query, and nothing in the
 * interface requires a call order.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.bo.KnowledgeRouteResultBO;
import com.zenronix.nbchat.robot.mapper.bo.OneLevelRouteBO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 分类-专业域-部门三级
 */
public interface CategoryMajorInfoMapper {

    /**
     * 查询所有一级路标数据
     */
    List<OneLevelRouteBO> queryOneLevelRouteData();

    /**
     * 关键词查询所有匹配的专业域id
     */
    List<KnowledgeRouteResultBO> searchMajorIds(@Param("queryText") String queryText);


    List<String> selectKeyword( );


    List<String> selectByMajorIdAndKeyword(@Param("majorId") String majorId,@Param("keyword") String keyword);
}
