/*
 * Validated request holding a user id, a list of user ids and an optional set of setting keys to
 * remove; it also carries the fields of BaseInfo.
 */
package com.zenronix.nbchat.user.api.bo.setting;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class UserSettingFlashReqBO extends BaseInfo implements Serializable {

    @NotBlank
    private String userId;

    /**
     * An empty list still passes validation; only null is rejected.
     */
    @NotNull
    private List<String> userIds;

    private Set<String> removeKeys;

}
