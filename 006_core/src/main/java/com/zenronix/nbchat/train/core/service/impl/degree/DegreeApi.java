/*
 * Strategy contract: each certificate maker names its project type and renders a certificate by
 * id.
 */
package com.zenronix.nbchat.train.core.service.impl.degree;

public interface DegreeApi {

    String projectType();

    String createDegree(String certId) throws Exception;
}
