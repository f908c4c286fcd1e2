/*
 * Manages picture-in-picture records (rows of TdhPip) through TdhPipMapper: batch create and batch
 * update from a request's url list, paged recent-history search, lookup by id, soft delete and
 * share-status change. Create and update reuse one TdhPip object across the url entries. They copy
 * a response object after each write, so the result list mirrors what was written per entry.
 * Validity is tracked in isValid: AddPip writes "1" and delete writes "0". pipSource starts as "1"
 * and is later overwritten by isShare. The write methods run in transactions that roll back on any
 * exception.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPipQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPipQueryRspBO;
import com.zenronix.nbchat.train.api.tdh.TdhPipApi;
import com.zenronix.nbchat.train.mapper.TdhPipMapper;
import com.zenronix.nbchat.train.mapper.po.TdhPip;
import com.zenronix.nbchat.train.mapper.po.TdhPipCondition;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
@RequiredArgsConstructor
public class TdhPipServiceImpl implements TdhPipApi {

    private static final Logger log = LoggerFactory.getLogger(TdhPipServiceImpl.class);
    private final TdhPipMapper tdhPipMapper;

    /**
     * 新增画中画记录
     *
     * @param reqBO 画中画对象
     * @return 新增结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public RspList AddPip(TdhPipQueryReqBO reqBO) {

        List<TdhPipQueryRspBO> rspList = new ArrayList<>();

        // One TdhPip instance serves every url entry. Request-level fields are copied once here,
        // and the per-entry fields are overwritten on each pass, so each insert combines the
        // current entry with the shared request fields.
        TdhPip tdhPip = new TdhPip();
        BeanUtils.copyProperties(reqBO,tdhPip);

        reqBO.getUrlList().forEach(pipUrlBO ->{
            // Each entry gets its own generated id, so a request with three urls creates three
            // rows with three distinct pipIds.
            String id = IdWorker.nextAutoIdStr();
            tdhPip.setName(pipUrlBO.getName());
            tdhPip.setPipUrl(pipUrlBO.getPipUrl());
            tdhPip.setCategory(pipUrlBO.getCategory());
            tdhPip.setPipDesc(pipUrlBO.getPipDesc());
            tdhPip.setPipType(pipUrlBO.getPipType());
            tdhPip.setDuration(pipUrlBO.getDuration());
            tdhPip.setFirstFrame(pipUrlBO.getFirstFrame());
            tdhPip.setIsValid("1");
            tdhPip.setCreateTime(new Date());
            tdhPip.setPipId(id);
            tdhPip.setPipSource("1");
            // A missing tag defaults to "pip", the same default queryRecentHistory applies, so
            // untagged uploads are found by an untagged search.
            tdhPip.setTag(reqBO.getTag() == null ? "pip" : reqBO.getTag());
            int save = tdhPipMapper.insertSelective(tdhPip);
            log.info("新增画中画记录：{}", save);
            // An insert count other than 1 is only logged; the entry is still copied into the
            // response below.
            if (save != 1) {
                log.info("新增画中画失败");
            }
            log.info("新增画中画成功");
            
            TdhPipQueryRspBO tdhPipQueryRspBO = new TdhPipQueryRspBO();
            // The copy is taken right after this entry's insert, while the shared object still
            // holds this entry's values, so each response item is a separate snapshot.
            BeanUtils.copyProperties(tdhPip, tdhPipQueryRspBO);
            rspList.add(tdhPipQueryRspBO);
        });
        return BaseRspUtils.createSuccessRspList(rspList, rspList.size());
    }

    /**
     * 修改画中画
     *
     * @param reqBO 画中画对象
     * @return 修改结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public RspList update(TdhPipQueryReqBO reqBO) {

        List<TdhPipQueryRspBO> rspBOList = new ArrayList<>();

        TdhPip tdhPip = new TdhPip();
        BeanUtils.copyProperties(reqBO,tdhPip);
        // isValid and createTime are cleared so that whatever the request carried for them is not
        // passed to the update.
        tdhPip.setIsValid(null);
        tdhPip.setCreateTime(null);
        reqBO.getUrlList().forEach(pipUrlBO -> {
            // The row to change is chosen by the pipId of each url entry, not by a request-level
            // id.
            tdhPip.setPipId(pipUrlBO.getPipId());
            tdhPip.setName(pipUrlBO.getName());
            tdhPip.setPipUrl(pipUrlBO.getPipUrl());
            tdhPip.setCategory(pipUrlBO.getCategory());
            tdhPip.setPipDesc(pipUrlBO.getPipDesc());
            tdhPip.setPipType(pipUrlBO.getPipType());
            tdhPip.setDuration(pipUrlBO.getDuration());
            tdhPip.setFirstFrame(pipUrlBO.getFirstFrame());

            int update = tdhPipMapper.update(tdhPip);
            // This return only ends the current lambda call, so the loop moves on to the next
            // entry and leaves the failed one out of the response. For example, three entries with
            // one unknown pipId give two items and a total of 2.
            if (update != 1) {
                log.info("修改画中画失败");
                return;
            }
            log.info("修改画中画成功");
            TdhPipQueryRspBO tdhPipQueryRspBO = new TdhPipQueryRspBO();
            BeanUtils.copyProperties(tdhPip, tdhPipQueryRspBO);
            rspBOList.add(tdhPipQueryRspBO);
        });

        return BaseRspUtils.createSuccessRspList(rspBOList, rspBOList.size());
    }

    /**
     * 条件查询最近上传记录
     *
     * @param reqBO 上传记录查询对象
     * @return 上传记录对象
     */
    @Override
    public RspList queryRecentHistory(TdhPipQueryReqBO reqBO) {
        List<TdhPipQueryRspBO> rspBOList = new ArrayList<>();
        TdhPipCondition condition = new TdhPipCondition();
        BeanUtils.copyProperties(reqBO, condition);
        condition.setTag(reqBO.getTag() == null ? "pip" : reqBO.getTag());
        //如果当前为目标空间，userId置空查询当前空间数据
        if (reqBO.getTargetTenantCode() != null && !reqBO.getTargetTenantCode().isEmpty()) {
            condition.setUserId(null);
        }
        //处理文件类型
        if ("image".equals(reqBO.getFileType())) {
            condition.setPipTypes(Arrays.asList("png", "jpg", "gif"));
        } else if ("video".equals(reqBO.getFileType())) {
            condition.setPipTypes(Arrays.asList("mp4", "avi", "mov"));
        }
        // PageHelper pages the next query run on this thread, so startPage must stay directly
        // before the mapper call with nothing in between.
        Page<TdhPip> page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        log.info("查询最近20条上传记录-condition：{}", condition);
        List<TdhPip> pipList = tdhPipMapper.selectPipRecentHistoryByCondition(condition);
        if (CollectionUtils.isEmpty(pipList)) {
            log.info("查询最近20条上传记录-结果为空");
            // An empty match is still a success, returned with an empty list.
            return BaseRspUtils.createSuccessRspList(rspBOList);
        }
        log.info("查询最近20条上传记录-结果：{}", pipList);
        // page.getResult() holds only the rows of the requested page, while page.getTotal() is the
        // count of all matches.
        NiccCommonUtil.copyList(page.getResult(), rspBOList, TdhPipQueryRspBO.class);
        log.info("查询最近20条上传记录-结果：{}|{}", page.getTotal(), rspBOList);
        return BaseRspUtils.createSuccessRspList(rspBOList, page.getTotal());
    }

    /**
     * 画中画查询
     *
     * @param reqBO 画中画查询对象
     * @return 画中画查询结果
     */
    @Override
    public Rsp query(TdhPipQueryReqBO reqBO) {

        TdhPip tdhPip = tdhPipMapper.queryById(reqBO.getPipId());
        // Spring's isEmpty(Object) is true for null, so this catches a pipId with no row.
        if (StringUtils.isEmpty(tdhPip)){
            log.info("查询画中画失败");
            return BaseRspUtils.createErrorRsp("查询失败");
        }

        log.info("查询画中画成功:{}",tdhPip);
        // The mapper's TdhPip is returned as is, not copied into a response BO.
        return BaseRspUtils.createSuccessRsp(tdhPip, "查询成功");
    }

    /**
     * 画中画删除
     *
     * @param reqBO 画中画删除对象
     * @return 画中画删除结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp delete(TdhPipQueryReqBO reqBO) {
        TdhPip tdhPip = new TdhPip();
        // Deletion only flips isValid to "0" on the row with this pipId; the row itself stays.
        tdhPip.setIsValid("0");
        tdhPip.setPipId(reqBO.getPipId());

        log.info("删除画中画：tdhPip-{}", tdhPip);

        int delete = tdhPipMapper.update(tdhPip);
        // Any affected count other than 1, such as 0 for an unknown pipId, is reported as a
        // failure.
        if (delete != 1) {
            log.info("删除画中画失败");
            return BaseRspUtils.createErrorRsp("删除失败");
        }
        log.info("删除画中画成功");
        return BaseRspUtils.createSuccessRsp("删除成功");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp isShare(TdhPipQueryReqBO reqBO) {
        // Both inputs are checked before any database call. Spring's isEmpty treats null and ""
        // alike.
        if (StringUtils.isEmpty(reqBO.getShareStatus())) {
            return BaseRspUtils.createErrorRsp("企业共享状态不能为空！");
        }
        if (StringUtils.isEmpty(reqBO.getPipId())) {
            return BaseRspUtils.createErrorRsp("企业共享Id不能为空！");
        }
        TdhPip tdhPip = new TdhPip();
        // The share status is stored in pipSource, the same column AddPip initialises to "1".
        tdhPip.setPipSource(reqBO.getShareStatus());
        tdhPip.setPipId(reqBO.getPipId());

        log.info("企业共享：tdhPip-{}", tdhPip);

        int updated = tdhPipMapper.update(tdhPip);
        if (updated != 1) {
            log.info("企业共享失败");
            return BaseRspUtils.createErrorRsp("企业共享失败");
        }
        log.info("企业共享成功");
        return BaseRspUtils.createSuccessRsp("企业共享成功");
    }

}
