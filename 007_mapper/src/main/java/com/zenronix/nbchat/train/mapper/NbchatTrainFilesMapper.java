package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainFiles;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainFilesSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 培训管理文件池Mapper接口
 *
 */
public interface NbchatTrainFilesMapper {

    /**
     * 新增培训管理文件池
     * 
     * @param filesPo 培训管理文件池
     * @return 影响条数
     */
    int insertSelective(NbchatTrainFiles filesPo);

    /**
     * 根据条件查询培训管理文件池
     * 
     * @param filesQueryPo 培训管理文件池
     * @return 培训管理文件池集合
     */
    List<NbchatTrainFiles> selectByCondition(NbchatTrainFilesSelectCondition filesQueryPo);

    /**
     * 修改培训管理文件池
     * 
     * @param filesPo 培训管理文件池
     * @return 影响条数
     */
    int updateSelectiveByFileId(NbchatTrainFiles filesPo);

    /**
     * 删除培训管理文件池
     * 
     * @param fileId 文件id
     * @return 影响条数
     */
    int deleteByFileId(String fileId);

    /**
     * 删除培训管理文件池
     * 
     * @param majorId 文件id
     * @return 影响条数
     */
    int deleteByMajorId(String majorId);

    /**
     * Reads the category and user from the same entity type used for inserts.
     */
    List<NbchatTrainFiles> selectByCategoryWithUser(NbchatTrainFiles filesPo);

    /**
     * Scoped to one user and a list of categories, both bound by name.
     */
    int deleteByCategorysWithUser(@Param("userId") String userId,@Param("categoryList") List<String> categoryList);

    /**
     * 分页查询所有文件
     * @param param
     * @return
     */
    List<NbchatTrainFiles> selectPageByCondition(NbchatTrainFiles param);

    /**
     * 根据id获取文件
     * @param id
     * @return
     */
    NbchatTrainFiles selectByPrimaryKey(String id);

    /**
     * 判断文件是否存在
     * @param userId
     * @param hashId
     * @return
     */
    int checkExistsFile(@Param("userId") String userId,@Param("hashId") String hashId);

    /**
     * Like checkExistsFile, but matches the hash within a course rather than within a user's
     * files.
     */
    int checkExistsMajorFile(@Param("courseId") String courseId,@Param("hashId") String hashId);

    /**
     * Count of files held by one user.
     */
    int countUserFile(@Param("userId") String userId);
}
