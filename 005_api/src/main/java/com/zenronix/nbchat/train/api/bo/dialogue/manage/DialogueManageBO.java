/*
 * Carries one dialogue-mode course between layers: its identity and category fields, state flags,
 * and an ordered list of question-and-answer nodes. Lombok's @Data generates the accessors,
 * equals, hashCode and toString, and Serializable lets instances be serialized.
 */
package com.zenronix.nbchat.train.api.bo.dialogue.manage;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对话模式管理
 */
@Data
public class DialogueManageBO implements Serializable {

    private String courseType;

    private String tenantCode;

    private String userId;

    private Integer id;

    private String courseId;

    private String courseName;

    // 课程大类
    private String category;

    private String category2;

    private String categoryName;

    // 课程小类
    private String category2Name;

    private String sceneState;

    private String courseState;

    private Integer dialogueNum;

    // 评分规则
    private Integer score;

    private String trainRole;

    private List<String> role;

    /**
     * Starts as an empty mutable list, so a newly built object returns no nodes instead of null,
     * though a setter call can still replace it.
     */
    private List<Node> dialogue = new ArrayList<>();

    //学习指导
    private String dialogueDesc;

    //参数配置
    private String dialogueConfig;

    @Data
    public static class Node implements Serializable {

        // 关键点描述
        private String keyPoints;

        // 提问
        private String question;

        // 提问语音播放
        private String questionAudio;

        // 回答
        private String answer;

        //回答语音播放
        private String answerAudio;

    }

}
