/*
 * Serializable holder of a logidUrl string and a newType integer, with accessors generated by
 * Lombok.
 */
package com.zenronix.nbchat.admin.api.bo.baidu;

import lombok.Data;

import java.io.Serializable;

@Data
public class ConversionTypeBO implements Serializable {
    
    
    private String logidUrl;
    
    private Integer newType;
}
