/*
 * Holds a scored task for an order, with its run time, expiry, status and description; Lombok
 * generates the accessors.
 */
package com.zenronix.nbchat.user.api.bo.vip;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class UserVipGiveDouBO implements Serializable {
    private String taskType;
    private Integer score;
    private String orderNo;
    private Date execTime;
    private Date expireTime;
    private String taskStatus;
    private String taskDesc;
}
