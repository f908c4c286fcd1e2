/*
 * Chooses which templates best fit a requested set of styles and colors. findBestMatchIds parses
 * each template's style and color fields and counts how many target values each contains. It then
 * sorts every template into one of three tiers: style and color both hit, style only, or no style
 * hit. Only the best non-empty tier is kept, and pickBestMatchesByPriorityWithLimit takes up to
 * three IDs from it in descending priority, using MatchScore so that a missing priority counts as
 * 1. findBestMatch draws one of those IDs at random and maps it back to its template.
 */
package com.zenronix.nbchat.train.core.util;

import com.alibaba.nacos.common.utils.CollectionUtils;
import com.zenronix.nbchat.train.mapper.po.TdhTemplate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据风格列表和颜色列表对TdhTemplate列表进行匹配，找出风格和颜色列表最匹配的模板
 */
public class TdhTemplateMatcherProcessor {
    private static final Logger log = LoggerFactory.getLogger(TdhTemplateMatcherProcessor.class);

    /**
     * 根据风格列表和颜色列表对TdhTemplate列表进行匹配，找出最匹配的3个模板ID
     *
     * @param templates    要匹配的模板列表
     * @param targetStyles 目标风格列表
     * @param targetColors 目标颜色列表
     * @return 最匹配的模板ID列表（最多3个）
     */
    public static List<String> findBestMatchIds(List<TdhTemplate> templates, List<String> targetStyles, List<String> targetColors) {
        // An empty template list gives an empty result. For a non-empty list every template lands
        // in some tier, so the result then holds between one and three IDs.
        if (CollectionUtils.isEmpty(templates)) {
            return new ArrayList<>();
        }

        // 存储按优先级分类的匹配结果
        List<MatchScore> fullMatches = new ArrayList<>();  // 风格和颜色都匹配
        List<MatchScore> styleMatches = new ArrayList<>(); // 仅风格匹配
        // A template whose colors match but whose styles do not also falls into this last tier,
        // because the tiers test style first.
        List<MatchScore> sceneMatches = new ArrayList<>(); // 风格不匹配

        for (TdhTemplate template : templates) {
            // 解析模板的风格和颜色列表
            List<String> styles = RegularUtil.arryStrParseToList(template.getStyle());
            // Either parsed list may be empty, and countMatches then yields 0 for that attribute.
            List<String> colors = RegularUtil.arryStrParseToList(template.getColor());

            // 计算服装风格匹配数
            int styleMatchCount = countMatches(styles, targetStyles);
            // 计算服装颜色匹配数
            int colorMatchCount = countMatches(colors, targetColors);

            // 根据匹配情况将模板分类
            if (styleMatchCount > 0 && colorMatchCount > 0) {
                // 风格和颜色都匹配
                fullMatches.add(new MatchScore(template));
            } else if (styleMatchCount > 0) {
                // 仅风格匹配
                styleMatches.add(new MatchScore(template));
            } else {
                // 风格不匹配
                sceneMatches.add(new MatchScore(template));
            }
        }

        // 按优先级选择返回的3个模板ID
        // 1. 如果风格和颜色都匹配的模板不为空，从中按priority优先选择最多3个
        // 2. 如果风格和颜色都匹配的模板为空，从仅风格匹配的模板中按priority优先选择最多3个
        // 3. 如果两种匹配都为空，从风格不匹配的模板中按priority优先选择最多3个
        List<String> result;
        // A lower tier is used only when every higher tier is empty, so a single full match with
        // priority 1 is returned alone even if many style-only templates have a higher priority.
        if (!fullMatches.isEmpty()) {
            result = pickBestMatchesByPriorityWithLimit(fullMatches, 3);
        } else if (!styleMatches.isEmpty()) {
            result = pickBestMatchesByPriorityWithLimit(styleMatches, 3);
        } else {
            result = pickBestMatchesByPriorityWithLimit(sceneMatches, 3);
        }

        return result;
    }

