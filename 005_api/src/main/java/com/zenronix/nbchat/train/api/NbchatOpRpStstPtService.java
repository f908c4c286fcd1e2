/*
 * All three calls take the same TrainOpStstPtRequestBO. save and queryReport return a single Rsp,
 * while queryTenantDataList returns an RspList.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.report.op.TrainOpStstPtRequestBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface NbchatOpRpStstPtService {
    Rsp save(TrainOpStstPtRequestBO requestBO);

    Rsp queryReport(TrainOpStstPtRequestBO requestBO);

    RspList queryTenantDataList(TrainOpStstPtRequestBO requestBO);
}
