/*
 * Plain data holder for one user's trial of a single feature type. It records total and used
 * counts with grant, update and expiry times.
 */
package com.zenronix.nbchat.user.mapper.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@NoArgsConstructor
@Builder
@AllArgsConstructor
public class SysUserVipTrial implements Serializable {

    private static final long serialVersionUID = 822672190337359053L;
    private Long id;
    private String userId;
    private String featureType;
    private Integer totalCount;
    private Integer usedCount;
    private Date grantTime;
    private Date updateTime;
    private Date expireTime;
}
