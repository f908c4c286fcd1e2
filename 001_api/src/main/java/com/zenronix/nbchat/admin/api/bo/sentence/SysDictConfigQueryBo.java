package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 系统字典查询
 */
@Data
public class SysDictConfigQueryBo extends BasePageInfo implements Serializable {
    /**
     * 字典名称
     */
    private String dictName;

    /**
     * 字典描述
     */
    private String dictDesc;

    /**
     * 字典编码
     */
    private String dictCode;
}
