package com.zenronix.nicc.common.nbchat.emus;

import lombok.Getter;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Getter
public enum VipEventType {
    VIP_OPEN("vip_open", "开通会员"),
    VIP_RENEW("vip_renew", "续费会员"),
    VIP_EXPIRE("vip_expire", "会员到期"),
    DOU_RECHARGE("dou_recharge", "算力点充值");

    private final String code;
    private final String name;

    VipEventType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
