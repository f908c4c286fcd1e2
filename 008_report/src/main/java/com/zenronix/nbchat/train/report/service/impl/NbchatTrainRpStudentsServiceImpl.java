/*
 * Answers the student statistics report mostly by delegating. New and total student counts come
 * straight from NbcahtTrainRpCourseCountApi, and the trend asks that same API for one graph per
 * student item type. The analysis reads one aggregate row from NbchatTrainRpDayItemMapper and
 * copies it into the response. Both collaborators come in through the constructor and are kept in
 * final fields, and no state is kept between calls.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.zenronix.nbchat.train.api.NbchatTrainStudentsReportApi;
import com.zenronix.nbchat.train.api.bo.eums.RpCourseItemType;
import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseDataAnalysisRspBO;
import com.zenronix.nbchat.train.api.bo.report.students.TrainRpStudentsQueryReqBO;
import com.zenronix.nbchat.train.api.bo.report.students.TrainRpStudentsQueryRspBO;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpCourseCountApi;
import com.zenronix.nbchat.train.mapper.NbchatTrainRpDayItemMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpDayItemCondition;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 学员报表服务实现类
 * <p>
 * 该类是学员统计分析报表服务接口的实现，提供学员相关的统计分析功能。
 * 主要功能包括：
 * 1. 学员数量统计：新增学员数、学员总数等
 * 2. 数据趋势：学员各统计项的时间趋势
 * 3. 数据分析：学员学习数据的统计和展示
 * </p>
 * 
 */
@Service
public class NbchatTrainRpStudentsServiceImpl implements NbchatTrainStudentsReportApi {

    /**
     * 日志记录器，用于记录学员统计分析的执行过程和结果
     */
    private static final Logger log = LoggerFactory.getLogger(NbchatTrainRpStudentsServiceImpl.class);

    /**
     * 报表日度项目数据访问层，用于查询学员相关的数据分析信息
     * 提供学员数据分析和统计功能
     */
    private final NbchatTrainRpDayItemMapper nbchatTrainRpDayItemMapper;

    /**
     * 培训报表课程统计API服务，用于获取学员相关的统计数据
     * 提供新增学员数、学员总数等统计功能
     */
    private final NbcahtTrainRpCourseCountApi nbcahtTrainRpCourseCountApi;


    /**
     * 查询新增学员数/学员总数-统计环比数据
     * <p>
     * 该方法用于查询学员相关的统计数据，包括新增学员数和学员总数。
     * 通过调用学员统计API，获取学员统计信息。
     * </p>
     *
     * @param reqBO 学员查询请求参数
     * @return Rsp 新增学员数/学员总数统计数据
     */
    @Override
    public Rsp getNewStudentsCount(TrainRpStudentsQueryReqBO reqBO) {
        log.info("查询新增学员数/查询学员总数-统计环比数据：{}", reqBO);
        Rsp rsp = nbcahtTrainRpCourseCountApi.getNewStudentsCount(reqBO);
        log.info("查询新增学员数/查询学员总数-统计环比数据-结束：{}", rsp);
        // The API's own Rsp becomes the data of a new success response. Callers must unwrap twice,
        // and an inner failure still arrives inside an outer success.
        return BaseRspUtils.createSuccessRsp(rsp);
    }

