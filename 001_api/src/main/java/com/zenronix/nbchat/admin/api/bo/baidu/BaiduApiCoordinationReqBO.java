/*
 * Serializable request holding a list of conversion-type entries, with Lombok-generated accessors.
 */
package com.zenronix.nbchat.admin.api.bo.baidu;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class BaiduApiCoordinationReqBO implements Serializable {
    
    private List<ConversionTypeBO> conversionTypes;
}
