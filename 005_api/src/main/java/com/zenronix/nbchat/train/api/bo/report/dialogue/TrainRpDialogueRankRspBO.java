package com.zenronix.nbchat.train.api.bo.report.dialogue;

import lombok.Data;

import java.io.Serializable;

/**
 * @description: 课程对练排行统计数据
 */
@Data
public class TrainRpDialogueRankRspBO implements Serializable {

    /**
     * 课程名称
     */
    private String courseName;

    /**
     * 对战人次
     */
    private Integer userTotal = 0;

    /**
     * 平均得分
     */
    private Integer avgScore = 0;

    /**
     * 绝代高人
     */
    private Integer level_1 = 0;

    /**
     * 武学宗师
     */
    private Integer level_2 = 0;

    /**
     * 赏金猎人
     */
    private Integer level_3 = 0;

    /**
     * 新手上路
     */
    private Integer level_4 = 0;

    /**
     * 闭门造车
     */
    private Integer level_5 = 0;

}
