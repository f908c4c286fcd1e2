/*
 * Bundles a config string with a list of layout records; Lombok generates accessors.
 */
package com.zenronix.nbchat.train.api.bo.ppt;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PPTLayoutWrapper implements Serializable {
    private String config;

    private List<PPTLayoutBO> layoutList;

}
