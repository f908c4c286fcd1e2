/*
 * A serializable class with no fields, so it carries no data of its own.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import lombok.Data;

import java.io.Serializable;

@Data
public class EnterpriseTryApplyRspBO implements Serializable {
}
