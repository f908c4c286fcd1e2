/*
 * Serves dialogue report data under /train/rp/dialogue: home page counts, the ring chart scores,
 * the line chart series over a time range and a ranking list. All four handlers take the same
 * QueryReportRequest and return the API's response unchanged.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nbchat.train.api.rp_dialogue.NbchatTrainRpDialogueApi;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Slf4j
@RequestMapping("/train/rp/dialogue")
public class TrainRpDialogueController {

    @Resource
    NbchatTrainRpDialogueApi nbchatTrainRpDialogueApi;

    /**
     * 获取首页统计数据
     */
    @PostMapping("/item")
    public Rsp countItem(@RequestBody QueryReportRequest request){
        return nbchatTrainRpDialogueApi.countItem(request);
    }

    /**
     * 获取3个环形图的统计数据
     */
    @PostMapping("/score")
    public Rsp circleScore(@RequestBody QueryReportRequest request){
        return nbchatTrainRpDialogueApi.circleScore(request);
    }

    /**
     * 获取3个折线图在时间范围内的统计数据
     */
    @PostMapping({"/analysis"})
    public RspList analysis(@RequestBody QueryReportRequest request){
        return nbchatTrainRpDialogueApi.analysis(request);
    }

    /**
     * 获取发起会话次数前10名排行榜
     */
    @PostMapping({"/rank"})
    public RspList rank(@RequestBody QueryReportRequest request){
        return nbchatTrainRpDialogueApi.rank(request);
    }


}
