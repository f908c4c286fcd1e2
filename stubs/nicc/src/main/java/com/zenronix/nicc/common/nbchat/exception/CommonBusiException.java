package com.zenronix.nicc.common.nbchat.exception;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public class CommonBusiException extends RuntimeException {
    public CommonBusiException(String message) {
        super(message);
    }
}
