/*
 * Drives the digital-human asset endpoints end to end. Each test makes a fresh user or admin with
 * the inherited helpers, calls an endpoint as that user through as(), and checks the answer
 * directly or reads it back through a second endpoint. Some tests first seed tdh_template,
 * tdh_template_layout_rel or tdh_font rows with jdbc, or delete a Redis key so that the endpoint
 * must rebuild its data. Lists scoped to one fresh user can be checked for exact sizes. Shared
 * lists such as showcase templates and fonts are searched for a name made unique with newId().
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The digital-human asset library, templates, showcase, fonts, picture-in-picture, portfolios and materials. */
class TrainTdhAssetJobsTest extends TrainTdhTestSupport {

    @Test
    void savedBackgroundIsListedForItsUser() {
        String userId = newUser();
        String url = "https://files.example/bg/" + userId + ".mp4";
        // The save body wraps its items in urlList, so one call can store several backgrounds; one
        // item is sent here, so the list below must hold exactly that one.
        JSONObject saved = as(userId, "/train/tdh/background/save",
                json("urlList", List.of(json("name", "办公室", "objectUrl", url, "objectType", ".mp4"))));
        assertEquals("0000", saved.getString("rspCode"), saved.toJSONString());

        // A fresh user has no earlier backgrounds, so exactly one row is expected.
        JSONArray rows = as(userId, "/train/tdh/background/list", json()).getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals(url, rows.getJSONObject(0).getString("objectUrl"));
    }

    @Test
    void configNamesTheVoiceProvider() {
        JSONObject config = as(newUser(), "/train/tdh/config", json());
        assertEquals("ali", config.getJSONObject("data").getString("anchorConfig"));
    }

    @Test
    void savedTemplateReadsBack() {
        String userId = newUser();
        JSONObject saved = as(userId, "/train/tdh/template/save", json("tpName", "我的模板", "tpContent", "{\"parts\":[]}", "tpSource", "1"));
        // The template id is made by the server and returned in data; the query is made as the
        // same user, whose id must be stored on the template.
        String tpId = saved.getJSONObject("data").getString("tpId");

        JSONObject template = as(userId, "/train/tdh/template/query", json("tpId", tpId)).getJSONObject("data");
        assertEquals("我的模板", template.getString("tpName"));
        assertEquals(userId, template.getString("userId"));
    }

    @Test
    void showcaseTemplateAddedByAdminIsShownToUsers() {
        // The name must be unique because the showcase list is shared by all users and may already
        // hold templates added by other tests.
        String name = "首页模板" + newId();
        JSONObject added = as(newAdmin(), "/train/tdh/admin/index/template/add",
                json("tplName", name, "tplType", "1", "tplConfig", "{}", "tplContent", "{}"));
        assertEquals("0000", added.getString("rspCode"), added.toJSONString());

        // The list is searched by name rather than by position, and the wider limit lets it reach
        // past other showcase templates.
        JSONArray rows = as(newUser(), "/train/tdh/index/templates", json("limit", 100)).getJSONArray("rows");
        assertTrue(rows.stream().anyMatch(r -> name.equals(((JSONObject) r).getString("tplName"))), rows.toJSONString());
    }

    // the template matched to a PPT comes from the layout, filtered by the user's VIP level
    @Test
    void aiMatchOffersOnlyTemplatesTheUserMayUse() {
        String layoutId = newId();
        String free = newId();
        String vipOnly = newId();
        // The two templates share scene, style and color and differ only in vip_flag, '0' against
        // '2', so the match can tell them apart only by the user's VIP level.
        jdbc.update("insert into tdh_template (tp_id, user_id, tenant_code, tp_name, tp_source, is_valid, tp_state, vip_flag, scene, style, color, create_time)"
                + " values (?, ?, ?, '商务蓝', '0', '1', '1', '0', '商务', '简约', '蓝色', now()), (?, ?, ?, '商务蓝尊享', '0', '1', '1', '2', '商务', '简约', '蓝色', now())",
                free, TENANT, TENANT, vipOnly, TENANT, TENANT);
        // Both templates are linked to the layout that the request names through layoutId.
        jdbc.update("insert into tdh_template_layout_rel (id, layout_id, tp_id) values (?, ?, ?), (?, ?, ?)", newId(), layoutId, free, newId(), layoutId, vipOnly);
        JSONObject request = json("pptType", "platform", "titleContent", "季度商务汇报", "creationContent", "简约蓝色的商务汇报",
                "templatePresetId", "tdh_template_match", "avatarPresetId", "tdh_avatar_match", "layoutId", layoutId);

        // Each call gets its own clone of the request, so the two calls never share one
        // JSONObject.
        JSONArray common = as(newUser(), "/train/tdh/template/ai_match", (JSONObject) request.clone()).getJSONObject("data").getJSONArray("tpId");
        // A user with no VIP row is offered only the free template.
        assertEquals(List.of(free), common.toJavaList(String.class));
        String pro = newUser();
        vip(pro, "2", true);
        JSONArray professional = as(pro, "/train/tdh/template/ai_match", (JSONObject) request.clone()).getJSONObject("data").getJSONArray("tpId");
        // The order of the returned ids is not fixed, so they are compared as sets.
        assertEquals(Set.of(free, vipOnly), Set.copyOf(professional.toJavaList(String.class)));
    }

