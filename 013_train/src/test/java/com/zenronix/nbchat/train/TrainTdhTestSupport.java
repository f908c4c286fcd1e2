package com.zenronix.nbchat.train;

/**
 * Test data for the digital-human (tdh) jobs: users the user service knows (rows of nbchat_user),
 * their roles and VIP rows, and calls made as such a user.
 */
abstract class TrainTdhTestSupport extends TrainServiceTestSupport {

    /** A new user of the platform tenant, known to the user service. */
    protected String newUser() {
        String userId = newId();
        jdbc.update("insert into nbchat_user (user_id, tenant_code, app_id, user_name, name, phone, status, is_deleted, created_time)"
                + " values (?, ?, ?, ?, ?, ?, 2, 0, now())", userId, TENANT, TENANT, userId, "用户" + userId.substring(userId.length() - 4),
                "139" + userId.substring(userId.length() - 8));
        return userId;
    }

    /** A new user with the sysAdmin role. */
    protected String newAdmin() {
        String userId = newUser();
        jdbc.update("insert into nbchat_sys_user_role (tenant_code, user_id, role, is_current) values (?, ?, 'sysAdmin', '1')", TENANT, userId);
        return userId;
    }

    /** Gives the user a VIP of the type ("2" professional), active or already expired. */
    protected void vip(String userId, String vipType, boolean active) {
        jdbc.update("insert into nbchat_user_vip (tenant_code, user_id, vip_type, vip_version, vip_status, vip_start, vip_end, create_time)"
                        + " values (?, ?, ?, ?, ?, now(), date_add(now(), interval ? day), now())",
                TENANT, userId, vipType, vipType, active ? "1" : "0", active ? 30 : -1);
    }
}
