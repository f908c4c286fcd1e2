/*
 * Serves two catalogues: fonts grouped by family and subtitle styles a page at a time. Fonts are
 * read through a Redis cache under one fixed key; on a miss the database rows are grouped and the
 * result is stored for a week. Subtitle styles are queried directly with PageHelper paging and are
 * not cached.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.tdh.TdhFontBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhFontQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhFontQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhSubtitleStyleQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhSubtitleStyleQueryRspBO;
import com.zenronix.nbchat.train.api.tdh.TdhFontApi;
import com.zenronix.nbchat.train.mapper.TdhFontMapper;
import com.zenronix.nbchat.train.mapper.TdhSubtitleStyleMapper;
import com.zenronix.nbchat.train.mapper.po.TdhFont;
import com.zenronix.nbchat.train.mapper.po.TdhFontQueryCondition;
import com.zenronix.nbchat.train.mapper.po.TdhSubtitleStyle;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
public class TdhFontServiceImpl implements TdhFontApi {

    @Resource
    private TdhFontMapper tdhFontMapper;

    @Resource
    private TdhSubtitleStyleMapper tdhSubtitleStyleMapper;

    private final RedisHelper redisHelper;

    public TdhFontServiceImpl(RedisHelper redisHelper) {
        this.redisHelper = redisHelper;
    }

    /**
     * Returns fonts grouped by family, from the cache when present, otherwise built from the
     * database and cached.
     */
    @Override
    public RspList<TdhFontQueryRspBO> getFontList(TdhFontQueryReqBO queryReqBO) {
        // The key does not include any query field, so a cached list is returned for every request
        // whatever its filters; only the request that fills the cache shapes it.
        List<TdhFontQueryRspBO> fonts = (List)redisHelper.get("nbchat-train:fonts");
        // A cached empty list counts as a miss, so the database is queried again each time until
        // there is at least one family.
        if (fonts != null && !fonts.isEmpty()){
            return BaseRspUtils.createSuccessRspList(fonts);
        }
        fonts = new ArrayList<>();

        List<TdhFontBO> fontBOS = new ArrayList<>();
        TdhFontQueryCondition condition = new TdhFontQueryCondition();
        BeanUtils.copyProperties(queryReqBO, condition);
        // Only rows with the normal validity code are read.
        condition.setIsValid(EntityValidType.NORMAL.getCode());
        List<TdhFont> fontList = tdhFontMapper.selectByCondition(condition);
        NiccCommonUtil.copyList(fontList, fontBOS, TdhFontBO.class);
        // LinkedHashMap keeps families in order of first appearance; rows A1, B1, A2 give A with
        // [A1, A2] then B with [B1].
        Map<String, List<TdhFontBO>> fontMap = new LinkedHashMap<>();
        for (TdhFontBO fontBO : fontBOS) {
            String family = fontBO.getFamily();
            if(!fontMap.containsKey(family)){
                fontMap.put(family, new ArrayList<>());
            }
            fontMap.get(family).add(fontBO);
        }
        for (Map.Entry<String, List<TdhFontBO>> entry : fontMap.entrySet()) {
            fonts.add(new TdhFontQueryRspBO(entry.getKey(), entry.getValue()));
        }
        // 60*60*24*7 = 604800, the number of seconds in a week.
        redisHelper.set("nbchat-train:fonts",fonts,60*60*24*7);
        return BaseRspUtils.createSuccessRspList(fonts);
    }

    /**
     * Pages subtitle styles matching the request's fields with the normal validity code.
     */
    @Override
    public RspList getSubtitleStyleList(TdhSubtitleStyleQueryReqBO queryReqBO) {
        List<TdhSubtitleStyleQueryRspBO> rspBOList = new ArrayList<>();
        TdhSubtitleStyle condition = new TdhSubtitleStyle();
        BeanUtils.copyProperties(queryReqBO, condition);
        condition.setIsValid(EntityValidType.NORMAL.getCode());
        // startPage must come right before the mapper call it pages; the rows and total are read
        // from page, not from the mapper's return value.
        Page<TdhSubtitleStyle> page = PageHelper.startPage(queryReqBO.getPage(), queryReqBO.getLimit());
        tdhSubtitleStyleMapper.selectByAll(condition);
        // No rows returns an empty list with total 0 instead of the page total.
        if (CollectionUtils.isEmpty(page.getResult())){
            return BaseRspUtils.createSuccessRspList(rspBOList, 0L);
        }
        NiccCommonUtil.copyList(page.getResult(), rspBOList, TdhSubtitleStyleQueryRspBO.class);
        return BaseRspUtils.createSuccessRspList(rspBOList, page.getTotal());
    }
}
