/*
 * Holds the business id and type for a short link, with paging and base fields inherited from
 * BaseInfo.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class ShortLinkReqBO extends BaseInfo implements Serializable {
    private static final long serialVersionUID = -3975436627431475049L;
    private String bizId;
    private String bizType;
    /**
     * Starts at -1 rather than null, so a caller that never sets it still sends a number.
     */
    private Integer expiredDay = -1;
    private String sassCode;
    private String shareCode ;
}