    @Test
    void fontListGroupsFontsByFamilyAndIsCached() {
        // The family is unique per run, so the group found below can hold only the two fonts
        // inserted here.
        String family = "F" + newId();
        jdbc.update("insert into tdh_font (font_name, family, style, is_valid) values (?, ?, 'Regular', '1'), (?, ?, 'Bold', '1')",
                family + " Regular", family, family + " Bold", family);
        // Deleting the cache key makes the list build from the table, so the new fonts appear and
        // the key's return can be checked afterwards.
        redis.delete("nbchat-train:fonts");

        JSONArray rows = as(newUser(), "/train/tdh/font/list", json()).getJSONArray("rows");
        JSONObject group = rows.stream().map(r -> (JSONObject) r).filter(r -> family.equals(r.getString("family"))).findFirst().orElseThrow();
        assertEquals(2, group.getJSONArray("fonts").size(), group.toJSONString());
        assertTrue(redis.hasKey("nbchat-train:fonts"));
    }

    @Test
    void addedPictureInPictureIsInRecentHistory() {
        String userId = newUser();
        // The add response is not checked; the recent-history listing below is what proves the
        // add.
        as(userId, "/train/tdh/pip/add", json("urlList", List.of(json("name", "画中画", "pipUrl", "https://files.example/pip.mp4", "pipType", "video"))));

        JSONArray rows = as(userId, "/train/tdh/pip/queryRecentHistory", json()).getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("https://files.example/pip.mp4", rows.getJSONObject(0).getString("pipUrl"));
    }

    @Test
    void savedPortfolioShowsItsWorks() {
        String userId = newUser();
        // Works are sent with orderIndex 1 and 2, and the view must return them in that order.
        as(userId, "/train/tdh/portfolio/save", json("worksList", List.of(json("objectId", "w1", "orderIndex", 1), json("objectId", "w2", "orderIndex", 2))));
        // A fresh user owns only this portfolio, so the first row is it; its id is taken from the
        // list because the save response is not read.
        String portId = as(userId, "/train/tdh/portfolio/list", json()).getJSONArray("rows").getJSONObject(0).getString("portId");

        JSONArray works = as(userId, "/train/tdh/portfolio/view", json("portId", portId)).getJSONObject("data").getJSONArray("worksList");
        assertEquals(List.of("w1", "w2"), works.stream().map(w -> ((JSONObject) w).getString("objectId")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    void materialPackageAndItsItemsReachUsers() {
        String admin = newAdmin();
        String name = "图包" + newId();
        // The package is made by an admin and its id comes back in data; the items are then saved
        // under that id.
        String pkgId = as(admin, "/train/tdh_material/package/save", json("pkgName", name, "pkgType", "1", "keywords", "商务"))
                .getJSONObject("data").getString("pkgId");
        as(admin, "/train/tdh_material/library/save", json("pkgId", pkgId, "materialLibraryList", List.of(json("pkgId", pkgId, "name", "图1"))));

        String user = newUser();
        // Filtering by the unique package name makes this package the first row.
        JSONArray packages = as(user, "/train/tdh_material/package/list", json("pkgName", name)).getJSONArray("rows");
        assertEquals(pkgId, packages.getJSONObject(0).getString("pkgId"));
        JSONArray items = as(user, "/train/tdh_material/library/match", json("pkgId", pkgId)).getJSONArray("rows");
        assertEquals("图1", items.getJSONObject(0).getString("name"));
    }

    // the admin ends refuse a user without the role
    @Test
    void adminEndsRefuseUsersWithoutTheRole() {
        String user = newUser();
        for (String path : List.of("/train/tdh/human/update", "/train/tdh/foreground/admin_list", "/train/tdh/template/admin_list",
                "/train/tdh/admin/index/template/add", "/train/tdh_material/package/save", "/train/tdh_material/library/save",
                "/train/tdh_customize/admin_list", "/train/tdh_customize/price_change", "/train/tdh/audio/admin_list", "/train/tdh/audio/admin_save",
                "/train/tdh/audio/admin_sort", "/train/tdh/audio/admin_delete")) {
            // Every path gets an empty body, and the path itself is the failure message, so a
            // wrong code points to the endpoint that let the user through.
            assertEquals("403", as(user, path, json()).getString("rspCode"), path);
        }
    }
}
