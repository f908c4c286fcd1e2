package com.zenronix.nbchat.standins.outside;

import org.apache.commons.codec.digest.DigestUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the ads-platform stand-ins (Baidu, 360, Bing): the search-term report rows they answer,
 * computed from the request (account, date range, device) so that the same request always gives the
 * same rows: on each day and device three to six search terms, each with its campaign, ad group,
 * keyword, match type, impressions, clicks and cost (yuan, two decimals).
 */
final class SearchQueryReport {

    private static final String[] TOPICS = {"AI培训", "课件制作", "数字人视频", "在线考试", "企业培训平台", "PPT生成", "培训课程", "口播视频"};
    private static final String[] TAILS = {"", "软件", "怎么做", "价格", "免费", "工具", "平台", "教程"};
    private static final String[] MATCH = {"精确", "短语", "智能"};
    /** The most days one report covers. */
    private static final int MAX_DAYS = 92;

    private SearchQueryReport() {
    }

    static final class Row {
        LocalDate date;
        String device;
        String term;
        String campaign;
        String adGroup;
        String keyword;
        String match;
        int impressions;
        int clicks;
        BigDecimal cost;

        /** Clicks over impressions, a fraction with four decimals. */
        BigDecimal ctr() {
            return impressions == 0 ? BigDecimal.ZERO
                    : BigDecimal.valueOf(clicks).divide(BigDecimal.valueOf(impressions), 4, RoundingMode.HALF_UP);
        }

        /** Cost per click, yuan with two decimals. */
        BigDecimal cpc() {
            return clicks == 0 ? BigDecimal.ZERO : cost.divide(BigDecimal.valueOf(clicks), 2, RoundingMode.HALF_UP);
        }
    }

    /** The rows of an account from start to end (both included) for the given devices, ordered by day, device and term. */
    static List<Row> rows(String account, LocalDate start, LocalDate end, List<String> devices) {
        List<Row> rows = new ArrayList<>();
        int days = 0;
        for (LocalDate day = start; !day.isAfter(end) && days < MAX_DAYS; day = day.plusDays(1), days++) {
            for (String device : devices) {
                String seed = account + "|" + day + "|" + device;
                int count = 3 + (int) (hash(seed) % 4);
                for (int i = 0; i < count; i++) {
                    long h = hash(seed + "|" + i);
                    Row row = new Row();
                    row.date = day;
                    row.device = device;
                    String topic = TOPICS[(int) (h % TOPICS.length)];
                    row.term = topic + TAILS[(int) ((h >> 8) % TAILS.length)];
                    row.campaign = "推广计划-" + topic;
                    row.adGroup = "单元-" + topic + ((h >> 12) % 3 + 1);
                    row.keyword = topic;
                    row.match = MATCH[(int) ((h >> 16) % MATCH.length)];
                    row.impressions = 20 + (int) ((h >> 20) % 500);
                    row.clicks = (int) ((h >> 30) % (row.impressions / 5 + 1));
                    row.cost = BigDecimal.valueOf(row.clicks).multiply(BigDecimal.valueOf(50 + (h >> 40) % 300, 2)).setScale(2, RoundingMode.HALF_UP);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static long hash(String text) {
        return Long.parseLong(DigestUtils.sha256Hex(text).substring(0, 15), 16);
    }
}
