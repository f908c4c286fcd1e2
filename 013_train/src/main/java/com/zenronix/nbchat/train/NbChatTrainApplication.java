package com.zenronix.nbchat.train;

import com.alibaba.druid.spring.boot.autoconfigure.DruidDataSourceAutoConfigure;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.ComponentScan;

/**
 * The train service's start. Druid's Spring Boot auto-configuration is excluded, so it builds no
 * data source; component scanning covers all of com.zenronix, not just this package.
 */
@SpringBootApplication(exclude = { DruidDataSourceAutoConfigure.class})
@ComponentScan(basePackages = "com.zenronix")
@EnableCaching
@MapperScan("com.zenronix.nbchat.train.mapper")
public class NbChatTrainApplication {

    private static final Logger log = LoggerFactory.getLogger(NbChatTrainApplication.class);

    public static void main( String[] args ) {
        SpringApplication.run(NbChatTrainApplication.class, args);
    }

}
