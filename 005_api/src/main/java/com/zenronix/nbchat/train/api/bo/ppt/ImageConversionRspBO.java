/*
 * Carries one image conversion result, pairing the original image with its converted image.
 */
package com.zenronix.nbchat.train.api.bo.ppt;

import lombok.Data;

import java.io.Serializable;

@Data
public class ImageConversionRspBO implements Serializable {

    //原图
    private String oldImage;
    //新图
    private String newImage;
}
