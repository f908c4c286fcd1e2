/*
 * Serializable response wrapper holding a list of saved file records, with Lombok-generated
 * accessors.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ExcelRspBO implements Serializable {

    private List<FileManageSaveBO> fileManageSaveBO;

}
