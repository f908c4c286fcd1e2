/*
 * Reads and writes majors directly through the two mappers. saveMajor inserts or updates a row and
 * returns that row read back by its id. getMajorAnalysisStatus reports the stored file count as
 * both the total and the parsed count, so no document ever shows as unparsed. Four of its six
 * methods throw UnsupportedOperationException.
 */
package com.zenronix.nbchat.standins.robot;

import com.zenronix.nbchat.robot.api.NbchatResearchMajorApi;
import com.zenronix.nbchat.robot.api.bo.research.FileResearchMajorAnalysisStatus;
import com.zenronix.nbchat.robot.api.bo.research.FileResearchMajorDeleteRequest;
import com.zenronix.nbchat.robot.api.bo.research.FileResearchMajorQueryRequest;
import com.zenronix.nbchat.robot.api.bo.research.FileResearchMajorSaveRequest;
import com.zenronix.nbchat.robot.api.bo.research.NbchatResearchMajorRspBO;
import com.zenronix.nbchat.robot.api.bo.research.ResearchPartResultRsp;
import com.zenronix.nbchat.robot.mapper.NbchatResearchFilesMapper;
import com.zenronix.nbchat.robot.mapper.NbchatResearchMajorMapper;
import com.zenronix.nbchat.robot.mapper.po.NbchatResearchMajor;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;

/**
 * Stands in for the robot service's knowledge-base "majors" (a course's own robot), over 004_mapper's
 * NbchatResearchMajorMapper (table nbchat_research_major) and NbchatResearchFilesMapper (nbchat_research_files).
 * saveMajor inserts a new major (or updates the one named by majorId); getMajorAnalysisStatus counts the
 * major's documents. No document parser runs here, so every stored document counts as parsed. Only these two
 * members are called by the train code; the others throw.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class NbchatResearchMajorApiStandIn implements NbchatResearchMajorApi {

    private final NbchatResearchMajorMapper nbchatResearchMajorMapper;

    private final NbchatResearchFilesMapper nbchatResearchFilesMapper;

    public NbchatResearchMajorApiStandIn(NbchatResearchMajorMapper nbchatResearchMajorMapper,
                                         NbchatResearchFilesMapper nbchatResearchFilesMapper) {
        this.nbchatResearchMajorMapper = nbchatResearchMajorMapper;
        this.nbchatResearchFilesMapper = nbchatResearchFilesMapper;
    }

    @Override
    public Rsp saveMajor(FileResearchMajorSaveRequest req) {
        NbchatResearchMajor major = new NbchatResearchMajor();
        BeanUtils.copyProperties(req, major);
        Date now = new Date();
        major.setUpdateTime(now);
        if (StringUtils.isBlank(req.getMajorId())) {
            major.setMajorId(IdWorker.nextAutoIdStr());
            major.setIsValid(EntityValidType.NORMAL.getCode());
            major.setCreateTime(now);
            nbchatResearchMajorMapper.insertSelective(major);
        } else if (nbchatResearchMajorMapper.updateSelective(major) == 0) {
            return BaseRspUtils.createErrorRsp("专业不存在：" + req.getMajorId());
        }
        NbchatResearchMajorRspBO rsp = new NbchatResearchMajorRspBO();
        BeanUtils.copyProperties(nbchatResearchMajorMapper.selectByPrimaryKey(major.getMajorId()), rsp);
        return BaseRspUtils.createSuccessRsp(rsp);
    }

    @Override
    public Rsp getMajorAnalysisStatus(FileResearchMajorQueryRequest req) {
        if (StringUtils.isBlank(req.getMajorId()) || nbchatResearchMajorMapper.selectByPrimaryKey(req.getMajorId()) == null) {
            return BaseRspUtils.createErrorRsp("专业不存在：" + req.getMajorId());
        }
        FileResearchMajorAnalysisStatus status = new FileResearchMajorAnalysisStatus();
        status.setMajorId(req.getMajorId());
        status.setDocTotalCount(nbchatResearchFilesMapper.countMajorFile(req.getMajorId()));
        status.setDocParsedCount(status.getDocTotalCount());
        return BaseRspUtils.createSuccessRsp(status);
    }

    @Override
    public Rsp<ResearchPartResultRsp> getResearchPartResult(String majorId) { throw new UnsupportedOperationException(); }

    @Override
    public RspList getResearchMajors(FileResearchMajorQueryRequest req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp getResearchMajor(FileResearchMajorQueryRequest req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp deleteMajor(FileResearchMajorDeleteRequest req) { throw new UnsupportedOperationException(); }
}
