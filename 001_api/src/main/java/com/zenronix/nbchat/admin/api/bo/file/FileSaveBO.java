package com.zenronix.nbchat.admin.api.bo.file;

import lombok.Data;

import java.io.Serializable;

/**
 * 文件信息
 */
@Data
public class FileSaveBO implements Serializable {
}
