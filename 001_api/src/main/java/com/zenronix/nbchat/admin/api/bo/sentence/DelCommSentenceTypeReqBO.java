/*
 * A data holder pairing a type id marked @ParamNotEmpty with its group, tenant and admin value,
 * plus the paging fields inherited from BasePageInfo.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName DelCommSentenceTypeReqBO
 * @Description 删除分类
 **/
@Data
public class DelCommSentenceTypeReqBO extends BasePageInfo implements Serializable {

    private static final long serialVersionUID = -4863581820384182634L;
    /**
     * 分类ID
     */
    @ParamNotEmpty
    private String typeId;

    /**
     * 分类所在的组
     */
    private String classes;

    /**
     * 租户
     */
    private String tenantCode;

    /**
     * 分组
     */
    private Short typeGroup;

    /**
     * A String here, unlike the boolean admin field in CommSentence.
     */
    private String admin;


}
