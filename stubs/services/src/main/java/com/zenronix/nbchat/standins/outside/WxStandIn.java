/*
 * Answers WeChat's server APIs from Redis and hashing rather than from real accounts: app secrets
 * are never matched against an app, login codes can be reused and always map to the same made-up
 * user, and pictures and profiles are generated from hashes. Interface tokens from cgi-bin/token
 * gate the ticket, user-info, message, code and phone endpoints. Sent messages are kept per openid
 * for tests to read.
 */
package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the WeChat server APIs the user service calls under
 * {@code nbchat-user.config.wchat.api-base-url}: cgi-bin/token, sns/oauth2/access_token,
 * sns/oauth2/refresh_token, sns/userinfo, sns/jscode2session, cgi-bin/ticket/getticket,
 * cgi-bin/user/info, cgi-bin/message/template/send, cgi-bin/message/custom/send,
 * wxa/getwxacodeunlimit (a PNG) and wxa/business/getuserphonenumber, answered in WeChat's shape.
 * A login code stands for one WeChat user: unionid is derived from the code and openid from app id
 * and unionid, so the same code gives the same user in every app. Tokens issued are kept in Redis;
 * messages sent are kept per openid for a test to read ({@code GET /wx/messages?openid=...}).
 */
@RestController
@RequestMapping("/wx")
public class WxStandIn {

    private static final String KEY = "nbchat-standins:wx:";
    private static final long TOKEN_SECONDS = 7200L;
    private static final long REFRESH_SECONDS = TimeUnit.DAYS.toSeconds(30);
    private static final int KEPT_MESSAGES = 20;

    private final StringRedisTemplate redis;

    public WxStandIn(StringRedisTemplate redis) {
        this.redis = redis;
    }

    /** Interface access token of an app (client_credential). */
    @GetMapping("/cgi-bin/token")
    public JSONObject token(@RequestParam(name = "grant_type", required = false) String grantType,
                            @RequestParam(required = false) String appid, @RequestParam(required = false) String secret) {
        if (!"client_credential".equals(grantType)) {
            return answer(40002, "invalid grant_type");
        }
        if (StringUtils.isBlank(appid)) {
            return answer(40013, "invalid appid");
        }
        // Any non-blank secret is accepted here, while WeChat refuses a secret that does not
        // belong to the app id.
        if (StringUtils.isBlank(secret)) {
            return answer(40125, "invalid appsecret");
        }
        String accessToken = newToken("ACT");
        redis.opsForValue().set(KEY + "token:" + accessToken, appid, TOKEN_SECONDS, TimeUnit.SECONDS);
        JSONObject body = new JSONObject(true);
        body.put("access_token", accessToken);
        body.put("expires_in", TOKEN_SECONDS);
        return body;
    }

    /** Web authorisation: code -> user access token, refresh token, openid, unionid. */
    @GetMapping("/sns/oauth2/access_token")
    public JSONObject oauthAccessToken(@RequestParam(required = false) String appid, @RequestParam(required = false) String secret,
                                       @RequestParam(required = false) String code,
                                       @RequestParam(name = "grant_type", required = false) String grantType) {
        if (!"authorization_code".equals(grantType)) {
            return answer(40002, "invalid grant_type");
        }
        if (StringUtils.isBlank(appid)) {
            return answer(40013, "invalid appid");
        }
        if (StringUtils.isBlank(secret)) {
            return answer(40125, "invalid appsecret");
        }
        if (StringUtils.isBlank(code)) {
            return answer(40029, "invalid code");
        }
        // The code is never consumed, so the same code works again and gives the same openid and
        // unionid each time. WeChat lets an authorisation code be used only once and only for a
        // few minutes.
        return issueUserToken(appid, user(appid, unionIdOf(code)));
    }

    @GetMapping("/sns/oauth2/refresh_token")
    public JSONObject oauthRefresh(@RequestParam(required = false) String appid,
                                   @RequestParam(name = "grant_type", required = false) String grantType,
                                   @RequestParam(name = "refresh_token", required = false) String refreshToken) {
        if (!"refresh_token".equals(grantType)) {
            return answer(40002, "invalid grant_type");
        }
        String stored = StringUtils.isBlank(refreshToken) ? null : redis.opsForValue().get(KEY + "refresh:" + refreshToken);
        if (stored == null) {
            return answer(40030, "invalid refresh_token");
        }
        JSONObject user = JSON.parseObject(stored);
        if (!user.getString("appid").equals(appid)) {
            return answer(40013, "invalid appid");
        }
        redis.delete(KEY + "refresh:" + refreshToken);
        return issueUserToken(appid, user);
    }

