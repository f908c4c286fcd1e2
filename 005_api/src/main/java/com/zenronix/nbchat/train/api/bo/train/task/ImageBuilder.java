/*
 * Builds avatar and QR-code ImageInfo objects with fixed pixel boxes; only the url varies from
 * call to call.
 */
package com.zenronix.nbchat.train.api.bo.train.task;

/**
 * 证书（宽 750 像素的模板）上头像和二维码的位置与大小
 */
public class ImageBuilder {

    /**
     * Private, so the class is used only through its static factories.
     */
    private ImageBuilder() {
    }

    /**
     * 用户头像
     */
    public static ImageInfo avatar(String url) {
        return new ImageInfo(url, 110, 345, 240, 320);
    }

    /**
     * 证书二维码
     */
    public static ImageInfo qrCode(String url) {
        return new ImageInfo(url, 300, 1250, 150, 150);
    }
}
