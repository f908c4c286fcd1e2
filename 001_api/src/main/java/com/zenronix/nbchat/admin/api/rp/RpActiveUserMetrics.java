/*
 * Holds four active-user counts: all users, free-product users, paid-product users and newly
 * registered users.
 */
package com.zenronix.nbchat.admin.api.rp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RpActiveUserMetrics {
 /*
 * 活跃用户数
 * */
    @Builder.Default
    private Integer activateUserCount = 0;
    /*
     * 免费产品活跃用户数
     * */
    @Builder.Default
    private Integer activateFreeUserCount = 0;
    /*
     * 付费产品活跃用户数
     * */
    @Builder.Default
    private Integer activateVipUserCount = 0;
    /*
     * 新注册用户活跃数
     * */
    @Builder.Default
    private Integer activateNewUserCount = 0;

    @Override
    public String toString() {
        // Builds a multi-line report block that starts with a newline and a heading, then one
        // labelled count per line.
        return "\n-活跃数据\n" +
                "活跃用户数: " + activateUserCount + "\n" +
                "免费产品活跃用户数: " + activateFreeUserCount + "\n" +
                "付费产品活跃数: " + activateVipUserCount + "\n" +
                "新注册用户活跃数: " + activateNewUserCount;
    }
}
