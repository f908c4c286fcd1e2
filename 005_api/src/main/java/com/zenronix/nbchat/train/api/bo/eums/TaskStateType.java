/*
 * Video task state codes, held as text from "0" to "5", each paired with a display label.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 视频任务状态（taskState）。0/1/2 与创作记录状态一致（生成中/成功/失败），3 为排队中；EDIT、TO_BE_EDITED 只用于课程、章节页面的按钮状态。
 */
public enum TaskStateType {
    GENERATING("0", "生成中"),
    MISSION_COMPLETED("1", "任务完成"),
    TASK_EXCEPTION("2", "任务异常"),
    /**
     * The queued code "3" comes after the failure code, even though queueing happens before
     * generation, so the codes do not follow the task's order in time.
     */
    IN_THE_LINE("3", "排队中"),
    EDIT("4", "编辑"),
    TO_BE_EDITED("5", "待编辑");

    private String code;
    private String name;

    TaskStateType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
