/*
 * Saves, updates and lists course categories; each method copies the request onto a persistence
 * record by matching property names and hands it to the category mapper.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.zenronix.nbchat.train.api.NbchatTrainCourseCatalogApi;
import com.zenronix.nbchat.train.api.bo.catalog.TrainCourseCategoryBO;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseCategoryMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseCategory;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class NbchatTrainCourseCatalogServiceImpl implements NbchatTrainCourseCatalogApi {
    private static final Logger log = LoggerFactory.getLogger(NbchatTrainCourseCatalogServiceImpl.class);

    @Resource
    NbchatTrainCourseCategoryMapper nbchatTrainCourseCategoryMapper;

    /**
     * 保存分类
     */
    @Override
    public Rsp save(TrainCourseCategoryBO reqBO) {
        log.info("保存培训课程分类：{}", reqBO);
        NbchatTrainCourseCategory record = new NbchatTrainCourseCategory();
        BeanUtils.copyProperties(reqBO, record);
        // Any id copied from the request is replaced by a generated one, so save always inserts a
        // new category.
        record.setCateId(IdWorker.nextAutoIdStr());
        record.setCreateTime(new Date());
        nbchatTrainCourseCategoryMapper.insertSelective(record);
        // Success carries no data, so callers do not get the generated id back.
        return BaseRspUtils.createSuccessRsp(null);
    }


    /**
     * 更新分类
     */
    @Override
    public Rsp update(TrainCourseCategoryBO reqBO) {
        log.info("更新培训课程分类:{}", reqBO);
        NbchatTrainCourseCategory record = new NbchatTrainCourseCategory();
        BeanUtils.copyProperties(reqBO, record);
        // The copied record goes to the mapper unchanged; no id check or timestamp is applied
        // here.
        nbchatTrainCourseCategoryMapper.update(record);
        return BaseRspUtils.createSuccessRsp(null);
    }


    /**
     * 查询 分类
     */
    @Override
    public RspList get(TrainCourseCategoryBO reqBO) {
        log.info("查询培训课程目录:{}", reqBO);
        NbchatTrainCourseCategory record = new NbchatTrainCourseCategory();
        BeanUtils.copyProperties(reqBO, record);
        // The request's copied fields act as the query condition, and matches are copied back into
        // BOs for the response.
        List<NbchatTrainCourseCategory> categorys = nbchatTrainCourseCategoryMapper.selectAll(record);
        List<TrainCourseCategoryBO> bos = new ArrayList<>();
        NiccCommonUtil.copyList(categorys, bos, TrainCourseCategoryBO.class);
        return BaseRspUtils.createSuccessRspList(bos);
    }
}
