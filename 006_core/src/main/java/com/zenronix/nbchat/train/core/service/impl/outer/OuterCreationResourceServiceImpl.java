/*
 * Stores and reads records of resources produced by an outside creation flow, keyed by a request
 * id. saveResource works in two passes: called without a request id it generates one, inserts the
 * source fields and returns the id; called again with that id it writes the result fields,
 * business link and status, and reports an error if no row matched. getResource loads the record
 * by request id and copies its properties into the response. When the business code is the tdh
 * creation code, it then overlays live task data and record data fetched through
 * TdhCreationBusiService.
 */
package com.zenronix.nbchat.train.core.service.impl.outer;

import com.zenronix.nbchat.train.api.OuterCreationResourceApi;
import com.zenronix.nbchat.train.api.bo.eums.OuterResourceBizCode;
import com.zenronix.nbchat.train.api.outer.OuterResourceBO;
import com.zenronix.nbchat.train.api.outer.OuterResourceQueryReqBO;
import com.zenronix.nbchat.train.api.outer.OuterResourceSaveReqBO;
import com.zenronix.nbchat.train.api.outer.TdhCreationTaskBO;
import com.zenronix.nbchat.train.core.busi.TdhCreationBusiService;
import com.zenronix.nbchat.train.mapper.PptExamOuterSourceMapper;
import com.zenronix.nbchat.train.mapper.po.PptExamOuterSourceWithBLOBs;
import com.zenronix.nbchat.train.mapper.po.TdhCreationRecord;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class OuterCreationResourceServiceImpl implements OuterCreationResourceApi {

    private static final Logger log = LoggerFactory.getLogger(OuterCreationResourceServiceImpl.class);
    /**
     * Mapper for the stored records, which are looked up and updated by request id as the primary
     * key.
     */
    @Resource
    private PptExamOuterSourceMapper pptExamOuterSourceMapper;

    private final TdhCreationBusiService tdhCreationBusiService;

    /**
     * The creation business service arrives through constructor injection, while the mapper is
     * field-injected.
     */
    public OuterCreationResourceServiceImpl(TdhCreationBusiService tdhCreation) {
        this.tdhCreationBusiService =tdhCreation;
    }
    @Override
    @MethodParamVerifyEnable
    public Rsp<String> saveResource(OuterResourceSaveReqBO request)  {
        // A blank request id selects the create path. The generated id is written back into the
        // request so that the log line and the record carry it.
        if(StringUtils.isBlank(request.getRequestId())){
            String requestId=IdWorker.nextAutoIdStr();
            request.setRequestId(requestId);
            log.info("创作资源同步-保存:{}",request);
            // Only source-side fields and the create time are set here, so the result fields and
            // status stay null on insert.
            PptExamOuterSourceWithBLOBs record = new PptExamOuterSourceWithBLOBs();
            record.setRequestId(request.getRequestId());
            record.setTenantCode(request.getTenantCode());
            record.setUserId(request.getUserId());
            record.setSourceUrl(request.getSourceUrl());
            record.setSourceContent(request.getSourceContent());
            record.setCreateTime(new Date());
            pptExamOuterSourceMapper.insertSelective(record);
            return BaseRspUtils.createSuccessRsp(requestId);
        }
        log.info("创作资源同步-更新:{}",request);
        // The update path sets only the result fields, business id and code, update time and
        // status. Source fields, tenant and user stay null and so are left out of this selective
        // update.
        PptExamOuterSourceWithBLOBs record = new PptExamOuterSourceWithBLOBs();
        record.setRequestId(request.getRequestId());
        record.setResultUrl(request.getResultUrl());
        record.setResultContent(request.getResultContent());
        record.setUpdateTime(new Date());
        record.setBizId(request.getBizId());
        record.setBizCode(request.getBizCode());
        // Every update writes the literal status "2", whatever the result content is.
        record.setStatus("2");
        // i is the affected row count; it is 0 when no record has this request id, which leads to
        // the error response instead of success.
        int i = pptExamOuterSourceMapper.updateByPrimaryKeySelective(record);
        if(i>0){
            return BaseRspUtils.createSuccessRsp(request.getRequestId());
        }
        return BaseRspUtils.createErrorRsp("资源更新失败");
    }

    @Override
    public Rsp<OuterResourceBO> getResource(OuterResourceQueryReqBO request) {
        PptExamOuterSourceWithBLOBs source = pptExamOuterSourceMapper.selectByPrimaryKey(request.getRequestId());
        OuterResourceBO outerResourceBO = new OuterResourceBO();
        if(source!=null){
            // Stored properties are copied first so that the task-based setters below can override
            // result content and url.
            BeanUtils.copyProperties(source,outerResourceBO);
            // creationId starts as the stored business id and is replaced by the task's creation
            // id only when the task reports a non-blank task id.
            String creationId = source.getBizId();
            if(OuterResourceBizCode.tdh_creation.getCode().equals(source.getBizCode())){
                TdhCreationTaskBO taskBO = tdhCreationBusiService.getTdhTask(source.getBizId());
                outerResourceBO.setTdhTaskResult(taskBO);
                // Only a non-blank play url replaces the stored result; for example, a task
                // without a play url yet leaves the stored result url and content as saved.
                if(StringUtils.isNotBlank(taskBO.getPlayUrl())){
                    outerResourceBO.setResultContent(taskBO.getCreationName());
                    outerResourceBO.setResultUrl(taskBO.getPlayUrl());
                }
                if(StringUtils.isNotBlank(taskBO.getTaskId())){
                    creationId = taskBO.getCreationId();
                }
                // The record found by creationId supplies the last update time and the thumbnail
                // (its preview url); if none is found, both stay unset.
                TdhCreationRecord record = tdhCreationBusiService.getTdhRecord(creationId);
                if(record!=null){
                    outerResourceBO.setLastTime(record.getUpdateTime());
                    outerResourceBO.setThumbUrl(record.getPreviewUrl());
                }
            }
            return BaseRspUtils.createSuccessRsp(outerResourceBO);
        }else {
            return BaseRspUtils.createErrorRsp("任务不存在");
        }
    }

}
