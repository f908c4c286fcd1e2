/*
 * Serializable question record holding question text, difficulty and explanation.
 */
package com.zenronix.nbchat.train.api.bo.question;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * The all-arguments constructor takes question, difficulty and explan in declaration order.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class Question implements Serializable {
        private String question;
	    private String difficulty;
	    private String explan;


}
