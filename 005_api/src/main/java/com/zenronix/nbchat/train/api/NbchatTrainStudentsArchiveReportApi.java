/*
 * Single-record and list lookups share TranStudentArchiveQueryReqBO; one returns an untyped Rsp
 * and the other an untyped RspList.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.course.TranStudentArchiveQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 培训中心
 * 学员档案
 *
 */
public interface NbchatTrainStudentsArchiveReportApi {

    Rsp getStudentArchive(TranStudentArchiveQueryReqBO reqBO);

    RspList getStudentArchiveList(TranStudentArchiveQueryReqBO reqBO);
}
