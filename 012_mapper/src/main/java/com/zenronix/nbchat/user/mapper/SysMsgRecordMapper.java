package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.SysMsgRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (SysMsgRecord)表数据库访问层
 */
public interface SysMsgRecordMapper  {


    int insertSelective(SysMsgRecord sysMsgRecord);

    
    SysMsgRecord selectByPrimaryKey(Long id);

    /**
     * 查询消息列表
     *
     * @param record
     * @return
     */
    List<SysMsgRecord> selectForList(SysMsgRecord record);

    /**
     * 查询需弹窗消息
     * @param record
     * @return
     */
    List<SysMsgRecord> selectForPopup(SysMsgRecord record);

    /**
     * 查询详情
     * @param id
     * @param userId
     * @return
     */
    SysMsgRecord selectForDetail(@Param("id") Long id, @Param("userId")String userId);

    int updateByPrimaryKeySelective(SysMsgRecord sysMsgRecord);


    /**
     * 批量插入数据
     *
     * @param entities List<SysMsgRecord> 实例对象列表
     * @return 影响行数
     */
    int batchInsert(@Param("list") List<SysMsgRecord> entities);

    /**
     * Unlike SysMsgReadMapper, these take only the message id and no userId, so they cannot be
     * scoped to one user.
     */
    int updateForRead(Long id);

    int updateForPopup(Long id);

    /**
     * Primitive long: the statement must always yield a count, since MyBatis throws on null.
     */
    long selectCountByUnRead(SysMsgRecord sysMsgRecord);
}
