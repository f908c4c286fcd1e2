package com.zenronix.nbchat.standins;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * Stand-in program: serves, on this machine, the admin and robot services (Dubbo providers of the
 * members the train code calls) and the outside servers that the two services call (HTTP).
 */
@SpringBootApplication
@ComponentScan(basePackages = {"com.zenronix.nbchat.standins", "com.zenronix.nicc"})
@MapperScan("com.zenronix.nbchat.robot.mapper")
public class StandInsApplication {

    public static void main(String[] args) {
        SpringApplication.run(StandInsApplication.class, args);
    }
}
