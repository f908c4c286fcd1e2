package com.zenronix.nicc.dc.base.bo;

import lombok.Data;

import java.io.Serializable;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
public class Rsp<T> implements Serializable {
    public static final String SUCCESS_CODE = "0000";
    public static final String ERROR_CODE = "9999";

    private String rspCode;
    private String rspDesc;
    private T data;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(rspCode);
    }
}
