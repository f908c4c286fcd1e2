/*
 * Authenticates users through several entry points: password login, other auth types via
 * nbchatUserApi, phone binding, QR-code session polling, an external login URL and an external
 * auth-code exchange. Each success becomes a JWT written to an "auth-token" cookie. authByJwt is
 * the shared token step: it signs user id and tenant into the JWT, stores the token's MD5 under a
 * per-user Redis session key, and sets the cookie. login, bindPhone and loginCheck then ask
 * userLoginLimitApi which older token to displace, and pass it to authLogout, which marks that
 * token's MD5 as expired in Redis. getAuthToken reads a token back from the request, and
 * refreshToken reissues tokens near expiry.
 */
package com.zenronix.nbchat.user.core.busi;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.nacos.common.utils.MD5Utils;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.NbchatUserRegLoginApi;
import com.zenronix.nbchat.user.api.UserLoginLimitApi;
import com.zenronix.nbchat.user.api.UserSettingsApi;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.BindPhoneNumberReqBO;
import com.zenronix.nbchat.user.api.bo.ChangePhoneNumberReqBO;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.auth.AuthUserRsp;
import com.zenronix.nbchat.user.api.bo.auth.UserTokenInfo;
import com.zenronix.nbchat.user.api.bo.eums.AuthType;
import com.zenronix.nbchat.user.api.bo.eums.JoinTenantType;
import com.zenronix.nbchat.user.api.bo.login.UserLoginReqBO;
import com.zenronix.nbchat.user.api.bo.regist.UserRegistReqBO;
import com.zenronix.nbchat.user.api.bo.utils.RedisKeyUtils;
import com.zenronix.nbchat.user.api.bo.vip.SuYanAuthCodeReqBO;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nbchat.user.core.config.SuyanConfigProperties;
import com.zenronix.nbchat.user.core.utils.EncryptionUtil;
import com.zenronix.nbchat.user.core.utils.HttpRequestUtil;
import com.zenronix.nbchat.user.core.utils.SuyanSignatureUtils;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.JWTUtils;
import com.zenronix.nicc.framework.utils.HttpClientHelper;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class UserAuthBusiService {
    private static final Logger log = LoggerFactory.getLogger(UserAuthBusiService.class);

    private final UserSettingHelper userSettingHelper;
    private final NbchatUserApi nbchatUserApi;
    private final NbchatUserConfigProperties nbchatUserConfigProperties;
    private final RedisHelper redisHelper;
    private final NbchatUserRegLoginApi nbchatUserRegLoginApi;
    private final UserInfoBusiService userInfoBusiService;
    private final VerifyPhoneCodeBusiService verifyPhoneCodeBusiService;

    private final SuyanConfigProperties suyanConfigProperties;
    private final UserSettingsApi userSettingsApi;
    private final UserLoginLimitApi userLoginLimitApi;

    /**
     * One name serves as the request header, the query parameter and the cookie name, so
     * getAuthToken and authByJwt stay in step through this single value; it is public, static and
     * not final, so reassigning it changes all three at once.
     */
    public static String HEADER_TOKEN_KEY = "auth-token";

    public UserAuthBusiService(UserSettingHelper userSettingHelper, NbchatUserApi nbchatUserApi, NbchatUserConfigProperties nbchatUserConfigProperties, RedisHelper redisHelper, NbchatUserRegLoginApi nbchatUserRegLoginApi, UserInfoBusiService userInfoBusiService, VerifyPhoneCodeBusiService verifyPhoneCodeBusiService, SuyanConfigProperties suyanConfigProperties, UserSettingsApi userSettingsApi, UserLoginLimitApi userLoginLimitApi) {
        this.userSettingHelper = userSettingHelper;
        this.nbchatUserApi = nbchatUserApi;
        this.nbchatUserConfigProperties = nbchatUserConfigProperties;
        this.redisHelper = redisHelper;
        this.nbchatUserRegLoginApi = nbchatUserRegLoginApi;
        this.userInfoBusiService = userInfoBusiService;

        this.verifyPhoneCodeBusiService = verifyPhoneCodeBusiService;
        this.suyanConfigProperties = suyanConfigProperties;
        this.userSettingsApi = userSettingsApi;
        this.userLoginLimitApi = userLoginLimitApi;
    }

    /**
     * The code is checked against the new phone number before anything is written, so a wrong code
     * leaves the stored number untouched. No new token is issued here; the success message tells
     * the user to log in again.
     */
    public Rsp changePhone(ChangePhoneNumberReqBO reqBO) {
        boolean checkCode = verifyPhoneCodeBusiService.verifyPhoneCode(reqBO.getPhone(), reqBO.getCode());
        if (!checkCode) {
            return BaseRspUtils.createErrorRsp("验证码错误");
        }
        userInfoBusiService.updatePhone(reqBO.getUserId(), reqBO.getPhone());
        return BaseRspUtils.createSuccessRsp(reqBO.getUserId(), "手机号成功，请重新登录");
    }

    /**
     * USER_PASS goes to the local password path and every other auth type goes to
     * nbchatUserApi.authUser. Only a successful response is cast to NbchatUserInfo and handed to
     * auth with the same authType, so login-limit bookkeeping is keyed by how the user logged in.
     * Failures are returned unchanged.
     */
    public Rsp<AuthUserRsp> login(AuthUserReqBO authUserReqBO, HttpServletRequest request, HttpServletResponse response) {
        log.info("用户登录-参数: {}", authUserReqBO);
        Rsp loginRsp;

        //1、 验证用户
        if (AuthType.USER_PASS.getCode().equals(authUserReqBO.getAuthType())) {
            loginRsp = loginByPassword(authUserReqBO);
        } else {
            loginRsp = nbchatUserApi.authUser(authUserReqBO);
        }
        if (loginRsp.isSuccess()) {
            NbchatUserInfo userInfo = (NbchatUserInfo) loginRsp.getData();
            return auth(userInfo, authUserReqBO.getAuthType(), request, response);
        }
        return loginRsp;
    }

    /**
     * Blank username or password is rejected before any decryption is attempted. The password
     * arrives encrypted and is decrypted with EncryptionUtil.decryptField before being forwarded
     * with the captcha, IP and user agent.
     */
    private Rsp loginByPassword(AuthUserReqBO authUserReqBO) {
        if (StringUtils.isAnyBlank(authUserReqBO.getUsername(), authUserReqBO.getPassword())) {
            return BaseRspUtils.createErrorRsp("用户名密码不得为空！");
        }
        UserLoginReqBO loginReqBO = new UserLoginReqBO();
        loginReqBO.setUsername(authUserReqBO.getUsername());
        String password = EncryptionUtil.decryptField(authUserReqBO.getPassword());
        loginReqBO.setPassword(password);
        loginReqBO.setCaptchaCode(authUserReqBO.getCaptchaCode());
        loginReqBO.setLoginIp(authUserReqBO.getLoginIp());
        loginReqBO.setLoginUa(authUserReqBO.getLoginUa());
        return nbchatUserRegLoginApi.login(loginReqBO);
    }

    /**
     * After a successful bind, the request's channel is used as the authType for auth. Any
     * exception is logged and turned into a generic server-error response, so callers get a Rsp
     * instead of a thrown exception. An unsuccessful bind result is returned as is.
     */
    public Rsp bindPhone(BindPhoneNumberReqBO bindPhoneNumber, HttpServletRequest request, HttpServletResponse response) {
        try {
            log.info("用户绑定手机-开始:{}", bindPhoneNumber);
            Rsp<NbchatUserInfo> authRsp = nbchatUserApi.bindPhoneNumber(bindPhoneNumber);
            log.info("用户绑定手机-结果:{}", authRsp);

            if (!authRsp.isSuccess()) {
                return authRsp;
            }
            return auth(authRsp.getData(), bindPhoneNumber.getChannel(), request, response);
        } catch (Exception e) {
            log.error("用户绑定手机-异常:{}", bindPhoneNumber, e);
        }

        return BaseRspUtils.createErrorRsp("服务器内部错误,请稍候重试！");
    }

    public NbchatUserInfo getUserInfo(String userId, String platform) {
        return userInfoBusiService.getUserInfo(userId, platform);
    }

    public NbchatUserInfo getUserInfo(String userId) {
        return userInfoBusiService.getUserInfo(userId);
    }

    /**
     * Lookup order is header, then query parameter, then cookie; each later source is read only
     * when the earlier one gave a blank value. The result can be null or blank when no source
     * carries a token.
     */
    public String getAuthToken(HttpServletRequest request) {
        // 从http 请求头中取出 token
        log.info("获取token请求头={}", HEADER_TOKEN_KEY);
        String token = request.getHeader(HEADER_TOKEN_KEY);
        if (StringUtils.isBlank(token)) {
            token = request.getParameter(HEADER_TOKEN_KEY);
        }
        if (StringUtils.isBlank(token)) {
            Cookie[] cookies = request.getCookies();
            // getCookies returns null when the request has no cookies, hence the guard before
            // looping.
            if (cookies != null) {
                for (Cookie cookie : cookies) {
                    if (cookie.getName().equals(HEADER_TOKEN_KEY)) {
                        token = cookie.getValue();
                        break;
                    }
                }
            }
        }
        return token;
    }

    /**
     * Polls the Redis entry for a QR-code session key and returns null while nothing is cached.
     * Once the entry holds a userInfo, a JWT cookie is issued and registered with the login-limit
     * API under the WCHAT_PC auth type. If the entry exists but has no userInfo, the empty value
     * is returned without issuing a token.
     */
    public NbchatUserInfo loginCheck(String sessionKey, HttpServletResponse response) {
        JSONObject jsonObject = (JSONObject) redisHelper.get(RedisKeyUtils.getQrcodeKey(sessionKey));
        if (ObjectUtils.isEmpty(jsonObject)) {
            return null;
        }
        NbchatUserInfo userInfo = (NbchatUserInfo) jsonObject.get("userInfo");
        if (ObjectUtils.isNotEmpty(userInfo)) {
            String authToken = authByJwt(userInfo, response);

            // 检查多端登录，并根据需要强制退出登录
            String vipType = "1";
            if(userInfo.getVipInfo() != null) {
                vipType = userInfo.getVipInfo().getVipType();
            }
            // The new token is registered, and a non-blank result is treated as an older token to
            // log out. A failed result is ignored, and the login still succeeds.
            Rsp<String> handleResult = userLoginLimitApi.handleUserAuthToken(userInfo.getUserId(), vipType ,AuthType.WCHAT_PC.getCode(), authToken);
            if(handleResult.isSuccess()) {
                String removedToken = handleResult.getData();
                if(StringUtils.isNotBlank(removedToken)) {

                    //清除需要被踢下线的token
                    UserTokenInfo removedUserInfo = new UserTokenInfo();
                    removedUserInfo.setUserId(userInfo.getUserId());
                    removedUserInfo.setTenantCode(userInfo.getTenantCode());
                    log.info("后台强制退出登录用户：tenantCode={},userId={}",userInfo.getTenantCode(), userInfo.getUserId());
                    this.authLogout(removedUserInfo, removedToken);
                }
            }

        }

        return userInfo;
    }

    public Rsp<NbchatUserInfo> yuwenLoginCheck(String data, HttpServletResponse response) {
        try {
            // build(data) expands the configured URL template, placing data in its URI variable.
            // For example, a template ending in "/check/{code}" with data "abc" yields a URL
            // ending in "/check/abc".
            String url = UriComponentsBuilder.fromHttpUrl(nbchatUserConfigProperties.getYuewenLoginUrl()).build(data).toString();
            log.info("粤问登录检查-开始: {}", data);
            // 调用 远端接口 获取执行结果
            String res = HttpClientHelper.doGet(url, new HashMap<>(), 1000, 5000);
            log.info("粤问登录检查-结果: {}|{}", data, res);
            JSONObject jsonObject = JSONObject.parseObject(res);
            // The remote reply must carry code "200". Its result.mobileNo is then matched to a
            // local user by phone. A missing result object throws, and the catch turns that into
            // the generic error.
            if (!"200".equals(jsonObject.getString("code"))) {
                return BaseRspUtils.createErrorRsp("登录失败：" + jsonObject.getString("message"));
            }

            String phone = jsonObject.getJSONObject("result").getString("mobileNo");
            Rsp<NbchatUserInfo> userInfoRsp = userInfoBusiService.getUserByPhone(phone);
            if (userInfoRsp.isSuccess()) {
                NbchatUserInfo userInfo = userInfoRsp.getData();
                // Unlike auth, this path only sets the JWT cookie. It does no login-limit
                // registration and no redirect handling.
                this.authByJwt(userInfo, response);
                return BaseRspUtils.createSuccessRsp(userInfo, "登录成功");
            }
            return BaseRspUtils.createErrorRsp("登录失败：用户不存在");
        } catch (Exception e) {
            log.error("粤问登录检查-异常: {}", data, e);
            return BaseRspUtils.createErrorRsp("登录失败：服务器内部错误,请稍候重试！");
        }
    }

    /**
     * Clears the user's cached settings, then writes a Redis marker keyed by the MD5 hex of the
     * token. The marker holds the current time and lasts for the configured session timeout, the
     * same value authByJwt uses for the cookie and session key. This key format matches the one
     * authLogout(userId) builds from the stored session MD5. The token is then dropped from the
     * login-limit registry with a null vipType. If MD5 fails, the marker and the registry removal
     * are skipped, but the cache has already been cleared.
     */
    public void authLogout(UserTokenInfo userInfo, String token) {
        try {
            userSettingHelper.cleanUserCache(userInfo.getTenantCode(), userInfo.getUserId(), userInfo.getPlatform());
            //标记该jwt已过期
            String tokenMd5 = MD5Utils.md5Hex(token.getBytes());
            String key = "nbchat-user:token:expired:" + tokenMd5;
            long exp = nbchatUserConfigProperties.getAuth().getSessionTimeout();
            log.info("用户退出登录-标记token: {}", key);
            redisHelper.set(key, System.currentTimeMillis(), exp);

            // 移除userId的关联
            userLoginLimitApi.removeUserAuthToken(userInfo.getUserId(), null, token);
        } catch (NoSuchAlgorithmException e) {
            log.warn("token 计算md5异常:", e);
        }

    }

    /**
     * Works from the MD5 that authByJwt last stored under the user's session key. Because each
     * authByJwt call overwrites that key, only the most recent token gets the expired marker. When
     * no session MD5 is cached, only removeInfo runs.
     */
    public void authLogout(String userId) {
        userSettingHelper.removeInfo(userId);
        //标记该jwt已过期
        String cacheKey = "nbchat-user:session:" + userId;
        String sessionKey = (String) redisHelper.get(cacheKey);
        if (StringUtils.isNotBlank(sessionKey)) {
            // The cache is cleaned for the fixed tenant code used here, not for the user's own
            // tenant.
            userSettingHelper.cleanUserCache("00000000", userId);
            String key = "nbchat-user:token:expired:" + sessionKey;
            long exp = nbchatUserConfigProperties.getAuth().getSessionTimeout();
            log.info("用户退出登录-标记token: {}|{}", userId, key);
            redisHelper.set(key, System.currentTimeMillis(), exp);
        }
    }

    /**
     * 登录后只跳转本站页面：相对地址，或主机与本次请求、主页相同的 http(s) 地址
     */
    private boolean isSitePage(String pageUrl, HttpServletRequest request) {
        try {
            URI uri = new URI(pageUrl);
            // With no host, the URL is accepted only if it has no scheme and does not start with
            // "//". For example, "/chat?id=1" passes. "javascript:x" fails on its scheme, and a
            // "//" form whose authority cannot be parsed as a host fails on the prefix check.
            if (uri.getHost() == null) {
                return uri.getScheme() == null && !pageUrl.startsWith("//");
            }
            String mainPage = nbchatUserConfigProperties.getAuth().getMainPage();
            // Absolute URLs need an http or https scheme and a host that matches either this
            // request's server name or the configured main page's host, compared
            // case-insensitively. A URL that cannot be parsed falls through to false, which makes
            // auth use the main page.
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && (uri.getHost().equalsIgnoreCase(request.getServerName())
                    || StringUtils.isNotBlank(mainPage) && uri.getHost().equalsIgnoreCase(URI.create(mainPage).getHost()));
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Picks the redirect target first: the pageUrl parameter, URL-decoded and passed through
     * isSitePage. A blank or off-site value falls back to the configured main page. It then issues
     * the JWT, applies the login-limit check for the given authType, and builds the response. The
     * user's cache for the tenant is cleaned last, so the next read loads fresh data.
     */
    private Rsp<AuthUserRsp> auth(NbchatUserInfo userInfo, String authType, HttpServletRequest request, HttpServletResponse response) {

        String pageUrl = request.getParameter("pageUrl");
        if (StringUtils.isBlank(pageUrl)) {
            pageUrl = nbchatUserConfigProperties.getAuth().getMainPage();
        } else {
            pageUrl = HttpRequestUtil.urlDecode(pageUrl);
            if (!isSitePage(pageUrl, request)) {
                pageUrl = nbchatUserConfigProperties.getAuth().getMainPage();
            }
        }

        // 正式用户
        String authToken = authByJwt(userInfo, response);

        // 检查多端登录，并根据需要强制退出登录
        String vipType = "1";
        if(userInfo.getVipInfo() != null) {
            vipType = userInfo.getVipInfo().getVipType();
        }
        Rsp<String> handleResult = userLoginLimitApi.handleUserAuthToken(userInfo.getUserId(), vipType ,authType, authToken);
        // A failed handle result is ignored and the login proceeds. Only a successful result with
        // a non-blank token triggers the forced logout.
        if(handleResult.isSuccess()) {
            String removedToken = handleResult.getData();
            if(StringUtils.isNotBlank(removedToken)) {

                //清除需要被踢下线的token
                UserTokenInfo removedUserInfo = new UserTokenInfo();
                removedUserInfo.setUserId(userInfo.getUserId());
                removedUserInfo.setTenantCode(userInfo.getTenantCode());
                log.info("后台强制退出登录用户：tenantCode={},userId={}",userInfo.getTenantCode(), userInfo.getUserId());
                this.authLogout(removedUserInfo, removedToken);
            }
        }

        // The token goes in the body as well as the cookie, so clients that don't keep cookies can
        // send it back in the header that getAuthToken checks first.
        AuthUserRsp authUserRsp = AuthUserRsp.builder().msg("登录成功！")
                .redirect(pageUrl)
                .authToken(authToken)
                .status(userInfo.getStatus())
                .build();

        userSettingHelper.cleanUserCache(userInfo.getTenantCode(), userInfo.getUserId());
        log.warn("用户认证-正式用户跳转:{}->{}", userInfo, pageUrl);
        return BaseRspUtils.createSuccessRsp(authUserRsp);
    }

    /**
     * sessionTimeout is used in seconds. For example, 7200 gives the JWT a lifetime of 7,200,000
     * ms and the cookie a max-age of 7200 s. The 1000L makes the product a long, so a large
     * timeout cannot wrap around int range. The token's MD5 under the per-user session key is what
     * authLogout(userId) later reads.
     */
    public String authByJwt(NbchatUserInfo userInfo, HttpServletResponse response) {
        //创建token
        //token中存入租户号和用户id
        String loginInfo = UserTokenInfo.of(userInfo.getUserId(), userInfo.getTenantCode());
        Integer sessionTime = nbchatUserConfigProperties.getAuth().getSessionTimeout();
        String token = JWTUtils.createJwtToken(userInfo.getUserId(), loginInfo, sessionTime * 1000L);
        //设置 cookie
        Cookie cookie = new Cookie(HEADER_TOKEN_KEY, token);
        // Path "/" makes the browser send the cookie for every path on the site, not only the
        // login path.
        cookie.setPath("/");
        cookie.setMaxAge(sessionTime);
        //记录用户登录信息
        try {
            //记录token有效缓存信息
            String cacheKey = "nbchat-user:session:" + userInfo.getUserId();
            redisHelper.set(cacheKey, MD5Utils.md5Hex(token.getBytes()), sessionTime);
        } catch (NoSuchAlgorithmException e) {
            log.warn("token 计算md5异常:", e);
        }

        // The cookie is added even when the MD5 step failed, so the client still gets a token
        // without a matching session entry.
        response.addCookie(cookie);
        return token;
    }

    public boolean refreshToken(HttpServletRequest request, HttpServletResponse response) {

        try {
            // refreshExpireTime is in seconds and becomes a millisecond window. Zero or a negative
            // value turns refreshing off.
            int expireTime = nbchatUserConfigProperties.getRefreshExpireTime() * 1000;
            if (expireTime <= 0) {
                return false;
            }
            String token = getAuthToken(request);
            // Blank tokens and tokens of 100 characters or fewer are rejected before any JWT
            // parsing.
            if (!StringUtils.isNotBlank(token) || token.length() <= 100) {
                return false;
            }

            //计算过期时间
            Date date = JWTUtils.getExpireDate(token);
            // Refresh only when the time left is under the window. For example, with a window of
            // 600 s (600,000 ms), a token with 300,000 ms left is refreshed and one with 900,000
            // ms left is not.
            if (date == null || (date.getTime() - System.currentTimeMillis()) >= expireTime) {
                return false;
            }

            // token 重新生成
            String loginInfo = JWTUtils.getLoginInfo(token);
            log.info("触发自动续费token,date={},login={}", date, loginInfo);

            // The new token is rebuilt only from the user id and tenant in the old token's login
            // info. authByJwt then sets a fresh cookie, and the login-limit registry swaps the old
            // token for the new one. The old token is not marked expired here. Any exception
            // yields false.
            UserTokenInfo tokenInfo = UserTokenInfo.parse(loginInfo);
            NbchatUserInfo userInfo = new NbchatUserInfo();
            userInfo.setUserId(tokenInfo.getUserId());
            userInfo.setTenantCode(tokenInfo.getTenantCode());
            String newToken = authByJwt(userInfo, response);

            String vipType = "1";
            if(userInfo.getVipInfo() != null) {
                vipType = userInfo.getVipInfo().getVipType();
            }
            userLoginLimitApi.refreshUserAuthToken(userInfo.getUserId(), vipType, token, newToken);
            return true;

        } catch (Exception e) {
            log.warn("自动续期token失败: {}", e.getMessage());
        }

        return false;
    }

    public Rsp<NbchatUserInfo> suyanLoginCheck(SuYanAuthCodeReqBO reqBO, HttpServletResponse response) {
        if (!suyanConfigProperties.isEnable()) {
            return BaseRspUtils.createErrorRsp("登录失败：未开启免登录！");
        }

        try {
            String error = "";
            // The message is derived here from the same fields, in the same order that
            // verifySuyanParm checks them.
            if (!this.verifySuyanParm(reqBO, error)) {
                error = StringUtils.isEmpty(reqBO.getRequestId()) ? "请求id 不能为空"
                        : StringUtils.isEmpty(reqBO.getAuthSessionId()) ? "认证会话id不能为空" : "免登码不能为空";
                return BaseRspUtils.createErrorRsp(error);
            }
            SuyanSignatureUtils signatureUtil = new SuyanSignatureUtils(suyanConfigProperties.getAccessKeyId(), suyanConfigProperties.getAccessKeySecret());
            // Each external call is signed separately with the configured access key pair, and the
            // signature result is appended to the base URL. The first call exchanges the auth code
            // for an access token, and the second uses that token to fetch the user.
            String validateSignature = signatureUtil.doSignature(suyanConfigProperties.getValidateAuthCode(), "POST", new HashMap<>());

            Map<String, String> headers = new HashMap<>();
            headers.put("csa-request-id", reqBO.getRequestId());
            headers.put("csa-auth-session-id", reqBO.getAuthSessionId());
            JSONObject body = new JSONObject();
            body.put("appId", suyanConfigProperties.getAppId());
            body.put("appSecret", suyanConfigProperties.getAppSecret());
            body.put("authCode", reqBO.getAuthCode());

            // Timing around each call is only logged and does not affect the result.
            long validateStart = System.currentTimeMillis();
            String validateResult = HttpClientHelper.doPost(suyanConfigProperties.getBaseUrl() + validateSignature, headers, body, 5000, 10000);
            log.info("苏研免登码检查-免登码检验结果: {}|接口耗时：{}", validateResult, System.currentTimeMillis() - validateStart);
            if (StringUtils.isEmpty(validateResult)) {
                return BaseRspUtils.createErrorRsp("登录失败：校验免登码失败！");
            }

            JSONObject validateJsonObject = JSONObject.parseObject(validateResult);
            // The validation reply reports failure in errorMessage, while the user query below
            // uses message, so each call reads its own field.
            if (!"200".equals(validateJsonObject.getString("errorCode"))) {
                return BaseRspUtils.createErrorRsp("登录失败：" + validateJsonObject.getString("errorMessage"));
            }

            Map<String, String> userHeaders = new HashMap<>();
            userHeaders.put("csa-request-id", reqBO.getRequestId());
            userHeaders.put("csa-auth-session-id", reqBO.getAuthSessionId());
            String accessToken = validateJsonObject.getJSONObject("body").getString("accessToken");
            userHeaders.put("csa-access-token", accessToken);

            String userSignature = signatureUtil.doSignature(suyanConfigProperties.getQueryEcloudComputerUser(), "POST", new HashMap<>());
            long beginTime = System.currentTimeMillis();
            String userResult = HttpClientHelper.doPost(suyanConfigProperties.getBaseUrl() + userSignature, userHeaders, "{}", 5000, 10000);
            log.info("苏研免登码检查-查询云电脑用户结果: {}|接口耗时：{}", userResult, System.currentTimeMillis() - beginTime);
            if (StringUtils.isEmpty(userResult)) {
                return BaseRspUtils.createErrorRsp("登录失败：获取云电脑用户信息失败！");
            }
            JSONObject userJsonObject = JSONObject.parseObject(userResult);
            if (!"200".equals(userJsonObject.getString("errorCode"))) {
                return BaseRspUtils.createErrorRsp("登录失败：" + userJsonObject.getString("message"));
            }

            JSONObject bodyJSONObject = userJsonObject.getJSONObject("body");
            // Without a non-empty ecloudUserMobile there is no way to match or create an account,
            // so the code falls through to the manual-login error.
            if (bodyJSONObject.containsKey("ecloudUserMobile")) {
                String phone = bodyJSONObject.getString("ecloudUserMobile");
                if (!StringUtils.isEmpty(phone)) {
                    // 用户手机号码是否存在
                    Rsp<NbchatUserInfo> userInfoRsp = userInfoBusiService.getUserByPhone(phone);
                    if (userInfoRsp.isSuccess()) {
                        NbchatUserInfo userInfo = userInfoRsp.getData();
                        this.authByJwt(userInfo, response);
                        return BaseRspUtils.createSuccessRsp(userInfo, "登录成功");
                    }

                    // An unknown phone number registers a new account. The phone is both username
                    // and phone, with a generated password, the external display name if present,
                    // a fixed tenant, join type and promotion channel, and the caller's UA and IP.
                    UserRegistReqBO registReqBO = new UserRegistReqBO();
                    if (StringUtils.isBlank(registReqBO.getPassword())) {
                        registReqBO.setPassword(String.valueOf(NiccCommonUtil.generateRandomCode(8, 11)));
                    }
                    String ecloudUserName = bodyJSONObject.getString("ecloudUserName");
                    if (!StringUtils.isBlank(ecloudUserName)) {
                        registReqBO.setName(ecloudUserName);
                    }

                    registReqBO.setUsername(phone);
                    registReqBO.setPhone(phone);
                    registReqBO.setTenantCode("00000000");
                    registReqBO.setJoinType(JoinTenantType.KE_JIAN_Bang.getCode());
                    registReqBO.setPromChannel("suyan");
                    registReqBO.setClientUa(reqBO.getClientUa());
                    registReqBO.setClientIp(reqBO.getClientIp());
                    log.info("苏研免登码检查-手机号不存在-注册新用户-注册信息:{}", registReqBO);

                    Rsp<NbchatUserInfo> userRegRsp = nbchatUserRegLoginApi.regist(registReqBO);
                    if (userRegRsp.isSuccess()) {
                        NbchatUserInfo userInfo = userRegRsp.getData();

                        // A failure to clear the cache is only logged, so registration still ends
                        // in a login. A failed registration falls through to the manual-login
                        // error.
                        try {
                            userSettingsApi.removeUserCache(userInfo.getTenantCode(), userInfo.getUserId());
                        } catch (Exception e) {
                            log.error("同步外部用户信息-清除用户缓存失败: {}", userInfo, e);
                        }

                        this.authByJwt(userInfo, response);
                        return BaseRspUtils.createSuccessRsp(userInfo, "登录成功");
                    }

                }
            }
            return BaseRspUtils.createErrorRsp("免登录失败：获取手机号失败，请手动登录！");
        } catch (Exception e) {
            log.error("苏研免登码检查-异常: {}", reqBO, e);
            return BaseRspUtils.createErrorRsp("登录失败：服务器内部错误,请稍候重试！");
        }
    }

    /**
     * Checks requestId, authSessionId and authCode in that order and stops at the first empty one.
     * It returns true only when all three are non-empty.
     */
    public boolean verifySuyanParm(SuYanAuthCodeReqBO reqBO, String errorMassage) {
        if (StringUtils.isEmpty(reqBO.getRequestId())) {
            errorMassage = "请求id 不能为空";
            return false;
        }
        if (StringUtils.isEmpty(reqBO.getAuthSessionId())) {
            errorMassage = "认证会话id不能为空";
            return false;
        }
        if (StringUtils.isEmpty(reqBO.getAuthCode())) {
            errorMassage = "免登码不能为空";
            return false;
        }
        return true;

    }

}
