/*
 * Declares the MyBatis data-access methods for TdhCustomizeRecord rows, which are keyed by a Long
 * id and can also be found by order number, alone or together with a user id. Each method is bound
 * to a mapped statement of the same name, and the int results are the row counts those statements
 * report.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhCustomizeRecord;
import com.zenronix.nbchat.train.mapper.po.TdhCustomizeRecordCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TdhCustomizeRecordMapper {

    int updateOrderStatus(TdhCustomizeRecord map);

    int deleteByPrimaryKey(Long id);

    int deleteByPrimaryKeyIn(List<Long> idList);

    int insertOrUpdate(TdhCustomizeRecord row);

    int insertOrUpdateSelective(TdhCustomizeRecord row);

    int insertSelective(TdhCustomizeRecord row);

    TdhCustomizeRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TdhCustomizeRecord row);

    int updateByPrimaryKey(TdhCustomizeRecord row);

    int updateBatch(List<TdhCustomizeRecord> list);

    int updateBatchSelective(List<TdhCustomizeRecord> list);

    /**
     * The list is bound under the name list, so the batch statement must iterate over that name,
     * and changing the annotation value breaks the binding.
     */
    int batchInsert(@Param("list") List<TdhCustomizeRecord> list);

    int batchInsertSelectiveUseDefaultForNull(@Param("list") List<TdhCustomizeRecord> list);

    List<TdhCustomizeRecord> findByAll(TdhCustomizeRecord map);

    List<TdhCustomizeRecord> list(TdhCustomizeRecordCondition map);

    TdhCustomizeRecord findByOrderNoAndUserId(@Param("orderNo") String orderNo, @Param("userId") String userId);

    /**
     * The statement reads the new values as updated.property and takes the row filter from the
     * separate orderNo parameter.
     */
    int updateByOrderNo(@Param("updated") TdhCustomizeRecord updated, @Param("orderNo") String orderNo);

    TdhCustomizeRecord findByOrderNo(@Param("orderNo") String orderNo);

    int updateByOrderNoAndUserId(@Param("updated") TdhCustomizeRecord updated);

    /**
     * 更新观看记录查看时间
     * @param orderNo 订单编号
     * @param userId 用户ID
     * @return 影响行数
     */
    int updateViewTime(@Param("orderNo") String orderNo, @Param("userId") String userId);

    /**
     * 查找订单列表
     * @param map 查询条件
     * @return 订单列表
     */
    List<TdhCustomizeRecord> findListByAudio(TdhCustomizeRecord map);

    /**
     * 查找视频观看列表
     * @param map 查询条件
     * @return 视频观看列表
     */
    List<TdhCustomizeRecord> findListByVideo(TdhCustomizeRecord map);
}
