/*
 * Declares a single build call taking an AutoBuildBO and returning nothing.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.autoBuild.AutoBuildBO;

public interface AutoBuildApi {
    void build(AutoBuildBO body);
}
