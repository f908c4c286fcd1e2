package com.zenronix.nicc.dc.boot.starter.config;

import lombok.Data;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
public class RestTemplateConfigProperties {
    private int connectTimeout = 5000;
    private int readTimeout = 30000;
}
