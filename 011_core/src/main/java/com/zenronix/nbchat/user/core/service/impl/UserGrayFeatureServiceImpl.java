/*
 * Exposes gray-release membership over Dubbo with a 2000 ms timeout, delegating the per-tenant,
 * per-user map to `UserGrayService`. `isInGray` tests only whether a code is present as a key, so
 * a code mapped to any value, including null or false, counts as in gray.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.zenronix.nbchat.user.api.UserGrayFeatureApi;
import com.zenronix.nbchat.user.core.busi.UserGrayService;

import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 2000)
public class UserGrayFeatureServiceImpl implements UserGrayFeatureApi {
    private static final Logger log = LoggerFactory.getLogger(UserGrayFeatureServiceImpl.class);

    private final UserGrayService userGrayService;

    public UserGrayFeatureServiceImpl(UserGrayService userGrayService) {
        this.userGrayService = userGrayService;
    }

    /**
     * For example, a map `{"newUi": false}` makes `isInGray(t, u, "newUi")` true and `isInGray(t,
     * u, "other")` false.
     */
    public Boolean isInGray(String tenantCode, String userId, String grayCode) {
        return getGrayMap(tenantCode, userId).containsKey(grayCode);
    }

    public Map<String, Object> getGrayMap(String tenantCode, String userId) {
        return userGrayService.getGrayMap(tenantCode, userId);
    }
}
