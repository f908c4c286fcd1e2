/*
 * Manages training courses held in the course tables: it creates, updates, logically deletes,
 * reads and lists courses, stores per-course text content, and saves course sections through the
 * section API before saving the course itself. Reads add to each course a trainee count from the
 * record mapper, category names and display names for state codes. A single-course read also asks
 * the remote major service whether the course's major has documents. Creating a course through
 * saveCourse also creates a remote major over Dubbo and a default exam paper. Listing loads every
 * matching row, counts and ranks the rows in memory, then pages them. Private helpers pick the
 * creation task and creation record whose times lie closest to now and turn them into a task
 * state, task id and creation id, and others clear course or section links on matching tasks and
 * records.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.zenronix.nbchat.robot.api.NbchatResearchMajorApi;
import com.zenronix.nbchat.robot.api.bo.research.FileResearchMajorAnalysisStatus;
import com.zenronix.nbchat.robot.api.bo.research.FileResearchMajorQueryRequest;
import com.zenronix.nbchat.robot.api.bo.research.FileResearchMajorSaveRequest;
import com.zenronix.nbchat.robot.api.bo.research.NbchatResearchMajorRspBO;
import com.zenronix.nbchat.train.api.NbchatTrainCourseApi;
import com.zenronix.nbchat.train.api.NbchatTrainSectionApi;
import com.zenronix.nbchat.train.api.bo.constants.ExamRuleConstants;
import com.zenronix.nbchat.train.api.bo.course.NbchatTrainCourseTextBO;
import com.zenronix.nbchat.train.api.bo.course.TrainCourseHotHubBO;
import com.zenronix.nbchat.train.api.bo.course.TrainCourseSectionsQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TrainCourseSectionsQueryRspBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseSaveReqBO;
import com.zenronix.nbchat.train.api.bo.eums.ExamTestType;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.eums.TaskStateType;
import com.zenronix.nbchat.train.api.bo.train.section.SectionsSaveRequest;
import com.zenronix.nbchat.train.api.bo.train.section.TrainSectionsBO;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.NbchatExamTestPaperMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCatalogMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseCategoryMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseTextMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRecordMapper;
import com.zenronix.nbchat.train.mapper.TdhCreationRecordMapper;
import com.zenronix.nbchat.train.mapper.TdhCreationTaskMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamTestPaper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCatalog;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseCategory;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseSelectCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseText;
import com.zenronix.nbchat.train.mapper.po.TdhCreationRecord;
import com.zenronix.nbchat.train.mapper.po.TdhCreationTask;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Spring bean whose fields are injected collaborators, so the class keeps no per-call state and
 * its public methods can be called in any order.
 */
@Service
public class NbchatTrainCourseServiceImpl implements NbchatTrainCourseApi {
    private static final Logger log = LoggerFactory.getLogger(NbchatTrainCourseServiceImpl.class);

    @Resource
    private NbchatTrainCourseMapper nbchatTrainCourseMapper;
    @Resource
    private NbchatTrainRecordMapper nbchatTrainRecordMapper;
    @Resource
    private NbchatTrainCourseCategoryMapper nbchatTrainCourseCategoryMapper;
    @Resource
    private NbchatTrainCourseTextMapper nbchatTrainCourseTextMapper;
    @Resource
    private NbchatExamTestPaperMapper nbchatExamTestPaperMapper;
    @Resource
    private TdhCreationTaskMapper taskMapper;
    @Resource
    private NbchatTrainCatalogMapper trainCatalogMapper;
    @Resource
    private TdhCreationRecordMapper tdhCreationRecordMapper;

    @Resource
    private NbchatTrainSectionApi nbchatTrainSectionApi;

    @Resource
    private NameMapper nameMapper;

