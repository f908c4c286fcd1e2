/*
 * Serves digital-human background material: a paged listing of valid backgrounds shared across all
 * tenants, and a batch save that inserts or updates one row per URL entry. Both methods turn
 * request BOs into TdhBackground rows through Spring bean copying and pass them to
 * TdhBackgroundMapper. The save method also empties the whole background cache once it returns.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.tdh.TdhBackgroundQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhBackgroundQueryRspBO;
import com.zenronix.nbchat.train.api.tdh.TdhBackgroundApi;
import com.zenronix.nbchat.train.mapper.TdhBackgroundMapper;
import com.zenronix.nbchat.train.mapper.po.TdhBackground;
import com.zenronix.nicc.common.eums.EntityValidType;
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
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * 数字人背景服务实现类
 * <p>
 * 处理背景相关的核心业务逻辑
 * </p>
 */
@Service
public class TdhBackgroundServiceImpl implements TdhBackgroundApi {

	/**
	 * 日志记录器
	 */
	private static final Logger log = LoggerFactory.getLogger(TdhBackgroundServiceImpl.class);

	@Resource
	private TdhBackgroundMapper tdhBackgroundMapper;

	@Override
	public RspList<TdhBackgroundQueryRspBO> getBackgroundList(TdhBackgroundQueryReqBO reqBO) {
		log.info("查询背景列表 - 租户: {}, 用户: {}", reqBO.getTenantCode(), reqBO.getUserId());

		TdhBackground cond = new TdhBackground();
		BeanUtils.copyProperties(reqBO, cond);
		//租户不进行过滤，共享查询
		cond.setTenantCode(null);
		// Only rows with the normal validity code are listed. Because the tenant was cleared
		// above, rows from every tenant match.
		cond.setIsValid(EntityValidType.NORMAL.getCode());

		// PageHelper binds paging to the next mapper query on this thread, so selectAll must
		// follow directly. Its rows and the overall count are then read from the returned Page,
		// not from selectAll's return value.
		Page<TdhBackground> info = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());

		tdhBackgroundMapper.selectAll(cond);

		List<TdhBackground> result = info.getResult();

		List<TdhBackgroundQueryRspBO> rspList = new ArrayList<>();
		NiccCommonUtil.copyList(result, rspList, TdhBackgroundQueryRspBO.class);

		return BaseRspUtils.createSuccessRspList(rspList, info.getTotal());
	}

	/**
	 * With allEntries, every entry of the background cache is evicted after the method returns
	 * normally. Spring skips the eviction if the method throws, and only calls made through the
	 * bean proxy trigger it.
	 */
	@Override
	@CacheEvict(cacheNames = "nbchat-train:tdh_background", allEntries = true)
	public RspList<TdhBackgroundQueryRspBO> save(TdhBackgroundQueryReqBO reqBO) {
		log.info("保存背景 - 租户: {}, 数量: {}", reqBO.getTenantCode(), reqBO.getUrlList()!=null?reqBO.getUrlList().size():0);
		List<TdhBackgroundQueryRspBO> rspBOList = new ArrayList<>();
		// A null list returns success with no items and a total of 0. An empty list reaches the
		// same result through the loop.
		if (reqBO.getUrlList() == null) {
			return BaseRspUtils.createSuccessRspList(rspBOList, 0);
		}
		reqBO.getUrlList().forEach(tdhBackgroundUrlBO -> {
			TdhBackground cond =new TdhBackground();
			// Request-level fields such as the tenant code are copied first, and then each entry's
			// own fields overwrite the matching properties.
			BeanUtils.copyProperties(reqBO,cond);
			cond.setName(tdhBackgroundUrlBO.getName());
			cond.setCategory(tdhBackgroundUrlBO.getCategory());
			cond.setObjectUrl(tdhBackgroundUrlBO.getObjectUrl());
			cond.setObjectSize(tdhBackgroundUrlBO.getObjectSize());
			cond.setObjectType(tdhBackgroundUrlBO.getObjectType());
			cond.setOrderIndex(tdhBackgroundUrlBO.getOrderIndex());
			cond.setFirstFrame(tdhBackgroundUrlBO.getFirstFrame());
			// A non-empty objectId marks an existing row to update. Otherwise a new row gets a
			// generated id, the normal validity code, the SELF source and the current time, and is
			// inserted.
			if(StringUtils.isNotEmpty(tdhBackgroundUrlBO.getObjectId())){
				cond.setObjectId(tdhBackgroundUrlBO.getObjectId());
				tdhBackgroundMapper.update(cond);
			}else{
				cond.setIsValid(EntityValidType.NORMAL.getCode());
				cond.setCreateTime(new Date());
				cond.setObjectSource(StateEnum.SOURCE.SELF.getCode());
				cond.setObjectId(IdWorker.nextAutoIdStr());
				tdhBackgroundMapper.insertSelective(cond);
			}
			// The response echoes each row as written, so new entries carry their generated
			// objectId, and the total equals the number of entries.
			TdhBackgroundQueryRspBO rsp = new TdhBackgroundQueryRspBO();
			BeanUtils.copyProperties(cond,rsp);
			rspBOList.add(rsp);
		});
		return BaseRspUtils.createSuccessRspList(rspBOList, rspBOList.size());
	}

}
