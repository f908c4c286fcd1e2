/*
 * Stores and reads portfolios (TdhPortfolio) together with their ordered list of works
 * (TdhPortfolioObjectRel rows keyed by portId). save either inserts a new portfolio with a
 * generated portId or updates an existing one. It then rewrites the work relations through
 * insertPortfolioObjectRel, which writes them in a single batch. getCreationList pages over valid
 * portfolios. getTdhPortfolio returns one portfolio with its works, filtered by the requesting
 * user.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.alibaba.nacos.common.utils.CollectionUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioObjectReqBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioObjectRspBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioQueryReqBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioQueryRspBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioReqBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioRspBo;
import com.zenronix.nbchat.train.api.tdh.TdhPortfolioApi;
import com.zenronix.nbchat.train.mapper.TdhPortfolioMapper;
import com.zenronix.nbchat.train.mapper.TdhPortfolioObjectRelMapper;
import com.zenronix.nbchat.train.mapper.po.TdhPortfolio;
import com.zenronix.nbchat.train.mapper.po.TdhPortfolioObjectRel;
import com.zenronix.nbchat.train.mapper.po.TdhPortfolioObjectRelPO;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TdhPortfolioServiceImpl implements TdhPortfolioApi {

    private final static Logger log = LoggerFactory.getLogger(TdhPortfolioServiceImpl.class);

    @Resource
    private TdhPortfolioMapper tdhPortfolioMapper;

    @Resource
    private TdhPortfolioObjectRelMapper tdhPortfolioObjectRelMapper;


    /**
     * 查询作品集列表
     */
    @Override
    public RspList<TdhPortfolioQueryRspBo> getCreationList(TdhPortfolioQueryReqBo reqBO) {
        // commons-lang3 isEmpty rejects both null and "" user ids before any query runs.
        if (StringUtils.isEmpty(reqBO.getUserId())) {
            return BaseRspUtils.createErrorRspList("作品集用户信息为空！");
        }

        TdhPortfolio tdhPortfolio = new TdhPortfolio();
        BeanUtils.copyProperties(reqBO,tdhPortfolio);
        // Only portfolios marked with the NORMAL validity code are listed.
        tdhPortfolio.setIsValid(EntityValidType.NORMAL.getCode());

        Page<TdhPortfolio> info = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        tdhPortfolioMapper.selectAll(tdhPortfolio);
        // Rows are read from the Page object that PageHelper filled, not from the mapper's return
        // value, so the total for paging comes with them.
        List<TdhPortfolio> result = info.getResult();
        List<TdhPortfolioQueryRspBo> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(result,rspList ,TdhPortfolioQueryRspBo.class);
        return BaseRspUtils.createSuccessRspList(rspList, info.getTotal());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp save(TdhPortfolioReqBo reqBO) {
        log.info("保存作品集:{}",reqBO);
        TdhPortfolio tdhPortfolio  = new TdhPortfolio();
        BeanUtils.copyProperties(reqBO,tdhPortfolio);
        tdhPortfolio.setCreateTime(new Date());
        tdhPortfolio.setIsValid(EntityValidType.NORMAL.getCode());

        // An empty portId means a new portfolio. It gets a generated id before insert, and
        // insertPortfolioObjectRel reads that id for every relation row.
        if (StringUtils.isEmpty(reqBO.getPortId())){
            tdhPortfolio.setPortId(IdWorker.nextAutoIdStr());
            tdhPortfolioMapper.insert(tdhPortfolio);
            if(CollectionUtils.isNotEmpty(reqBO.getWorksList())){
                insertPortfolioObjectRel(reqBO,tdhPortfolio);

            }
        }else{
            // On update the request's userId is recorded as the updating user.
            tdhPortfolio.setUpdateTime(new Date());
            tdhPortfolio.setUpdateUser(reqBO.getUserId());
            tdhPortfolioMapper.update(tdhPortfolio);
            // A null worksList leaves existing relations untouched. An empty list deletes them all
            // and inserts none, so sending [] clears the portfolio's works.
            if(reqBO.getWorksList() != null){
                tdhPortfolioObjectRelMapper.deleteByPortId(reqBO.getPortId());
            }
            // For a non-empty list the old relations were deleted above, so the new list fully
            // replaces them in the given order.
            if(CollectionUtils.isNotEmpty(reqBO.getWorksList())){
                insertPortfolioObjectRel(reqBO,tdhPortfolio);

            }
        }
        return BaseRspUtils.createSuccessRsp("保存成功");
    }

    /**
     * Builds one relation per requested work and writes them in a single batch. It is called only
     * when worksList is non-empty.
     */
    private void insertPortfolioObjectRel(TdhPortfolioReqBo reqBO, TdhPortfolio tdhPortfolio) {
        List<TdhPortfolioObjectRel> objectRelList = new ArrayList<>();
        for(TdhPortfolioObjectReqBo objectReqBo:reqBO.getWorksList()){
            TdhPortfolioObjectRel tdhPortfolioObjectRel = new TdhPortfolioObjectRel();
            tdhPortfolioObjectRel.setPortId(tdhPortfolio.getPortId());
            tdhPortfolioObjectRel.setObjectId(objectReqBo.getObjectId());
            tdhPortfolioObjectRel.setOrderIndex(objectReqBo.getOrderIndex());
            tdhPortfolioObjectRel.setUserId(tdhPortfolio.getUserId());
            // All relation rows share the portfolio's portId, userId and createTime; only objectId
            // and orderIndex vary per work.
            tdhPortfolioObjectRel.setCreateTime(tdhPortfolio.getCreateTime());
            objectRelList.add(tdhPortfolioObjectRel);
        }
        tdhPortfolioObjectRelMapper.insertBatch(objectRelList);
    }

    @Override
    public Rsp getTdhPortfolio(TdhPortfolioQueryReqBo reqBO) {
        // The userId must be present, but the portfolio itself is fetched by portId alone.
        if (StringUtils.isEmpty(reqBO.getUserId())) {
            return BaseRspUtils.createErrorRsp("作品集用户信息为空！");
        }
        TdhPortfolioRspBo rspBo  = new TdhPortfolioRspBo();
        TdhPortfolio tdhPortfolio = tdhPortfolioMapper.selectByPortId(reqBO.getPortId());
        if (tdhPortfolio == null) {
            return BaseRspUtils.createErrorRsp("作品集不存在！");
        }
        BeanUtils.copyProperties(tdhPortfolio,rspBo);

        TdhPortfolioObjectRel objectRel = new TdhPortfolioObjectRel();
        objectRel.setPortId(reqBO.getPortId());
        // The works list, unlike the portfolio lookup, is filtered by both portId and userId, so
        // another user's relation rows for the same portfolio are not returned.
        objectRel.setUserId(reqBO.getUserId());

        List<TdhPortfolioObjectRelPO> objectRelList = tdhPortfolioObjectRelMapper.getList(objectRel);
        List<TdhPortfolioObjectRspBo> objectRelBOList =  new ArrayList<>();
        NiccCommonUtil.copyList(objectRelList, objectRelBOList, TdhPortfolioObjectRspBo.class);
        rspBo.setWorksList(objectRelBOList);
        return BaseRspUtils.createSuccessRsp(rspBo);
    }

}
