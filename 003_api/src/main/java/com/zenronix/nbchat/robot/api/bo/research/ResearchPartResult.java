package com.zenronix.nbchat.robot.api.bo.research;

import lombok.Data;

import java.io.Serializable;

/**
 * 调研检索的单条结果
 */
@Data
public class ResearchPartResult implements Serializable {

}