    /**
     * The timeout is in milliseconds, so a slow major service can hold saveCourse, and its open
     * transaction, for up to 100 seconds.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 100000)
    private NbchatResearchMajorApi nbchatResearchMajorApi;
    
    @Override
    public Rsp deleteCourse(TranCourseQueryReqBO queryReqBO) {
        log.info("课程管理-删除对象:{}", queryReqBO);
        // 查询对象是否存在
        NbchatTrainCourse course = nbchatTrainCourseMapper.selectByPrimaryKey(queryReqBO.getCourseId());
        if(course == null || !EntityValidType.NORMAL.getCode().equals(course.getIsValid())){
            return BaseRspUtils.createErrorRsp("删除失败：该课程不存在!");
        }

        // 逻辑删除
        NbchatTrainCourse delete = new NbchatTrainCourse();
        delete.setCourseState(StateEnum.COURSE.OFF.getCode());
        delete.setIsValid(EntityValidType.DELETE.getCode());
        delete.setUpdateTime(new Date());
        delete.setCourseId(queryReqBO.getCourseId());
        nbchatTrainCourseMapper.updateByPrimaryKeySelective(delete);

        return BaseRspUtils.createSuccessRsp(queryReqBO.getCourseId());
    }

    @Override
    public Rsp<TranCourseBO> getCourse(TranCourseQueryReqBO queryReqBO) {
        log.info("课程管理-查询对象:{}", queryReqBO);
        NbchatTrainCourse course = nbchatTrainCourseMapper.selectByPrimaryKey(queryReqBO.getCourseId());
        if(course == null || !EntityValidType.NORMAL.getCode().equals(course.getIsValid())){
            return BaseRspUtils.createErrorRsp("查询失败：该课程不存在!");
        }
        TranCourseBO courseBO = new TranCourseBO();
        BeanUtils.copyProperties(course, courseBO);
        // 查询学习记录
        int count = nbchatTrainRecordMapper.countTrained(courseBO.getCourseId());
        courseBO.setTrainCount(count);
        //翻译分类名称、状态值
        courseBO.setCourseState(StateEnum.COURSE.getNameByCode(courseBO.getCourseState()));
        NbchatTrainCourseCategory category = nbchatTrainCourseCategoryMapper.queryById(course.getCategory());
        if(ObjectUtils.isNotEmpty(category)){
            courseBO.setCategoryName(category.getCateName());
        }
        NbchatTrainCourseCategory category2 = nbchatTrainCourseCategoryMapper.queryById(course.getCategory2());
        if(ObjectUtils.isNotEmpty(category2)){
            courseBO.setCategory2Name(category2.getCateName());
        }

        FileResearchMajorQueryRequest request = new FileResearchMajorQueryRequest();
        request.setMajorId(course.getMajorId());
        Rsp<FileResearchMajorAnalysisStatus> majorStatus = nbchatResearchMajorApi.getMajorAnalysisStatus(request);
        // Example: a major whose status reports docTotalCount 0 gets majorId "", and so does any
        // course whose status call is not successful.
        if(!majorStatus.isSuccess() || majorStatus.getData().getDocTotalCount() <= 0){
            courseBO.setMajorId("");
        }
        return BaseRspUtils.createSuccessRsp(courseBO);
    }

    @Override
    public RspList<TranCourseBO> getCourses(TranCourseQueryReqBO queryReqBO) {
        List<TranCourseBO> list = Lists.newArrayList();
        NbchatTrainCourseSelectCondition condition = new NbchatTrainCourseSelectCondition();
        BeanUtils.copyProperties(queryReqBO, condition);
        // 查非删除的数据
        condition.setIsValid(EntityValidType.NORMAL.getCode());
        // Only when the caller gives no state and has not asked for everything are the results
        // narrowed to ON courses; an explicit state or searchAll leaves the state filter as copied
        // from the request.
        if(StringUtils.isEmpty(queryReqBO.getCourseState()) && !queryReqBO.isSearchAll()){
            condition.setCourseState(StateEnum.COURSE.ON.getCode());
        }

        List<NbchatTrainCourse> nbchatTrainCourses = nbchatTrainCourseMapper.selectByCondition(condition);
        NiccCommonUtil.copyList(nbchatTrainCourses, list, TranCourseBO.class);
        // 查询学习人数
        for (TranCourseBO tranCourseBO : list) {
            int count = nbchatTrainRecordMapper.countTrained(tranCourseBO.getCourseId());
            tranCourseBO.setTrainCount(count);
        }

        //排序
        Stream<TranCourseBO> stream = list.stream();
        if (queryReqBO.isOrder()) {
            // The reversed comparator puts the highest trainCount first. Stream sorting is stable,
            // so courses with equal counts keep their database order.
            stream = list.stream().sorted(Comparator.comparing(TranCourseBO::getTrainCount).reversed());
        }

        // page is 1-based: page 3 with limit 10 skips 20 rows and returns rows 21 to 30. page must
        // be at least 1, because skip rejects a negative count. The long cast keeps the
        // multiplication in long arithmetic.
        List<TranCourseBO> page =  stream
                .skip((long) (queryReqBO.getPage() - 1) * queryReqBO.getLimit())
                .limit(queryReqBO.getLimit())
                .collect(Collectors.toList());

        //翻译分类名称
        for (TranCourseBO tranCourseBO : page) {
            setNames(tranCourseBO, queryReqBO);
            //查询课程视频数
            int i = nbchatTrainRecordMapper.countVideo(tranCourseBO.getCourseId());
            tranCourseBO.setVideoCount(i);
        }
        return BaseRspUtils.createSuccessRspList(page, list.size());
    }

    /**
     * Fills in display fields on the given course in place: both category names, the state and
     * scene-state names, and the creator's name for the request's tenant. A state whose name
     * lookup comes back empty keeps its raw code.
     */
    public void setNames(TranCourseBO tranCourseBO, TranCourseQueryReqBO queryReqBO) {
        NbchatTrainCourseCategory category = nbchatTrainCourseCategoryMapper.queryById(tranCourseBO.getCategory());
        if(ObjectUtils.isNotEmpty(category)){
            tranCourseBO.setCategoryName(category.getCateName());
        }
        NbchatTrainCourseCategory category2 = nbchatTrainCourseCategoryMapper.queryById(tranCourseBO.getCategory2());
        if(ObjectUtils.isNotEmpty(category2)){
            tranCourseBO.setCategory2Name(category2.getCateName());
        }
        //翻译状态值
        String name = StateEnum.COURSE.getNameByCode(tranCourseBO.getCourseState());
        if(StringUtils.isNotEmpty(name)){
            tranCourseBO.setCourseState(name);
        }
        //翻译场景状态
        String sceneName = StateEnum.COURSE.getNameByCode(tranCourseBO.getSceneState());
        if(StringUtils.isNotEmpty(sceneName)){
            tranCourseBO.setSceneState(sceneName);
        }

        //翻译创建人名字
        String userId = tranCourseBO.getUserId();
        // The creator name is looked up only when the course has a user id, so createUserName
        // stays unset otherwise.
        if(StringUtils.isNotEmpty(userId)){
            String userName = nameMapper.queryUserName(userId, queryReqBO.getTenantCode());
            tranCourseBO.setCreateUserName(userName);
        }
    }

