/*
 * Serializable settings record whose Jackson mapping skips unknown JSON properties instead of
 * failing.
 */
package com.zenronix.nbchat.robot.api.bo.robot;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RobotTokenConfig implements Serializable {

    private String name;
    private String ak;
    private String sk;
    /**
     * These initial values remain when the input JSON omits the field, because Jackson sets only
     * the properties present.
     */
    private Integer expireTime = 259200;
    private Integer cacheTime = 86400;
    private List<String> endpointIds;
}
