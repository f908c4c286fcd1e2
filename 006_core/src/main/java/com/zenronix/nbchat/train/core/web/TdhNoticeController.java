/*
 * Exposes one POST endpoint, /train/notice/send, that passes the notice task body to TdhNoticeApi
 * and returns its Rsp unchanged.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.bo.tdh.TdhNoticeTaskBO;
import com.zenronix.nbchat.train.api.tdh.TdhNoticeApi;
import com.zenronix.nicc.dc.base.bo.Rsp;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/train/notice")
public class TdhNoticeController {
    private final static Logger log = LoggerFactory.getLogger(TdhNoticeController.class);

    @Resource
    TdhNoticeApi tdhNoticeApi;

    @PostMapping("send")
    public Rsp send(@RequestBody TdhNoticeTaskBO request){
        return tdhNoticeApi.sendNotice(request);
    }
}
