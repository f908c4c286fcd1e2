package com.zenronix.nbchat.train.core.bo;

import lombok.Data;

/**
 * One Ark batch inference job as listed by TdhAnalysisService: its id, name, phase (for example
 * "Completed", "Failed") and the TOS keys of its input file and output directory.
 */
@Data
public class BatchJobReportBO {

    private String id;

    private String name;

    private String status;

    private String inputObjectKey;

    private String outputObjectKey;
}
