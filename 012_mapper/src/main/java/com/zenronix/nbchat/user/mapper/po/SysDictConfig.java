/*
 * Plain data holder for one dictionary config entry scoped by tenant and channel. It carries a
 * code, name, value, description, sort position, creation time and validity flag.
 */
package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

@Data
public class SysDictConfig {

    private Integer dictId;

    private String tenantCode;

    private String channelCode;

    private String dictCode;

    private String dictName;

    private String dictValue;

    private String dictDesc;

    private Integer orderIndex;

    private Date crtTime;

    private String isValid;
}
