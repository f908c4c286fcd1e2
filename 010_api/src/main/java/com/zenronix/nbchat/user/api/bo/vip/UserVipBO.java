/*
 * Holds one user's VIP entitlement state, with flags and status kept as strings. When Jackson
 * reads JSON into it, unknown properties are ignored rather than failing.
 */
package com.zenronix.nbchat.user.api.bo.vip;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @Description:
 * isExperienced:是否体验
 * vipType:用户权益类型
 * vipDesc:权益类型标题
 * vipStatus:用户VIP状态
 * isCompany:是否为组织用户
 * vipStart:用户VIP开始时间
 * vipEnd:用户VIP截至时间
 * vipVersion:用户VIP版本
 * vipList:用户的权益列表
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserVipBO implements Serializable {
    private String isExperienced;
    private String vipType;
    private String vipDesc;
    private String vipStatus;
    private String isCompany;
    private Date vipStart;
    private Date vipEnd;
    private String vipVersion;
    /**
     * Each entry is itself a UserVipBO, so entries can carry their own lists; nothing here limits
     * the depth, and the list may be null.
     */
    private List<UserVipBO> vipList;
}
