/*
 * Asks for a batch download by tenant, user and task id, with each url given as a string map.
 */
package com.zenronix.nbchat.admin.api.bo.file;

import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
public class FileBatchDownloadRequest implements Serializable {
    private String tenantCode;
    private String userId;
    private String downloadId;
    private List<Map<String,String>> urls;
}