    @MethodParamVerifyEnable
    @Override
    @Transactional
    public Rsp saveCourse(TranCourseSaveReqBO saveReqBO) {
        log.debug("课程管理-保存课程:{}", saveReqBO);
        String courseId = saveReqBO.getCourseId();
        if(StringUtils.isBlank(courseId)){
            //新增
            // 生成ID
            courseId = IdWorker.nextAutoIdStr();
            // Course name and user id are required only on insert; the update branch accepts them
            // missing.
            if(StringUtils.isAnyBlank(saveReqBO.getCourseName(), saveReqBO.getUserId())){
                return BaseRspUtils.createErrorRsp("课程新增失败：参数异常!");
            }
            NbchatTrainCourse insert = new NbchatTrainCourse();
            BeanUtils.copyProperties(saveReqBO, insert);
            //创建机器人
            String majorId = createMajor(insert);
            insert.setMajorId(majorId);
            insert.setCreateTime(new Date());
            insert.setIsValid(EntityValidType.NORMAL.getCode());
            insert.setUpdateTime(new Date());
            insert.setCourseId(courseId);
            // New courses start at the BASE_INFO step. On insert the course state is whatever the
            // request carried.
            insert.setStepState(StateEnum.STEP.BASE_INFO.getCode());
            nbchatTrainCourseMapper.insertSelective(insert);
            // 补充考试配置
            addExamConfig(insert);
        }else{
            // 更新
           NbchatTrainCourse course = nbchatTrainCourseMapper.selectByPrimaryKey(saveReqBO.getCourseId());
            if(course == null || !EntityValidType.NORMAL.getCode().equals(course.getIsValid())){
                return BaseRspUtils.createErrorRsp("更新失败：该课程不存在!");
            }
            NbchatTrainCourse update = new NbchatTrainCourse();
            // copyProperties also copies nulls. With the selective update, request fields left
            // null keep their stored values rather than being cleared.
            BeanUtils.copyProperties(saveReqBO, update);
            update.setUpdateTime(new Date());
            // 无需进行prechecking状态
            update.setStepState(null);
            update.setVideoSource(saveReqBO.getVideoSource());
            log.info("更新课程:{}", update);
            nbchatTrainCourseMapper.updateByPrimaryKeySelective(update);

            // 视频分析页面只更新步骤状态
            if(StringUtils.isNotEmpty(saveReqBO.getStepState())) {
                nbchatTrainCourseMapper.updateStepState(saveReqBO.getCourseId(), saveReqBO.getStepState());
            }
        }

        return BaseRspUtils.createSuccessRsp(courseId);
    }

    @Override
    public Rsp newCourse(TranCourseSaveReqBO saveReqBO) {

        log.info("新增考试、对战类型课程:{}", saveReqBO);

        NbchatTrainCourse po = new NbchatTrainCourse();
        BeanUtils.copyProperties(saveReqBO, po);
        po.setCreateTime(new Date());
        po.setIsValid(EntityValidType.NORMAL.getCode());
        po.setUpdateTime(new Date());
        po.setCourseId(IdWorker.nextAutoIdStr());
        po.setStepState(StateEnum.STEP.BASE_INFO.getCode());
        po.setCourseState(StateEnum.COURSE.PRE_EDIT.getCode());
        nbchatTrainCourseMapper.insertSelective(po);

        //如果当前是考试，则添加考试配置
        if(saveReqBO.getCourseType().equals("3")){
            addExamConfig(po);
        }

        return BaseRspUtils.createSuccessRsp(po.getCourseId());
    }

