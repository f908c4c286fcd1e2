/*
 * Serializable request carrying only the identifier of a user to synchronize.
 */
package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class SyncUserReqBO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String syncUserId;
}
