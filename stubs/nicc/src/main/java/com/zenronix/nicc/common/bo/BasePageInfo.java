package com.zenronix.nicc.common.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
@EqualsAndHashCode(callSuper = true)
public class BasePageInfo extends BaseInfo {
    private int page = 1;
    private int limit = 10;
}
