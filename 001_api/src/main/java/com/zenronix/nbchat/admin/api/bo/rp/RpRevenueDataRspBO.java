/*
 * Holds revenue statistics and renders them as a multi-line Chinese text report through toString;
 * the scalar fields start at zero values, so the report shows 0 rather than null when they are
 * never set.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

@Data
public class RpRevenueDataRspBO implements Serializable {
    /**
     * 营收总金额
     */
    private String totalRevenue = "0";

    /**
     * 不同版本的用户数
     */
    private Map<String, Integer> differentVersionUser;

    /**
     * 续费用户数
     */
    private Integer renewalUser = 0;

    /**
     * 到期用户数
     */
    private Integer expireUser = 0;

    /**
     * 用户续费率
     */
    private String userRenewalRate = "0.00%";

    @Override
    public String toString() {
        StringBuilder differentVersionUserStr = new StringBuilder();
        // A null or empty map prints the no-data placeholder line instead; for example {A=3, B=5}
        // yields the lines "A: 3" and "B: 5" in the map's iteration order.
        if (differentVersionUser != null && !differentVersionUser.isEmpty()) {
            // 遍历Map中的每个条目
            differentVersionUser.forEach((key, value) -> {
                differentVersionUserStr.append(key).append(": ").append(value).append("\n");
            });
        } else {
            differentVersionUserStr.append("无数据\n");
        }
        return "-营收数据\n" +
                "营收总金额：" + totalRevenue + "\n" +
                "不同版本的用户数：\n" + differentVersionUserStr +
                "续费用户数：" + renewalUser + "\n" +
                "到期用户数：" + expireUser + "\n" +
                "用户续费率：" + userRenewalRate;
    }
}
