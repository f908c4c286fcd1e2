/*
 * Serializable response that carries one anchor configuration string, with Lombok accessors, a
 * builder and both constructors.
 */
package com.zenronix.nbchat.train.api.tdh;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TdhConfigGetRsp implements Serializable {

    /**
     * 主播配置
     */
    private String anchorConfig;

}
