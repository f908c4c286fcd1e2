/*
 * Serves virtual anchors: a paged list enriched with readable language names and
 * customization-order status, and an update that swaps the media url of one emotion inside an
 * anchor's stored JSON array. The list query runs under PageHelper. fillLanguageType then maps
 * language codes through a remote dictionary with a local fallback, and fillOrderInfo looks up
 * each anchor's order to set status and expiry. Updating an emotion clears the whole anchor cache.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.nacos.common.utils.CollectionUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.SysDictConfigService;
import com.zenronix.nbchat.admin.api.bo.SysDictConfigQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.SysDictConfigRspBO;
import com.zenronix.nbchat.train.api.bo.eums.CustomizePayType;
import com.zenronix.nbchat.train.api.bo.eums.LanguageType;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualAnchorQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualAnchorQueryRspBO;
import com.zenronix.nbchat.train.api.tdh.TdhVirtualAnchorApi;
import com.zenronix.nbchat.train.core.entity.ExpireEnum;
import com.zenronix.nbchat.train.mapper.TdhCustomizeRecordMapper;
import com.zenronix.nbchat.train.mapper.TdhVirtualAnchorMapper;
import com.zenronix.nbchat.train.mapper.po.TdhCustomizeRecord;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualAnchor;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service
public class TdhVirtualAnchorServiceImpl implements TdhVirtualAnchorApi {

    private final static Logger log = LoggerFactory.getLogger(TdhVirtualAnchorServiceImpl.class);
    @Resource
    private TdhVirtualAnchorMapper tdhVirtualAnchorMapper;

    @Resource
    TdhCustomizeRecordMapper tdhCustomizeRecordMapper;

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
    SysDictConfigService sysDictConfigService;

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 10000)
    NbchatUserApi nbchatUserApi;

    /**
     * Dictionary code whose entries map language codes (dict name) to display text (dict
     * description).
     */
    private final String DICT_CODE = "language";

    @Override
    public RspList<TdhVirtualAnchorQueryRspBO> getVirtualAnchorList(TdhVirtualAnchorQueryReqBO reqBO) {
        log.info("查询虚拟主播列表 - 租户: {}, 用户: {}", reqBO.getTenantCode(), reqBO.getUserId());
        TdhVirtualAnchor cond = new TdhVirtualAnchor();
        BeanUtils.copyProperties(reqBO, cond);

        // A blank busiType defaults to the NORMAL validity code, so a caller that passes none is
        // filtered to that business type rather than seeing every type.
        cond.setBusiType(StringUtils.isBlank(reqBO.getBusiType())?EntityValidType.NORMAL.getCode():reqBO.getBusiType());

        //只查询有效的主播
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        // 分页查询主播列表
        Page<TdhVirtualAnchor> page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        // The page started above binds to this query; its result list and total feed the response.
        tdhVirtualAnchorMapper.selectAll(cond);
        List<TdhVirtualAnchorQueryRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(page.getResult(), rspList, TdhVirtualAnchorQueryRspBO.class);
        fillLanguageType(rspList);
        fillOrderInfo(rspList);
        return BaseRspUtils.createSuccessRspList(rspList, page.getTotal());
    }

    /**
     * Builds the code-to-name map once per page, from the dictionary service when it returns a
     * successful non-empty list, else from LanguageType; a remote exception also falls back, so
     * the list never fails here. Empty input returns before any remote call.
     */
    private void fillLanguageType(List<TdhVirtualAnchorQueryRspBO> rspList) {
        if (CollectionUtils.isEmpty(rspList)) {
            return;
        }

        // 从字典服务获取语言映射，失败时fallback本地
        Map<String, String> languageMap = new HashMap<>();
        try {
            SysDictConfigQueryReqBO dictQuery = new SysDictConfigQueryReqBO();
            dictQuery.setDictCode(DICT_CODE);
            RspList<SysDictConfigRspBO> dictResult = sysDictConfigService.getSysDictValues(dictQuery);
            if (dictResult != null && dictResult.isSuccess() && !CollectionUtils.isEmpty(dictResult.getRows())) {
                dictResult.getRows().forEach(dict -> languageMap.put(dict.getDictName(), dict.getDictDesc()));
                log.info("成功从字典服务获取语言映射");
            } else {
                log.warn("远程获取语种失败，使用本地映射");
                languageMap.putAll(LanguageType.getLanguageMap());
            }
        } catch (Exception e) {
            log.error("远程获取语种异常，使用本地映射: {}", e.getMessage());
            languageMap.putAll(LanguageType.getLanguageMap());
        }

        rspList.forEach(bo -> {
            if (StringUtils.isNotBlank(bo.getLanguage())) {
                // Each comma-separated code is trimmed and mapped, and unknown codes pass through
                // unchanged; with zh mapped to Chinese, "zh, xx" becomes "Chinese,xx" with no
                // space after the comma.
                String languageType = Arrays.stream(bo.getLanguage().split(","))
                        .map(String::trim)
                        .map(lang -> languageMap.getOrDefault(lang, lang))
                        .collect(Collectors.joining(","));
                bo.setLanguageType(languageType);
            }
        });
    }

    /**
     * Runs one order lookup per anchor that has an order number; anchors without one, or whose
     * order is not found, keep their copied fields.
     */
    private void fillOrderInfo(List<TdhVirtualAnchorQueryRspBO> rspList) {
        for (TdhVirtualAnchorQueryRspBO bo : rspList) {
            if (StringUtils.isEmpty(bo.getOrderNo())) continue;
            TdhCustomizeRecord record = tdhCustomizeRecordMapper.findByOrderNo(bo.getOrderNo());
            // 如果不存在订单直接跳过
            if (record == null) continue;

            // Defaults to not expired; only the checks below switch it to expired.
            bo.setIsExpire(ExpireEnum.no.getCode());
            bo.setCustomizeStatus(record.getCustomizeStatus());
            bo.setOrderStatus(record.getOrderStatus());
            bo.setCustomizeType(record.getCustomizeType());
            // Orders under tenant code "00000000" with a professional pay type take expiry from
            // the buyer's VIP status, where "1" means not expired, and other pay types use the end
            // time. A failed user response or any exception in this block leaves the not-expired
            // default.
            if ("00000000".equals(record.getTenantCode())) {
                try {
                    if (CustomizePayType.isProfess(record.getPayType())){
                        Rsp<NbchatUserInfo> userInfo = nbchatUserApi.getUserInfo(record.getUserId());
                        if (userInfo.isSuccess()) {
                            String vipStatus = userInfo.getData().getVipInfo().getVipStatus();
                            bo.setIsExpire(vipStatus.equals("1") ? ExpireEnum.no.getCode() : ExpireEnum.yes.getCode());
                        }
                    }else {
                        // 判断是否过期
                        if (isExpire(record.getEndTime())) {
                            bo.setIsExpire(ExpireEnum.yes.getCode());
                        }
                    }
                } catch (Exception e) {
                    log.error("获取用户信息异常: ", e);
                }
            } else {
                // 判断是否过期
                if (isExpire(record.getEndTime())) {
                    bo.setIsExpire(ExpireEnum.yes.getCode());
                }
            }
        }
    }

    /**
     * True only when a date is present and already past, so a null end time never counts as
     * expired.
     */
    public boolean isExpire(Date date) {
        // 定制时间是否已失效
        return ObjectUtils.isNotEmpty(date) && date.before(new Date());
    }

    /**
     * Evicts every entry of the anchor cache after the method returns, including when it returns
     * an error response, but not when it throws.
     */
    @Override
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_anchor",
            allEntries = true)
    public Rsp updateEmotion(TdhVirtualAnchorQueryReqBO reqBO) {
        log.info("更新虚拟主播情感 - ID: {}", reqBO.getAnchorId());
        String emotion = reqBO.getEmotion();
        // The request emotion must be a JSON object with value and url; value selects which stored
        // element gets the new url.
        JSONObject jsonObject = JSONObject.parseObject(emotion);
        String value = jsonObject.getString("value");
        String url = jsonObject.getString("url");
        TdhVirtualAnchor tdhVirtualAnchor = tdhVirtualAnchorMapper.queryById(reqBO.getAnchorId());
        if (tdhVirtualAnchor == null) {
            return BaseRspUtils.createErrorRsp("虚拟主播不存在");
        }
        String emotionArr = tdhVirtualAnchor.getEmotion();
        // Only a stored JSON array is accepted; elements are cast to JSONObject and compared by
        // value, and the first match gets the new url. If none match, the array is written back
        // unchanged.
        if (JSONArray.isValidArray(emotionArr)) {
            JSONArray jsonArray = JSONArray.parseArray(emotionArr);
            for (Object obj: jsonArray) {
                JSONObject object = (JSONObject) obj;
                if (object.getString("value").equals(value)) {
                    object.put("url", url);
                    break;
                }
            }

            // The update record carries only the anchor id and the rebuilt emotion JSON.
            TdhVirtualAnchor po = new TdhVirtualAnchor();
            po.setAnchorId(reqBO.getAnchorId());
            po.setEmotion(jsonArray.toString());
            tdhVirtualAnchorMapper.update(po);
        }else {
            return BaseRspUtils.createErrorRsp("配置情感信息错误");
        }
        return BaseRspUtils.createSuccessRsp("");
    }
}
