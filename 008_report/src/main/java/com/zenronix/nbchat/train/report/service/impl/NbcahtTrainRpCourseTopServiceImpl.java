/*
 * Serves two course-ranking reports. The hot list reads yesterday's top rows for a tenant and
 * attaches each course's name, dropping rows whose course is not found. The ranking list first
 * resolves the tenant from the caller's user id through the remote user service. It then runs a
 * paged ranking query and enriches each row with the course name and a completion rate scaled by
 * 100. Course names come from one primary-key lookup per row.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.alibaba.nacos.client.naming.utils.CollectionUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseRankingQueryReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseRankingQueryRspBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseTop5QueryReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseTop5QueryRspBO;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpCourseTopApi;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRpStudyPnMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpStudyPn;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpStudyPnSelectCondition;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class NbcahtTrainRpCourseTopServiceImpl implements NbcahtTrainRpCourseTopApi {

    @Resource
    NbchatTrainRpStudyPnMapper nbchatTrainRpStudyPnMapper;
    @Resource
    NbchatTrainCourseMapper nbchatTrainCourseMapper;

    /**
     * Remote user service used only to find a user's tenant; the timeout is in milliseconds, so
     * one call may wait up to 100 seconds.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 100000)
    private NbchatUserApi nbchatUserApi;

    @Override
    public RspList<TrainRpCourseTop5QueryRspBO> getCourseHotTopList(TrainRpCourseTop5QueryReqBO top5QueryReqBO){
        // Rows are selected by yesterday's date as a yyyy-MM-dd string together with the request's
        // tenant.
        Date date = DateTimeUtil.DateAddDayOfYear(-1);
        String timeShortString = DateTimeUtil.getTimeShortString(date, "yyyy-MM-dd");

        List<NbchatTrainRpStudyPn> top5 = nbchatTrainRpStudyPnMapper.queryTop5(timeShortString,top5QueryReqBO.getTenantCode());
        List<TrainRpCourseTop5QueryRspBO> res = new ArrayList<>();
        // Ranks advance only for kept rows, so they stay contiguous: if the second row's course is
        // missing, the third row is ranked 2.
        int i = 1;
        for(NbchatTrainRpStudyPn pn : top5){
            NbchatTrainCourse nbchatTrainCourse = nbchatTrainCourseMapper.selectByPrimaryKey(pn.getCourseId());
            if (ObjectUtils.isEmpty(nbchatTrainCourse)) {
                continue;
            }
            TrainRpCourseTop5QueryRspBO rspBO = new TrainRpCourseTop5QueryRspBO();
            rspBO.setTopIndex(i++);
            rspBO.setCourseId(pn.getCourseId());
            rspBO.setStudyCount(pn.getValue());
            rspBO.setCourseName(nbchatTrainCourse.getCourseName());
            res.add(rspBO);
        }
        return BaseRspUtils.createSuccessRspList(res);
    }

    @Override
    public RspList<TrainRpCourseRankingQueryRspBO> getCourseRankingList(TrainRpCourseRankingQueryReqBO queryReqBO){
        List<TrainRpCourseRankingQueryRspBO> result = new ArrayList<>();
        // The tenant comes from the user record, not from the request; a failed lookup yields null
        // and ends in an error response.
        String tenantCode = GetTenantByUserID(queryReqBO.getUserId());
        if (StringUtils.isBlank(tenantCode)) {
            return BaseRspUtils.createErrorRspList("查询用户信息失败！");
        }
        NbchatTrainRpStudyPnSelectCondition nbchatTrainRpStudyPnSelectCondition = new NbchatTrainRpStudyPnSelectCondition();
        BeanUtils.copyProperties(queryReqBO,nbchatTrainRpStudyPnSelectCondition);
        // Set after the property copy so the looked-up tenant replaces any tenant value copied
        // from the request.
        nbchatTrainRpStudyPnSelectCondition.setTenantCode(tenantCode);
        // PageHelper applies page and limit to the next query on this thread, so nothing may run
        // between this call and the ranking query. The returned Page then holds that query's rows
        // and total.
        Page<NbchatTrainRpStudyPn> page =PageHelper.startPage(queryReqBO.getPage(), queryReqBO.getLimit());
        List<NbchatTrainRpStudyPn> nbchatTrainRpStudyPnList = nbchatTrainRpStudyPnMapper.getCourseRankingByTenantCode(nbchatTrainRpStudyPnSelectCondition);
        log.info("课程排行统计查询-{}",nbchatTrainRpStudyPnList);

        // An empty page is reported as success with an empty list, not as an error.
        if (CollectionUtils.isEmpty(page.getResult())) {
            log.error("课程排行统计查询-查询课程排行信息失败-未录入课程");
            return BaseRspUtils.createSuccessRspList(result);
        }
        // Rows are copied into response objects by property name before being enriched below.
        NiccCommonUtil.copyList(page.getResult(), result, TrainRpCourseRankingQueryRspBO.class);
        result.forEach(userQueryRspBO -> {
            NbchatTrainCourse nbchatTrainCourse = nbchatTrainCourseMapper.selectByPrimaryKey(userQueryRspBO.getCourseId());
            if(!ObjectUtils.isEmpty(nbchatTrainCourse)){
                // The rate is multiplied by 100, so 0.25 becomes 25.0. Rows whose course is
                // missing keep the unscaled value and get no name.
                userQueryRspBO.setStudyEndRate(userQueryRspBO.getStudyEndRate()*100D);
                userQueryRspBO.setCourseName(nbchatTrainCourse.getCourseName());
            }else{
                log.error("课程排行统计查询-课程：{}不存在",userQueryRspBO.getCourseId());
            }
        });
        // The total is the full match count reported by the paged query, not the size of this
        // page.
        return BaseRspUtils.createSuccessRspList(result,page.getTotal());
    }

    /**
     * Returns the tenant code from the user service, or null when the call reports failure, after
     * logging the user id and the failure description.
     */
    private String GetTenantByUserID(String userId) {
        Rsp rsp = nbchatUserApi.getUserInfo(userId);
        if (rsp.isSuccess()) {
            NbchatUserInfo nbchatUserInfo = (NbchatUserInfo) rsp.getData();
            return nbchatUserInfo.getTenantCode();
        }
        log.error("课程排行统计查询-查询用户所属租户：{}|{}", userId, rsp.getRspDesc());
        return null;
    }
}
