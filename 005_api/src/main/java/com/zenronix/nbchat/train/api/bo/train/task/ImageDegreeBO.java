/*
 * Serializable data holder that carries three lists (plain texts, text details and image details),
 * with accessors generated by Lombok.
 */
package com.zenronix.nbchat.train.api.bo.train.task;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ImageDegreeBO implements Serializable {

    private List<String> texts;

    private List<TextInfo> textInfos;

    private List<ImageInfo> imageInfos;
}
