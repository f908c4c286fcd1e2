/*
 * Holds a VIP type, subtype and usable day count, with Lombok-generated accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

@Data
public class VipInfo {
    private String vipType;
    private String vipTypeSub;
    private Integer vipUseDays;
}
