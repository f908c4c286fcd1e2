/*
 * Manages digital-human creation drafts: paged user and admin listings, single-draft reads, an
 * optimistic version check, and a transactional save that creates or updates a draft. Each valid
 * save first records a history row, whose id becomes the draft's version, and publishes the draft
 * on an upload topic. It then writes the record and, when a course or section is given, clears
 * that course's or section's video URL. VIP and registration details are copied onto drafts from
 * NameMapper at save time.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.alibaba.nacos.common.utils.CollectionUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.eums.ShareType;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationRecordAdminReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationRecordReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationRecordRspBO;
import com.zenronix.nbchat.train.api.tdh.TdhCreationRecordApi;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSectionsMapper;
import com.zenronix.nbchat.train.mapper.TdhCreationHistoryMapper;
import com.zenronix.nbchat.train.mapper.TdhCreationRecordMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSections;
import com.zenronix.nbchat.train.mapper.po.TdhCreationHistory;
import com.zenronix.nbchat.train.mapper.po.TdhCreationRecord;
import com.zenronix.nbchat.train.mapper.po.TdhCreationRecordSelectCondition;
import com.zenronix.nbchat.train.mapper.po.VipInfo;
import com.zenronix.nbchat.train.mapper.po.VipItem;
import com.zenronix.nbchat.user.api.UserBaseInfoApi;
import com.zenronix.nbchat.user.api.bo.user.UserBaseInfo;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TdhCreationRecordServiceImpl implements TdhCreationRecordApi {

    private static final Logger log = LoggerFactory.getLogger(TdhCreationRecordServiceImpl.class);

    @Resource
    private NameMapper nameMapper;

    @Resource
    private KKMqProducerHelper kkMqProducerHelper;

    @Resource
    private NbchatTrainCourseMapper trainCourseMapper;

    @Resource
    private NbchatTrainSectionsMapper trainSectionsMapper;

    @Resource
    private TdhCreationRecordMapper tdhCreationRecordMapper;

    @Resource
    private TdhCreationHistoryMapper tdhCreationHistoryMapper;

    /**
     * Remote user lookup with a five-second timeout. packageRspList calls it once per listed row.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
    private UserBaseInfoApi userBaseInfoApi;


    /**
     * Copies the records to response BOs. For each row with a userId, it asks the user service for
     * that user in the row's tenant, and on success the returned name replaces the BO's name. A
     * page of 20 rows that all have user ids costs 20 remote calls.
     */
    private List<TdhCreationRecordRspBO> packageRspList(List<TdhCreationRecord> result) {
        List<TdhCreationRecordRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(result, rspList, TdhCreationRecordRspBO.class);
        rspList.forEach(list -> {
            if (StringUtils.isNotEmpty(list.getUserId())) {
                Rsp<UserBaseInfo> rsp = userBaseInfoApi.getByUserId(list.getTenantCode(), list.getUserId());
                if (rsp.isSuccess()) {
                    UserBaseInfo baseInfo = rsp.getData();
                    list.setName(baseInfo.getName());
                }
            }
        });
        return rspList;
    }

    @Override
    public RspList<TdhCreationRecordRspBO> queryList(TdhCreationRecordReqBO request) {
        TdhCreationRecord cond = new TdhCreationRecord();
        BeanUtils.copyProperties(request, cond);
        //默认置为空,默认分享
        if (ShareType.DEFAULT_SHARE.getCode().equals(request.getIsShare())) {
            cond.setIsShare(null);
        }
        // The share mode decides which filters stay. The default mode keeps the caller's userId
        // and drops isShare; IS_SHARE drops userId and keeps isShare; ID_SHARE drops both.
        if (ShareType.IS_SHARE.getCode().equals(request.getIsShare())) {
            cond.setUserId(null);
        }
        if (ShareType.ID_SHARE.getCode().equals(request.getIsShare())) {
            cond.setUserId(null);
            cond.setIsShare(null);
        }
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        // Paging applies to the selectAll call right after it, and its rows and total are read
        // from the Page object.
        Page<TdhCreationRecord> info = PageHelper.startPage(request.getPage(), request.getLimit());
        tdhCreationRecordMapper.selectAll(cond);
        List<TdhCreationRecord> result = info.getResult();
        return BaseRspUtils.createSuccessRspList(this.packageRspList(result), info.getTotal());
    }

    @Override
    public RspList<TdhCreationRecordRspBO> queryAdminList(TdhCreationRecordAdminReqBO request) {
        TdhCreationRecordSelectCondition cond = new TdhCreationRecordSelectCondition();
        BeanUtils.copyProperties(request, cond);

        List<VipItem> vipItems = new ArrayList<>();
        // A null or empty vipTypes request leaves an empty list on the condition.
        if(CollectionUtils.isNotEmpty(request.getVipTypes())){
            NiccCommonUtil.copyList(request.getVipTypes(), vipItems, VipItem.class);
        }
        cond.setVipTypes(vipItems);
        log.info("数字人面板-查询草稿列表：{}", cond);
        // Try-with-resources closes the Page, which clears PageHelper's thread-bound paging even
        // if the query throws. Admin rows get no user-name lookup.
        try (Page<TdhCreationRecord> info = PageHelper.startPage(request.getPage(), request.getLimit())) {
            tdhCreationRecordMapper.selectByCondition(cond);
            List<TdhCreationRecordRspBO> rspList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(info.getResult())) {
                NiccCommonUtil.copyList(info.getResult(), rspList, TdhCreationRecordRspBO.class);
            }
            return BaseRspUtils.createSuccessRspList(rspList, info.getTotal());
        }
    }

    @Override
    public Rsp<TdhCreationRecordRspBO> queryRecord(TdhCreationRecordReqBO request) {
        // Looks the draft up with "1", the same value save compares isValid against. A missing row
        // becomes an error that names the id.
        TdhCreationRecord res = tdhCreationRecordMapper.queryById(request.getCreationId(), "1");
        if (ObjectUtils.isEmpty(res)) {
            return BaseRspUtils.createErrorRsp("未找到该草稿或已失效：" + request.getCreationId());
        }
        TdhCreationRecordRspBO rspBO = new TdhCreationRecordRspBO();
        BeanUtils.copyProperties(res, rspBO);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    @Override
    public Rsp checkVersion(TdhCreationRecordReqBO request) {
        TdhCreationRecord res = tdhCreationRecordMapper.queryById(request.getCreationId(), "1");
        if (ObjectUtils.isEmpty(res)) {
            return BaseRspUtils.createErrorRsp("未找到该草稿或已失效：" + request.getCreationId());
        }
        // The stored version must equal the caller's. With a stored version of 42 and a requested
        // version of 41, the reply is an error quoting 42.
        if (!res.getVersion().equals(request.getVersion())) {
            return BaseRspUtils.createErrorRsp("数据版本已过期，当前版本：" + res.getVersion());
        }
        return BaseRspUtils.createSuccessRsp("版本校验成功");
    }

    @Override
    @Transactional
    public Rsp save(TdhCreationRecordReqBO request) {
        String courseId = request.getCourseId();
        String sectionId = request.getSectionId();
        TdhCreationRecord save = new TdhCreationRecord();
        /**创建草稿*/
        if (StringUtils.isBlank(request.getCreationId())) {
            // A blank creationId means a new draft. Its history row and upload message are
            // produced before the insert, so the inserted row already carries its version.
            log.info("数字人面板-创建草稿：{}", request.getCreationId());
            BeanUtils.copyProperties(request, save);
            save.setCreationContent(request.getCreationContent());
            save.setCreationConfig(request.getCreationConfig());
            save.setCreationId(IdWorker.nextAutoIdStr());
            save.setIsShare(ShareType.DEFAULT_SHARE.getCode());
            save.setUpdateTime(new Date());
            this.setVipInfoAndRegisterDays(save,request.getUserId(),request.getTenantCode());
            this.saveTdhCreationHistory(save);
            tdhCreationRecordMapper.insertSelective(save);
        }else {
            // The existence and version checks run only when isValid is "1". Other values such as
            // "0", which saveTdhCreationHistory treats as a deletion, update without them.
            if ("1".equals(request.getIsValid())) {
                TdhCreationRecord res = tdhCreationRecordMapper.queryById(request.getCreationId(), "1");
                if (ObjectUtils.isEmpty(res)) {
                    return BaseRspUtils.createErrorRsp("未找到该草稿或已失效：" + request.getCreationId());
                }
                if (!res.getVersion().equals(request.getVersion())) {
                    return BaseRspUtils.createErrorRsp("数据版本已过期，当前版本：" + res.getVersion());
                }
            }
            BeanUtils.copyProperties(request, save);
            save.setCreationId(request.getCreationId());
            save.setCreationContent(request.getCreationContent());
            save.setCreationConfig(request.getCreationConfig());
            save.setPartCount(request.getPartCount());
            save.setUpdateTime(new Date());
            // userId is cleared on the update path after copying, but the request's userId is
            // still passed explicitly for the VIP and registration lookup.
            save.setUserId(null);
            this.setVipInfoAndRegisterDays(save,request.getUserId(),request.getTenantCode());
            this.saveTdhCreationHistory(save);
            int i = tdhCreationRecordMapper.update(save);
            log.info("数字人面板-更新草稿：{}, creation_content = {}", request.getCreationId(), StringUtils.isNotBlank(request.getCreationContent()) ? request.getCreationContent().length() : 0);
            // A count of 0 means no row was updated for this id, and the caller gets an error.
            if (i <= 0) {
                return BaseRspUtils.createErrorRsp("更新草稿失败");
            }
        }

        // With a course but no section, the course's video URL is emptied and a videoSource of 1
        // is reset to 0. Other videoSource values stay unset in the selective update.
        if (StringUtils.isNotBlank(courseId) && StringUtils.isBlank(sectionId)) {
            NbchatTrainCourse trainCourse =  trainCourseMapper.selectByPrimaryKey(courseId);
            NbchatTrainCourse nbchatTrainCourse = new NbchatTrainCourse();
            if (trainCourse != null) {
                if (trainCourse.getVideoSource() == 1) {
                    nbchatTrainCourse.setVideoSource(0);
                }
                nbchatTrainCourse.setCourseId(courseId);
                nbchatTrainCourse.setVideoUrl("");
                trainCourseMapper.updateByPrimaryKeySelective(nbchatTrainCourse);
                log.info("数字人面板-更新课程:{}",courseId);
            }
        }
        // With both ids, the same reset applies to the section instead. A course or section row
        // that cannot be found is skipped without an error.
        if (StringUtils.isNotBlank(courseId) && StringUtils.isNotBlank(sectionId)) {
            NbchatTrainSections  sections = trainSectionsMapper.selectByPrimaryKey(sectionId);
            NbchatTrainSections nbchatTrainSections = new NbchatTrainSections();
            if (sections != null) {
                if (sections.getVideoSource() == 1) {
                    nbchatTrainSections.setVideoSource(0);
                }
                nbchatTrainSections.setSectionId(sectionId);
                nbchatTrainSections.setVideoUrl("");
                trainSectionsMapper.updateByPrimaryKeySelective(nbchatTrainSections);
                log.info("数字人面板-更新课程|章节:{}|{}",courseId,sectionId);
            }
        }

        // The draft body is blanked only in the returned record, after the database write and the
        // upload message have used it.
        save.setCreationContent("");
        return BaseRspUtils.createSuccessRsp(save);
    }

    /**
     * 保存历史草稿并上传至OSS
     */
    private void saveTdhCreationHistory(TdhCreationRecord save) {
        // Drafts saved with isValid "0" get no history row, no new version and no upload message.
        if ("0".equals(save.getIsValid())) {
           log.info("删除草稿无需保存数据到oss");
           return;
        }
        TdhCreationHistory history = new TdhCreationHistory();
        history.setCreationId(save.getCreationId());
        tdhCreationHistoryMapper.insertHistory(history);
        // The version is the history row's id, read back after insertHistory. Each non-deleting
        // save therefore gets a new version, and requests holding an older one then fail the
        // version check.
        save.setVersion(history.getId());
        // The whole record, including its content and new version, is sent on the upload topic.
        kkMqProducerHelper.sendMsg("NBCHAT_TRAIN_DRAFT_UPLOAD_OSS_TOPIC", save);
    }

    /**
     * Both lookups run on every save. A null VIP info or a null registration day count leaves the
     * matching fields unchanged.
     */
    private void setVipInfoAndRegisterDays(TdhCreationRecord record, String userId, String tenantCode) {
        //获取vip信息
        VipInfo vipInfo = nameMapper.queryVipItem(userId, tenantCode);
        Integer registerDays = nameMapper.queryRegDays(userId, tenantCode);
        if (vipInfo != null) {
            record.setVipType(vipInfo.getVipType());
            record.setVipTypeSub(vipInfo.getVipTypeSub());
            record.setVipUseDays(vipInfo.getVipUseDays());
        }
        if (registerDays != null) {
            record.setRegisterDays(registerDays);
        }
    }
}
