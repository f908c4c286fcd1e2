/*
 * Declares four operations, and every one answers with a raw RspList, including the insert and
 * update calls.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysDictConfigQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.SysDictConfigRspBO;
import com.zenronix.nbchat.admin.api.bo.SysDictInsertReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.SysDictConfigQueryBo;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface SysDictConfigService {

    RspList getSysDictValues(SysDictConfigQueryReqBO req);
    /**
     * Takes a SysDictConfigQueryBo from the sentence package rather than the
     * SysDictConfigQueryReqBO used by the call above.
     */
    RspList getSysDictValuesByGroup(SysDictConfigQueryBo req);

    RspList insertDictCode(SysDictInsertReqBO req);

    /**
     * Takes the response type SysDictConfigRspBO as its input.
     */
    RspList updateDictCode(SysDictConfigRspBO req);
}
