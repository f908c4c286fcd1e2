/*
 * Response for a question save, returning a list of saved file-management entries.
 */
package com.zenronix.nbchat.train.api.bo.question;

import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class QuestionSaveRspBO implements Serializable {

    /**
     * 保存状态
     */
    private List<FileManageSaveBO> fileManageSaveBO;
}
