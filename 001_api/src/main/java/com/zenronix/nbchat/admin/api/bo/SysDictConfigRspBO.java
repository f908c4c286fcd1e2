/*
 * Serializable response row for one dictionary entry: id, code, value, display name, description
 * and order index.
 */
package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class SysDictConfigRspBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer dictId;

    private String dictCode;

    private String dictValue;

    private String dictName;

    private String dictDesc;

    private Integer orderIndex;

}