    @Override
    public RspList getTopHubCourse(TrainCourseHotHubBO reqBO) {
        log.info("查询热点课程:{}", reqBO);
        List<TranCourseBO> list = Lists.newArrayList();
        NbchatTrainCourseSelectCondition condition = new NbchatTrainCourseSelectCondition();
        BeanUtils.copyProperties(reqBO, condition);
        // 查非删除的数据
        condition.setIsValid(EntityValidType.NORMAL.getCode());
        condition.setCourseState(StateEnum.COURSE.ON.getCode());

        List<NbchatTrainCourse> nbchatTrainCourses = nbchatTrainCourseMapper.selectByCondition(condition);
        NiccCommonUtil.copyList(nbchatTrainCourses, list, TranCourseBO.class);
        // 查询学习人数
        for (TranCourseBO tranCourseBO : list) {
            int count = nbchatTrainRecordMapper.countTrained(tranCourseBO.getCourseId());
            tranCourseBO.setTrainCount(count);
        }

        //排序
        List<TranCourseBO> collect = list.stream().sorted(Comparator.comparing(TranCourseBO::getTrainCount).reversed())
                .limit(reqBO.getLimit().intValue())
                .collect(Collectors.toList());
        return BaseRspUtils.createSuccessRspList(collect);
    }


