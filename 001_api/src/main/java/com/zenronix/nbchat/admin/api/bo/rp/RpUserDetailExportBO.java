/*
 * Wraps a list of file records for a user-detail export; the list has no validation and may be
 * null.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class RpUserDetailExportBO implements Serializable {


    /**
     * 列表
     */
    private List<FileManageSaveBO> fileManageSaveBO;


}
