/*
 * Looks up one usage row by PPT id, returning null when none exists.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.RpPptUsage;

import org.apache.ibatis.annotations.Param;

public interface RpPptUsageMapper {

    RpPptUsage queryByPptId(@Param("pptId") String pptId);
}
