/*
 * Covers ordering custom avatars and voices and paying for them. order() creates a fresh SKU
 * priced 19900, places an order of the given type as the user and returns the order number, and
 * record() reads that order's tdh_customize_record row. Tests then pay through rights plus a
 * redeem code, through free customisation for a professional VIP, or through an admin update, and
 * check the record, rights, code, avatar and anchor rows straight in the database. A new order has
 * order_status "0", and every refused payment must leave it there.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Custom avatar and voice orders: placing and paying them, VIP rights and redeem codes, quality checks. */
class TrainTdhCustomizeJobsTest extends TrainTdhTestSupport {

    /**
     * Each order gets its own SKU row, so the price copied onto the record can be checked against
     * it.
     */
    private String sku(int price) {
        String skuId = newId();
        jdbc.update("insert into nbchat_sku (sku_id, sku_name, sale_price) values (?, '形象定制', ?)", skuId, price);
        return skuId;
    }

    private String order(String userId, String customizeType) {
        JSONObject created = as(userId, "/train/tdh_customize/create_order",
                json("customizeType", customizeType, "skuId", sku(19900), "tdhName", "我的形象", "voiceName", "我的声音"));
        assertEquals("0000", created.getString("rspCode"), created.toJSONString());
        // The order number comes back as the plain data string.
        return created.getString("data");
    }

    private Map<String, Object> record(String orderNo) {
        return jdbc.queryForMap("select * from tdh_customize_record where order_no = ?", orderNo);
    }

    @Test
    void orderPaidWithRightsAndRedeemCode() {
        String userId = newUser();
        String orderNo = order(userId, "2.5d_mtk");
        // The record carries the SKU's sale price, 19900, from creation.
        assertEquals(19900, record(orderNo).get("order_price"));
        assertEquals("0", record(orderNo).get("order_status"));
        // One right of type 3 with one usable use; paying must raise used_count from 0 to 1.
        jdbc.update("insert into nbchat_user_vip_rights (tenant_code, user_id, rights_type, rights_count, used_count, usable_count, is_valid, rights_status)"
                + " values (?, ?, '3', 1, 0, 1, '0', '0')", TENANT, userId);
        String code = "EX" + newId();
        // An unused redeem code with sku_num 30; paying must switch its status to "1".
        jdbc.update("insert into nbchat_exchange_code (ex_code, sku_id, sku_num, status, create_time) values (?, 'sku', 30, '0', now())", code);

        JSONObject paid = as(userId, "/train/tdh_customize/confirm_order",
                json("tenantCode", TENANT, "orderNo", orderNo, "rightsType", "3", "customizeType", "3", "exCode", code));
        assertEquals("0000", paid.getString("rspCode"), paid.toJSONString());

        Map<String, Object> record = record(orderNo);
        assertEquals(List.of("1", "4", "1"), List.of(record.get("order_status"), record.get("customize_status"), record.get("pay_type")));
        // Whole days left until end_time, truncated by integer division: an end 29.99 days ahead
        // gives 29, which is why both 29 and 30 pass.
        long days = (((Date) record.get("end_time")).getTime() - System.currentTimeMillis()) / 86_400_000L;
        assertTrue(days >= 29 && days <= 30, String.valueOf(days));
        assertEquals("1", jdbc.queryForObject("select status from nbchat_exchange_code where ex_code = ?", String.class, code));
        assertEquals(1, jdbc.queryForObject("select used_count from nbchat_user_vip_rights where user_id = ?", Integer.class, userId));
        // Paying also sets the avatar row made for this order to customize_status "4".
        assertEquals("4", jdbc.queryForObject("select customize_status from tdh_virtual_human where order_no = ?", String.class, orderNo));
    }

