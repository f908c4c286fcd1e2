package com.zenronix.nicc.dc.boot.starter.util;

import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public class BaseRspUtils {
    private static final String SUCCESS_DESC = "成功";
    private static final String ERROR_DESC = "失败";

    private BaseRspUtils() {
    }

    @SuppressWarnings("unchecked")
    private static <T> Rsp<T> rsp(String code, String desc, Object data) {
        Rsp<T> rsp = new Rsp<>();
        rsp.setRspCode(code);
        rsp.setRspDesc(desc);
        rsp.setData((T) data);
        return rsp;
    }

    public static <T> Rsp<T> createSuccessRsp(Object data) {
        return rsp(Rsp.SUCCESS_CODE, SUCCESS_DESC, data);
    }

    public static <T> Rsp<T> createSuccessRsp(Object data, String desc) {
        return rsp(Rsp.SUCCESS_CODE, desc, data);
    }

    public static <T> Rsp<T> createErrorRsp(String desc) {
        return rsp(Rsp.ERROR_CODE, desc, null);
    }

    public static <T> Rsp<T> createErrorRsp(String code, String desc) {
        return rsp(code, desc, null);
    }

    /** An error that still carries its data back to the caller. */
    public static <T> Rsp<T> createErrorRsp(Object data, String desc) {
        return rsp(Rsp.ERROR_CODE, desc, data);
    }

    @SuppressWarnings("unchecked")
    private static <T> RspList<T> rspList(String code, String desc, List<?> rows, long count) {
        RspList<T> rsp = new RspList<>();
        rsp.setRspCode(code);
        rsp.setRspDesc(desc);
        rsp.setRows(rows == null ? new ArrayList<>() : (List<T>) rows);
        rsp.setCount(count);
        return rsp;
    }

    public static <T> RspList<T> createSuccessRspList(List<?> rows) {
        return rspList(Rsp.SUCCESS_CODE, SUCCESS_DESC, rows, rows == null ? 0 : rows.size());
    }

    public static <T> RspList<T> createSuccessRspList(List<?> rows, long count) {
        return rspList(Rsp.SUCCESS_CODE, SUCCESS_DESC, rows, count);
    }

    public static <T> RspList<T> createErrorRspList(String desc) {
        return rspList(Rsp.ERROR_CODE, desc, null, 0);
    }

    public static <T> RspList<T> createErrorRspList(String code, String desc) {
        return rspList(code, desc, null, 0);
    }
}
