package com.zenronix.nicc.common.nbchat.msg;

import lombok.Data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
public class PushData implements Serializable {
    /** Receivers of the message. */
    private Set<String> userIds = new LinkedHashSet<>();
    /** Values for the template's placeholders. */
    private Map<String, Object> params = new HashMap<>();
}
