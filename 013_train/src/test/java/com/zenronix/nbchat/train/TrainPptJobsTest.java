/*
 * Exercises the AI-PPT endpoints through as, and checks results over HTTP and through jdbc.
 * savePpt creates a work and returns its id; dayCount reads the user's daily count for pptType
 * '1'. The tests check that a saved work is counted, analysed and copyable, and that a draft is
 * not counted and cannot be renamed by others. They also check that a theme is listed with its
 * layouts, and that the admin theme list refuses a plain user.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** AI-PPT works (saved, counted per day, copied) and the PPT theme and layout library. */
class TrainPptJobsTest extends TrainTdhTestSupport {

    /**
     * status may be null. The rspCode '0000' check here means every caller starts from a saved
     * work.
     */
    private String savePpt(String userId, Integer status) {
        JSONObject saved = as(userId, "/train/ppt/save", json("creationName", "年终总结", "pptType", "1", "isValid", "1", "status", status));
        assertEquals("0000", saved.getString("rspCode"), saved.toJSONString());
        return saved.getString("data");
    }

    /**
     * A missing data value reads as 0 through getIntValue.
     */
    private int dayCount(String userId) {
        return as(userId, "/train/ppt/day/count", json("pptType", "1")).getIntValue("data");
    }

    @Test
    void savedPptIsCountedAndCopied() {
        String userId = newUser();
        // A null status is a plain save and counts toward today; the draft status 2 in the next
        // test does not.
        String pptId = savePpt(userId, null);

        assertEquals(1, dayCount(userId));
        assertEquals("年终总结", as(userId, "/train/ppt/query/content", json("pptId", pptId)).getJSONObject("data").getString("creationName"));
        // Saving also writes one analysis row of type '1', keyed by the PPT id.
        assertEquals(1, jdbc.queryForObject("select count(*) from tdh_creation_analysis where task_id = ? and analysis_type = '1'", Integer.class, pptId));

        String other = newUser();
        // The copy returns a new pptId owned by the copying user, and it counts toward that user's
        // day.
        JSONObject copy = as(other, "/train/ppt/copy/history", json("pptId", pptId)).getJSONObject("data");
        assertEquals(other, jdbc.queryForObject("select user_id from ppt_creation_record where ppt_id = ?", String.class, copy.getString("pptId")));
        assertEquals(1, dayCount(other));
    }

    // a draft is not counted, and only its author may change a PPT
    @Test
    void pptSaveSkipsDraftsAndRefusesOthers() {
        String userId = newUser();
        String pptId = savePpt(userId, 2);
        assertEquals(0, dayCount(userId));

        // Another user saves with this PPT's id. The rename is refused with the ownership message,
        // and the stored name stays unchanged.
        JSONObject refused = as(newUser(), "/train/ppt/save", json("pptId", pptId, "creationName", "改名"));
        assertEquals("非本人创作记录，无权限修改", refused.getString("rspDesc"));
        assertEquals("年终总结", jdbc.queryForObject("select creation_name from ppt_creation_record where ppt_id = ?", String.class, pptId));
    }

    @Test
    void savedThemeIsListedWithItsLayouts() {
        String userId = newUser();
        // The user id makes the theme name unique, so the name filter below finds only this theme.
        JSONObject theme = json("themeName", "商务蓝" + userId, "scene", "工作总结", "style", "商务", "color", "蓝色", "themeState", "1", "themeSource", "1");
        JSONObject saved = as(userId, "/train/ppt/theme/save", json("tenantCode", TENANT, "themeInfo", theme,
                "layoutBOList", new JSONArray(java.util.List.of(json("layoutName", "封面", "layoutType", "cover", "layoutContent", "{}")))));
        assertEquals("0000", saved.getString("rspCode"), saved.toJSONString());
        // The save returns the id under themId, while the list returns it under themeId.
        String themeId = saved.getJSONObject("data").getString("themId");

        JSONObject listed = as(userId, "/train/ppt/theme/query", json("themeName", "商务蓝" + userId, "page", 1, "limit", 10));
        assertEquals(themeId, listed.getJSONArray("rows").getJSONObject(0).getString("themeId"), listed.toJSONString());
        JSONArray layouts = as(userId, "/train/ppt/layout/query", json("themeId", themeId)).getJSONObject("data").getJSONArray("layoutList");
        assertEquals("封面", layouts.getJSONObject(0).getString("layoutName"));
    }

    // the back office theme list needs the sysAdmin or tenantAdmin role
    @Test
    void themeAdminListNeedsAnAdmin() {
        JSONObject refused = as(newUser(), "/train/ppt/theme/admin_list", json("page", 1, "limit", 10));
        assertEquals("403", refused.getString("rspCode"));

        // A user from newAdmin passes where a new plain user gets 403.
        JSONObject allowed = as(newAdmin(), "/train/ppt/theme/admin_list", json("page", 1, "limit", 10));
        assertTrue(allowed.getBooleanValue("success"), allowed.toJSONString());
    }
}
