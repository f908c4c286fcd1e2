/*
 * Declares one operation that saves a user questionnaire and returns an Rsp.
 */
package com.zenronix.nbchat.admin.api.rp;

import com.zenronix.nbchat.admin.api.bo.rp.RpUserQuestionnaireBo;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface RpUserQuestionnaireService {

    /**
     * 保存问卷
     */
    Rsp save(RpUserQuestionnaireBo questionnaire);

}
