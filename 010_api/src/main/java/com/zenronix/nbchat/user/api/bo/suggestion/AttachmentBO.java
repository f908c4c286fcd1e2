/*
 * Serializable record of one attachment: its file name, the uploading user, an access URL and the
 * upload time, with Lombok accessors.
 */
package com.zenronix.nbchat.user.api.bo.suggestion;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class AttachmentBO implements Serializable {

    private String fileName;

    private String uploadUser;

    private String accessUrl;

    private Date uploadTime;

}
