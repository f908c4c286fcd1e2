/*
 * Research major operations: partial results, listing, single lookup, analysis status, save and
 * delete, all returning response wrappers.
 */
package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.research.FileResearchMajorDeleteRequest;
import com.zenronix.nbchat.robot.api.bo.research.FileResearchMajorQueryRequest;
import com.zenronix.nbchat.robot.api.bo.research.FileResearchMajorSaveRequest;
import com.zenronix.nbchat.robot.api.bo.research.ResearchPartResultRsp;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface NbchatResearchMajorApi {
    /**
     * Unlike the others, this takes a bare majorId and returns a typed Rsp of
     * ResearchPartResultRsp.
     */
    Rsp<ResearchPartResultRsp> getResearchPartResult(String majorId);

    /**
     * Raw RspList; the element type is not fixed here.
     */
    RspList getResearchMajors(FileResearchMajorQueryRequest req);

    Rsp getResearchMajor(FileResearchMajorQueryRequest req);

    Rsp getMajorAnalysisStatus(FileResearchMajorQueryRequest req);

    Rsp saveMajor(FileResearchMajorSaveRequest req);

    Rsp deleteMajor(FileResearchMajorDeleteRequest req);
}
