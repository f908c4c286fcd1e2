/*
 * Exposes POST /train/course/auto/build, which runs AutoBuildApi.build on the request body. The
 * build runs either on the request thread or on a newly started thread, chosen by the request's
 * async flag, and the reply is a success message naming which mode ran.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.AutoBuildApi;
import com.zenronix.nbchat.train.api.bo.autoBuild.AutoBuildBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/train/course/auto")
public class TrainAutoBuildController {

    private final static Logger log = LoggerFactory.getLogger(TrainAutoBuildController.class);

    @Resource
    AutoBuildApi autoBuildApi;

    @PostMapping(value = "/build")
    public Rsp process(@RequestBody AutoBuildBO request){
        if(request.isAsync()){
            // In async mode the response returns at once, before the build ends. The build runs on
            // a plain new thread, so its outcome or failure is never reflected in this response.
            new Thread(()->{
                autoBuildApi.build(request);
            }).start();
            return BaseRspUtils.createSuccessRsp("课程异步生成中");
        }else {
            // In sync mode the message is sent only after build returns. An exception from build
            // propagates out of the handler instead of producing this message.
            autoBuildApi.build(request);
        }
        return BaseRspUtils.createSuccessRsp("课程同步生成结束");
    }
}
