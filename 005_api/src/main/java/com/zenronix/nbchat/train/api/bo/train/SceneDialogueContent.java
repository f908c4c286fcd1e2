/*
 * One question and answer pair held as two nullable Strings.
 */
package com.zenronix.nbchat.train.api.bo.train;

import lombok.Data;

import java.io.Serializable;

/**
 * 场景对话的一问一答：user 为用户内容，assistant 为助手内容
 */
@Data
public class SceneDialogueContent implements Serializable {

    private String user;
    private String assistant;
}
