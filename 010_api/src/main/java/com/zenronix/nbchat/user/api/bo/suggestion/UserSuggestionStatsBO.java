/*
 * Serializable statistics row for one suggestion state, holding the state code, the state name, a
 * record count and a percentage that is stored as text, not as a number.
 */
package com.zenronix.nbchat.user.api.bo.suggestion;

import lombok.Data;

import java.io.Serializable;

@Data
public class UserSuggestionStatsBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String suggestionState;

    private String stateName;

    private Integer recordCount;

    private String percentage;

}
