/*
 * Chooses one PPT theme for requested style and color values. findBestMatch puts each theme in
 * exactly one tier (style and color both overlap, style only, or no style overlap) and uses the
 * first tier that is not empty, so the third tier is the fallback whenever no style matches.
 * pickBestByStar then prefers the highest star rating from 3 down to 0 and picks randomly among
 * equals, so repeated calls with the same input can return different themes.
 */
package com.zenronix.nbchat.train.core.util;

import com.alibaba.nacos.common.utils.CollectionUtils;
import com.zenronix.nbchat.train.mapper.po.PptTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PptThemeMatcherProcessor {
    private static final Logger log= LoggerFactory.getLogger(PptThemeMatcherProcessor.class);
    /**
     * 主匹配方法（带三层降级）
     * @param themes     主题列表
     * @param targetStyles 目标风格
     * @param targetColors 目标颜色
     * @return 最佳匹配主题
     */
    public static Optional<PptTheme> findBestMatch(
            List<PptTheme> themes,
            List<String> targetStyles,
            List<String> targetColors)
    {

        List<MatchScore> fullMatches = new ArrayList<>();
        List<MatchScore> styleMatches = new ArrayList<>();
        List<MatchScore> sceneMatches = new ArrayList<>();

        // 第一阶段：分类候选主题
        for (PptTheme theme : themes) {
            // Style and color are stored on the theme as strings and turned into lists by
            // RegularUtil; only whether each count is above zero decides the tier.
            List<String> styles = RegularUtil.arryStrParseToList(theme.getStyle());
            List<String> colors = RegularUtil.arryStrParseToList(theme.getColor());
            int styleMatchCount = countMatches(styles, targetStyles);
            int colorMatchCount = countMatches(colors, targetColors);
            if(styleMatchCount>0 && colorMatchCount>0){
                fullMatches.add(new MatchScore( theme));
            }else if(styleMatchCount>0){
                styleMatches.add(new MatchScore( theme));
            }else{
                sceneMatches.add(new MatchScore( theme));
            }


        }

        // 第二阶段：降级匹配

        // 第一级：完整匹配（风格+颜色）
        if(!fullMatches.isEmpty()){
            return pickBestByStar(fullMatches);
        }
        // 第二级：风格匹配
        if(!styleMatches.isEmpty()){
            return pickBestByStar(styleMatches);
        }
        // 第三级：场景兜底匹配
        return pickBestByStar(sceneMatches);

    }

    /**
     * 通用匹配计数方法
     */
    private static int countMatches(List<String> themeAttributes, List<String> targetAttributes)
    {
        int matchCount =0;
        // Counts how many target values appear in the theme's list, so a repeated target value is
        // counted each time; null or empty on either side gives 0.
        if(CollectionUtils.isEmpty(themeAttributes) || CollectionUtils.isEmpty(targetAttributes)){
            return matchCount;
        }
        for (String targetAttribute : targetAttributes) {
            if(themeAttributes.contains(targetAttribute)){
                matchCount++;
            }
        }
        return matchCount;
    }

    /**
     * 从候选集中选择最佳主题（按星级降序 + 随机选择）
     */
    private static Optional<PptTheme> pickBestByStar(List<MatchScore> matches) {
        // An empty themes list leaves every tier empty, and the caller then gets an empty Optional
        // from here.
        if(matches.isEmpty()){
            return Optional.empty();
        }
        //分组
        Map<Integer, List<MatchScore>> starMap = matches.stream().collect(Collectors.groupingBy(MatchScore::getStar));
        // Only stars 3 to 0 are scanned; with stars 2, 2 and 1, one of the two star-2 themes is
        // chosen at random. If every theme in the tier has a star outside that range, the final
        // line picks from the whole tier.
        for(int starLevel=3;starLevel>=0;starLevel--){
            List<MatchScore> starList = starMap.get(starLevel);
            if(starList!=null && !starList.isEmpty()){
                //同一星级随机选择
                return Optional.of(starList.get(ThreadLocalRandom.current().nextInt(starList.size())).getTheme());
            }
        }
        //随机一个
        return Optional.of(matches.get(ThreadLocalRandom.current().nextInt(matches.size())).getTheme());
    }

    /**
     * 带星级的匹配结果封装
     */
    static class MatchScore {
        private final PptTheme theme;
        private final int star;

        public MatchScore( PptTheme theme) {
            this.theme = theme;
            this.star = parseStar(theme.getStar());

        }

        public PptTheme getTheme() {
            return theme;
        }
        public int getStar() {
            return star;
        }

        private static int parseStar(String starStr) {
            // Null, blank or non-numeric star text counts as 0, the lowest level scanned.
            if (starStr == null) return 0;
            try {
                return Integer.parseInt(starStr.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

}
