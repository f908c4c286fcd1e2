/*
 * Query request naming a target tenant, on top of the inherited BaseInfo fields.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class PublicSettingQueryReqBO extends BaseInfo implements Serializable {
    private String targetTenant;
}
