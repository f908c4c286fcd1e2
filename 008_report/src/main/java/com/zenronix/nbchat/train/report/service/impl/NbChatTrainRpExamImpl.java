/*
 * Serves exam-report queries through three injected collaborators, which are its only state. The
 * count and trend requests go to the course-count API; the composite score is read from the
 * exam-record mapper. The ranking reads daily item rows from the day-item mapper and merges them
 * per course into student totals, weighted averages and score-band counts and percentages. It then
 * sorts and pages the merged list in memory. The trend and ranking methods write default dates
 * back onto the caller's request before querying.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenronix.nbchat.train.api.NbchatTrainExamReportApi;
import com.zenronix.nbchat.train.api.bo.ScoreRangeCount;
import com.zenronix.nbchat.train.api.bo.eums.RpCourseItemType;
import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseDataAnalysisRspBO;
import com.zenronix.nbchat.train.api.bo.report.exam.TrainRpExamStudentsQueryReqBO;
import com.zenronix.nbchat.train.api.bo.report.exam.TrainRpExamStudentsQueryRspBO;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpCourseCountApi;
import com.zenronix.nbchat.train.mapper.NbchatExamTestRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRpDayItemMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamTestRecordCodition;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpDayItemCondition;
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
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class NbChatTrainRpExamImpl implements NbchatTrainExamReportApi {
    private static final Logger log = LoggerFactory.getLogger(NbChatTrainRpExamImpl.class);


    /**
     * Source of the per-day, per-course rows that the ranking merges.
     */
    private final NbchatTrainRpDayItemMapper nbchatTrainRpDayItemMapper;



    /**
     * Source of the aggregate composite-score row.
     */
    private final NbchatExamTestRecordMapper nbchatExamTestRecordMapper;

    /**
     * Handles evaluation counting and per-item graph data; this class only delegates to it.
     */
    private final NbcahtTrainRpCourseCountApi nbcahtTrainRpCourseCountApi;

    /**
     * 统计环比数据
     *
     * @param reqBO 测评环比情况请求参数
     */
    @Override
    public Rsp getEvaluationCount(TrainRpExamStudentsQueryReqBO reqBO) {
        log.info("统计环比数据：{}", reqBO);
        // The downstream Rsp is returned as the body of a new success response, so callers get the
        // inner Rsp nested inside the outer one.
        Rsp rsp = nbcahtTrainRpCourseCountApi.getEvaluationCount(reqBO);
        log.info("统计环比数据-结束：{}", rsp);
        return BaseRspUtils.createSuccessRsp(rsp);
    }

    /**
     * 获取综合评分
     *
     * @param reqBO 查询参数
     * @return 综合评分
     */
    @Override
    public Rsp getCompositeScore(TrainRpExamStudentsQueryReqBO reqBO) {
        log.info("获取综合评分：{}", reqBO);

        TrainRpExamStudentsQueryRspBO trainRpExamStudentsQueryRspBO = new TrainRpExamStudentsQueryRspBO();

        NbchatExamTestRecordCodition nbchatExamTestRecordCodition = new NbchatExamTestRecordCodition();
        // Request fields are copied into the query condition by matching property names, so only
        // properties both beans share reach the mapper.
        BeanUtils.copyProperties(reqBO,nbchatExamTestRecordCodition);
        nbchatExamTestRecordCodition = nbchatExamTestRecordMapper.getCompositeScore(nbchatExamTestRecordCodition);

        // An empty result still yields a success response, carrying an empty response bean and the
        // failure message instead of an error status.
        if(Objects.isNull(nbchatExamTestRecordCodition)){
            log.warn("获取综合评分-查询结果为空");
            return BaseRspUtils.createSuccessRsp(trainRpExamStudentsQueryRspBO,"查询失败");
        }

        // The mapper's returned condition carries the scores; shared property names move them into
        // the response bean.
        BeanUtils.copyProperties(nbchatExamTestRecordCodition,trainRpExamStudentsQueryRspBO);

        log.info("获取综合评分-结束：{}",trainRpExamStudentsQueryRspBO);

        return BaseRspUtils.createSuccessRsp(trainRpExamStudentsQueryRspBO,"查询成功");
    }

    /**
     * 统计课程学习趋势
     *
     * @param request 查询参数，未传开始/结束时间时默认最近30天
     */
    @Override
    public RspList getDataTrend(QueryReportRequest request) {
        log.info("统计课程学习趋势：{}", request);
        // Each missing bound is defaulted on its own: start to DateTimeUtil's value for -30 days,
        // end to now. The defaults are written onto the caller's request, which is then passed
        // unchanged to every calGraph call.
        if (request.getStartDate() == null) {
            request.setStartDate(DateTimeUtil.DateAddDayOfYear(-30));
        }
        if (request.getEndDate() == null) {
            request.setEndDate(new Date());
        }
        List<TrainRpCourseDataAnalysisRspBO> res = new ArrayList<>();
        // Builds one graph per exam item type, in the order examItems returns them.
        for (RpCourseItemType value : RpCourseItemType.examItems()) {
            TrainRpCourseDataAnalysisRspBO bo = nbcahtTrainRpCourseCountApi.calGraph(request, value);
            res.add(bo);
        }
        return BaseRspUtils.createSuccessRspList(res);
    }

    /**
     * 获取测评排行榜
     *
     * @param reqBO 开始时间-结束时间-排序字段-排序规则-分页参数
     * @return 测评排行榜
     */
    @Override
    public RspList getEvaluationRanking(TrainRpExamStudentsQueryReqBO reqBO) {
        log.info("获取测评排行：{}", reqBO);
        DateTimeUtil.DateAddDayOfYear(1);
        // If either bound is missing, both are replaced by the window from 7 days back to 1 day
        // back, so a single supplied bound is discarded.
        if (reqBO.getStartDate() == null || reqBO.getEndDate() == null) {
            reqBO.setStartDate(DateTimeUtil.DateAddDayOfYear(-7));
            reqBO.setEndDate(DateTimeUtil.DateAddDayOfYear(-1));
        }
        List<TrainRpExamStudentsQueryRspBO> res = new ArrayList<>();

        NbchatTrainRpDayItemCondition nbchatTrainRpDayItemCondition = new NbchatTrainRpDayItemCondition();
        BeanUtils.copyProperties(reqBO,nbchatTrainRpDayItemCondition);

        // The same course can appear in several rows, one per stored day item; the loop below
        // merges them by courseId.
        List<NbchatTrainRpDayItemCondition> nbchatTrainRpDayItemConditionList = nbchatTrainRpDayItemMapper.getEvaluationRanking(nbchatTrainRpDayItemCondition);
        log.info("获取测评排行-数据库查询结果共有：{}条", nbchatTrainRpDayItemConditionList.size());
        if (CollectionUtils.isEmpty(nbchatTrainRpDayItemConditionList)){
            log.warn("获取测评排行-查询结果为空");
            return BaseRspUtils.createSuccessRspList(res, 0L);
        }

        ObjectMapper objectMapper = new ObjectMapper();
        Map<String, TrainRpExamStudentsQueryRspBO> resultMap = new HashMap<>();
        // Each pass reads the running totals already stored for the course, adds this row,
        // recomputes the percentages and stores the bean again.
        for (NbchatTrainRpDayItemCondition item : nbchatTrainRpDayItemConditionList) {
            // 按课程累加各条记录的数据
            List<ScoreRangeCount> scoreData = new ArrayList<>();
            // If parsing fails, the stack trace is printed and the row still adds its students and
            // average. Its band counts come only from entries collected before the failure, which
            // is none if readValue itself throws.
            try {
                // itemValues 是 JSON 数组字符串，先解析为 list，再展开为各分数段人数
                List<Map<String, Integer>> rawScoreData = objectMapper.readValue(item.getItemValues(),
                        new TypeReference<List<Map<String, Integer>>>() {});

                // An itemValues such as [{"0-59":3},{"60-79":5}] produces two ScoreRangeCount
                // entries, one per map entry.
                for (Map<String, Integer> map : rawScoreData) {
                    for (Map.Entry<String, Integer> entry : map.entrySet()) {
                        scoreData.add(new ScoreRangeCount(entry));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 使用Java 8的流式操作将List转换为Map
            Map<String, Integer> scoreCounts = scoreData.stream()
                    .collect(Collectors.toMap(ScoreRangeCount::getRange, ScoreRangeCount::getCount));

            // The first row of a course gets a fresh bean; later rows get the bean put back at the
            // end of the previous pass.
            TrainRpExamStudentsQueryRspBO rspBO = resultMap.getOrDefault(item.getCourseId(),
                    new TrainRpExamStudentsQueryRspBO());

            rspBO.setCourseName(item.getCourseName());
            int existingStudents = 0;
            if (StringUtils.isNotBlank(rspBO.getStudents())) {
                existingStudents = Integer.parseInt(rspBO.getStudents());
            }
            // Students is parsed as a double and truncated, so "12.0" and "12.9" both count as 12.
            int newStudents = (int) Double.parseDouble(item.getStudents());
            rspBO.setStudents(String.valueOf(existingStudents + newStudents));
            float existingAvgScore = 0;
            if (StringUtils.isNotBlank(rspBO.getAvgScore())) {
                existingAvgScore = Float.parseFloat(rspBO.getAvgScore());
            }
            // Weighted merge: 10 existing students averaging 80 plus 30 new averaging 60 gives
            // (800 + 1800) / 40 = 65.00. If both counts are zero, the average stays 0.
            float combinedAvgScore = 0;
            if ((existingStudents + newStudents) != 0){
                combinedAvgScore = (existingAvgScore * existingStudents + Float.parseFloat(item.getAvgScore()) * newStudents) / (existingStudents + newStudents);
            }
            // The average is stored rounded to two decimals and re-parsed on the course's next
            // row, so that rounding carries into later merges.
            rspBO.setAvgScore(String.format("%.2f", combinedAvgScore));
            // Band keys must match these exact range strings; a band absent from the row adds 0.
            rspBO.setFailedStudents(String.valueOf(Integer.parseInt(rspBO.getFailedStudents()) + scoreCounts.getOrDefault("0-59", 0)));
            rspBO.setPassStudents(String.valueOf(Integer.parseInt(rspBO.getPassStudents()) + scoreCounts.getOrDefault("60-79", 0)));
            rspBO.setGoodStudents(String.valueOf(Integer.parseInt(rspBO.getGoodStudents()) + scoreCounts.getOrDefault("80-89", 0)));
            rspBO.setExcellentStudents(String.valueOf(Integer.parseInt(rspBO.getExcellentStudents()) + scoreCounts.getOrDefault("90-100", 0)));

            int totalStudents = Integer.parseInt(rspBO.getStudents());

            // Percentages come from the cumulative counts on every pass, so the last row of a
            // course leaves the final values: 3 failed of 40 students gives "7.50".
            rspBO.setFailed(calculatePercentage(Integer.parseInt(rspBO.getFailedStudents()), totalStudents));
            rspBO.setPass(calculatePercentage(Integer.parseInt(rspBO.getPassStudents()), totalStudents));
            rspBO.setGood(calculatePercentage(Integer.parseInt(rspBO.getGoodStudents()), totalStudents));
            rspBO.setExcellent(calculatePercentage(Integer.parseInt(rspBO.getExcellentStudents()), totalStudents));

            resultMap.put(item.getCourseId(), rspBO);
        }
        // HashMap order is arbitrary; only the sort below fixes the output order.
        res = new ArrayList<>(resultMap.values());
        log.info("获取测评排行-计算结果：{}", res.size());

        Function<TrainRpExamStudentsQueryRspBO, String> requestedKey = sortKey(reqBO.getSortField());
        // A field that sortKey does not support returns null here and falls back to ordering by
        // student count.
        Function<TrainRpExamStudentsQueryRspBO, String> keyFunc = requestedKey != null ? requestedKey : TrainRpExamStudentsQueryRspBO::getStudents;
        // Sort "1" orders ascending; any other value, including blank, orders descending. Each key
        // string is parsed as a double, which suits the numeric strings written above.
        if (StringUtils.isNotBlank(reqBO.getSort()) && reqBO.getSort().equals("1")) {
            res = res.stream().sorted(Comparator.comparing(bo -> Double.parseDouble(keyFunc.apply(bo)))).collect(Collectors.toList());
        } else {
            res = res.stream().sorted(Comparator.comparing((TrainRpExamStudentsQueryRspBO bo) -> Double.parseDouble(keyFunc.apply(bo))).reversed()).collect(Collectors.toList());
        }

        // 分页
        ArrayList resList = res.stream().skip((reqBO.getPage() - 1) * reqBO.getLimit()).limit(reqBO.getLimit())
                .collect(Collectors.toCollection(ArrayList::new));

        // The total passed back counts the merged per-course entries in res.
        log.info("获取测评排行-排序结果：{},共有：{}条", resList, nbchatTrainRpDayItemConditionList.size());
        // resList is the requested page of the sorted list: page 2 with limit 10 skips 10 entries
        // and keeps the 11th to the 20th, and page 1 skips none.
        return BaseRspUtils.createSuccessRspList(resList, res.size());
    }

    /*
     * 保留2位小数的百分比
     *
     * @param numerator   分子
     * @param denominator 分母
     */

    private static String calculatePercentage(int numerator, int denominator) {
        // An empty course yields "0.00" instead of dividing by zero.
        if (denominator == 0) {
            return "0.00";
        }
        // The ratio is scaled to a percentage before formatting, so 1 of 3 gives "33.33".
        return String.format("%.2f", (double) numerator / denominator * 100);
    }

    /**
     * 根据排序字段名返回对应的取值函数，字段为空时按学员数排序，不支持的字段返回 null
     *
     * @param key 排序字段
     * @return 排序字段取值函数
     */
    public Function<TrainRpExamStudentsQueryRspBO, String> sortKey(String key) {
        // A blank field sorts by student count, matching the fallback the ranking applies when
        // null is returned.
        if (StringUtils.isBlank(key)) {
            return TrainRpExamStudentsQueryRspBO::getStudents;
        }
        if (key.equals("failed")) {
            return TrainRpExamStudentsQueryRspBO::getFailed;
        }
        if (key.equals("pass")) {
            return TrainRpExamStudentsQueryRspBO::getPass;
        }
        if (key.equals("good")) {
            return TrainRpExamStudentsQueryRspBO::getGood;
        }
        if (key.equals("excellent")) {
            return TrainRpExamStudentsQueryRspBO::getExcellent;
        }
        if (key.equals("avgScore")) {
            return TrainRpExamStudentsQueryRspBO::getAvgScore;
        }
        if (key.equals("students")) {
            return TrainRpExamStudentsQueryRspBO::getStudents;
        }
        // Null signals an unsupported field; getEvaluationRanking replaces it with the
        // student-count key.
        log.info("不支持的排序字段：{}", key);
        return null;
    }

    /**
     * Constructor injection sets all three final collaborators once; no method changes them
     * afterwards.
     */
    public NbChatTrainRpExamImpl(NbchatTrainRpDayItemMapper nbchatTrainRpDayItemMapper,
                                 NbchatExamTestRecordMapper nbchatExamTestRecordMapper,
                                 NbcahtTrainRpCourseCountApi nbcahtTrainRpCourseCountApi) {
        this.nbchatTrainRpDayItemMapper = nbchatTrainRpDayItemMapper;
        this.nbchatExamTestRecordMapper = nbchatExamTestRecordMapper;
        this.nbcahtTrainRpCourseCountApi = nbcahtTrainRpCourseCountApi;
    }
}
