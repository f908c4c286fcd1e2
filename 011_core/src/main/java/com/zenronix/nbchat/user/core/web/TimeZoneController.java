/*
 * Echoes the posted TimeZonePO back in a success response after overwriting its responseTime with
 * a fixed instant built from local date fields.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.core.vo.TimeZonePO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.Date;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 时区时间回显
 */
@RestController
@RequestMapping(value = "/user/time/zone")
@Slf4j
public class TimeZoneController {

    @PostMapping(value = "/list")
    public Rsp<TimeZonePO> getTime(@RequestBody TimeZonePO data){
        // Date's deprecated constructor takes the year minus 1900 and a zero-based month, and
        // reads the fields in the JVM default time zone. The value is constant, not the current
        // time.
        data.setResponseTime(new Date(2025-1900,10,04,10,0));
        log.info("时间：{}",data);
        return BaseRspUtils.createSuccessRsp(data);
    }
}
