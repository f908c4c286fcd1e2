/*
 * Serializable value pairing a user id with a map of settings whose keys and values are typed
 * Object; Lombok generates accessors, both constructors and a builder.
 */
package com.zenronix.nbchat.user.api.bo.setting;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

@NoArgsConstructor
@Data
@AllArgsConstructor
@Builder
public class UserSettingContext implements Serializable {
    private String userId;

    private Map<Object, Object> settings;
}
