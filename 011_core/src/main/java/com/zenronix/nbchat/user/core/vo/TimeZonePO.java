package com.zenronix.nbchat.user.core.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 时区时间回显
 */
@Data
public class TimeZonePO implements Serializable {

    /**
     * 服务端回显的时间
     */
    private Date responseTime;
}
