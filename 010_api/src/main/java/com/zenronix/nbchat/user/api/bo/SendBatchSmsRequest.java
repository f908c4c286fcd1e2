/*
 * Batch SMS send: one channel and template code shared by every baseSms entry, each supplying its
 * own phone, signature and template values.
 */
package com.zenronix.nbchat.user.api.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SendBatchSmsRequest implements Serializable {

    private static final long serialVersionUID = -6087452452572925924L;

    private List<BaseSmsRequest> baseSms;

    /**
     * 短信通道
     */
    private String channel;

    /**
     * 短信模板code
     */
    private String templateCode;

}
