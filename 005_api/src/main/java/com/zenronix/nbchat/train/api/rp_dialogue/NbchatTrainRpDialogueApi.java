/*
 * Declares the simulated dialogue analytics calls: item counts, a score pie chart, score-range
 * trend data and a score ranking, each driven by one QueryReportRequest. The constants are
 * implicitly public static final, so every implementer shares the same key names and grade labels.
 */
package com.zenronix.nbchat.train.api.rp_dialogue;

import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 模拟对话数据分析
 */
public interface NbchatTrainRpDialogueApi {
    String userTotal = "userTotal";
    String totalScore = "totalScore";
    String totalTimes = "totalTimes";
    String avgScore = "avgScore";
    /**
     * Grade labels run from best to worst, and each pairs with the level_N_code below that has the
     * same number.
     */
    String level_1 = "优秀";
    String level_2 = "良好";
    String level_3 = "中等";
    String level_4 = "及格";
    String level_5 = "不及格";
    String level_1_code = "level_1";
    String level_2_code = "level_2";
    String level_3_code = "level_3";
    String level_4_code = "level_4";
    String level_5_code = "level_5";
    /**
     * Holds eight keys: the three totals, then the five grade labels themselves rather than their
     * codes. avgScore is not included. Being an interface field, this is one list shared by all
     * users.
     */
    List<String> jsonItems = new ArrayList<>(Arrays.asList(userTotal,totalScore,totalTimes,level_1, level_2, level_3, level_4, level_5));
    /**
     * 数据项统计
     */
    Rsp countItem(QueryReportRequest reqBO);

    /**
     * 饼状图
     */
    Rsp circleScore(QueryReportRequest reqBO);

    /**
     * 分数趋势图：分数区间
     */
    RspList analysis(QueryReportRequest reqBO);

    /**
     * 分数排行榜
     */
    RspList rank(QueryReportRequest reqBO);

}