    // payment is refused without usable rights, and the order stays unpaid
    @Test
    void orderWithoutRightsIsNotPaid() {
        String userId = newUser();
        String orderNo = order(userId, "2.5d_mtk");

        JSONObject refused = as(userId, "/train/tdh_customize/confirm_order",
                json("tenantCode", TENANT, "orderNo", orderNo, "rightsType", "3", "customizeType", "3"));
        assertEquals("9999", refused.getString("rspCode"));
        assertEquals("0", record(orderNo).get("order_status"));
    }

    // free customisation only for professional VIPs, and the custom voice expires with the VIP
    @Test
    void freeCustomizationFollowsTheProfessionalVip() {
        String common = newUser();
        String orderNo = order(common, "audio");
        // A user with no VIP row asks for free customisation and is refused.
        JSONObject refused = as(common, "/train/tdh_customize/profess/free", json("tenantCode", TENANT, "orderNo", orderNo, "customizeType", "2"));
        assertEquals("9999", refused.getString("rspCode"));
        assertEquals("0", record(orderNo).get("order_status"));

        String pro = newUser();
        vip(pro, "2", true);
        String proOrder = order(pro, "audio");
        assertEquals("0000", as(pro, "/train/tdh_customize/profess/free", json("tenantCode", TENANT, "orderNo", proOrder, "customizeType", "2"))
                .getString("rspCode"));
        // The free path stores pay_type "2", while the rights-and-code payment above stores "1".
        assertEquals("2", record(proOrder).get("pay_type"));
        // While the VIP is active, the anchor made for the order is listed with isExpire "0".
        assertEquals("0", as(pro, "/train/tdh/anchor/list", json("orderNo", proOrder)).getJSONArray("rows").getJSONObject(0).getString("isExpire"));

        String lapsed = newUser();
        // This VIP row is inactive and ended a day ago.
        vip(lapsed, "2", false);
        String lapsedOrder = order(lapsed, "audio");
        // The order and its anchor are put straight into the same state as a free payment leaves
        // them; with the VIP lapsed the anchor must then be listed with isExpire "1".
        jdbc.update("update tdh_customize_record set order_status = '1', customize_status = '4', pay_type = '2' where order_no = ?", lapsedOrder);
        jdbc.update("update tdh_virtual_anchor set customize_status = '4' where order_no = ?", lapsedOrder);
        assertEquals("1", as(lapsed, "/train/tdh/anchor/list", json("orderNo", lapsedOrder)).getJSONArray("rows").getJSONObject(0).getString("isExpire"));
    }

    @Test
    void qualityCheckViolationHidesTheAvatar() {
        String userId = newUser();
        String orderNo = order(userId, "2.5d_mtk");
        String admin = newAdmin();
        // The admin completes the order; an image is then set on the record, after which the
        // avatar appears in the user's list.
        JSONObject done = as(admin, "/train/tdh_customize/admin_update",
                json("orderNo", orderNo, "customizeType", "2.5d_mtk", "customizeStatus", "4"));
        assertEquals("0000", done.getString("rspCode"), done.toJSONString());
        jdbc.update("update tdh_customize_record set tdh_img = 'https://files.example/me.png' where order_no = ?", orderNo);
        assertEquals(1, as(userId, "/train/tdh/human/list", json("orderNo", orderNo)).getJSONArray("rows").size());

        JSONObject qc = as(admin, "/train/tdh_customize/admin_update_qc", json("orderNo", orderNo, "qcStatus", "2", "qcDesc", "形象违规"));
        assertEquals("0000", qc.getString("rspCode"), qc.toJSONString());

        JSONObject mine = as(userId, "/train/tdh_customize/order_list", json()).getJSONArray("rows").getJSONObject(0);
        assertEquals("2", mine.getString("qcStatus"));
        // After the violation the order list shows a fixed preview image in place of the record's
        // own tdh_img.
        assertEquals("https://assets.example/tdh/verify_preview/vertical.jpg", mine.getString("tdhImg"));
        JSONArray avatars = as(userId, "/train/tdh/human/list", json("orderNo", orderNo)).getJSONArray("rows");
        assertTrue(avatars.isEmpty(), avatars.toJSONString());
    }
}
