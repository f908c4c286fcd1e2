/*
 * MyBatis mapper for research knowledge-base files, which belong either to a major or to a user.
 * It inserts, updates and deletes by file id or major id, lists by condition, category or page,
 * and gives per-major and per-user file counts. Duplicate uploads can be detected through the
 * hashId checks.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.NbchatResearchFiles;
import com.zenronix.nbchat.robot.mapper.po.NbchatResearchFilesSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatResearchFilesMapper {

    int insertSelective(NbchatResearchFiles record);

    List<NbchatResearchFiles> selectByCondition(NbchatResearchFilesSelectCondition selectCondition);
    int updateSelectiveByFileId(NbchatResearchFiles record);
    int updateSelectiveByMajorId(NbchatResearchFiles record);
    int deleteByFileId(String fileId);
    int deleteByMajorId(String majorId);

    List<NbchatResearchFiles> selectByCategoryWithUser(NbchatResearchFiles condition);

    /**
     * Binds the user id and a category list by name; the mapped statement must iterate
     * categoryList to delete rows for that user.
     */
    int deleteByCategorysWithUser(@Param("userId") String userId, @Param("categoryList") List<String> categoryList);


    List<NbchatResearchFiles> selectPageByCondition(NbchatResearchFiles condition);

    NbchatResearchFiles selectByPrimaryKey(String fileId);

    /**
     * Both values are bound by name and the result is an int for the userId and hashId pair;
     * checkExistsMajorFile works the same way with majorId.
     */
    int checkExistsFile(@Param("userId") String userId, @Param("hashId") String hashId);

    int checkExistsMajorFile(@Param("majorId") String majorId, @Param("hashId") String hashId);

    // 计算专业域下的文件个数
    int countMajorFile(@Param("majorId") String majorId);

    // 计算个人知识库下的文件个数
    int countUserFile(@Param("userId") String userId);
}