    /** Profile of the user behind a web access token. */
    @GetMapping("/sns/userinfo")
    public JSONObject userInfo(@RequestParam(name = "access_token", required = false) String accessToken,
                               @RequestParam(required = false) String openid) {
        String stored = StringUtils.isBlank(accessToken) ? null : redis.opsForValue().get(KEY + "user-token:" + accessToken);
        if (stored == null) {
            return answer(40001, "invalid credential, access_token is invalid or not latest");
        }
        JSONObject user = JSON.parseObject(stored);
        if (!user.getString("openid").equals(openid)) {
            return answer(40003, "invalid openid");
        }
        JSONObject body = new JSONObject(true);
        body.put("openid", openid);
        // The profile is made up from the openid, unlike WeChat, which returns what the user's
        // account holds.
        body.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
        body.put("sex", Integer.parseInt(openid.substring(1, 2), 16) % 3);
        body.put("province", "");
        body.put("city", "");
        body.put("country", "CN");
        body.put("headimgurl", ServletUriComponentsBuilder.fromCurrentContextPath().path("/wx/avatar/{openid}.png").buildAndExpand(openid).toUriString());
        body.put("privilege", new ArrayList<>());
        body.put("unionid", user.getString("unionid"));
        return body;
    }

    /** An avatar picture drawn from the openid, for the headimgurl given above. */
    @GetMapping("/avatar/{openid}.png")
    public ResponseEntity<byte[]> avatar(@PathVariable String openid) throws IOException {
        return ResponseEntity.ok().contentType(MediaType.IMAGE_PNG).body(drawPng("avatar:" + openid, 132));
    }

    /** Mini-program login: js_code -> openid, session_key, unionid. */
    @GetMapping("/sns/jscode2session")
    public JSONObject jscode2session(@RequestParam(required = false) String appid, @RequestParam(required = false) String secret,
                                     @RequestParam(name = "js_code", required = false) String jsCode,
                                     @RequestParam(name = "grant_type", required = false) String grantType) {
        if (!"authorization_code".equals(grantType)) {
            return answer(40002, "invalid grant_type");
        }
        if (StringUtils.isBlank(appid)) {
            return answer(40013, "invalid appid");
        }
        if (StringUtils.isBlank(secret)) {
            return answer(40125, "invalid appsecret");
        }
        if (StringUtils.isBlank(jsCode)) {
            return answer(40029, "invalid code");
        }
        // As with web login, the js_code is not consumed here and any non-blank code maps to a
        // fixed user, whereas WeChat accepts each js_code only once.
        JSONObject user = user(appid, unionIdOf(jsCode));
        JSONObject body = new JSONObject(true);
        body.put("openid", user.getString("openid"));
        body.put("session_key", Base64.getEncoder().encodeToString(DigestUtils.sha256(appid + ":" + jsCode)).substring(0, 24));
        body.put("unionid", user.getString("unionid"));
        return body;
    }

