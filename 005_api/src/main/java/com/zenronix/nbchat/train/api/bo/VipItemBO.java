package com.zenronix.nbchat.train.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员类型条件：会员类型及子类型，复制为查询条件中的 VipItem
 */
@Data
public class VipItemBO implements Serializable {

    /**
     * 会员类型
     */
    private String vipType;
    /**
     * 会员子类型
     */
    private String vipTypeSub;
}
