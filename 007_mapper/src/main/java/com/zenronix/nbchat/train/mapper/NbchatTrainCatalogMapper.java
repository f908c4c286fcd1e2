package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainCatalog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 培训课程目录表(NbchatTrainCatalog)数据库访问层
 *
 */
public interface NbchatTrainCatalogMapper {

    /**
     * 通过ID删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteByPrimaryKey(String id);

    int insert(NbchatTrainCatalog record);

    int insertSelective(NbchatTrainCatalog record);

    NbchatTrainCatalog selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(NbchatTrainCatalog record);

    int updateByPrimaryKey(NbchatTrainCatalog record);

    /**
     * Filters by course, with catalogId and parentId bound by name alongside it.
     */
    List<NbchatTrainCatalog> selectByCourseId(@Param("courseId") String courseId
            ,@Param("catalogId") String catalogId
            ,@Param("parentId") String parentId);

    /**
     * Takes no arguments, so any filtering is fixed in the statement itself.
     */
    List<NbchatTrainCatalog> selectByCondition();

    /**
     * 这个章节的次数新增
     * @param courseId 课程ID
     * @param trainSectionId 章节ID
     * @return 影响行数
     */
    int addTrainCount(@Param("courseId") String courseId, @Param("catalogId") String trainSectionId);

    /**
     * Only the course id reaches the statement. Any other value it writes is fixed there.
     */
    int update(@Param("courseId") String courseId);

    /**
     * 根据章节ID 删除章节
     * @param sectionId 章节ID
     * @return 影响行数
     */
    int delete(@Param("sectionId")String sectionId);

    /**
     * 根据章节ID删除目录
     * @param sectionId 章节id
     * @return 影响函数
     */
    int deleteById(@Param("catalogId")String sectionId);

    /**
     * 查找目录id对象
     * @param sectionId 章节信息
     * @return 目录id对象
     */
    NbchatTrainCatalog selectBySectionId(String sectionId);

    /**
     * 根据courseId 查询
     * @param courseId 课程id
     * @return 目录id对象
     */
    List<String> selectBySectionIdStr(String courseId);
}
