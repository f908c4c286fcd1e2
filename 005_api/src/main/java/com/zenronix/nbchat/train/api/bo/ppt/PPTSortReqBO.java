/*
 * Request carrying PPT ids and a sort type; ParamNotEmpty rejects either when empty.
 */
package com.zenronix.nbchat.train.api.bo.ppt;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PPTSortReqBO implements Serializable {

    @ParamNotEmpty(message = "pptIds不能为空")
    private List<String> pptIds;

    @ParamNotEmpty(message = "排序类型不能为空")
    private String sortType;

}
