/*
 * Carries the requesting user and the image addresses to convert, one list entry per image.
 */
package com.zenronix.nbchat.train.api.bo.ppt;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * PPT图片插入-图片转换请求：把外部图片转存到文件服务
 */
@Data
public class ImageConversionReqBO extends BaseInfo implements Serializable {

    private String userId;
    /**
     * 图片地址
     */
    private List<String> images;
}
