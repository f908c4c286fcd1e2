/*
 * Spring Boot binds the report settings under the nbchat-train.config.rp-config prefix into one
 * component bean: a timer switch, the timer's cron schedule and the list of report item codes.
 */
package com.zenronix.nbchat.train.report.config;

import com.zenronix.nbchat.train.api.bo.eums.RpCourseItemType;
import lombok.Data;

import java.util.Arrays;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "nbchat-train.config.rp-config")
public class NbchatTrainRpConfigProperties {

    /**
     * Boxed Boolean with no default, so it stays null unless the property is set, and unboxing it
     * unset throws NullPointerException.
     */
    private Boolean timerEnable;

    /**
     * Six-field cron (second, minute, hour, day of month, month, weekday), so the default fires at
     * 02:00:00 every day.
     */
    private String timerCron = "0 0 2 * * ?";

    /**
     * Defaults to the codes of 19 RpCourseItemType constants; a configured list replaces this one
     * entirely rather than adding to it, and Arrays.asList makes the default fixed-size, so
     * nothing can be added to it in place.
     */
    private List<String> itemCodes = Arrays.asList(
            RpCourseItemType.course_pn_count.getCode(),
            RpCourseItemType.course_pn_end_count.getCode(),
            RpCourseItemType.course_pt_count.getCode(),
            RpCourseItemType.dialogue_pt_count.getCode(),
            RpCourseItemType.dialogue_pn_count.getCode(),
            RpCourseItemType.dialogue_avg_score_count.getCode(),
            RpCourseItemType.dialogue_level_count.getCode(),
            RpCourseItemType.dialogue_rank_count.getCode(),
            RpCourseItemType.exam_pt_count.getCode(),
            RpCourseItemType.exam_pn_count.getCode(),
            RpCourseItemType.exam_avg_score_count.getCode(),
            RpCourseItemType.user_new_count.getCode(),
            RpCourseItemType.exam_comprehensive_score_count.getCode(),
            RpCourseItemType.user_total_count.getCode(),
            RpCourseItemType.new_registrations.getCode(),
            RpCourseItemType.question_creators.getCode(),
            RpCourseItemType.ppt_creators.getCode(),
            RpCourseItemType.video_creators.getCode(),
            RpCourseItemType.video_success.getCode()
    );
}
