/*
 * Picks the certificate maker for a project type from the DegreeApi beans Spring injects as a
 * list, runs it, and turns failures inside the maker into a null path.
 */
package com.zenronix.nbchat.train.core.service.impl.degree;

import com.zenronix.nbchat.train.api.bo.eums.ProjectType;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DegreeFactory {
    private static final Logger log = LoggerFactory.getLogger(DegreeFactory.class);
    private final List<DegreeApi> degreeApis;

    public DegreeFactory(List<DegreeApi> degreeApis) {
        this.degreeApis = degreeApis;
    }

    public DegreeApi getDegreeApi(String projectType) {
        for (DegreeApi degreeApi : degreeApis) {
            // When two makers report the same type, the first in the list wins; a null projectType
            // argument never matches and ends in the exception below.
            if (degreeApi.projectType().equals(projectType)) {
                return degreeApi;
            }
        }
        throw new RuntimeException("找不到DegreeApi实现接口: projectType=" + projectType);
    }

    public String createDegree(String degreeId, ProjectType type) {

        // The lookup sits outside the try, so an unknown type throws rather than returning null.
        DegreeApi degreeApi = getDegreeApi(type.getCode());
        String degreePath = null;
        try {
            degreePath = degreeApi.createDegree(degreeId);
        } catch (Exception e) {
            log.error("制作证书失败", e);
        }
        return degreePath;
    }
}
