/*
 * Encodes text as a 300-pixel square QR code, writes it as a PNG under /tmp and returns that file
 * path for the caller to read.
 */
package com.zenronix.nbchat.train.core.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

/**
 * 二维码生成：把文本编码成PNG图片，写到 /tmp，返回本地路径（证书绘制时按路径读取）。
 */
public class QRCodeGenerator {

    private static final int SIZE = 300;

    public static String generateQRCodeImage(String text) throws WriterException, IOException {
        // The UTF-8 hint lets Chinese text encode correctly, and margin 1 keeps a border one
        // module wide.
        Map<EncodeHintType, Object> hints = Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.MARGIN, 1);
        BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        // The timestamp plus a random UUID keeps files from concurrent calls apart; nothing here
        // deletes them.
        String path = "/tmp/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + "_qrcode.png";
        MatrixToImageWriter.writeToPath(bitMatrix, "PNG", Path.of(path));
        return path;
    }
}