    /**
     * 根据风格列表和颜色列表对TdhTemplate列表进行匹配，从最匹配的模板中随机返回一个
     *
     * @param templates    要匹配的模板列表
     * @param targetStyles 目标风格列表
     * @param targetColors 目标颜色列表
     * @return 最匹配的模板
     */
    public static Optional<TdhTemplate> findBestMatch(List<TdhTemplate> templates, List<String> targetStyles, List<String> targetColors) {
        // 获取候选模板ID列表，并随机选择一个
        List<String> templateIds = findBestMatchIds(templates, targetStyles, targetColors);
        // This happens only when templates is empty. Otherwise at least one ID comes back, and
        // each candidate has an equal chance of being drawn, for example one in three when three
        // IDs are returned.
        if (templateIds.isEmpty()) {
            return Optional.empty();
        }
        
        // 随机选择一个模板ID
        String selectedId = templateIds.get(ThreadLocalRandom.current().nextInt(templateIds.size()));
        
        // 根据选中的模板ID返回对应的模板对象
        return templates.stream()
                .filter(template -> selectedId.equals(template.getTpId()))
                .findFirst();
    }

    /**
     * 计算模板属性与目标属性的匹配数
     *
     * @param templateAttributes 模板的属性列表
     * @param targetAttributes   目标的属性列表
     * @return 匹配的属性数量
     */
    private static int countMatches(List<String> templateAttributes, List<String> targetAttributes) {
        int matchCount = 0;
        // Each target value found in the template's list counts once, so duplicates in the target
        // count again: targets [a, a, b] against template values [a] give 2. If either list is
        // empty the count is 0.
        if (!CollectionUtils.isEmpty(templateAttributes) && !CollectionUtils.isEmpty(targetAttributes)) {
            for (String targetAttribute : targetAttributes) {
                if (templateAttributes.contains(targetAttribute)) {
                    matchCount++;
                }
            }
        }
        return matchCount;
    }

    /**
     * 按优先级选择最佳匹配，返回最高优先级的所有模板ID
     *
     * @param matches 匹配结果列表
     * @return 最高优先级的模板ID列表
     */
    private static List<String> pickBestMatchesByPriority(List<MatchScore> matches) {
        // Returns every ID in the single highest priority group, with no size cap. groupingBy
        // never builds an empty group, so the first pass of the loop always returns.
        if (matches.isEmpty()) {
            return new ArrayList<>();
        }

        // 按优先级分组，优先级高的在前（priority值大表示优先级高）
        Map<Integer, List<MatchScore>> priorityMap = matches.stream()
                .collect(Collectors.groupingBy(MatchScore::getPriority));

        // 获取所有优先级并按降序排序
        List<Integer> sortedPriorities = priorityMap.keySet().stream()
                .sorted(Comparator.reverseOrder())
                .collect(Collectors.toList());

        // 从最高优先级开始，查找是否有模板
        for (Integer priority : sortedPriorities) {
            List<MatchScore> priorityList = priorityMap.get(priority);
            if (priorityList != null && !priorityList.isEmpty()) {
                // 返回该优先级列表中的所有模板ID
                return priorityList.stream()
                        .map(matchScore -> matchScore.getTemplate().getTpId())
                        .collect(Collectors.toList());
            }
        }

        // 如果按优先级未找到，返回所有匹配的模板ID（但实际上不会到达这里）
        return matches.stream()
                .map(matchScore -> matchScore.getTemplate().getTpId())
                .collect(Collectors.toList());
    }

