/*
 * Drives the user service's trade endpoints end to end over HTTP, using the support base class's
 * post, register and login helpers, and checks each outcome two ways: through the response JSON
 * and by reading ledger tables directly through jdbc. Each test uses fresh phones from newPhone,
 * and tenant tests build fresh tenant codes from them, so no test depends on another's accounts.
 * The private helpers register tenant users, read a stored balance and post a chat charge. Within
 * a test, account/create has to run before any balance call or balance read on that account.
 */
package com.zenronix.nbchat.user;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Score ledger, enterprise allocation, VIP information, VIP rights and trials over HTTP. */
class UserTradeJobsTest extends UserServiceTestSupport {

    /** Registers a user of the tenant and logs in; answers the token. */
    private String tenantUserToken(String tenant, String phone) {
        // The registration answer is ignored; the token comes from logging in with the same fixed
        // password.
        post("/user/regist", "{\"username\":\"" + phone + "\",\"password\":\"Pw-12345\",\"phone\":\"" + phone + "\",\"tenantCode\":\"" + tenant + "\"}", null);
        return login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
    }

    private int balance(String tenant, String userId) {
        // queryForObject fails when there is no balance row, so call this only after
        // account/create for that tenant and user.
        return jdbc.queryForObject("select score from nbchat_user_balance where tenant_code = ? and user_id = ?", Integer.class, tenant, userId);
    }

    /**
     * Every charge uses amount 1 and bizCode chat; callers pass a distinct bizId (junit-b1 to
     * junit-b5) for each charge.
     */
    private JSONObject deduct(String userId, int score, String bizId, String token) {
        return post("/user/trade/balance/deduct", "{\"userId\":\"" + userId + "\",\"score\":" + score + ",\"amount\":1,\"bizCode\":\"chat\",\"bizId\":\""
                + bizId + "\",\"bizName\":\"对话\"}", token);
    }

