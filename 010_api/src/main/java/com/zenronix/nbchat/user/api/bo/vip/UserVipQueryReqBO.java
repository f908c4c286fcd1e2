/*
 * Serializable query request that declares no fields of its own, so everything it carries comes
 * from BasePageInfo.
 */
package com.zenronix.nbchat.user.api.bo.vip;

import com.zenronix.nicc.common.bo.BasePageInfo;

import java.io.Serializable;

public class UserVipQueryReqBO extends BasePageInfo implements Serializable {
}