    /**
     * 按优先级选择最佳匹配，优先级高的模板优先，最多返回指定数量的结果
     *
     * @param matches 匹配结果列表
     * @param limit 最多返回的结果数量
     * @return 按优先级选择的最佳模板ID列表，最多limit个
     */
    private static List<String> pickBestMatchesByPriorityWithLimit(List<MatchScore> matches, int limit) {
        // A non-positive limit yields an empty list. Because matches is non-empty past this point,
        // the sorted priority list has at least one key, and the get(0) below relies on that.
        if (matches.isEmpty() || limit <= 0) {
            return new ArrayList<>();
        }

        // 按优先级分组，优先级高的在前（priority值大表示优先级高）
        Map<Integer, List<MatchScore>> priorityMap = matches.stream()
                .collect(Collectors.groupingBy(MatchScore::getPriority));

        // 获取所有优先级并按降序排序
        List<Integer> sortedPriorities = priorityMap.keySet().stream()
                .sorted(Comparator.reverseOrder())
                .collect(Collectors.toList());

        // 从最高优先级开始，优先选择优先级最高的模板
        // 1. 找到最高优先级的模板列表
        Integer highestPriority = sortedPriorities.get(0);
        // Each group keeps the input order of matches, so within one priority the templates that
        // come earlier in the caller's list win.
        List<MatchScore> highestPriorityList = priorityMap.get(highestPriority);
        
        // 2. 如果最高优先级的模板数量大于或等于limit，直接从中返回前limit个
        if (highestPriorityList != null && highestPriorityList.size() >= limit) {
            return highestPriorityList.stream()
                    .map(matchScore -> matchScore.getTemplate().getTpId())
                    .limit(limit)
                    .collect(Collectors.toList());
        }
        
        // 3. 如果最高优先级的模板数量少于limit，按优先级从高到低依次添加
        List<String> result = new ArrayList<>();
        // Worked case with limit 3: priority 5 has one template and priority 3 has four. The
        // shortcut above is skipped, priority 5 adds its one ID and remaining becomes 2. Priority
        // 3 then adds its first two IDs, and the loop stops at three.
        for (Integer priority : sortedPriorities) {
            List<MatchScore> priorityList = priorityMap.get(priority);
            if (priorityList == null || priorityList.isEmpty()) {
                continue;
            }
            
            // 获取该优先级列表中的所有模板ID
            List<String> priorityIds = priorityList.stream()
                    .map(matchScore -> matchScore.getTemplate().getTpId())
                    .collect(Collectors.toList());
            
            // 计算还需要添加多少个才能达到limit
            int remaining = limit - result.size();
            // remaining is always positive here, because the loop breaks as soon as the limit is
            // reached.
            if (priorityIds.size() <= remaining) {
                // 如果该优先级的所有模板数量小于或等于剩余数量，全部添加
                result.addAll(priorityIds);
            } else {
                // 如果该优先级的模板数量大于剩余数量，按顺序选择前remaining个
                result.addAll(priorityIds.subList(0, remaining));
            }
            
            // 如果已经达到limit，停止添加
            if (result.size() >= limit) {
                break;
            }
        }
        
        return result;
    }

    /**
     * 按优先级选择最佳匹配，优先级高的模板优先，优先级相同的随机选择
     *
     * @param matches 匹配结果列表
     * @return 按优先级选择的最佳模板
     */
    private static Optional<TdhTemplate> pickBestByPriority(List<MatchScore> matches) {
        // Uses the same grouping as above, but picks one template uniformly at random inside the
        // top priority group; three templates at priority 2 each have a one-in-three chance.
        if (matches.isEmpty()) {
            return Optional.empty();
        }

        // 按优先级分组，优先级高的在前（priority值大表示优先级高）
        Map<Integer, List<MatchScore>> priorityMap = matches.stream()
                .collect(Collectors.groupingBy(MatchScore::getPriority));

        // 获取所有优先级并按降序排序
        List<Integer> sortedPriorities = priorityMap.keySet().stream()
                .sorted(Comparator.reverseOrder())
                .collect(Collectors.toList());

        // 从最高优先级开始，查找是否有模板
        for (Integer priority : sortedPriorities) {
            List<MatchScore> priorityList = priorityMap.get(priority);
            if (priorityList != null && !priorityList.isEmpty()) {
                // 在这一优先级内随机选择一个
                return Optional.of(priorityList.get(ThreadLocalRandom.current().nextInt(priorityList.size())).getTemplate());
            }
        }

        // 如果按优先级未找到，随机选择（但实际上不会到达这里）
        return Optional.of(matches.get(ThreadLocalRandom.current().nextInt(matches.size())).getTemplate());
    }

    // 内部类：保存模板及其优先级
    static class MatchScore {
        private final TdhTemplate template;
        private final int priority; // 优先级值，值越大优先级越高

        public MatchScore(TdhTemplate template) {
            this.template = template;
            // A null template priority becomes 1, so such templates tie with explicit priority 1
            // and rank below any template with priority 2 or higher.
            this.priority = template.getPriority() != null ? template.getPriority() : 1; // 默认优先级为1
        }

        public TdhTemplate getTemplate() {
            return template;
        }

        public int getPriority() {
            return priority;
        }
    }
}
