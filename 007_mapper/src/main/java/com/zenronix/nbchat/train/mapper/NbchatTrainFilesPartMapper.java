package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainFilesPart;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文件分割表Mapper接口
 *
 */
public interface NbchatTrainFilesPartMapper {

    /**
     * 批量新增文件拆分向量
     * @param filesPo 文件拆分列表
     * @return 影响条数
     */
    int insertPartBatch(@Param("parts") List<NbchatTrainFilesPart> filesPo);

    /**
     * 根据文件id查询向量对象
     * @param fileId 文件id
     * @return 向量信息对象
     */
    List<NbchatTrainFilesPart> selectByFileId(String fileId);

    /**
     * 遍历文件id列表获取vector文档
     * @param fileIds 文件id列表
     * @return 文档列表
     */
    List<NbchatTrainFilesPart> selectByFileIds(@Param("fileIds") List<String> fileIds);

    /**
     * Updates one part, found by the key held in the object. insertPartBatch writes many parts at
     * once.
     */
    int updateByPrimaryKey(NbchatTrainFilesPart po);

    /**
     * 根据课程删除
     * @param courseId 课程ID
     * @return 影响条数
     */
    int deleteByCourseId(String courseId);

    /**
     * 根据文件ID删除数据
     * @param fileId 文件ID
     * @return 影响条数
     */
    int deleteByFileId(String fileId);

    /**
     * 向量状态为已完成的文档数量(status=2)
     * @param fileId 文件ID
     * @return 影响条数
     */
    int countVectored(@Param("fileId") String fileId);
}
