/*
 * Serializable Lombok @Data bean pairing a task id with its oral draft text.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 *  tdh analysis DTO
 */
@Data
public class TdhAnalysisDTO implements Serializable {
  private static final long serialVersionUID = 1719008672977321318L;
  private String                    taskId          ;//  task主键ID
  private String                    oralDraft       ;//口语草稿

}
