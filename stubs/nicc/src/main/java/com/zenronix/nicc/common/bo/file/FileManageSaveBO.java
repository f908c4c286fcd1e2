package com.zenronix.nicc.common.bo.file;

import lombok.Data;

import java.io.Serializable;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
public class FileManageSaveBO implements Serializable {
    private String fileId;
    private String fileName;
    private String filePath;
    private String accessUrl;
    private Long fileSize;
}
