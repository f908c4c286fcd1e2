/*
 * Carries a tenant code, a user id and a list of virtual human ids as a serializable request, plus
 * paging fields inherited from BasePageInfo.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class TdhVirtualHumanSortReqBO  extends BasePageInfo implements Serializable {
    private String tenantCode;
    private String userId;
    private List<String> virtualHumanIds;
}
