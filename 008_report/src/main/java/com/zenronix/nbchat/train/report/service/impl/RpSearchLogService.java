/*
 * Collects promotion search-log rows page by page from a supplied AppService and asks a
 * language-model tool service to group search terms into categories, returning both results as
 * Futures on the "searchLogTaskExecutor" pool. Paging requests go through doFindRpSearchLog, which
 * chooses a query by which dates are set and retries failed pages. The service keeps no state
 * between calls other than the injected remote tools API.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenronix.nbchat.robot.api.NbchatRobotToolsApi;
import com.zenronix.nbchat.robot.api.bo.tools.RobotPromptMessageRequest;
import com.zenronix.nbchat.robot.api.bo.tools.RobotToolsChatResponse;
import com.zenronix.nbchat.train.mapper.po.RpSearchLog;
import com.zenronix.nbchat.train.report.promotion.AppService;
import com.zenronix.nbchat.train.report.promotion.bo.PromotionTypeEnum;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;

@Service
public class RpSearchLogService {

    private static final Logger log = LoggerFactory.getLogger( RpSearchLogService.class);


    /**
     * Remote tools API used only by searchIdentifyClassify; the 120-second timeout leaves room for
     * a slow model reply.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 120000)
    private NbchatRobotToolsApi nbchatRobotToolsApi;

    /**
     * Queries with no date at all; the call to the overload below is made directly within this
     * object, so it runs in the thread this outer async call was given.
     */
    @Async("searchLogTaskExecutor")
    public Future<List<RpSearchLog>> findRpSearchLog(AppService appService, PromotionTypeEnum promotionType) {
        return findRpSearchLog(appService, null, promotionType);
    }

    /**
     * A single date without an end date makes doFindRpSearchLog use the one-day query.
     */
    @Async("searchLogTaskExecutor")
    public Future<List<RpSearchLog>> findRpSearchLog(AppService appService, Date dayData, PromotionTypeEnum promotionType) {
        return findRpSearchLog(appService, dayData, null, promotionType);
    }

    /**
     * Returns an empty list when the first page fails or reports zero rows.
     */
    @Async("searchLogTaskExecutor")
    public Future<List<RpSearchLog>> findRpSearchLog(AppService appService, Date startData, Date endData, PromotionTypeEnum promotionType) {
        List<RpSearchLog> result = new ArrayList<>();
        int page = 1;
        // The post-increment requests page 1 and leaves page at 2 for the loop.
        RspList<RpSearchLog> rspList = doFindRpSearchLog(appService, startData, endData, promotionType,page++,0);
        if (!rspList.isSuccess() || rspList.getCount() == 0) {
            return new AsyncResult<>(result);
        } else {
            result.addAll(rspList.getRows());
            long totalCount = rspList.getCount();
            // Page size is taken from the number of rows page 1 returned, not from a fixed
            // setting.
            int limit = result.size();
            // Ceiling division: a count of 45 with 20 rows on page 1 gives 45/20 = 2 plus 1 for
            // the remainder of 5, so 3 pages, and the loop fetches pages 2 and 3.
            int totalPage = (int) (totalCount / limit + (totalCount % limit == 0 ? 0 : 1));
            while (page <= totalPage) {
                rspList = doFindRpSearchLog(appService, startData, endData, promotionType, page++,0);
                // A page that still fails after its retries is left out, so the list can be
                // shorter than the reported count.
                if (rspList.isSuccess()) {
                    result.addAll(rspList.getRows());
                }
            }
            return new AsyncResult<>(result);
        }
    }

    /**
     * Sends the whole term collection as one JSON array prompt and parses the reply into category
     * name to term list; any failure yields an empty map.
     */
    @Async("searchLogTaskExecutor")
    public Future<Map<String,List<String>>> searchIdentifyClassify(Collection<String> terms) {
        Map<String, Object> modelConfig = new HashMap<>();
        // A low temperature of 0.1 keeps the clustering output close to repeatable.
        modelConfig.put("temperature", 0.1);
        RobotPromptMessageRequest request = new RobotPromptMessageRequest();
        request.setRobotType("doubao_1.5pro-256k");
        request.setPresetId("keyword_clustering");
        request.setModelConfig(modelConfig);
        request.setPresetPrompts(Collections.singletonList(JSON.toJSONString(terms)));
        request.setTrim(true);
        log.info("调用大模型数据-请求:{}", JSON.toJSONString(request));

        Rsp<RobotToolsChatResponse> chatResult = nbchatRobotToolsApi.getChatResult(request);
        log.info("调用大模型数据-返回:{}", JSON.toJSONString(chatResult));
        if (!chatResult.isSuccess()) {
            log.error("查询识别分类失败，失败原因：{}", chatResult.getRspDesc());
            return new AsyncResult<>(Collections.emptyMap());
        }
        // Newlines are removed before the JSON check so a reply spread over several lines is still
        // tested as one object.
        String content = chatResult.getData().getContent().replace("\n", "");
        // 检测是否为json格式
        if (!JSON.isValidObject(content)) {
            log.error("查询识别分类失败，失败原因：大模型返回的数据不是json格式");
            return new AsyncResult<>(Collections.emptyMap());
        }
        // 按key分组 list
        Map<String, List<String>> result = JSON.parseObject(content, new TypeReference<Map<String, List<String>>>() {
        });
        // Each key of the parsed map is a group name and its value lists the terms the model put
        // in that group.
        return new AsyncResult<>(result);
    }

    /**
     * Fetches one page, retrying on failure: attempts run with retry 0 to 3, so up to four
     * queries, and the call with retry 4 returns an error list without querying.
     */
    private RspList<RpSearchLog> doFindRpSearchLog(AppService appService, Date startData, Date endData, PromotionTypeEnum promotionType, int page, int retry) {
        if(retry > 3){
            log.error("{}-{}-推广营销报表数据第 {} 页查询失败", appService.getAppType(), promotionType.name(), page);
            return BaseRspUtils.createErrorRspList("1","推广数据查询失败");
        }
        RspList<RpSearchLog> rspList;
        // An end date selects the range query, a start date alone the single-day query, and no
        // dates the undated query.
        if(endData != null){
            rspList = appService.findRpSearchLog(startData, endData, promotionType, page);
        }else if(startData != null){
            rspList = appService.findRpSearchLog(startData, promotionType, page);
        }else{
            rspList = appService.findRpSearchLog(promotionType, page);
        }
        if(rspList.isSuccess()){
            return rspList;
        }
        // The next attempt is a recursive call with retry raised by one, so the depth is bounded
        // by the retry limit.
        log.info("{}-{}-推广营销报表数据第 {} 页查询失败，第 {} 次重试", appService.getAppType(), promotionType.name(), page, retry + 1);
        return doFindRpSearchLog(appService, startData, endData, promotionType, page, retry + 1);
    }

}
