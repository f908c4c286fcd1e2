/*
 * Fills a certificate PNG template from the classpath with text and pictures, then writes the
 * result as a new PNG under /tmp and returns its path. The constructor loads the template, each
 * fluent call draws onto it, and build() saves it. All calls share one Graphics2D whose font and
 * colour persist from call to call. That makes call order part of the layout: texts uses the
 * initial plain black font, textInfos switches to bold, issueDate to white and title to blue.
 */
package com.zenronix.nbchat.train.core.service.impl.degree.zhongjiao;

import com.zenronix.nbchat.train.api.bo.train.task.ImageInfo;
import com.zenronix.nbchat.train.api.bo.train.task.TextInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.ClassPathResource;

class ImageProcessor {

    /**
     * Font family is looked up by name; if it is not installed, AWT substitutes a default logical
     * font, which changes text widths and so the centred positions.
     */
    private static final String FONT_NAME = "Source Han Sans K Normal";
    private static final int FONT_SIZE_NORMAL = 21;
    private static final int FONT_SIZE_BOLD = 28;
    private static final int FONT_SIZE_TITLE = 55;
    private static final int FONT_LINE_HEIGHT_TITLE = 60;
    private static final Color FONT_COLOR_NORMAL = Color.BLACK;
    private static final Color FONT_COLOR_BOLD = Color.WHITE;
    private static final Color FONT_COLOR_TITLE = Color.decode("#0042A7");
    /**
     * Draws directly into image, so everything painted through it ends up in the file that
     * saveImage writes.
     */
    private Graphics2D graphics;
    private BufferedImage image;

    public ImageProcessor() throws IOException {
        initGraphics();
    }

    /**
     * The stream is closed by try-with-resources once the template is decoded. The font, colour
     * and antialiasing set here are the defaults that texts() relies on.
     */
    private void initGraphics() throws IOException {
        try (InputStream in = new ClassPathResource("images/degree_template_zj.png").getInputStream()) {
            image = ImageIO.read(in);
        }
        graphics = (Graphics2D) image.getGraphics();
        graphics.setFont(new Font(FONT_NAME, Font.PLAIN, FONT_SIZE_NORMAL));
        graphics.setColor(FONT_COLOR_NORMAL);
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    /**
     * Draws at whatever font and colour are current, so it must run before any call that changes
     * them.
     */
    public ImageProcessor texts(List<String> texts) {
        drawText(texts);
        return this;
    }


    /**
     * Sets bold size 28 but leaves the colour unchanged, and that font stays active for later
     * calls.
     */
    public ImageProcessor textInfos(List<TextInfo> textInfos) {
        graphics.setFont(new Font(FONT_NAME, Font.BOLD, FONT_SIZE_BOLD));
        for (TextInfo textInfo : textInfos) {
            drawText(textInfo.getText(), textInfo.getX(), textInfo.getY());
        }
        return this;
    }

    /**
     * URLs starting with "http" are downloaded to a temp file first; anything else is read as a
     * local file path. The finally block deletes a downloaded copy even when drawing throws, but
     * never a local file that was passed in.
     */
    public ImageProcessor imageInfos(List<ImageInfo> imageInfos) throws IOException {
        for (ImageInfo imageInfo : imageInfos) {
            String localPath = imageInfo.getUrl();
            boolean downloaded = false;
            if (imageInfo.getUrl().startsWith("http")) {
                localPath = downloadImage(imageInfo.getUrl());
                downloaded = true;
            }
            try {
                drawImage(localPath, imageInfo.getX(), imageInfo.getY(), imageInfo.getWidth(), imageInfo.getHeight());
            } finally {
                if (downloaded) {
                    Files.deleteIfExists(Path.of(localPath));
                }
            }
        }
        return this;
    }

    /**
     * Text is centred on x = 375 by subtracting half its pixel width; for example, a 300-pixel
     * string starts at x = 225, with its baseline at y = 1625.
     */
    public ImageProcessor issueDate(String issueDate) {
        graphics.setFont(new Font(FONT_NAME, Font.PLAIN, FONT_SIZE_BOLD));
        graphics.setColor(FONT_COLOR_BOLD);
        issueDate = "证书有效期截至：" + issueDate;
        FontMetrics fontMetrics = graphics.getFontMetrics();
        int textWidth = fontMetrics.stringWidth(issueDate);
        int x = 375 - (textWidth / 2);
        drawText(issueDate, x, 1625);
        return this;
    }

    /**
     * Titles over 10 characters are split after the tenth character. Both lines are centred on x =
     * 375, with baselines at 267 and 327 (267 + 60); for example, a 14-character title gives a
     * 10-character line and a 4-character line below it.
     */
    public ImageProcessor title(String title) {
        graphics.setFont(new Font(FONT_NAME, Font.BOLD, FONT_SIZE_TITLE));
        graphics.setColor(FONT_COLOR_TITLE);
        if (title.length() > 10) {
            String firstPart = title.substring(0, 10);
            String secondPart = title.substring(10);

            FontMetrics fontMetrics1 = graphics.getFontMetrics();
            int textWidth1 = fontMetrics1.stringWidth(firstPart);
            int x1 = 375 - (textWidth1 / 2);
            drawText(firstPart, x1, 267);
            FontMetrics fontMetrics2 = graphics.getFontMetrics();
            int textWidth2 = fontMetrics2.stringWidth(secondPart);
            int x2 = 375 - (textWidth2 / 2);
            drawText(secondPart, x2, 267 + FONT_LINE_HEIGHT_TITLE);
        } else {
            FontMetrics fontMetrics = graphics.getFontMetrics();
            int textWidth = fontMetrics.stringWidth(title);
            int x = 375 - (textWidth / 2);
            drawText(title, x, 267);
        }
        return this;
    }

    public String build() throws IOException {
        return saveImage();
    }

    /**
     * Row i has its baseline at y = 373 + 57·i, so i = 2 lands at 487; list order therefore fixes
     * which row each value occupies. Null or empty entries are drawn as a single space because
     * drawString rejects null.
     */
    private void drawText(List<String> args) {
        int padding = 57, x = 409, y = 373;
        for (int i = 0; i < args.size(); i++) {
            if (StringUtils.isEmpty(args.get(i))) {
                graphics.drawString(" ", x, y + padding * i);
            } else {
                graphics.drawString(args.get(i), x, y + padding * i);
            }
        }
    }

    private void drawImage(String path, int x, int y, int width, int height) throws IOException {
        BufferedImage imageToAdd = ImageIO.read(new File(path));
        // The picture is scaled to the given width and height, whatever its own size.
        graphics.drawImage(imageToAdd, x, y, width, height, null);
    }

    private void drawText(String text, int x, int y) {
        graphics.drawString(text, x, y);
    }

    private String saveImage() throws IOException {
        // Milliseconds plus a random UUID keep names from colliding between concurrent builds. The
        // caller owns the returned file.
        String path = "/tmp/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + "_degree.png";
        ImageIO.write(image, "png", new File(path));
        return path;
    }

    private String downloadImage(String url) throws IOException {
        URL imageUrl = new URL(url);
        // The file is always named .png, but ImageIO.read detects the format from the bytes, so
        // other image types still decode. REPLACE_EXISTING lets the copy succeed if a file with
        // that name already exists.
        String destination = "/tmp/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".png";
        try (InputStream in = imageUrl.openStream()) {
            Files.copy(in, Path.of(destination), StandardCopyOption.REPLACE_EXISTING);
        }
        return destination;
    }

}
