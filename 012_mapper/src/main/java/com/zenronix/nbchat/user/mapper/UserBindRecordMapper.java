/*
 * MyBatis mapper that inserts one user bind record.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.UserBindRecord;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserBindRecordMapper {

    /**
     * 保存数据
     *
     * @param userBindRecord
     */
    void insert(UserBindRecord userBindRecord);

}
