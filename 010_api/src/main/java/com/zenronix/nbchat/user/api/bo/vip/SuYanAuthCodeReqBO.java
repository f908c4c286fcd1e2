/*
 * Carries an auth-code request: client agent and address, the auth code and session with their
 * expiry times, and a request id. Lombok adds accessors, a builder and both constructors, and its
 * generated equals and hashCode compare only the fields declared here, not those inherited from
 * BaseInfo.
 */
package com.zenronix.nbchat.user.api.bo.vip;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class SuYanAuthCodeReqBO extends BaseInfo implements Serializable {
    private String clientUa;
    private String clientIp;
    private String authCode;
    private Long authCodeExpireTime;
    private String authSessionId;
    private Long authSessionExpireTime;
    private String requestId;
}
