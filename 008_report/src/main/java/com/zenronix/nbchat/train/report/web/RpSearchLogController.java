/*
 * Lets a caller run two scheduled report jobs by hand through POST endpoints under /train/search.
 * Each handler calls its job on the request thread and answers with a fixed success message only
 * after the job returns. Nothing here catches an exception from the job.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.report.bo.SearchManuallyTimerBO;
import com.zenronix.nbchat.train.report.timer.TrainPromotionRpSearchLogDayTimer;
import com.zenronix.nbchat.train.report.timer.TrainPromotionTokenTimer;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定时任务相关接口
 */
@RestController
@Slf4j
@RequestMapping("/train/search")
@RequiredArgsConstructor
public class RpSearchLogController {

    private final TrainPromotionTokenTimer trainPromotionTokenTimer;
    private final TrainPromotionRpSearchLogDayTimer trainPromotionRpSearchLogDayTimer;

    /**
     * Runs the token refresh job with no input; the success reply is sent only after run()
     * completes.
     */
    @PostMapping("/manually/refreshTokens")
    public Rsp<?> manuallyRefreshTokensTimer() {
        trainPromotionTokenTimer.run();
        return BaseRspUtils.createSuccessRsp("success");
    }

    @PostMapping("/manually/timer")
    public Rsp<?> manuallyTimer(@RequestBody SearchManuallyTimerBO param) {
        // The request body goes unchanged to the day job's manual entry point.
        trainPromotionRpSearchLogDayTimer.manuallyTimer(param);
        return BaseRspUtils.createSuccessRsp("手动刷新结束");
    }


}
