/*
 * Save request pairing a target tenant with a name-to-value settings map, plus inherited BaseInfo
 * fields.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Map;

@Data
public class PublicSettingSaveReqBO extends BaseInfo implements Serializable {

    private String targetTenant;
    private Map<String, Object> settings;
}
