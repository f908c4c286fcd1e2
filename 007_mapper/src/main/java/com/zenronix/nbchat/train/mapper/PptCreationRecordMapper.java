/*
 * Declares the MyBatis statements for PPT creation records, keyed by a String id. It covers CRUD,
 * two count queries, and a list query that maps rows into NbchatPptDTO instead of the record type.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatPptCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatPptDTO;
import com.zenronix.nbchat.train.mapper.po.PptCreationRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PptCreationRecordMapper {
    PptCreationRecord queryById(String id);

    List<PptCreationRecord> selectAll(PptCreationRecord record);

    int insertSelective(PptCreationRecord record);

    int update(PptCreationRecord record);

    int deleteById(String id);

    /**
     * timeRange is a primitive int, so callers cannot pass null for it. Both arguments reach the
     * statement under the names timeRange and userType.
     */
    int getPptCount(@Param("timeRange") int timeRange, @Param("userType") String userType);

    /**
     * 计算今日创建ppt数量
     */
    int countTodayPpt(@Param("tenantCode") String tenantCode, @Param("userId") String userId, @Param("pptType") String pptType);

    /**
     * 查询ppt文档列表
     * @param condition 条件
     */
    List<NbchatPptDTO> getPptList(NbchatPptCondition condition);
}
