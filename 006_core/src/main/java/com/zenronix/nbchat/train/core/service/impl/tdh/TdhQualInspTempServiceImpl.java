/*
 * Lists, reads and saves quality-inspection templates through TdhQualInspTempMapper. list pages
 * over templates matching the request fields. info fetches one template by primary key. save
 * rejects a duplicate template name, then inserts when no id is given or updates by id otherwise.
 * Each method logs its request as JSON first.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.tdh.TdhQualInspTempApi;
import com.zenronix.nbchat.train.api.tdh.TdhQualInspTempDataBO;
import com.zenronix.nbchat.train.api.tdh.TdhQualInspTempQueryReqBO;
import com.zenronix.nbchat.train.mapper.TdhQualInspTempMapper;
import com.zenronix.nbchat.train.mapper.po.TdhCustomizeRecord;
import com.zenronix.nbchat.train.mapper.po.TdhQualInspTemp;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.apache.dubbo.common.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class TdhQualInspTempServiceImpl implements TdhQualInspTempApi {

    private static final Logger log = LoggerFactory.getLogger(TdhQualInspTempServiceImpl.class);
    private final TdhQualInspTempMapper tdhQualInspTempMapper;

    /*
     * 根据提供的查询条件分页获取质检模板列表
     * page:页码
     * limit:每页数量
     * */
    @Override
    public RspList<TdhQualInspTempDataBO> list(TdhQualInspTempQueryReqBO param) {
        //打印请求参数
        log.info("根据提供的查询条件获取质检模板列表-{}", JSON.toJSONString(param));

        TdhQualInspTemp record = new TdhQualInspTemp();
        BeanUtils.copyProperties(param, record);

        // Request fields are copied onto the query record as filters. startPage binds paging to
        // the list query that follows. The try-with-resources block closes the page when the
        // method returns.
        try (Page<TdhCustomizeRecord> page = PageHelper.startPage(param.getPage(), param.getLimit())) {
            tdhQualInspTempMapper.list(record);
            List<TdhQualInspTempDataBO> result = new ArrayList<>();
            // The copy runs only when the page holds rows; otherwise an empty list is returned
            // with the page's total.
            if (CollectionUtils.isNotEmpty(page)) {
                NiccCommonUtil.copyList(page.getResult(), result, TdhQualInspTempDataBO.class);
            }
            return BaseRspUtils.createSuccessRspList(result, page.getTotal());
        }
    }

    /*
     * 根据id获取单个质检模板详情
     * */
    @Override
    public Rsp<TdhQualInspTempDataBO> info(TdhQualInspTempQueryReqBO param) {
        //打印请求参数
        log.info("根据提供的查询条件获取单个质检模板的详细信息-{}", JSON.toJSONString(param));


        // A null or unknown id leads to the error response below.
        TdhQualInspTemp tdhQualInspTemp = tdhQualInspTempMapper.selectByPrimaryKey(param.getId());
        if (tdhQualInspTemp == null) {
            return BaseRspUtils.createErrorRsp("没有该模版数据");
        }
        TdhQualInspTempDataBO result = new TdhQualInspTempDataBO();
        BeanUtils.copyProperties(tdhQualInspTemp, result);
        return BaseRspUtils.createSuccessRsp(result);
    }

    @Override
    public Rsp<?> save(TdhQualInspTempDataBO param) {
        //打印请求参数
        log.info("保存或更新质检模板数据-{}", JSON.toJSONString(param));

        //判断是否重复 tempName
        TdhQualInspTemp tdhQualInspTemp = tdhQualInspTempMapper.selectByNameNotId(param.getTempName(), param.getId());
        // Any record the mapper returns for this name and id rejects the save, checked before
        // anything is written.
        if (tdhQualInspTemp != null) {
            return BaseRspUtils.createErrorRsp("模版名称重复");
        }

        // Only these fields are taken from the request, so other fields of the data BO never reach
        // the table.
        TdhQualInspTemp record = new TdhQualInspTemp();
        record.setTenantCode(param.getTenantCode());
        record.setTempName(param.getTempName());
        record.setTempDesc(param.getTempDesc());
        record.setCateCode(param.getCateCode());
        record.setIsValid(param.getIsValid());


        // A null id means a new template, recorded with its creating user. Otherwise the row with
        // that id is updated and the updating user is recorded.
        if (param.getId() == null) {
            record.setCreateUser(param.getUserId());
            tdhQualInspTempMapper.insertSelective(record);
        } else {
            record.setId(param.getId());
            record.setUpdateUser(param.getUserId());
            tdhQualInspTempMapper.updateByPrimaryKeySelective(record);
        }
        // Insert and update both return the same success message.
        return BaseRspUtils.createSuccessRsp("修改成功");
    }

}
