/*
 * Serves the user authentication endpoints under /user/: password login, logout, several
 * third-party login checks, phone binding, tenant switching, user info lookup and account unlock.
 * Most handlers copy the caller's User-Agent and client IP into the request object and pass it to
 * a business service, which handles tokens and cookies. authUser builds state itself: it signs a
 * JWT for a user id, sets it as a cookie and stores the token's MD5 in Redis under that user's
 * session key. logout reads the token, ends the session, publishes a LOGOUT operation log message
 * and clears the cookie. getInfo resolves the user from the body or the token, attaches gray
 * feature flags, and then always runs a token refresh.
 */
package com.zenronix.nbchat.user.core.web;

import com.alibaba.nacos.common.utils.MD5Utils;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.BindPhoneNumberReqBO;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.auth.UserTokenInfo;
import com.zenronix.nbchat.user.api.bo.auth.UserWxReqeust;
import com.zenronix.nbchat.user.api.bo.vip.SuYanAuthCodeReqBO;
import com.zenronix.nbchat.user.core.busi.UserAuthBusiService;
import com.zenronix.nbchat.user.core.busi.UserGrayService;
import com.zenronix.nbchat.user.core.busi.UserLoginLockBusiService;
import com.zenronix.nbchat.user.core.busi.UserTenantSwitchService;
import com.zenronix.nbchat.user.core.busi.WchatApiHelper;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.common.nbchat.emus.UserOperationType;
import com.zenronix.nicc.common.nbchat.msg.UserOperateLogContext;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.JWTUtils;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;

import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description：用户鉴权
 * @Package：com.zenronix.nbchat.user.core.web.UserAuthController
 */
@RestController
@RequestMapping("/user/")
public class UserAuthController {

    private static final Logger log = LoggerFactory.getLogger(UserAuthController.class);

    private final UserAuthBusiService userAuthBusiService;

    private final UserLoginLockBusiService userLoginLockBusiService;

    private final UserTenantSwitchService userTenantSwitchService;

    private final UserGrayService userGrayService;

    /**
     * Publishes the LOGOUT operation log message from logout to the NBCHAT_USER_OPERATE_LOG topic.
     */
    private final KKMqProducerHelper kkMqProducerHelper;

    /**
     * Holds the per-user session digest that authUser writes under nbchat-user:session:<userId>.
     */
    private final RedisHelper redisHelper;

    private final NbchatUserApi nbchatUserApi;

    private final WchatApiHelper wchatApiHelper;

    /**
     * Spring injects every collaborator through this single constructor, so all fields are final
     * and set before any request arrives.
     */
    public UserAuthController(UserAuthBusiService userAuthBusiService,
                              UserLoginLockBusiService userLoginLockBusiService,
                              UserTenantSwitchService userTenantSwitchService,
                              UserGrayService userGrayService,
                              RedisHelper redisHelper,
                              NbchatUserApi nbchatUserApi,
                              WchatApiHelper wchatApiHelper,
                              KKMqProducerHelper kkMqProducerHelper
    ) {
        this.userAuthBusiService = userAuthBusiService;
        this.userLoginLockBusiService = userLoginLockBusiService;
        this.userTenantSwitchService = userTenantSwitchService;
        this.userGrayService = userGrayService;
        this.redisHelper = redisHelper;
        this.nbchatUserApi = nbchatUserApi;
        this.wchatApiHelper = wchatApiHelper;
        this.kkMqProducerHelper = kkMqProducerHelper;
    }

    @GetMapping("/auth/unlock/0h8Mn9RPMiy7KMHD5vEc/{username}")
    public Rsp unlockAccount(@PathVariable("username") String username, HttpServletResponse response) {
        // The lock service clears the login lock for this username. The username is echoed back as
        // the response data.
        userLoginLockBusiService.unlockAccount(username);
        return BaseRspUtils.createSuccessRsp(username, "unlock success");
    }

    @GetMapping("/auth/0h8Mn9RPMiy7KMHD5vEc/{uid}")
    public Rsp authUser(@PathVariable("uid") String uid, HttpServletResponse response) {
        // Given only a user id, this looks the user up, signs a JWT and returns it both in the
        // body and as a cookie. An unknown uid returns an error response, and any exception is
        // logged and mapped to a generic error.
        try {
            log.info("用户登录认证: uid = {}", uid);
            NbchatUserInfo userInfo = userAuthBusiService.getUserInfo(uid);
            if (userInfo != null) {
                // The login info carries the user id and tenant code. logout and getInfo read it
                // back with UserTokenInfo.parse.
                String loginInfo = UserTokenInfo.of(userInfo.getUserId(), userInfo.getTenantCode());
                // The lifetime is in seconds: 12 * 60 * 60 = 43200, which is twelve hours. The JWT
                // wants milliseconds, so it gets expTime * 1000L = 43,200,000. The cookie max age
                // and the Redis TTL take seconds directly.
                int expTime = 12 * 60 * 60;
                String token = JWTUtils.createJwtToken(userInfo.getUserId(),
                        loginInfo,
                        expTime * 1000L);
                // 写入token
                Cookie cookie = new Cookie(UserAuthBusiService.HEADER_TOKEN_KEY, token);
                // Path "/" makes the browser send the cookie to every path on the host, not only
                // those under /user/.
                cookie.setPath("/");
                cookie.setMaxAge(expTime);
                response.addCookie(cookie);
                // 写入token缓存
                try {
                    // The key depends only on the user id, so every token issued for the same user
                    // writes the same key. Only the MD5 hex of the token is stored.
                    String cacheKey = "nbchat-user:session:" + userInfo.getUserId();
                    redisHelper.set(cacheKey, MD5Utils.md5Hex(token.getBytes()), expTime);
                } catch (NoSuchAlgorithmException e) {
                    // If the digest cannot be computed, the cache write is skipped but the token
                    // is still set as a cookie and returned.
                    log.warn("token 计算md5异常:", e);
                }
                // 返回
                return BaseRspUtils.createSuccessRsp(token);
            }
            return BaseRspUtils.createErrorRsp("参数异常!");
        } catch (Exception e) {
            log.error("用户登录认证-解析异常: uid = {}", uid, e);
            return BaseRspUtils.createErrorRsp("认证异常");
        }
    }

