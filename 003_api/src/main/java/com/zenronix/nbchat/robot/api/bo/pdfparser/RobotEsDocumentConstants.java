/*
 * Names the two esmapper XML mapper resources, one for research parts and one for major parts.
 */
package com.zenronix.nbchat.robot.api.bo.pdfparser;

public class RobotEsDocumentConstants {

    public static final String NBCHAT_DOC_PART_MAPPER = "esmapper/NbchatResearchPartMapper.xml";

    public static final String NBCHAT_DOC_MAJOR_PART_MAPPER = "esmapper/NbchatResearchMajorPartMapper.xml";



}