    // an account opens with the new-user gift, is checked, recharged, charged (own and by sys_deduct), refunded and billed
    @Test
    void ledgerOpensChargesRefundsAndBills() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        String token = login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
        // A new account opens with 500 points, the new-user gift.
        assertEquals(500, post("/user/trade/account/create", "{\"userId\":\"" + userId + "\"}", token).getJSONObject("data").getIntValue("score"));
        // Checking 500 passes and checking 501 fails, so a check succeeds when the score asked for
        // is at most the balance.
        assertTrue(post("/user/trade/balance/check", "{\"userId\":\"" + userId + "\",\"score\":500}", token).getBooleanValue("data"));
        assertFalse(post("/user/trade/balance/check", "{\"userId\":\"" + userId + "\",\"score\":501}", token).getBooleanValue("data"));
        post("/user/trade/balance/recharge", "{\"userId\":\"" + userId + "\",\"score\":50,\"scoreType\":\"1\"}", token);
        String tradeId = deduct(userId, 30, "junit-b1", token).getJSONObject("data").getString("tradeId");
        post("/user/trade/balance/refund", "{\"tradeId\":\"" + tradeId + "\",\"refundScore\":10}", token);
        // sys_deduct is posted with no token and names the tenant and user to charge in the body.
        post("/user/trade/balance/sys_deduct", "{\"deductTenantCode\":\"00000000\",\"deductUserId\":\"" + userId
                + "\",\"score\":5,\"amount\":1,\"bizCode\":\"chat\",\"bizId\":\"junit-b2\"}", null);
        // Traced: 500 gift + 50 recharge - 30 charge + 10 refund - 5 sys_deduct = 525.
        assertEquals(525, post("/user/trade/balance/info", "{\"userId\":\"" + userId + "\"}", token).getJSONObject("data").getIntValue("score"));
        // Five bill rows, one for each ledger step above: gift, recharge, charge, refund and
        // sys_deduct.
        assertEquals(5, post("/user/trade/bill/list", "{\"userId\":\"" + userId + "\"}", token).getIntValue("count"));
    }

    // no charge beyond the balance, no recharge of 0, no refund of a credit or beyond what the trade charged
    @Test
    void ledgerRefusesOverdraftAndOverRefund() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        String token = login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
        post("/user/trade/account/create", "{\"userId\":\"" + userId + "\"}", token);
        // Charging 501 against the 500 gift is refused with rspCode 1000.
        assertEquals("1000", deduct(userId, 501, "junit-b3", token).getString("rspCode"));
        assertFalse(post("/user/trade/balance/recharge", "{\"userId\":\"" + userId + "\",\"score\":0}", token).getBooleanValue("success"));
        String credit = post("/user/trade/balance/recharge", "{\"userId\":\"" + userId + "\",\"score\":5}", token).getJSONObject("data").getString("tradeId");
        // A trade that credited points, here a recharge, cannot be refunded.
        assertFalse(post("/user/trade/balance/refund", "{\"tradeId\":\"" + credit + "\"}", token).getBooleanValue("success"));

        String tradeId = deduct(userId, 30, "junit-b4", token).getJSONObject("data").getString("tradeId");
        assertTrue(post("/user/trade/balance/refund", "{\"tradeId\":\"" + tradeId + "\",\"refundScore\":20}", token).getBooleanValue("success"));
        // 20 of the 30 charged is already refunded, and 20 + 11 = 31 would exceed the charge, so
        // this refund is refused.
        assertFalse(post("/user/trade/balance/refund", "{\"tradeId\":\"" + tradeId + "\",\"refundScore\":11}", token).getBooleanValue("success"));
        // 500 + 5 - 30 + 20 = 495; the refused steps left the balance untouched.
        assertEquals(495, balance(TENANT, userId));
    }

    // a tenant admin allocates pool score to a member within the pool; an enterprise-pay tenant's use is charged to its pool
    @Test
    void tenantPoolAllocatesAndPays() {
        String tenant = "T" + newPhone();
        String adminPhone = newPhone();
        String admin = tenantUserToken(tenant, adminPhone);
        // The tenant's pool account uses the tenant code as its user id.
        post("/user/trade/account/create", "{\"userId\":\"" + tenant + "\"}", admin);
        post("/user/trade/balance/recharge", "{\"userId\":\"" + tenant + "\",\"score\":100,\"scoreType\":\"1\"}", admin);
        String memberPhone = newPhone();
        String member = tenantUserToken(tenant, memberPhone);
        String memberId = userIdOf(memberPhone);
        post("/user/trade/account/create", "{\"userId\":\"" + memberId + "\"}", member);

        String allocate = "{\"targetTenantCode\":\"" + tenant + "\",\"targetUid\":\"" + memberId + "\",\"remark\":\"junit\",\"score\":";
        // The admin has no tenantAdmin role yet, so allocation answers 403.
        assertEquals("403", post("/user/trade/score/allocate", allocate + "40}", admin).getString("rspCode"));
        jdbc.update("insert into nbchat_sys_user_role (tenant_code, user_id, role) values (?, ?, 'tenantAdmin')", tenant, userIdOf(adminPhone));
        // Leaving out targetUid gives HTTP status 400, even with the role granted.
        assertEquals(400, post("/user/trade/score/allocate", "{\"targetTenantCode\":\"" + tenant + "\",\"score\":40}", admin).getIntValue("status"));
        // 101 exceeds the pool's 100, so the allocation fails.
        assertFalse(post("/user/trade/score/allocate", allocate + "101}", admin).getBooleanValue("success"));
        assertTrue(post("/user/trade/score/allocate", allocate + "40}", admin).getBooleanValue("success"));
        // Traced: pool 100 - 40 = 60, and the member now holds 40.
        assertEquals(60, balance(tenant, tenant));
        assertEquals(40, balance(tenant, memberId));
        // Exactly one of the member's detail rows has the pool's latest expire_time, so allocated
        // points take on the pool's expiry.
        assertEquals(1, jdbc.queryForObject("select count(*) from nbchat_user_score_detail d where user_id = ? and expire_time = "
                + "(select max(expire_time) from nbchat_user_score_detail where user_id = ?)", Integer.class, memberId, tenant));

        // A tenant row with pay_type 0 makes the member's charges come from the pool: the pool
        // goes from 60 to 50 and the member keeps 40.
        jdbc.update("insert into nbchat_sys_tenant (tenant_code, pay_type) values (?, '0')", tenant);
        assertTrue(deduct(memberId, 10, "junit-b5", member).getBooleanValue("success"));
        assertEquals(50, balance(tenant, tenant));
        assertEquals(40, balance(tenant, memberId));
    }

    // the user's VIP records and the monthly score grants of the VIP
    @Test
    void answersVipAndItsGrants() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        String token = login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
        // A type 2, status 1 VIP row running 30 days is written directly to the table.
        jdbc.update("insert into nbchat_user_vip (tenant_code, user_id, vip_type, vip_status, vip_start, vip_end, create_time) "
                + "values ('00000000', ?, '2', '1', now(), date_add(now(), interval 30 day), now())", userId);
        // A monthly grant task of 1000 points is written directly; the recharge list below reads
        // it back.
        jdbc.update("insert into nbchat_user_score_task (tenant_code, user_id, task_type, task_status, task_desc, score_type, score, exec_time, create_time) "
                + "values ('00000000', ?, '1', '1', '专业会员—每月赠送算力点', '2', 1000, now(), now())", userId);
        JSONObject vip = post("/user/vip/info", "{}", token).getJSONObject("data");
        assertEquals("2", vip.getString("vipType"));
        assertEquals(1, vip.getJSONArray("vipList").size());
        assertEquals(1000, post("/user/vip/dou/recharge/list", "{}", token).getJSONArray("rows").getJSONObject(0).getIntValue("score"));
    }

    // tenant rights are granted, topped up, queried and spent one by one until none is left; free rights are counted
    @Test
    void rightsAreGrantedSpentAndCounted() {
        String tenant = "R" + newPhone();
        String token = newUserToken();
        // The first save adds 2 under the target tenant and customizeType; the second adds 1 under
        // the tenant code as user id; the query totals 3.
        post("/user/vip/rights/tenant/save", "{\"tenantCode\":\"" + tenant + "\",\"targetTenantCode\":\"" + tenant
                + "\",\"rightsType\":\"2d\",\"customizeType\":\"2d\",\"addCount\":2}", token);
        post("/user/vip/rights/tenant/save", "{\"tenantCode\":\"" + tenant + "\",\"userId\":\"" + tenant + "\",\"rightsType\":\"2d\",\"addCount\":1}", token);
        assertEquals(3, post("/user/vip/rights/tenant/query", "{\"targetTenantCode\":\"" + tenant + "\",\"customizeType\":\"2d\"}", token)
                .getJSONObject("data").getIntValue("usableCount"));
        String use = "{\"tenantCode\":\"" + tenant + "\",\"userId\":\"junit\",\"rightsType\":\"2d\"}";
        // Each update spends one of the 3 rights, so the fourth is refused with the no-rights
        // message.
        for (int i = 0; i < 3; i++) {
            assertTrue(post("/user/vip/rights/update", use, token).getBooleanValue("success"));
        }
        assertEquals("用户无权益", post("/user/vip/rights/update", use, token).getString("rspDesc"));

        String phone = newPhone();
        String userId = register(phone).getString("userId");
        post("/user/vip/rights/tenant/save", "{\"tenantCode\":\"00000000\",\"userId\":\"" + userId + "\",\"rightsType\":\"voice\",\"addCount\":2}", token);
        // The free-rights answer is keyed by right type, here voice with the 2 granted to this
        // user.
        assertEquals(2, post("/user/vip/rights/free", "{}", login(phone, "Pw-12345").getJSONObject("data").getString("authToken"))
                .getJSONObject("data").getIntValue("voice"));
    }

    // a feature trial is added and read back with its quota
    @Test
    void trialsAreAddedAndRead() {
        String token = newUserToken();
        // The trial's userId is a made-up string and is never registered.
        String userId = "junit-trial-" + System.nanoTime();
        // expireTime is given in epoch milliseconds.
        post("/user/vip/trial/add", "{\"userId\":\"" + userId + "\",\"featureType\":\"vip_video\",\"totalCount\":3,\"expireTime\":1893456000000}", token);
        JSONObject trial = post("/user/vip/trial/info", "{\"userId\":\"" + userId + "\"}", token).getJSONArray("rows").getJSONObject(0);
        assertEquals(3, trial.getIntValue("totalCount"));
        // A trial that has just been added has used none of its quota.
        assertEquals(0, trial.getIntValue("usedCount"));
    }
}
