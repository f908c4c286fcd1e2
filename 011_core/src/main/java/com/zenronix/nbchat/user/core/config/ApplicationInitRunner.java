/*
 * Once Spring Boot has started, copies the configured auth token key into UserAuthBusiService's
 * static header key; a blank or empty setting, which is the default, leaves the static value
 * unchanged.
 */
package com.zenronix.nbchat.user.core.config;

import com.zenronix.nbchat.user.core.busi.UserAuthBusiService;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

/**
 * 运行时初始化
 */
@Component
public class ApplicationInitRunner implements CommandLineRunner {
    private static final Logger log = LoggerFactory.getLogger(ApplicationInitRunner.class);

    @Resource
    NbchatUserConfigProperties properties;

    @Override
    public void run(String... args) throws Exception {
        // 根据配置设置认证token 解析的key
        if(StringUtils.isNotBlank(properties.getAuthTokenKey())){
            // Writing a static field changes the key for every reader in the process.
            UserAuthBusiService.HEADER_TOKEN_KEY = properties.getAuthTokenKey();
        }
    }
}
