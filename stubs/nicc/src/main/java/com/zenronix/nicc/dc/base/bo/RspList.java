package com.zenronix.nicc.dc.base.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
public class RspList<T> implements Serializable {
    private String rspCode;
    private String rspDesc;
    private List<T> rows = new ArrayList<>();
    /** Rows in all pages. */
    private long count;

    public boolean isSuccess() {
        return Rsp.SUCCESS_CODE.equals(rspCode);
    }
}
