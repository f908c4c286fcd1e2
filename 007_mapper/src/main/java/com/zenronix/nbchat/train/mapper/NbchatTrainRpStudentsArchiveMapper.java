/*
 * MyBatis mapper that reads a student's archive, the archive entries under a department, and a
 * course's video duration, each scoped by tenantCode.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainStudentArchivePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学员档案表(NbchatTrainStudentArchive)表数据库访问层
 *
 */
public interface NbchatTrainRpStudentsArchiveMapper {

    /**
     * The id is bound under the capitalised key "Id". The next two methods bind their id as deptId
     * and courseId, and the statements must use those keys.
     */
    NbchatTrainStudentArchivePO queryArchive(@Param("Id") String id, @Param("tenantCode") String tenantCode);

    List<NbchatTrainStudentArchivePO> queryIds (@Param("deptId") String id, @Param("tenantCode") String tenantCode, @Param("supportSubDept") String supportSubDept);

    Double queryVideoDuration(@Param("courseId") String id, @Param("tenantCode") String tenantCode );
}
