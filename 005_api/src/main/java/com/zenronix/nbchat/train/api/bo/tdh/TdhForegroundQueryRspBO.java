/*
 * Holds one queried record's fields as a serializable response value, and Lombok's @Data generates
 * its getters, setters, equals, hashCode and toString.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TdhForegroundQueryRspBO implements Serializable {
    private String objectId;

    private String tenantCode;

    private String name;

    private String category;

    private String userId;

    private String objectName;

    private String objectUrl;

    private String thumbnail;

    private Integer duration;

    private String objectType;

    private String objectConfig;

    private String previewUrl;

    private Date createTime;

    private String objectSource;

    /**
     * Declared as Short, so the largest order index it can hold is 32767, while the template
     * response type uses Integer.
     */
    private Short orderIndex;

    private String isValid;

    private String tag;

    private Integer sloop;
}
