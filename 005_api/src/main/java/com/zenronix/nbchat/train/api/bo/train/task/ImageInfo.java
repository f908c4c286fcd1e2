/*
 * Lombok bean for one image placement. The all-args constructor takes url, x, y, width and height
 * in field order, and ImageBuilder relies on that order.
 */
package com.zenronix.nbchat.train.api.bo.train.task;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 证书上的一张图片及其绘制位置和大小（像素）；url 为 http 地址或本地路径
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ImageInfo implements Serializable {

    private String url;

    private int x;

    private int y;

    private int width;

    private int height;
}
