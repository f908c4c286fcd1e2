/*
 * Insert request, extending the paging base, holding a dictionary code and a list of string-keyed
 * string maps.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
public class SysDictInsertReqBO extends BasePageInfo implements Serializable {
    private String dictCode;
    private List<Map<String,String>> valueList;
}