    /** JS-SDK ticket of an interface access token. */
    @GetMapping("/cgi-bin/ticket/getticket")
    public JSONObject ticket(@RequestParam(name = "access_token", required = false) String accessToken,
                             @RequestParam(required = false) String type) {
        if (appOf(accessToken) == null) {
            return answer(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!"jsapi".equals(type) && !"wx_card".equals(type)) {
            return answer(40097, "invalid args");
        }
        JSONObject body = answer(0, "ok");
        body.put("ticket", DigestUtils.sha256Hex(type + ":" + accessToken).substring(0, 40));
        body.put("expires_in", TOKEN_SECONDS);
        return body;
    }

    /** Official-account user: the unionid of an openid (an openid not issued here gets one derived from it). */
    @GetMapping("/cgi-bin/user/info")
    public JSONObject officialUserInfo(@RequestParam(name = "access_token", required = false) String accessToken,
                                       @RequestParam(required = false) String openid) {
        String appid = appOf(accessToken);
        if (appid == null) {
            return answer(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (StringUtils.isBlank(openid)) {
            return answer(40003, "invalid openid");
        }
        // An openid never issued here still gets a unionid, derived from its hash and then
        // remembered. WeChat instead answers an openid unknown to the app with error 40003.
        Object unionid = redis.opsForHash().get(KEY + "openids", openid);
        if (unionid == null) {
            unionid = "ou" + DigestUtils.sha256Hex("openid:" + openid).substring(0, 26);
            redis.opsForHash().put(KEY + "openids", openid, unionid);
        }
        JSONObject body = new JSONObject(true);
        body.put("subscribe", 1);
        body.put("openid", openid);
        body.put("language", "zh_CN");
        body.put("subscribe_time", System.currentTimeMillis() / 1000);
        body.put("unionid", unionid);
        body.put("remark", "");
        body.put("groupid", 0);
        body.put("tagid_list", new ArrayList<>());
        body.put("subscribe_scene", "ADD_SCENE_QR_CODE");
        body.put("qr_scene", 0);
        body.put("qr_scene_str", "");
        return body;
    }

    @PostMapping("/cgi-bin/message/template/send")
    public JSONObject templateSend(@RequestParam(name = "access_token", required = false) String accessToken, @RequestBody String text) {
        JSONObject message = JSON.parseObject(text);
        if (appOf(accessToken) == null) {
            return answer(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (StringUtils.isBlank(message.getString("touser"))) {
            return answer(40003, "invalid openid");
        }
        if (StringUtils.isBlank(message.getString("template_id"))) {
            return answer(40037, "invalid template_id");
        }
        if (message.getJSONObject("data") == null) {
            return answer(47001, "data format error");
        }
        long msgId = keep(message);
        JSONObject body = answer(0, "ok");
        body.put("msgid", msgId);
        return body;
    }

    @PostMapping("/cgi-bin/message/custom/send")
    public JSONObject customSend(@RequestParam(name = "access_token", required = false) String accessToken, @RequestBody String text) {
        JSONObject message = JSON.parseObject(text);
        if (appOf(accessToken) == null) {
            return answer(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (StringUtils.isBlank(message.getString("touser"))) {
            return answer(40003, "invalid openid");
        }
        if (!"text".equals(message.getString("msgtype")) || message.getJSONObject("text") == null
                || StringUtils.isBlank(message.getJSONObject("text").getString("content"))) {
            return answer(47001, "data format error");
        }
        keep(message);
        return answer(0, "ok");
    }

    /** Messages sent to an openid, newest first. */
    @GetMapping("/messages")
    public List<JSONObject> messages(@RequestParam String openid) {
        List<JSONObject> list = new ArrayList<>();
        List<String> kept = redis.opsForList().range(KEY + "messages:" + openid, 0, -1);
        if (kept != null) {
            kept.forEach(text -> list.add(JSON.parseObject(text)));
        }
        return list;
    }

    /** Unlimited mini-program code: a PNG drawn from scene, page and version; errors as JSON. */
    @PostMapping("/wxa/getwxacodeunlimit")
    public ResponseEntity<Object> wxaCode(@RequestParam(name = "access_token", required = false) String accessToken,
                                          @RequestBody String text) throws IOException {
        if (appOf(accessToken) == null) {
            return ResponseEntity.ok().contentType(MediaType.APPLICATION_JSON)
                    .body(answer(40001, "invalid credential, access_token is invalid or not latest"));
        }
        JSONObject params = JSON.parseObject(text);
        String scene = params == null ? null : params.getString("scene");
        if (StringUtils.isEmpty(scene) || scene.length() > 32) {
            return ResponseEntity.ok().contentType(MediaType.APPLICATION_JSON).body(answer(40169, "invalid length for scene"));
        }
        String envVersion = StringUtils.defaultIfBlank(params.getString("env_version"), "release");
        if (!"release".equals(envVersion) && !"trial".equals(envVersion) && !"develop".equals(envVersion)) {
            return ResponseEntity.ok().contentType(MediaType.APPLICATION_JSON).body(answer(40097, "invalid args"));
        }
        int width = params.getIntValue("width") >= 280 && params.getIntValue("width") <= 1280 ? params.getIntValue("width") : 430;
        // The picture is a hash pattern with corner marks and is not a code a WeChat client can
        // scan.
        byte[] png = drawPng(scene + "|" + params.getString("page") + "|" + envVersion, width);
        return ResponseEntity.ok().contentType(MediaType.IMAGE_PNG).body(png);
    }

    /** Phone number of a mini-program phone code: a mobile number inside the code, else one derived from it. */
    @PostMapping("/wxa/business/getuserphonenumber")
    public JSONObject phoneNumber(@RequestParam(name = "access_token", required = false) String accessToken,
                                  @RequestBody(required = false) String text) {
        JSONObject request = StringUtils.isBlank(text) ? null : JSON.parseObject(text);
        String appid = appOf(accessToken);
        if (appid == null) {
            return answer(40001, "invalid credential, access_token is invalid or not latest");
        }
        String code = request == null ? null : request.getString("code");
        if (StringUtils.isBlank(code)) {
            return answer(40029, "invalid code");
        }
        // The number depends only on the code, so repeating a code gives the same phone. WeChat
        // gives each phone code a single use.
        String phone = YuewenStandIn.mobileOf("phone:", code);
        JSONObject watermark = new JSONObject(true);
        watermark.put("timestamp", System.currentTimeMillis() / 1000);
        watermark.put("appid", appid);
        JSONObject info = new JSONObject(true);
        info.put("phoneNumber", phone);
        info.put("purePhoneNumber", phone);
        info.put("countryCode", "86");
        info.put("watermark", watermark);
        JSONObject body = answer(0, "ok");
        body.put("phone_info", info);
        return body;
    }

    private static String unionIdOf(String code) {
        return "ou" + DigestUtils.sha256Hex("unionid:" + code).substring(0, 26);
    }

    /** The user of an app for a unionid; its openid is remembered for cgi-bin/user/info. */
    private JSONObject user(String appid, String unionid) {
        String openid = "o" + DigestUtils.sha256Hex(appid + ":" + unionid).substring(0, 27);
        redis.opsForHash().put(KEY + "openids", openid, unionid);
        JSONObject user = new JSONObject(true);
        user.put("appid", appid);
        user.put("openid", openid);
        user.put("unionid", unionid);
        return user;
    }

    private JSONObject issueUserToken(String appid, JSONObject user) {
        String accessToken = newToken("UAT");
        String refreshToken = newToken("URT");
        redis.opsForValue().set(KEY + "user-token:" + accessToken, user.toJSONString(), TOKEN_SECONDS, TimeUnit.SECONDS);
        redis.opsForValue().set(KEY + "refresh:" + refreshToken, user.toJSONString(), REFRESH_SECONDS, TimeUnit.SECONDS);
        JSONObject body = new JSONObject(true);
        body.put("access_token", accessToken);
        body.put("expires_in", TOKEN_SECONDS);
        body.put("refresh_token", refreshToken);
        body.put("openid", user.getString("openid"));
        body.put("scope", "snsapi_userinfo");
        body.put("unionid", user.getString("unionid"));
        return body;
    }

    /** The app an interface access token was issued to, or null. */
    private String appOf(String accessToken) {
        return StringUtils.isBlank(accessToken) ? null : redis.opsForValue().get(KEY + "token:" + accessToken);
    }

    private long keep(JSONObject message) {
        long msgId = redis.opsForValue().increment(KEY + "msgid");
        JSONObject kept = new JSONObject(true);
        kept.put("msgid", msgId);
        kept.put("sentTime", System.currentTimeMillis());
        kept.put("message", message);
        String key = KEY + "messages:" + message.getString("touser");
        redis.opsForList().leftPush(key, kept.toJSONString());
        redis.opsForList().trim(key, 0, KEPT_MESSAGES - 1);
        return msgId;
    }

    private static String newToken(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** A square PNG: a 21 x 21 grid whose cells follow the SHA-256 bits of the seed, with three corner marks. */
    static byte[] drawPng(String seed, int width) throws IOException {
        byte[] bits = DigestUtils.sha256(seed);
        int cells = 21;
        int cell = Math.max(1, width / (cells + 2));
        BufferedImage image = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, width);
        g.setColor(Color.BLACK);
        for (int y = 0; y < cells; y++) {
            for (int x = 0; x < cells; x++) {
                int lx = x >= cells - 7 ? x - (cells - 7) : x;
                int ly = y >= cells - 7 ? y - (cells - 7) : y;
                boolean corner = lx < 7 && ly < 7 && !(x >= cells - 7 && y >= cells - 7);
                int n = y * cells + x;
                boolean on = corner ? lx == 0 || lx == 6 || ly == 0 || ly == 6 || (lx >= 2 && lx <= 4 && ly >= 2 && ly <= 4)
                        : (bits[(n / 8) % bits.length] >> (n % 8) & 1) == 1;
                if (on) {
                    g.fillRect(cell * (x + 1), cell * (y + 1), cell, cell);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JSONObject answer(int code, String message) {
        JSONObject body = new JSONObject(true);
        body.put("errcode", code);
        body.put("errmsg", message);
        return body;
    }
}
