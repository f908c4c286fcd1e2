/*
 * Serializable Lombok request type with no fields, so it carries no parameters.
 */
package com.zenronix.nbchat.train.api.bo.report.op;

import lombok.Data;

import java.io.Serializable;

@Data
public class TrainOpStstDayRequestBO implements Serializable {
}
