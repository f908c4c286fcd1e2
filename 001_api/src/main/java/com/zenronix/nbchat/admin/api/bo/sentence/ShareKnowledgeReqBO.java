/*
 * Holds a request to share one sentence, with an int flag for whether a share key is needed and an
 * expiredDay that may be null.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class ShareKnowledgeReqBO implements Serializable {
    private static final long serialVersionUID = -80305677970869384L;
    private  String  sentenceShareId;
    private  String tenantCode;
    private  String  userId;
    private  String  sentenceId;
    private String shareKey;
    /**
     * Defaults to 1, so a new object needs a key unless this is changed; any other value, such as
     * 0 or 2, makes isNeedKey return false.
     */
    private int needKey = 1;
    private Integer expiredDay ;

    /**
     * Written by hand next to Lombok's getNeedKey, and turns the int flag into a boolean by
     * comparing it with 1.
     */
    public boolean isNeedKey(){
        return this.needKey == 1;
    }
}
