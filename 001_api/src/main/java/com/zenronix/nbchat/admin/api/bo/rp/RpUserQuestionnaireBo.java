package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;

/**
 * 问卷
 */
@Data
public class RpUserQuestionnaireBo implements Serializable {
}