    @Override
    public Rsp getCourseContent(NbchatTrainCourseTextBO reqBO) {
        log.info("查询课程内容：{}",reqBO);
        NbchatTrainCourseTextBO rspBO = new NbchatTrainCourseTextBO();
        NbchatTrainCourseText courseText = nbchatTrainCourseTextMapper.queryById(reqBO.getCourseId());
        if(ObjectUtils.isEmpty(courseText)){
            return BaseRspUtils.createSuccessRsp("未找到课程资料内容");
        }
        BeanUtils.copyProperties(courseText, rspBO);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    @Override
    @Transactional
    public Rsp saveCourseContent(NbchatTrainCourseTextBO reqBO) {
        log.debug("保存课程内容：{}", reqBO);
        NbchatTrainCourseText record = new NbchatTrainCourseText();
        BeanUtils.copyProperties(reqBO, record);
        record.setUpdateTime(new Date());

        NbchatTrainCourseText courseText = nbchatTrainCourseTextMapper.queryById(reqBO.getCourseId());
        if(ObjectUtils.isEmpty(courseText)){
            nbchatTrainCourseTextMapper.insertSelective(record);
        }else{
            nbchatTrainCourseTextMapper.update(record);
        }

        // 更新课程状态
        nbchatTrainCourseMapper.updateStepState(reqBO.getCourseId(), StateEnum.STEP.ANALYSIS.getCode());

        return BaseRspUtils.createSuccessRsp(null);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp saveCourseSections(TrainCourseSectionsQueryReqBO request) {
        log.debug("保存课程章节：{}", request);
        //定义入参TrainCourseSectionsQueryReqBO
        List<SectionsSaveRequest> list = request.getSectionsSaveRequest();
        for (SectionsSaveRequest sectionsSaveRequest : list) {
            //定义最后章节请求
            SectionsSaveRequest reqBO = new SectionsSaveRequest();
            BeanUtils.copyProperties(sectionsSaveRequest, reqBO);
            Rsp rsp1 = nbchatTrainSectionApi.saveSection(reqBO);
            if (!rsp1.isSuccess()) {
                log.info("保存课程章节失败：{}", rsp1);
                return rsp1;
            }
            log.info("保存课程章节结果：{}", rsp1);
        }
        TranCourseSaveReqBO courseSaveReqBO = request.getCourseSaveReqBO();
        BeanUtils.copyProperties(request.getCourseSaveReqBO(), courseSaveReqBO);
        // saveCourse is called on this instance, not through the Spring proxy, so it runs inside
        // this method's transaction rather than starting its own.
        Rsp rsp = saveCourse(courseSaveReqBO);
        if (!rsp.isSuccess()) {
            log.info("保存课程内容失败：{}", rsp);
            return rsp;
        }
        log.info("保存课程内容结果：{}", rsp);
        return BaseRspUtils.createSuccessRsp("保存成功");
    }


    @Override
    public Rsp queryCourseSections(TrainCourseSectionsQueryReqBO request) {
        log.info("查询课程章节：{}", request);
        // 定义入参TrainCourseSectionsQueryReqBO
        String courseId = request.getCourseSaveReqBO().getCourseId();
        TrainCourseSectionsQueryRspBO rspBO = new TrainCourseSectionsQueryRspBO();
        RspList<TrainSectionsBO> rspList = nbchatTrainSectionApi.queryCourse(courseId);
        List<TrainSectionsBO> trainSectionsBOList = new ArrayList<>();
        if (!rspList.isSuccess()) {
            log.info("查询课程章节失败：{}", rspList);
        } else {
            trainSectionsBOList = rspList.getRows();
            log.info("查询课程章节结果：{}条", trainSectionsBOList.size());
            trainSectionsBOList.forEach(trainSectionsBO -> {
                // Task fields are reset to fixed values on each listed section: no task, no
                // creation, state MISSION_COMPLETED.
                trainSectionsBO.setTaskId("");
                trainSectionsBO.setCreationId("");
                trainSectionsBO.setTaskState(TaskStateType.MISSION_COMPLETED.getCode());

                //翻译章节目录
                NbchatTrainCatalog catalog = trainCatalogMapper.selectBySectionId(trainSectionsBO.getSectionId());
                log.info("查询章节的名称：{}", catalog);
                trainSectionsBO.setCatalogId(catalog.getCatalogId());
                trainSectionsBO.setCatalogTitle(catalog.getCatalogTitle());
            });
            rspBO.setTrainSectionsBOList(trainSectionsBOList);
        }
        TranCourseQueryReqBO tranCourseQueryReqBO = new TranCourseQueryReqBO();
        BeanUtils.copyProperties(request.getCourseSaveReqBO(), tranCourseQueryReqBO);
        Rsp<TranCourseBO> rsp = getCourse(tranCourseQueryReqBO);
        TranCourseBO tranCourseBO = new TranCourseBO();
        if (!rsp.isSuccess()) {
            rspBO.setTranCourseBO(tranCourseBO);
            log.info("查询课程内容失败：{}", rsp);
        } else {
            tranCourseBO = rsp.getData();
            tranCourseBO.setTaskId("");
            tranCourseBO.setCreationId("");
            tranCourseBO.setTaskState(TaskStateType.MISSION_COMPLETED.getCode());
            rspBO.setTranCourseBO(tranCourseBO);
        }
        log.info("查询课程章节结果：{}", rspBO);
        return BaseRspUtils.createSuccessRsp(rspBO, "查询成功");
    }

    /**
     * Inserts the default exam paper for a course: passing score "90", the default question count,
     * random question type and train state "0". Any exception is logged and swallowed, so callers
     * carry on as if it succeeded.
     */
    private void addExamConfig(NbchatTrainCourse course){
        try {
            NbchatExamTestPaper testPaper = new NbchatExamTestPaper();
            testPaper.setCourseId(course.getCourseId());
            testPaper.setTenantCode(course.getTenantCode());
            testPaper.setCreateTime(new Date());
            testPaper.setCreateUser(course.getUserId());
            testPaper.setUpdateTime(new Date());
            testPaper.setPassingScore("90");
            testPaper.setTestNum(ExamRuleConstants.DEFAULT_EXAM_NUM);
            testPaper.setTestType(ExamTestType.RANDOM.getCode());
            testPaper.setTrainState("0");
            nbchatExamTestPaperMapper.insertSelective(testPaper);
        } catch (Exception e) {
            log.error("添加考试配置失败", e);
        }

    }

    /**
     * Creates a remote major named after the course, with a fixed collection, embedding model and
     * search config (topK 3, score threshold 0.3, no rerank, search type both). It returns the new
     * majorId on success. A failed response, a non-numeric source code or a response of another
     * data type gives null, because the exception is caught.
     */
    private String createMajor(NbchatTrainCourse courseInfo){
        try {
            //初始化机器人
            FileResearchMajorSaveRequest request = new FileResearchMajorSaveRequest();
            request.setMajorName(courseInfo.getCourseName() + "机器人");
            request.setMajorDesc(courseInfo.getCourseName());
            request.setTenantCode(courseInfo.getTenantCode());
            request.setUserId(courseInfo.getUserId());
            request.setMajorSource(Integer.valueOf(StateEnum.SOURCE.OTHER_1.getCode()));
            request.setCollectionName("kb_base_course");
            request.setEmbedModel("bce-embedding-base_v1");
            request.setMajorConfig("{\"topK\": 3, \"score\": 0.3, \"rerank\": false, \"searchType\": \"both\", \"rerankModel\": \"bce-reranker-base_v1\"}");
            Rsp rsp = nbchatResearchMajorApi.saveMajor(request);
            if(rsp.isSuccess()){
                NbchatResearchMajorRspBO data = (NbchatResearchMajorRspBO) rsp.getData();
                return data.getMajorId();
            } else {
                log.info("创建专属机器人结果：{}", rsp);
            }
        } catch (Exception e) {
            log.error("创建专属机器人失败", e);
        }
        return null;
    }

    /**
     * Sets task id, task state, creation id and sometimes video URL on a section. With a task, the
     * task's state is used first. A failed task with any creation record becomes EDIT. Then, if
     * the most recently updated record changed after the task started, the section becomes EDIT
     * with that record's id. With no task, the section is TO_BE_EDITED when it has no records, and
     * otherwise EDIT pointing at the record updated nearest to now.
     */
    private TrainSectionsBO getSectionTaskState(TrainSectionsBO trainSectionsBO) {
        //选出创作的视频
        TdhCreationTask tdhCreationTask = new TdhCreationTask();
        tdhCreationTask.setCourseId(trainSectionsBO.getCourseId());
        tdhCreationTask.setSectionId(trainSectionsBO.getSectionId());
        tdhCreationTask.setTenantCode(trainSectionsBO.getTenantCode());
        if (StringUtils.isNotBlank(trainSectionsBO.getVideoUrl())) {
            tdhCreationTask.setVideoUrl(trainSectionsBO.getVideoUrl());
        }
        TdhCreationTask task = getTaskId(tdhCreationTask, false);
        if (task != null) {
            trainSectionsBO.setTaskId(task.getTaskId());
            trainSectionsBO.setTaskState(task.getTaskState());
            trainSectionsBO.setCreationId("");
            List<TdhCreationRecord> tdhCreationRecord = querySectionCreationRecord(trainSectionsBO);
            if (TaskStateType.TASK_EXCEPTION.getCode().equals(task.getTaskState())) {
                // A failed task with zero records stays TASK_EXCEPTION; one or more records turn
                // it into EDIT.
                String taskState = tdhCreationRecord.size() == 0 ? TaskStateType.TASK_EXCEPTION.getCode() : TaskStateType.EDIT.getCode();
                trainSectionsBO.setTaskState(taskState);
                TdhCreationRecord creationRecord = getCreationId(tdhCreationRecord, false);
                if (TaskStateType.EDIT.getCode().equals(taskState) && creationRecord != null) {
                    trainSectionsBO.setTaskId("");
                    trainSectionsBO.setVideoUrl("");
                    //展示离当前时间最近的创作记录，编辑按钮
                    String creationId = creationRecord.getCreationId();
                    trainSectionsBO.setCreationId(creationId);
                }
            }

            // This check runs for any task state, including the failed case just handled, and can
            // replace what that case set.
            TdhCreationRecord creationRecord = getCreationId(tdhCreationRecord, false);
            if (!CollectionUtils.isEmpty(tdhCreationRecord) && creationRecord != null) {
                // 获取 record 的更新时间
                Date updateTime = creationRecord.getUpdateTime();
                Date startTime = task.getStartTime();
                // Example: a task started at 10:00 and a record updated at 10:05 give a positive
                // comparison, so the section switches to EDIT with that record's creation id, and
                // the task id and video URL are blanked. The task's start time is non-null because
                // getTaskId drops tasks without one.
                int comparison = updateTime.compareTo(startTime);
                // 如果更新时间大于视频剪辑的任务创建时间，修改按钮样式为编辑
                if (comparison > 0) {
                    trainSectionsBO.setTaskState(TaskStateType.EDIT.getCode());
                    trainSectionsBO.setTaskId("");
                    trainSectionsBO.setVideoUrl("");
                    trainSectionsBO.setCreationId(creationRecord.getCreationId());
                }
            }

        } else {
            // 没有任务时根据创作记录展示按钮
            trainSectionsBO.setTaskId("");
            List<TdhCreationRecord> tdhCreationRecord = querySectionCreationRecord(trainSectionsBO);
            // Without a task, an empty record list means TO_BE_EDITED and any record means EDIT.
            String taskState = tdhCreationRecord.isEmpty() ? TaskStateType.TO_BE_EDITED.getCode() : TaskStateType.EDIT.getCode();
            trainSectionsBO.setTaskState(taskState);
            trainSectionsBO.setCreationId("");
            TdhCreationRecord creationRecord = getCreationId(tdhCreationRecord, false);
            if (TaskStateType.EDIT.getCode().equals(taskState) && creationRecord != null) {
                String creationId = creationRecord.getCreationId();
                trainSectionsBO.setVideoUrl("");
                trainSectionsBO.setCreationId(creationId);
            }



        }
        return trainSectionsBO;
    }

    /**
     * Course-level counterpart of getSectionTaskState. The task lookup runs in course mode, and
     * the chosen creation record is limited to records with no section id, so section videos do
     * not become the course's editable creation.
     */
    private TranCourseBO getCourseTaskState(TranCourseBO tranCourseBO) {
        //选出创作的视频
        TdhCreationTask tdhCreationTask = new TdhCreationTask();
        tdhCreationTask.setCourseId(tranCourseBO.getCourseId());
        tdhCreationTask.setTenantCode(tranCourseBO.getTenantCode());
        if (StringUtils.isNotBlank(tranCourseBO.getVideoUrl())) {
            tdhCreationTask.setVideoUrl(tranCourseBO.getVideoUrl());
        }
        // In course mode getTaskId stops filtering by course id when a video URL is given, and
        // keeps only tasks without a section when none is.
        TdhCreationTask task = getTaskId(tdhCreationTask, true);
        if (task != null) {
            // 有task说明存在视频剪辑任务，展示任务id、任务状态
            tranCourseBO.setTaskId(task.getTaskId());
            tranCourseBO.setTaskState(task.getTaskState());
            tranCourseBO.setCreationId("");
            //查询课程下的创作记录
            List<TdhCreationRecord> tdhCreationRecord = queryCourseCreationRecord(tranCourseBO,false);
            if (TaskStateType.TASK_EXCEPTION.getCode().equals(task.getTaskState())) {
                //如果是失败的判断是否有创作的视频
                String taskState = tdhCreationRecord.size() == 0 ? TaskStateType.TASK_EXCEPTION.getCode() : TaskStateType.EDIT.getCode();
                tranCourseBO.setTaskState(taskState);
                TdhCreationRecord creationRecord = getCreationId(tdhCreationRecord, true);
                if (TaskStateType.EDIT.getCode().equals(taskState) && creationRecord != null) {
                    tranCourseBO.setTaskId("");
                    tranCourseBO.setVideoUrl("");
                    //展示离当前时间最近的创作记录，编辑按钮
                    String creationId = creationRecord.getCreationId();
                    tranCourseBO.setCreationId(creationId);
                }
            }

            TdhCreationRecord creationRecord = getCreationId(tdhCreationRecord, true);
            if (!CollectionUtils.isEmpty(tdhCreationRecord) && creationRecord != null) {
              // 获取 record 的更新时间
                Date updateTime = creationRecord.getUpdateTime();
                Date startTime = task.getStartTime();
                int comparison = updateTime.compareTo(startTime);
                // 如果更新时间大于视频剪辑的任务创建时间，修改按钮样式为编辑
                if (comparison > 0) {
                    tranCourseBO.setTaskState(TaskStateType.EDIT.getCode());
                    tranCourseBO.setTaskId("");
                    tranCourseBO.setVideoUrl("");
                    tranCourseBO.setCreationId(creationRecord.getCreationId());
                }
            }

        } else {
            tranCourseBO.setTaskId("");
            // With no task, the record list is filtered to course-level records before it is
            // counted, so records that belong only to sections leave the course TO_BE_EDITED.
            List<TdhCreationRecord> tdhCreationRecord = queryCourseCreationRecord(tranCourseBO,true);
            String taskState = tdhCreationRecord.size() == 0 ? TaskStateType.TO_BE_EDITED.getCode() : TaskStateType.EDIT.getCode();
            tranCourseBO.setTaskState(taskState);
            tranCourseBO.setCreationId("");
            TdhCreationRecord creationRecord = getCreationId(tdhCreationRecord, true);
            if (TaskStateType.EDIT.getCode().equals(taskState) && creationRecord != null) {
                    String creationId = creationRecord.getCreationId();
                    tranCourseBO.setVideoUrl("");
                    tranCourseBO.setCreationId(creationId);
            }
        }
        return tranCourseBO;
    }

    /**
     * Finds the valid task whose start time lies nearest to now. It changes the given probe object
     * while searching. A section with a video URL is searched by URL alone, and in course mode a
     * URL replaces the course id. If nothing matches by URL, it retries with the original course
     * and section ids. Returns null when neither query finds anything.
     */
    private TdhCreationTask getTaskId(TdhCreationTask task, Boolean course) {
        log.info("查询TaskId：{}", task);
        String courseId = task.getCourseId();
        String sectionId = task.getSectionId();
        String videoUrl = task.getVideoUrl();
        // 章节有视频链接时按视频链接查询
        if (StringUtils.isNotBlank(sectionId) && StringUtils.isNotBlank(task.getVideoUrl())) {
            task.setCourseId(null);
            task.setSectionId(null);
        }
        // 课程有视频链接时不按课程id查询
        if (course && StringUtils.isNotBlank(videoUrl)) {
            task.setCourseId(null);
        }
        task.setIsValid(EntityValidType.NORMAL.getCode());
        List<TdhCreationTask> list = taskMapper.selectAll(task);
        log.info("查询TaskId结果：{}", list);
        //按视频链接找不到任务时改按课程id、章节id查询
        if (CollectionUtils.isEmpty(list) && StringUtils.isNotBlank(task.getVideoUrl())) {
            task.setVideoUrl("");
            task.setCourseId(courseId);
            task.setSectionId(sectionId);
            list = taskMapper.selectAll(task);
        }
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        //取开始时间离当前时间最近的任务
        list = list.stream().filter(li -> li.getStartTime() != null).collect(Collectors.toList());
        if (course && StringUtils.isBlank(videoUrl)) {
            // In course mode without a URL, only tasks with a null or empty section id count as
            // course tasks.
            list = list.stream().filter(li -> li.getSectionId() == null || li.getSectionId().equals("")).collect(Collectors.toList());
        }
        Date now = new Date();
        // The distance is absolute, so future start times count too. Example: at 12:00, tasks
        // started at 11:00 and 11:50 are 60 and 10 minutes away, so the 11:50 task wins. On equal
        // distances min keeps the earlier task in list order.
        TdhCreationTask tdhCreationTask = list.stream()
                .min((task1, task2) -> {
                    if (task1.getStartTime() != null && task2.getStartTime() != null) {
                        long diff1 = Math.abs(now.getTime() - task1.getStartTime().getTime());
                        long diff2 = Math.abs(now.getTime() - task2.getStartTime().getTime());
                        return Long.compare(diff1, diff2);
                    }
                    return 0;
                })
                .orElse(null);
        log.info("查询TaskId结果：{}", tdhCreationTask);
        return tdhCreationTask;
    }

    /**
     * Valid creation records for one course, section and tenant.
     */
    private List<TdhCreationRecord> querySectionCreationRecord(TrainSectionsBO trainSectionsBO) {
        TdhCreationRecord record = new TdhCreationRecord();
        record.setCourseId(trainSectionsBO.getCourseId());
        record.setSectionId(trainSectionsBO.getSectionId());
        record.setTenantCode(trainSectionsBO.getTenantCode());
        record.setIsValid(EntityValidType.NORMAL.getCode());
        return tdhCreationRecordMapper.selectAll(record);
    }

    /**
     * Returns the record whose update time lies nearest to now, or null for an empty list. In
     * course mode, records with a section id are dropped first. As in getTaskId, ties keep the
     * earlier record in list order.
     */
    private TdhCreationRecord getCreationId(List<TdhCreationRecord> list, Boolean course) {
            //取修改时间离当前时间最近的记录
            if (course) {
                list = list.stream().filter(li -> li.getSectionId() == null || li.getSectionId().equals("")).collect(Collectors.toList());
            }
            Date now = new Date();
            TdhCreationRecord tdhCreationRecord = list.stream()
                    .min((task1, task2) -> {
                        if (task1.getUpdateTime() != null && task2.getUpdateTime() != null) {
                            long diff1 = Math.abs(now.getTime() - task1.getUpdateTime().getTime());
                            long diff2 = Math.abs(now.getTime() - task2.getUpdateTime().getTime());
                            return Long.compare(diff1, diff2);
                        }
                        return 0;
                    })
                    .orElse(null);
            return tdhCreationRecord;

    }

    /**
     * Valid records for a course and tenant across all its sections; course mode keeps only
     * records with a null or empty section id.
     */
    private List<TdhCreationRecord> queryCourseCreationRecord(TranCourseBO tranCourseBO, boolean course) {
        TdhCreationRecord record = new TdhCreationRecord();
        record.setCourseId(tranCourseBO.getCourseId());
        record.setTenantCode(tranCourseBO.getTenantCode());
        record.setIsValid(EntityValidType.NORMAL.getCode());
        List<TdhCreationRecord> list = tdhCreationRecordMapper.selectAll(record);
        if (course) {
            list = list.stream().filter(li -> li.getSectionId() == null || li.getSectionId().equals("")).collect(Collectors.toList());
        }
        return list;
    }


    /**
     * Clears links on every record matching the probe. In course mode only the course id of
     * records without a section is blanked, so section videos stay attached. Otherwise both
     * section id and course id are blanked. Each update uses a fresh object holding only the
     * creation id and the blanked fields.
     */
    private void unBundle(TdhCreationRecord tdhCreationRecord, Boolean course) {
        //解绑课程id
        List<TdhCreationRecord> creationRecordList = tdhCreationRecordMapper.selectAll(tdhCreationRecord);
        if (!CollectionUtils.isEmpty(creationRecordList)) {

            creationRecordList.forEach(record -> {
                TdhCreationRecord creationRecord = new TdhCreationRecord();
                creationRecord.setCreationId(record.getCreationId());
                if (course) {
                    //章节的创作的视频不解绑，只解绑课程id
                    if (StringUtils.isBlank(record.getSectionId())) {
                        creationRecord.setCourseId("");
                        tdhCreationRecordMapper.update(creationRecord);
                    }
                } else {
                        creationRecord.setSectionId("");
                        creationRecord.setCourseId("");
                        tdhCreationRecordMapper.update(creationRecord);

                }
            });
        }
    }

    /**
     * Same unlinking as unBundle, applied to creation tasks keyed by task id. In course mode only
     * tasks without a section lose their course id; otherwise both ids are blanked.
     */
    private void unBundleTask(TdhCreationTask task, Boolean course) {
        //解绑课程id
        List<TdhCreationTask> list = taskMapper.selectAll(task);
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(record -> {
                TdhCreationTask creationTask = new TdhCreationTask();
                creationTask.setTaskId(record.getTaskId());
                if (course) {
                    //只解绑没有章节id的任务的课程id
                    if (StringUtils.isBlank(record.getSectionId())) {
                        creationTask.setCourseId("");
                        taskMapper.update(creationTask);
                    }
                } else {
                    //解绑视频剪辑
                    creationTask.setSectionId("");
                    creationTask.setCourseId("");
                    taskMapper.update(creationTask);
                }
            });
        }
    }

}