    /**
     * 统计课程学习趋势
     * <p>
     * 该方法用于统计学员相关的数据趋势，包括各种学员统计指标的时间趋势。
     * 通过调用学员统计API，为每个学员统计项生成图表数据。
     * </p>
     * <p>
     * 日期处理规则：
     * - 如果开始日期为空，默认为30天前
     * - 如果结束日期为空，默认为当前时间
     * - 支持自定义时间范围查询
     * </p>
     *
     * @param request 报表数据查询请求参数，包含开始日期、结束日期等查询条件
     * @return RspList 课程学习趋势数据，包含各统计项的时间序列数据
     */
    @Override
    public RspList getDataTrend(QueryReportRequest request) {
        log.info("统计课程学习趋势：{}", request);

        // 处理开始日期的默认值（默认为30天前）
        if (request.getStartDate() == null) {
            // Missing dates are written into the caller's request object itself, so the caller
            // still holds these defaults after the call returns.
            request.setStartDate(DateTimeUtil.DateAddDayOfYear(-30));
        }

        // 处理结束日期的默认值（默认为当前时间）
        if (request.getEndDate() == null) {
            request.setEndDate(new Date());
        }

        List<TrainRpCourseDataAnalysisRspBO> res = new ArrayList<>();
        // One graph is built per item from studentsItems(), in that order, all over the same start
        // and end dates.
        for (RpCourseItemType value : RpCourseItemType.studentsItems()) {
            TrainRpCourseDataAnalysisRspBO bo = nbcahtTrainRpCourseCountApi.calGraph(request, value);
            res.add(bo);
        }
        return BaseRspUtils.createSuccessRspList(res);
    }

    /**
     * 数据分析
     * <p>
     * 该方法用于执行学员相关的数据分析。
     * 通过查询学员报表项目数据，生成学员数据分析结果。
     * </p>
     *
     * @param reqBO 学员统计查询请求参数
     * @return Rsp 数据分析结果，包含各种学员数据分析指标
     */
    @Override
    public Rsp analyzeData(TrainRpStudentsQueryReqBO reqBO) {
        log.info("数据分析：{}", reqBO);
        // 初始化返回结果对象
        TrainRpStudentsQueryRspBO trainRpStudentsQueryRspBO = new TrainRpStudentsQueryRspBO();
        
        // 构建查询条件对象
        NbchatTrainRpDayItemCondition nbchatTrainRpDayItemCondition = new NbchatTrainRpDayItemCondition();
        // Fields are copied by matching property name, so only request properties that also exist
        // on the condition take part in the query.
        BeanUtils.copyProperties(reqBO, nbchatTrainRpDayItemCondition);
        
        // 调用数据分析接口获取分析结果
        NbchatTrainRpDayItemCondition analyzeData = nbchatTrainRpDayItemMapper.analyzeData(nbchatTrainRpDayItemCondition);

        // 处理空数据的情况
        if (ObjectUtils.isEmpty(analyzeData)) {
            // ObjectUtils.isEmpty is true for a null result here. This case still returns a
            // success response, so the success flag alone does not tell it apart from real data.
            log.warn("数据分析返回为空");
            return BaseRspUtils.createSuccessRsp("未找到匹配的数据");
        }
        
        // Passing the target's own class as the editable type limits copying to properties that
        // class declares, which covers all of the target's properties. In effect this is a plain
        // same-name copy from the aggregate row.
        BeanUtils.copyProperties(analyzeData, trainRpStudentsQueryRspBO, TrainRpStudentsQueryRspBO.class);
        log.info("数据分析-结束：{}", trainRpStudentsQueryRspBO);
        return BaseRspUtils.createSuccessRsp(trainRpStudentsQueryRspBO,"查询成功");
    }


    /**
     * 构造函数，初始化学员报表服务实现类
     * <p>
     * 该构造函数使用依赖注入的方式初始化学员报表服务实现类。
     * 初始化的组件包括：
     * 1. 报表日度项目数据访问层：用于查询学员相关数据
     * 2. 培训报表课程统计API：用于获取学员统计信息
     * </p>
     *
     * @param nbchatTrainRpDayItemMapper 报表日度项目数据访问层
     * @param nbcahtTrainRpCourseCountApi 培训报表课程统计API
     */
    public NbchatTrainRpStudentsServiceImpl(NbchatTrainRpDayItemMapper nbchatTrainRpDayItemMapper, NbcahtTrainRpCourseCountApi nbcahtTrainRpCourseCountApi) {
        // This constructor is the only way the two final fields are assigned, so Spring must
        // supply both collaborators when it creates the bean.
        this.nbchatTrainRpDayItemMapper = nbchatTrainRpDayItemMapper;
        this.nbcahtTrainRpCourseCountApi = nbcahtTrainRpCourseCountApi;
    }
}
