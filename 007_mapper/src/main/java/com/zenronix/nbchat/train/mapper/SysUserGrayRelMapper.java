/*
 * Declares the MyBatis statements for user gray relation rows, keyed by a Long id, plus an
 * existence check across user, tenant and gray code. That check returns a boxed Integer, so a
 * no-row result comes back as null and must be checked before unboxing.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.SysUserGrayRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysUserGrayRelMapper {
    SysUserGrayRel queryById(Long id);

    List<SysUserGrayRel> selectAll(SysUserGrayRel record);

    int insert(SysUserGrayRel record);

    int insertSelective(SysUserGrayRel record);

    int update(SysUserGrayRel record);

    int deleteById(Long id);

    /**
     * 是否存在灰度配置
     */
    Integer exists(@Param("userId") String userId,@Param("tenantCode") String tenantCode, @Param("grayCode") String grayCode);
}