    @PostMapping("/auth/login")
    public Rsp login(@RequestBody AuthUserReqBO authUserReqBO, HttpServletRequest request, HttpServletResponse response) {
        // UA and IP are stamped before delegating. The service also gets the raw request and
        // response, so the login's cookie handling happens there.
        authUserReqBO.setLoginUa(request.getHeader("User-Agent"));
        authUserReqBO.setLoginIp(com.zenronix.nbchat.user.core.utils.IPUtils.getIpAddr(request));
        return userAuthBusiService.login(authUserReqBO, request, response);
    }


    @GetMapping("/auth/logout")
    public Rsp logout(HttpServletRequest request, HttpServletResponse response) {
        // 登出操作
        String token = userAuthBusiService.getAuthToken(request);
        // Logout always reports success and always clears the cookie, even with no token or an
        // unparsable one. Only the server-side session end and the log message depend on a
        // readable token.
        try {
            if (StringUtils.isNotBlank(token)) {
                // A failure while reading the login info or parsing it drops to the outer catch,
                // which skips authLogout and the log message.
                String loginInfo = JWTUtils.getLoginInfo(token);
                log.info("用户退出登录-开始:{}", loginInfo);
                UserTokenInfo userInfo = UserTokenInfo.parse(loginInfo);
                // The client's platform header is attached to the parsed token info before
                // authLogout receives it.
                userInfo.setPlatform(request.getHeader("platform"));
                userAuthBusiService.authLogout(userInfo, token);
                // 发送用户操作日志
                UserOperateLogContext userOperateLogContext = UserOperateLogContext.build(
                        UserOperationType.LOGOUT,
                        userInfo.getTenantCode(),
                        userInfo.getUserId(),
                        UserOperateLogContext.BuildParams.builder()
                                .clientUa(request.getHeader("User-Agent"))
                                .clientIp(com.zenronix.nbchat.user.core.utils.IPUtils.getIpAddr(request))
                                .build()
                );
                // Sending has its own try, so a broker failure is only logged. authLogout has
                // already run by this point.
                try {
                    log.info("发送用户操作日志事件消息: {}", userOperateLogContext);
                    kkMqProducerHelper.sendMsg("NBCHAT_USER_OPERATE_LOG", userOperateLogContext);
                } catch (Exception e) {
                    log.error("发送用户操作日志事件消息-异常:{}", userOperateLogContext, e);
                }
            }
        } catch (Exception e) {
            log.error("用户信息解析异常:", e);
        }
        // 清除cookie
        Cookie cookie = new Cookie(UserAuthBusiService.HEADER_TOKEN_KEY, "");
        // The cookie uses the same name and path as the login cookie, so it replaces that cookie
        // with an empty value. No max age is set, so the browser treats it as a session cookie.
        cookie.setPath("/");
        response.addCookie(cookie);
        return BaseRspUtils.createSuccessRsp("logout success");
    }

    @GetMapping("/auth/yuewen/login_check")
    public Rsp yuewenLoginCheck(@RequestParam("data") String data, HttpServletResponse response) {
        // The whole check, including any cookie writing on the response, is delegated with the raw
        // data parameter.
        return userAuthBusiService.yuwenLoginCheck(data, response);
    }

    @GetMapping("/auth/login_check")
    public Rsp loginCheck(@RequestParam("sessionKey") String sessionKey, HttpServletResponse response) {
        // This is polled with a session key. A null user means the scan is not finished yet, but
        // it is still returned as success with a waiting message, so clients must check the data
        // rather than the success flag.
        NbchatUserInfo userInfo = userAuthBusiService.loginCheck(sessionKey, response);
        if (userInfo == null) {
            return BaseRspUtils.createSuccessRsp(null, "等待扫码");
        }
        return BaseRspUtils.createSuccessRsp(userInfo);
    }

