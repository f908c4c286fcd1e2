package com.zenronix.nicc.dc.boot.starter.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.util.Date;
import java.util.UUID;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public class JWTUtils {
    private static final String LOGIN_INFO = "loginInfo";
    private static Algorithm algorithm;

    private JWTUtils() {
    }

    /** Takes the signing key from the setting nicc.jwt.secret. */
    @Component
    public static class KeySetting {
        public KeySetting(@Value("${nicc.jwt.secret}") String secret) {
            algorithm = Algorithm.HMAC256(secret);
        }
    }

    /**
     * A signed token for userId that carries loginInfo and expires after expireMillis; an id of its own
     * keeps two log-ins in the same second apart.
     */
    public static String createJwtToken(String userId, String loginInfo, long expireMillis) {
        return JWT.create().withJWTId(UUID.randomUUID().toString()).withSubject(userId).withClaim(LOGIN_INFO, loginInfo)
                .withIssuedAt(new Date()).withExpiresAt(new Date(System.currentTimeMillis() + expireMillis))
                .sign(algorithm);
    }

    /** The login info of a valid token; throws JWTVerificationException for a forged or expired one. */
    public static String getLoginInfo(String token) {
        return JWT.require(algorithm).build().verify(token).getClaim(LOGIN_INFO).asString();
    }

    /** When a valid token expires; null for an invalid one. */
    public static Date getExpireDate(String token) {
        try {
            return JWT.require(algorithm).build().verify(token).getExpiresAt();
        } catch (JWTVerificationException e) {
            return null;
        }
    }
}
