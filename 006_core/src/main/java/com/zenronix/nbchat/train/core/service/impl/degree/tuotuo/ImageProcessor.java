/*
 * Draws one certificate onto a freshly read classpath template and writes it as a PNG under /tmp.
 * Each instance owns its own image and Graphics2D, so instances share no state. The public field
 * methods return this for chaining, and build comes last, returning the path of the written file.
 */
package com.zenronix.nbchat.train.core.service.impl.degree.tuotuo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.springframework.core.io.ClassPathResource;

/**
 * 证书图片处理器
 * 负责证书图片的加载、文本绘制等功能
 */
class ImageProcessor {

    private static final String FONT_NAME = "Alibaba PuHuiTi Regular";
    /**
     * The bold and plain fonts share this size.
     */
    private static final int FONT_SIZE_NORMAL = 36;

    // 字体颜色
    private static final Color FONT_COLOR_NORMAL = Color.BLACK;

    private Graphics2D graphics;
    private BufferedImage image;

    public ImageProcessor() throws IOException {
        initGraphics();
    }

    private void initGraphics() throws IOException {
        // 从资源目录获取图片模板
        try (InputStream in = new ClassPathResource("images/degree_template_tt.jpg").getInputStream()) {
            // The template is decoded again for every instance, so drawing never alters the
            // bundled resource.
            image = ImageIO.read(in);
        }
        graphics = (Graphics2D) image.getGraphics();

        // 默认字体和颜色
        graphics.setFont(new Font(FONT_NAME, Font.BOLD, FONT_SIZE_NORMAL));
        // The bold font set just above and this black colour stay in force for each field until
        // issueTime switches the font.
        graphics.setColor(FONT_COLOR_NORMAL);
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    /**
     * 绘制用户名
     */
    public ImageProcessor userName(String userName) {
        // 用户姓名位置
        drawText(userName, 300, 710);
        return this;
    }

    /**
     * 绘制课程名称
     */
    public ImageProcessor projectName(String projectName) {
        // 课程名称位置
        drawText(projectName, 170, 870);
        return this;
    }

    /**
     * 绘制颁发日期
     */
    public ImageProcessor issueTime(String issueTime) {
        // 颁发日期
        graphics.setFont(new Font(FONT_NAME, Font.PLAIN, FONT_SIZE_NORMAL));
        // Switching to a plain face persists on the shared Graphics2D, so any text drawn after
        // issueTime is plain rather than bold.
        drawText(issueTime, 650, 1450);
        return this;
    }

    /**
     * 构建最终图片
     */
    public String build() throws IOException {
        return saveImage();
    }

    /**
     * 绘制文本
     */
    private void drawText(String text, int x, int y) {
        // Coordinates are pixel offsets into the template, and y is the text baseline, not the top
        // of the glyphs.
        graphics.drawString(text, x, y);
    }

    /**
     * 保存图片到临时目录并返回文件路径
     */
    private String saveImage() throws IOException {
        // A timestamp plus a random UUID keeps concurrent builds from writing to the same file.
        String path = "/tmp/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + "_degree.png";

        // The image is written as PNG even though the template is a JPEG.
        ImageIO.write(image, "png", new File(path));

        return path;
    }
}
