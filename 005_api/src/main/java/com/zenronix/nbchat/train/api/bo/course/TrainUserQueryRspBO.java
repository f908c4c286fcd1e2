/*
 * Serializable result holding one user's real name and phone number; Lombok's @Data generates the
 * accessors.
 */
package com.zenronix.nbchat.train.api.bo.course;

import lombok.Data;

import java.io.Serializable;

@Data
public class TrainUserQueryRspBO implements Serializable {

    private String userRealityName;

    private String userPhone;
}
