/*
 * Saves and lists video QA records by copying the request bean onto the persistence object and
 * passing it to the mapper, either as the row to insert or as the query filter.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.zenronix.nbchat.train.api.NbchatVideoQaRecordApi;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQaRecordBO;
import com.zenronix.nbchat.train.mapper.NbchatVideoQaRecordMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatVideoQaRecord;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class NbchatVideoQaRecordApiImpl implements NbchatVideoQaRecordApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatVideoQaRecordApiImpl.class);

    @Resource
    NbchatVideoQaRecordMapper nbchatVideoQaRecordMapper;

    @Override
    public Rsp save(NbchatVideoQaRecordBO request) {
        log.info("保存视频考试记录:{}", request);
        NbchatVideoQaRecord rec = new NbchatVideoQaRecord();
        BeanUtils.copyProperties(request, rec);
        // The insert returns the affected row count, and zero is reported as an error.
        int i= nbchatVideoQaRecordMapper.insertSelective(rec);
        if(i>0){
            // Success carries no data, so callers get no generated id back.
            return BaseRspUtils.createSuccessRsp(null);
        }
        return BaseRspUtils.createErrorRsp("保存记录失败");
    }

    @Override
    public Rsp query(NbchatVideoQaRecordBO request) {
        log.info("查询视频考试记录:{}", request);
        NbchatVideoQaRecord rec = new NbchatVideoQaRecord();
        BeanUtils.copyProperties(request, rec);
        List<NbchatVideoQaRecordBO> list = new ArrayList<>();
        // The copied request acts as the filter, and the rows come back converted to BOs. No match
        // gives a success response with an empty list.
        NiccCommonUtil.copyList(nbchatVideoQaRecordMapper.selectAll(rec), list, NbchatVideoQaRecordBO.class);
        return BaseRspUtils.createSuccessRsp(list);
    }
}
