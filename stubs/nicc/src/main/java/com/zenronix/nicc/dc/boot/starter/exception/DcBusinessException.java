package com.zenronix.nicc.dc.boot.starter.exception;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public class DcBusinessException extends RuntimeException {
    public DcBusinessException(String message) {
        super(message);
    }
}
