/*
 * Receives GET callbacks from two promotion platforms and hands the parameters straight to the
 * matching platform service. That service's returned string becomes the raw response body. Nothing
 * is checked or transformed here.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.report.promotion.baidu.BaiduAppService;
import com.zenronix.nbchat.train.report.promotion.baidu.bo.BaiduCallbackBO;
import com.zenronix.nbchat.train.report.promotion.bing.BingAppService;
import com.zenronix.nbchat.train.report.promotion.bing.bo.BingCallbackBO;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * APP投放回调
 *
 */
@RestController
@RequestMapping(value = "/train/callback")
public class AppCallbackController {
    private static final Logger log = LoggerFactory.getLogger(AppCallbackController.class);
    @Resource
    private BaiduAppService baiduAppService;
    @Resource
    private BingAppService bingAppService;

    @GetMapping("/baidu")
    public String baiduCallBack(BaiduCallbackBO param) {
        return baiduAppService.callback(param);
    }

    @GetMapping("/bing")
    public String bingCallBack(BingCallbackBO param) {
        return bingAppService.callback(param);
    }
}
