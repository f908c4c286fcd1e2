package com.zenronix.nicc.common.bo.premission;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public enum Logical {
    AND, OR
}
