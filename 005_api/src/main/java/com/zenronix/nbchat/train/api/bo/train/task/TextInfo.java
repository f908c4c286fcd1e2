/*
 * Text with its x, y position. TextBuilder calls the all-args constructor positionally as text, x,
 * y.
 */
package com.zenronix.nbchat.train.api.bo.train.task;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 证书上的一段文字及其绘制位置（像素）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TextInfo implements Serializable {

    private String text;

    private int x;

    private int y;
}
