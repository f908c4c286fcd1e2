/*
 * Serves tenant-level reports on scenario practice (场景实践), reading mostly pre-aggregated daily
 * item rows through NbchatTrainRpDayItemMapper. Indicator totals and trend graphs are delegated to
 * the course count API. The score distribution reads one day's grade-level rows. The ranking joins
 * dialogue rank rows over a date range with active courses and sums their JSON values per course
 * with JsonPath. It then derives average score and level percentages and sorts and pages the list
 * in memory. Where start or end dates are missing, analysis and rank default to the last 30 days
 * up to now, writing the defaults back into the request.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.zenronix.nbchat.train.api.bo.eums.RpCourseItemType;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseCountItemReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseDataAnalysisRspBO;
import com.zenronix.nbchat.train.api.bo.report.dialogue.TrainRpDialogueRankRspBO;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpCourseCountApi;
import com.zenronix.nbchat.train.api.rp_dialogue.NbchatTrainRpDialogueApi;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRpDayItemMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseSelectCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpDayItem;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class NbchatTrainRpDialogueSeriviceImpl implements NbchatTrainRpDialogueApi {

    private final static Logger log = LoggerFactory.getLogger(NbchatTrainRpDialogueSeriviceImpl.class);

    @Resource
    NbcahtTrainRpCourseCountApi nbcahtTrainRpCourseCountApi;

    @Resource
    NbchatTrainRpDayItemMapper nbchatTrainRpDayItemMapper;

    @Resource
    NbchatTrainCourseMapper nbchatTrainCourseMapper;

    /**
     * 计算场景实践指标
     */
    @Override
    public Rsp countItem(QueryReportRequest request) {
        log.info("统计场景实践指标:{}", request);
        TrainRpCourseCountItemReqBO reqBO =  new TrainRpCourseCountItemReqBO();
        // Only the tenant code is passed on; the request's dates and other fields do not affect
        // this count.
        reqBO.setTenantCode(request.getTenantCode());
        return nbcahtTrainRpCourseCountApi.countDialogueItem(reqBO);
    }

    /**
     * 场景实践-综合评分
     */
    @Override
    public Rsp circleScore(QueryReportRequest request) {
        log.info("统计场景实践-综合评分:{}", request);
        // All five grade buckets start at 0, so a bucket with no stored row still appears in the
        // response.
        JSONObject res = new JSONObject(){{
            put("优秀", 0);
            put("良好", 0);
            put("中等", 0);
            put("及格", 0);
            put("不及格", 0);
        }};

        NbchatTrainRpDayItem cond = new NbchatTrainRpDayItem();
        cond.setTenantCode(request.getTenantCode());
        // Reads only the rows for the day before now, not a range.
        cond.setCountDay(DateTimeUtil.DateAddDayOfYear(-1));
        cond.setItemCode(RpCourseItemType.dialogue_level_count.getCode());

        List<NbchatTrainRpDayItem> items = nbchatTrainRpDayItemMapper.selectAll(cond);
        if (CollectionUtils.isEmpty(items)){
            return BaseRspUtils.createSuccessRsp(res);
        }

        // Each row's itemValues JSON names its bucket under "key", and the row's itemValue is that
        // bucket's count; a later row with the same key overwrites an earlier one, and a key
        // outside the five adds a new entry.
        for (NbchatTrainRpDayItem item : items){
            JSONObject entity = JSON.parseObject(item.getItemValues());
            res.put((String) entity.get("key"), item.getItemValue());
        }

        return BaseRspUtils.createSuccessRsp(res);
    }

    /**
     * 统计场景实践趋势
     */
    @Override
    public RspList analysis(QueryReportRequest request) {
        log.info("统计场景实践趋势：{}", request);
        // The defaults are set on the request object itself, so the delegated calGraph calls see
        // the filled-in dates.
        if (request.getStartDate() == null){
            request.setStartDate(DateTimeUtil.DateAddDayOfYear(-30));
        }
        if (request.getEndDate() == null){
            request.setEndDate(new Date());
        }

        List<TrainRpCourseDataAnalysisRspBO> res = new ArrayList<>();
        // 返回所有的条目
        for (RpCourseItemType value : RpCourseItemType.dialogueItems()){
            TrainRpCourseDataAnalysisRspBO bo = nbcahtTrainRpCourseCountApi.calGraph(request, value);
            res.add(bo);
        }

        return BaseRspUtils.createSuccessRspList(res);
    }

    /**
     * 场景实践排行
     */
    @Override
    public RspList rank(QueryReportRequest request) {
        log.info("场景实践排行：{}", request);
        ArrayList<TrainRpDialogueRankRspBO> res = new ArrayList<>();

        // ObjectUtils.isEmpty is true for a null date, which triggers the same 30-day default as
        // in analysis.
        if (ObjectUtils.isEmpty(request.getStartDate())){
            request.setStartDate(DateTimeUtil.DateAddDayOfYear(-30));
        }
        if (ObjectUtils.isEmpty(request.getEndDate())){
            request.setEndDate(new Date());
        }

        // 读取分析表
        NbchatTrainRpDayItem cond = new NbchatTrainRpDayItem();
        cond.setTenantCode(request.getTenantCode());
        cond.setItemCode(RpCourseItemType.dialogue_rank_count.getCode());
        cond.setStartDate(request.getStartDate());
        cond.setEndDate(request.getEndDate());

        // Rows span the whole range, so grouping by course id puts several days of rows for one
        // course together, and they are summed as one.
        List<NbchatTrainRpDayItem> rankList = nbchatTrainRpDayItemMapper.selectAll(cond);

        // 对课程进行分组
        Map<String, List<NbchatTrainRpDayItem>> collect = rankList.stream().collect(Collectors.groupingBy(NbchatTrainRpDayItem::getCourseId));


        // 读取课程信息
        NbchatTrainCourseSelectCondition query = new NbchatTrainCourseSelectCondition();
        query.setTenantCode(request.getTenantCode());
        query.setCourseState(StateEnum.COURSE.ON.getCode());
        query.setIsValid(EntityValidType.NORMAL.getCode());
        query.setCourseTypes(request.getCourseTypes());

        // Only courses that are on and valid, of the requested types, are ranked; a course with no
        // rank rows still appears with only its name set.
        List<NbchatTrainCourse> courses = nbchatTrainCourseMapper.selectByCondition(query);
        for (NbchatTrainCourse course : courses){
            TrainRpDialogueRankRspBO bo = new TrainRpDialogueRankRspBO();
            bo.setCourseName(course.getCourseName());

            List<NbchatTrainRpDayItem> records = collect.get(course.getCourseId());
            if (CollectionUtils.isNotEmpty(records)){
                // Each row's itemValues is a JSON array, and all arrays for the course go to
                // analysisValues together.
                List<JSONArray> itemValues = records.stream().map(NbchatTrainRpDayItem::getItemValues).map(JSON::parseArray).collect(Collectors.toList());
                HashMap<String, Integer> valuesMap = analysisValues(itemValues);
                bo.setUserTotal(valuesMap.get("userTotal"));
                // The average uses integer division, e.g. totalScore 457 over totalTimes 5 gives
                // 91, and zero times gives 0.
                bo.setAvgScore(valuesMap.get("totalTimes") == 0 ? 0 : valuesMap.get("totalScore") /  valuesMap.get("totalTimes"));

                // Percentages are floored, e.g. 3 of 7 users rated 优秀 gives 42, so the five levels
                // need not add up to 100; with zero users they stay unset.
                if (bo.getUserTotal() > 0){
                    bo.setLevel_1(100 * valuesMap.get("优秀") / bo.getUserTotal());
                    bo.setLevel_2(100 * valuesMap.get("良好") / bo.getUserTotal());
                    bo.setLevel_3(100 * valuesMap.get("中等") / bo.getUserTotal());
                    bo.setLevel_4(100 * valuesMap.get("及格") / bo.getUserTotal());
                    bo.setLevel_5(100 * valuesMap.get("不及格") / bo.getUserTotal());
                }
            }

            res.add(bo);
        }

        // 对数据进行排序并分页
        if (request.getOrderType().equals("asc")){  // 升序
            res = (ArrayList<TrainRpDialogueRankRspBO>) res.stream().sorted(Comparator.comparing(sortKey(request.getOrderCode()))).collect(Collectors.toList());
        }
        if (request.getOrderType().equals("desc")){
            res = (ArrayList<TrainRpDialogueRankRspBO>) res.stream().sorted(Comparator.comparing(sortKey(request.getOrderCode())).reversed()).collect(Collectors.toList());
        }

        // Paging happens after sorting, e.g. page 3 with limit 10 skips 20 entries and takes the
        // next 10.
        ArrayList<TrainRpDialogueRankRspBO> resList = res.stream()
            .skip((long) (request.getPage() - 1) * request.getLimit())
            .limit(request.getLimit())
            .collect(Collectors.toCollection(ArrayList::new));

        // The total is the size of the full ranked list, not of the returned page.
        return BaseRspUtils.createSuccessRspList(resList, res.size());
    }



    /**
     * Builds a per-name total across all the given arrays, one map entry for each name in
     * jsonItems.
     */
    public HashMap<String, Integer> analysisValues(List<JSONArray> itemValues){
        HashMap<String, Integer> map = new HashMap<>();
        // JsonPath parses the whole list of arrays as one document, so a single query reaches
        // every day's entries.
        DocumentContext context = JsonPath.parse(itemValues);
        for (String item : jsonItems){
            // The deep scan "$..name" collects every value under that name at any depth, so values
            // for a name from all entries are summed together.
            List<Number> values = context.read("$.." + item, List.class);
            map.put(item, getSum(values));
        }

        return map;
    }

    /**
     * Sums as double and truncates toward zero, e.g. 2.5 and 3 give 5; a null or empty list gives
     * 0.
     */
    public static Integer getSum(List<Number> arr){
        if (CollectionUtils.isEmpty(arr)){
            return 0;
        }

        double  sum = arr.stream().mapToDouble(Number::doubleValue).sum();
        return new Double(sum).intValue();
    }


    /**
     * Maps an order code to the matching rank getter; for any other code it logs the code and
     * returns null.
     */
    public Function<TrainRpDialogueRankRspBO, Integer> sortKey(String key){
        if (key.equals("level_1")){
            return TrainRpDialogueRankRspBO::getLevel_1;
        }

        if (key.equals("level_2")){
            return TrainRpDialogueRankRspBO::getLevel_2;
        }

        if (key.equals("level_3")){
            return TrainRpDialogueRankRspBO::getLevel_3;
        }

        if (key.equals("level_4")){
            return TrainRpDialogueRankRspBO::getLevel_4;
        }

        if (key.equals("level_5")){
            return TrainRpDialogueRankRspBO::getLevel_5;
        }

        if (key.equals("avgScore")){
            return TrainRpDialogueRankRspBO::getAvgScore;
        }

        if (key.equals("userTotal")){
            return TrainRpDialogueRankRspBO::getUserTotal;
        }

        log.info("不支持的排序字段：{}", key);
        return null;
    }
}
