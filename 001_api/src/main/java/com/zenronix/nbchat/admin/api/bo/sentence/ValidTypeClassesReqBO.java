/*
 * Carries the type id, parent id and classes value for a classes check; @AllArgsConstructor takes
 * these three in declared order.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ValidTypeClassesReqBO extends BasePageInfo implements Serializable {
    private static final long serialVersionUID = -1624511032603306829L;
    /**
     * Held as a String here, whereas the update request uses Short.
     */
    private String typeId;
    private Long parentId;
    private String classes;
}
