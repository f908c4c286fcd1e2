package com.zenronix.nbchat.robot.api.bo.research.document;

import lombok.Data;

import java.io.Serializable;

/**
 * 文档信息
 */
@Data
public class ResearchDocumentContent implements Serializable {

}