    @PostMapping("/bind/phone")
    public Rsp bindPhone(@RequestBody BindPhoneNumberReqBO bindPhoneNumber, HttpServletRequest request,HttpServletResponse response) {
        bindPhoneNumber.setClientUa(request.getHeader("User-Agent"));
        bindPhoneNumber.setClientIp(com.zenronix.nbchat.user.core.utils.IPUtils.getIpAddr(request));
        // UA and IP are stamped first. The business service gets the request and response as well.
        return userAuthBusiService.bindPhone(bindPhoneNumber, request, response);
    }

    @PostMapping("mp/bindPhone")
    public Rsp bindPhoneByMP(@RequestBody BindPhoneNumberReqBO reqBO, HttpServletRequest request,HttpServletResponse response) {
        reqBO.setClientUa(request.getHeader("User-Agent"));
        reqBO.setClientIp(com.zenronix.nbchat.user.core.utils.IPUtils.getIpAddr(request));
        // Unlike /bind/phone, this goes through the user API with the body alone and never writes
        // to the response.
        return nbchatUserApi.bindPhoneByMPCode(reqBO);
    }

    @PostMapping("/wx/info")
    public Rsp login(@Validated @RequestBody UserWxReqeust request) {
        try {
            return BaseRspUtils.createSuccessRsp(wchatApiHelper.getWxInfo(request));
        } catch (Exception e) {
            log.error("获取微信用户信息-失败: request = {}", request, e);
            return BaseRspUtils.createErrorRsp("获取用户信息失败");
        }
    }

    @PostMapping("/info")
    public Rsp getInfo(@RequestBody BaseInfo baseInfo,
                       HttpServletRequest request,
                       HttpServletResponse response) {
        try {
            String platform = request.getHeader("platform");
            NbchatUserInfo userInfo = null;
            // A non-blank _userId in the body takes priority. Only when it is blank is the user id
            // read from the JWT login info.
            if (StringUtils.isNotBlank(baseInfo.get_userId())) {
                userInfo = userAuthBusiService.getUserInfo(baseInfo.get_userId(), platform);
                // Callers always get at least a one-element tenant list. A null list is replaced
                // by the user's own tenant code, so tenant code "t1" gives ["t1"].
                if (userInfo.getTenantCodeList() == null) {
                    userInfo.setTenantCodeList(Collections.singletonList(userInfo.getTenantCode()));
                }
            } else {
                String token = userAuthBusiService.getAuthToken(request);
                String loginInfo = JWTUtils.getLoginInfo(token);
                UserTokenInfo tokenInfo = UserTokenInfo.parse(loginInfo);
                // Login info that parses to null returns an error before any lookup. The finally
                // block still refreshes.
                if (tokenInfo == null) {
                    return BaseRspUtils.createErrorRsp("用户信息获取失败");
                }
                userInfo = userAuthBusiService.getUserInfo(tokenInfo.getUserId(), platform);
                if (userInfo.getTenantCodeList() == null) {
                    userInfo.setTenantCodeList(Collections.singletonList(userInfo.getTenantCode()));
                }
            }

            // 灰度配置查询
            Map<String, Object> grayMap = userGrayService.getGrayMap(userInfo.getTenantCode(), userInfo.getUserId());
            // Gray flags are looked up by tenant code and user id and attached to the returned
            // info.
            userInfo.setGrayFeatures(grayMap);
            return BaseRspUtils.createSuccessRsp(userInfo);
        } catch (JWTVerificationException e) {
            // Only a JWT verification failure sets HTTP 401. Other exceptions fall through to the
            // same error body with the status left unchanged.
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            log.warn("用户信息查询-token解析异常:", e);
        } catch (Exception e) {
            log.error("用户信息查询-异常:", e);
        } finally {
            // refresh token
            boolean refresh = userAuthBusiService.refreshToken(request, response);
            if (refresh) {
                log.warn("用户信息查询-token续期: {}", baseInfo.get_userId());
            }
        }
        return BaseRspUtils.createErrorRsp("用户信息获取失败");
    }


    @PostMapping("/auth/switch/tenant")
    public Rsp switchTenant(HttpServletRequest request,
                            @Validated @RequestBody com.zenronix.nbchat.user.api.bo.UserSwitchTenantRequest param) {
        // @Validated has already checked the body before UA and IP are stamped and the switch is
        // delegated.
        param.setLoginUa(request.getHeader("User-Agent"));
        param.setLoginIp(com.zenronix.nbchat.user.core.utils.IPUtils.getIpAddr(request));
        return userTenantSwitchService.switchPlatformTenant(param);
    }

    @PostMapping("/auth/suyan/login_check")
    public Rsp suyanLoginCheck(@RequestBody SuYanAuthCodeReqBO authUserReqBO, HttpServletRequest request, HttpServletResponse response) {
        authUserReqBO.setClientUa(request.getHeader("User-Agent"));
        authUserReqBO.setClientIp(com.zenronix.nbchat.user.core.utils.IPUtils.getIpAddr(request));
        // The csa-request-id header becomes the request id. When the header is absent, getHeader
        // yields null.
        authUserReqBO.setRequestId(request.getHeader("csa-request-id"));
        return userAuthBusiService.suyanLoginCheck(authUserReqBO, response);
    }

}
