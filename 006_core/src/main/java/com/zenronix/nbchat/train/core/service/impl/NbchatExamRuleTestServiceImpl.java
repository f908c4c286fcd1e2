/*
 * Manages each course's exam configuration and its question bank. It saves and reads the
 * per-course test paper settings, switches the course's test paper state, imports questions from a
 * spreadsheet and exports questions to one. Saving checks the course and question counts, inserts
 * or updates the test paper row and marks the course as being edited. When question content is
 * supplied, saving also replaces the course's stored questions type by type through the question
 * API. Reading loads the course, its category and test paper, and optionally the questions with
 * their items, which queryQuestion turns into answer lists. Exports flatten questions into fixed
 * columns plus one column per option, write a temporary xlsx, upload it to the file service and
 * return the stored file info.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.metadata.style.WriteFont;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONValidator;
import com.alibaba.fastjson.TypeReference;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.bo.file.FileUploadRequest;
import com.zenronix.nbchat.admin.api.fileMannager.FileManageService;
import com.zenronix.nbchat.train.api.NbcahtExamQuestionApi;
import com.zenronix.nbchat.train.api.NbchatExamRuleTestApi;
import com.zenronix.nbchat.train.api.bo.QuestionSaveRequest;
import com.zenronix.nbchat.train.api.bo.constants.ExamRuleConstants;
import com.zenronix.nbchat.train.api.bo.constants.QuestionConstants;
import com.zenronix.nbchat.train.api.bo.eums.ExamTestType;
import com.zenronix.nbchat.train.api.bo.eums.QuestionType;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.exam.ExamQuestion;
import com.zenronix.nbchat.train.api.bo.exam.ExamQuestionItem;
import com.zenronix.nbchat.train.api.bo.examRule.ExamRuleBO;
import com.zenronix.nbchat.train.api.bo.examRule.ExamRuleReqBO;
import com.zenronix.nbchat.train.api.bo.examRule.ExamRuleRspBO;
import com.zenronix.nbchat.train.api.bo.question.QuestionSaveRspBO;
import com.zenronix.nbchat.train.core.helper.CustomSheetWriteHandler;
import com.zenronix.nbchat.train.core.helper.QuestionExcelRowWriteHandler;
import com.zenronix.nbchat.train.core.service.impl.excel.ExamReadListener;
import com.zenronix.nbchat.train.mapper.NbchatExamQuestionItemsMapper;
import com.zenronix.nbchat.train.mapper.NbchatExamQuestionMapper;
import com.zenronix.nbchat.train.mapper.NbchatExamTestPaperMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseCategoryMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamQuestion;
import com.zenronix.nbchat.train.mapper.po.NbchatExamQuestionItems;
import com.zenronix.nbchat.train.mapper.po.NbchatExamTestPaper;
import com.zenronix.nbchat.train.mapper.po.NbchatQuestion;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseCategory;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseSelectCondition;
import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.FileManagerHelper;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.OptionalInt;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.common.utils.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring service behind the exam rule API; apart from the logger, every field is an injected
 * collaborator, so calls share no in-memory state, only database rows.
 */
@Service
public class NbchatExamRuleTestServiceImpl implements NbchatExamRuleTestApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatExamRuleTestServiceImpl.class);
    @Resource
    private NbchatExamTestPaperMapper nbchatExamTestPaperMapper;
    @Resource
    private NbchatTrainCourseMapper nbchatTrainCourseMapper;
    @Resource
    private NbchatTrainCourseCategoryMapper nbchatTrainCourseCategoryMapper;
    @Resource
    private NbcahtExamQuestionApi nbcahtExamQuestionApi;
    @Resource
    private NbchatExamQuestionMapper nbchatExamQuestionMapper;
    @Resource
    private NbchatExamQuestionItemsMapper nbchatExamQuestionItemsMapper;


    /**
     * Remote file service used only by the private export to store generated workbooks; each call
     * times out after 5000 ms.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
    private FileManageService fileManageService;

    /**
     * Validates and stores a course's exam settings, then optionally replaces its questions.
     * Errors returned before the insert or update leave the database untouched. The error from
     * saveQuestion marks the transaction rollback-only, which also undoes the test paper write and
     * the course state change made here.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp save(ExamRuleBO request) {
        log.info("保存考试配置:{}", request);
        // 查询培训课程
        NbchatTrainCourse nbchatTrainCourse = nbchatTrainCourseMapper.selectByPrimaryKey(request.getCourseId());
        // A course counts as present only when it is found and its validity flag equals the NORMAL
        // code; anything else stops the save before any write.
        if (nbchatTrainCourse == null || !EntityValidType.NORMAL.getCode().equals(nbchatTrainCourse.getIsValid())) {
            log.info("保存考试配置:查询失败：该课程不存在!{}", request.getCourseId());
            return BaseRspUtils.createErrorRsp("该课程不存在!");
        }
        log.info("保存考试配置:课程查询成功!{}", nbchatTrainCourse);

        // Unboxed in the comparisons below, so the request is expected to carry a test count.
        Integer testNum = request.getTestNum();
        // 考试次数在5—50且为5的倍数
        if (testNum < ExamRuleConstants.MIN_EXAM_NUM || testNum > ExamRuleConstants.MAX_EXAM_NUM || testNum % ExamRuleConstants.EXAM_NUM_MAGNIFICATION != 0) {
            log.info("保存考试配置:考试次数不满足条件!{},已设置为默认", request.getTestNum());
            request.setTestNum(ExamRuleConstants.DEFAULT_EXAM_NUM);//设置默认考试次数10题
        }else{
            log.info("保存考试配置:考试次数满足条件!{}", request.getTestNum());
        }
        // 判断试卷题目总数与单选、多选、判断三属性之和是否一致。
        if ((request.getMultiple() + request.getSingle() + request.getTrueOrFalse()) != request.getTestNum()) {
            log.info("保存考试配置:试题类型的数量设置不正确-单选|多选|判断|试卷数量:{}|{}|{}|{}", request.getSingle(), request.getMultiple(), request.getTrueOrFalse(), request.getTestNum());
            return BaseRspUtils.createErrorRsp("试题数量不符合");
        }

        // 出题顺序默认为随机
        if (StringUtils.isBlank(request.getTestType()) || (!ExamTestType.ORDER.getCode().equals(request.getTestType()) && !ExamTestType.RANDOM.getCode().equals(request.getTestType()))) {
            request.setTestType(ExamTestType.RANDOM.getCode());
        }

        // 通过分数
        if (StringUtils.isBlank(request.getPassingScore())) {
            // A blank passing score defaults to 90, kept as text like the request field.
            request.setPassingScore("90");
        }
        // 是否在培训显示 默认显示
        if (StringUtils.isBlank(request.getTrainState())) {
            request.setTrainState("0");
        }
        log.info("保存考试配置:出题顺序为：{}", request.getTestType());
        //查询考试配置
        NbchatExamTestPaper nbchatExamTestPaper = nbchatExamTestPaperMapper.queryByCourseId(request.getCourseId(), request.getTenantCode());
        if (nbchatExamTestPaper == null) {
            log.info("保存考试配置:该课程{}——{}未配置过考试配置!进行保存操作！", request.getCourseId(), nbchatTrainCourse.getCourseName());
            // 进行保存
            nbchatExamTestPaper = new NbchatExamTestPaper();
            BeanUtils.copyProperties(request, nbchatExamTestPaper);
            nbchatExamTestPaperMapper.insert(nbchatExamTestPaper);
            log.info("保存考试配置-成功:{}", nbchatExamTestPaper);
        } else {
            log.info("保存考试配置:该课程{}——{}已配置过考试配置!进行更新操作！", request.getCourseId(), nbchatTrainCourse.getCourseName());

            // The update object is built fresh from the request rather than from the loaded row;
            // the update time is the only value added beyond the copied fields.
            nbchatExamTestPaper = new NbchatExamTestPaper();
            BeanUtils.copyProperties(request, nbchatExamTestPaper);
            nbchatExamTestPaper.setUpdateTime(new Date());
            nbchatExamTestPaperMapper.update(nbchatExamTestPaper);
            log.info("更新考试配置-成功:{}", nbchatExamTestPaper);
        }
        // 需要修改课程的考试状态
        NbchatTrainCourse nbchatTrainCourse1 = new NbchatTrainCourse();
        nbchatTrainCourse1.setCourseId(request.getCourseId());
        nbchatTrainCourse1.setUpdateTime(new Date());
        nbchatTrainCourse1.setTestPaperState(StateEnum.COURSE.EDIT.getCode());
        nbchatTrainCourseMapper.updateByPrimaryKeySelective(nbchatTrainCourse1);


        // 保存试题
        if (StringUtils.isNotBlank(request.getContent())) {
            log.info("保存考试配置:试题内容不为空:{}", request.getContent());
            QuestionSaveRequest questionSaveRequest = new QuestionSaveRequest();
            BeanUtils.copyProperties(request, questionSaveRequest);
            return saveQuestion(questionSaveRequest, request.getSingle(), request.getMultiple(), request.getTrueOrFalse());
        }
        return BaseRspUtils.createSuccessRsp("保存成功");
    }


    /**
     * Builds the course view: course fields first, then the category name if found, then the test
     * paper settings, and the questions unless queryQuestion is "0".
     */
    @Override
    public Rsp query(ExamRuleReqBO request) {
        log.info("查询考试配置:{}", request);
        NbchatTrainCourse nbchatTrainCourse = nbchatTrainCourseMapper.selectByPrimaryKey(request.getCourseId());
        if (nbchatTrainCourse == null || !EntityValidType.NORMAL.getCode().equals(nbchatTrainCourse.getIsValid())) {
            log.error("查询考试配置:查询失败：该课程不存在!{}", request.getCourseId());
            return BaseRspUtils.createErrorRsp("该课程不存在!");
        }
        log.info("查询考试配置:查询课程成功!{}", nbchatTrainCourse);
        // Course fields are set first so the response is still useful when no test paper exists.
        ExamRuleRspBO examRuleRspBO = new ExamRuleRspBO();
        examRuleRspBO.setCourseName(nbchatTrainCourse.getCourseName());
        examRuleRspBO.setExamState(nbchatTrainCourse.getTestPaperState());
        examRuleRspBO.setTenantCode(nbchatTrainCourse.getTenantCode());
        examRuleRspBO.setCourseId(nbchatTrainCourse.getCourseId());
        examRuleRspBO.setCourseState(nbchatTrainCourse.getCourseState());
        examRuleRspBO.setCourseType(nbchatTrainCourse.getCourseType());
        // 查询课程对应的分类名
        NbchatTrainCourseCategory nbchatTrainCourseCategory = nbchatTrainCourseCategoryMapper.queryById(nbchatTrainCourse.getCategory2());
        if (nbchatTrainCourseCategory == null) {
            log.warn("查询考试配置:查询失败：该课程分类不存在!{}", nbchatTrainCourse.getCategory2());
        } else {
            examRuleRspBO.setCatalogName(nbchatTrainCourseCategory.getCateName());
            log.info("查询考试配置:查询课程分类成功!{}", nbchatTrainCourseCategory);
        }
        //查询考试配置

        NbchatExamTestPaper nbchatExamTestPapers = nbchatExamTestPaperMapper.queryByCourseId(request.getCourseId(), request.getTenantCode());
        if (nbchatExamTestPapers == null) {
            log.warn("查询考试配置:查询失败：该课程的考试配置不存在!{}", request.getCourseId());
            // Still a success response, carrying only the course fields, so getCourseExamList
            // includes courses that have no test paper yet.
            return BaseRspUtils.createSuccessRsp(examRuleRspBO, "该课程的考试配置不存在!");
        } else {
            log.info("查询考试配置:查询课程的考试配置成功!{}", nbchatExamTestPapers);
            // Copies every property with a matching name, so test paper values overwrite
            // same-named fields set above, null values included.
            BeanUtils.copyProperties(nbchatExamTestPapers, examRuleRspBO);
        }

        //是否查询试题 ===> 由传入标志控制
        if ("0".equals(request.getQueryQuestion())) {
            log.info("查询考试配置-成功:{}", examRuleRspBO);
            return BaseRspUtils.createSuccessRsp(examRuleRspBO, "查询成功");
        }

        // Returns null when the course has no questions, hence the empty check; questions then
        // stay unset.
        List<ExamQuestion> examQuestionList = queryQuestion(request.getCourseId());
        if (CollectionUtils.isNotEmpty(examQuestionList)) {
            examRuleRspBO.setQuestions(examQuestionList);
        }
        log.info("查询考试配置-成功:{}", examRuleRspBO);
        return BaseRspUtils.createSuccessRsp(examRuleRspBO, "查询成功");
    }




    /**
     * Lists valid courses one page at a time with their exam settings but without questions.
     */
    @Override
    public RspList getCourseExamList(ExamRuleReqBO request) {
        log.info("查询考试配置(分页): {}", request);
        List<ExamRuleRspBO> result = new ArrayList<>();
        NbchatTrainCourseSelectCondition condition = new NbchatTrainCourseSelectCondition();
        BeanUtils.copyProperties(request, condition);
        // Only valid courses are listed; the request's other matching fields filter the course
        // query.
        condition.setIsValid(EntityValidType.NORMAL.getCode());
        // PageHelper applies the page to the next mapper query only, so startPage must come
        // directly before selectCourseByCondition; the page then holds both the rows and the
        // total.
        Page<NbchatTrainCourse> page = PageHelper.startPage(request.getPage(), request.getLimit());
        nbchatTrainCourseMapper.selectCourseByCondition(condition);
        // Reuses and mutates the request for each course, setting courseId and turning off
        // question loading, then runs the full query once per course. Courses whose query fails
        // are skipped, so the list can be shorter than the page while the total still counts them.
        page.getResult().forEach((nbchatTrainCourse) -> {
            request.setCourseId(nbchatTrainCourse.getCourseId());
            //列表查询无需查询试题
            request.setQueryQuestion("0");
            Rsp rsp = query(request);
            if (rsp.isSuccess()) {
                ExamRuleRspBO examRuleRspBO = (ExamRuleRspBO) rsp.getData();
                result.add(examRuleRspBO);
            }
        });
        log.info("查询考试配置(分页): {}", page.getTotal());
        return BaseRspUtils.createSuccessRspList(result, page.getTotal());
    }

    /**
     * Sets the course's test paper state. Only the ON state is gated: the course must have
     * questions, and at least as many as the configured testNum; for example, 8 stored questions
     * with a testNum of 10 is refused. Other states are written without checks.
     */
    @Override
    public Rsp putOnShelves(ExamRuleReqBO request) {
        if (StringUtils.isBlank(request.getTestPaperState())) {
            log.warn("查询考试配置:查询失败：试题配置状态不能为空!{}", request.getTestPaperState());
            return BaseRspUtils.createErrorRsp("试题配置状态不能为空！");
        }
        // 状态为上架需要判断题库数量
        if (StateEnum.COURSE.ON.getCode().equals(request.getTestPaperState())) {
            List<NbchatExamQuestion> nbchatExamQuestionList = nbchatExamQuestionMapper.selectByCourseId(request.getCourseId());
            if (nbchatExamQuestionList == null || nbchatExamQuestionList.size() == 0) {
                log.warn("查询考试配置:查询失败：试题不存在!{}", request.getCourseId());
                return BaseRspUtils.createErrorRsp("请先 生成试题！");
            }
            int examQuestionsNum = nbchatExamQuestionList.size();
            NbchatExamTestPaper nbchatExamTestPaper = nbchatExamTestPaperMapper.queryByCourseId(request.getCourseId(), request.getTenantCode());
            if (nbchatExamTestPaper == null) {
                log.warn("查询考试配置:查询失败：该课程的考试配置不存在!{}", request.getCourseId());
                return BaseRspUtils.createErrorRsp("该课程的考试配置不存在！");
            }
            int num = nbchatExamTestPaper.getTestNum();
            // 题库已有试题数小于配置试题数
            if (examQuestionsNum < num) {
                log.warn("查询考试配置:查询失败：配置题数大于题库题数!{}", request.getCourseId());
                return BaseRspUtils.createErrorRsp("配置题数大于题库题数，请重新配置！");
            }
        }

        // 进行更新课程
        NbchatTrainCourse nbchatTrainCourse = new NbchatTrainCourse();
        nbchatTrainCourse.setCourseId(request.getCourseId());
        nbchatTrainCourse.setUpdateTime(new Date());
        nbchatTrainCourse.setTestPaperState(request.getTestPaperState());
        nbchatTrainCourseMapper.updateByPrimaryKeySelective(nbchatTrainCourse);

        return BaseRspUtils.createSuccessRsp("操作成功！");
    }


    /**
     * Exports the stored questions named by ids; a null or empty id list gives a workbook with
     * only the six fixed header columns.
     */
    @Override
    public Rsp export(ExamRuleReqBO request) {
        log.info("试题导出:{}", request);
        List<ExamQuestion> questions = queryQuestion(request.getIds(),null);
        return export(questions,request);
    }


    /**
     * 导入试题文件
     */
    @Override
    @Transactional
    public Rsp importFile(InputStream inputStream, String courseId, String tenantCode) {
        ExamReadListener listener = new ExamReadListener(nbcahtExamQuestionApi, courseId, tenantCode);
        EasyExcel.read(inputStream).headRowNumber(2).registerReadListener(listener).sheet().doRead();
        return BaseRspUtils.createSuccessRsp("导入成功");
    }

    /**
     * Exports questions sent as JSON text instead of stored ones. Each element supplies question,
     * type, difficulty, explan, knowledges, an items array of option strings and, for choice and
     * judgment types, an answers array.
     */
    @Override
    public Rsp exportQuestion(ExamRuleReqBO request) {
        String content = request.getContent();
        // 转换内容
        JSONArray jsonArray = JSON.parseArray(content);
        List<ExamQuestion> questions = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ExamQuestion examQuestion = new ExamQuestion();
            examQuestion.setQuestionName(jsonObject.getString("question"));
            examQuestion.setQuestionType(jsonObject.getString("type"));
            examQuestion.setDifficulty(jsonObject.getString("difficulty"));
            examQuestion.setExplan(jsonObject.getString("explan"));
            // 知识点
            examQuestion.setKnowledges(jsonObject.getString("knowledges"));
            // 题目选项
            JSONArray itemsArray = jsonObject.getJSONArray("items");
            List<ExamQuestionItem> items = new ArrayList<>();
            for (int j = 0; j < itemsArray.size(); j++) {
                ExamQuestionItem item = new ExamQuestionItem();
                item.setItemValue(itemsArray.getString(j));
                // The option index is the position in items, starting at 0, which the export later
                // maps to the letters A, B and so on.
                item.setItemIndex((short) j);
                items.add(item);
            }
            examQuestion.setItems(items);
            // 答案
            if (QuestionType.isChoice(jsonObject.getString("type")) || QuestionType.isJudgment(jsonObject.getString("type"))) {
                // 选择题、判断题
                JSONArray answersJsonArray = jsonObject.getJSONArray("answers");
                List<String> answers = new ArrayList<>();
                for (int j = 0; j < answersJsonArray.size(); j++) {
                    answers.add(answersJsonArray.getString(j));
                }
                examQuestion.setAnswers(answers);
            } else {
                // 简答题、解决题
                List<String> answers = items.stream()
                        .map(ExamQuestionItem::getItemValue)
                        .collect(Collectors.toList());
                examQuestion.setAnswers(answers);
            }


            questions.add(examQuestion);
        }

        return export(questions,request);
    }

    /**
     * Writes questions to a fresh temporary xlsx, uploads it and returns the file info. Any
     * exception becomes a RuntimeException. The finally block removes the file and then its now
     * empty temp directory, whether the upload worked or not.
     */
    private Rsp export(List<ExamQuestion> questions,ExamRuleReqBO request){
        QuestionSaveRspBO rspBO = new QuestionSaveRspBO();
        File dirFile = null;

        try {
            // A timestamp to the second keeps names apart between exports; the name is uploaded
            // unchanged because useOriginalName is set.
            String fileName = "智能生成试题_" + new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒")
                    .format(new Date()) + ".xlsx";
            // Each call gets its own temp directory, so two exports with the same timestamp do not
            // collide on disk.
            String tempPath = Files.createTempDirectory("export").toString();
            dirFile = new File(tempPath + "/" + fileName);

            List<NbchatQuestion> data = convertToExportFormat(questions);

            // 动态计算需要的列数
            int maxOptions = data.stream()
                    .mapToInt(e -> e.getOptions().size())
                    .max()
                    .orElse(0);

            // 总列数 = 6(基础字段) + maxOptions(选项)
            int totalColumns = QuestionConstants.FIXED_COLUMN + maxOptions;

            // 创建动态表头
            List<List<String>> head = createDynamicHead(maxOptions);

            HorizontalCellStyleStrategy horizontalCellStyleStrategy = buildExcelStyle();
            // relativeHeadRowIndex(1) leaves one row above the header, which is why importFile
            // skips two rows. Each row's column order must match createDynamicHead.
            EasyExcel.write(dirFile)
                    .head(head)
                    .sheet("智能生成试题_")
                    // 传递总列数到合并处理器
                    .registerWriteHandler(new CustomSheetWriteHandler(totalColumns))
                    .registerWriteHandler(horizontalCellStyleStrategy)
                    .registerWriteHandler(new QuestionExcelRowWriteHandler())
                    .useDefaultStyle(true)
                    .relativeHeadRowIndex(1)
                    .doWrite(data.stream().map(item -> {
                        List<Object> row = new ArrayList<>();
                        // 前6列固定数据
                        row.add(item.getQuestionType());
                        row.add(item.getQuestionName());
                        row.add(item.getDifficulty());
                        row.add(item.getExplan());
                        row.add(item.getKnowledges());
                        row.add(item.getAnswer());

                        // 添加动态选项列
                        row.addAll(item.getOptions());
                        return row;
                    }).collect(Collectors.toList()));

            log.info("试题导出:{}|{}", dirFile.exists(), dirFile.getAbsolutePath());
            // 文件服务上传
            MultipartFile multipartFile = FileManagerHelper.parseToMultipartFile(dirFile);
            FileUploadRequest uploadRequest = new FileUploadRequest();
            uploadRequest.setTenantCode(request.getTenantCode());
            uploadRequest.setUploadUser(request.getUserId());
            uploadRequest.setFileName(dirFile.getName());
            // The whole file is read into memory and sent as bytes to the remote service.
            uploadRequest.setFile(multipartFile.getBytes());
            uploadRequest.setUseOriginalName(true);
            RspList<FileManageSaveBO> fileManageSaveBOS = fileManageService.fileUploadRequest(uploadRequest);
            log.info("文件上传完毕，信息：{}", JSON.toJSONString(fileManageSaveBOS));
            // A failed upload returns an error response; the finally block still deletes the temp
            // file.
            if (!fileManageSaveBOS.isSuccess()) {
                return BaseRspUtils.createErrorRsp("上传文件失败");
            }
            // 文件服务返回文件信息
            rspBO.setFileManageSaveBO(fileManageSaveBOS.getRows());

            log.info("试题导出-导出成功");
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (dirFile != null) {
                dirFile.delete();
                // Deleting the directory only succeeds once the file is gone, hence this order.
                dirFile.getParentFile().delete();
            }
        }

        return BaseRspUtils.createSuccessRsp(rspBO, "导出成功");
    }

    /**
     * 查询试题
     *
     * @param qIds 试题id列表
     * @param obj  未使用
     * @return
     */
    public List<ExamQuestion> queryQuestion(List<String> qIds, Object obj) {
        if (CollectionUtils.isNotEmpty(qIds)) {
            List<NbchatExamQuestion> questions = nbchatExamQuestionMapper.queryQuestions(qIds);
            return queryQuestion(questions);
        }
        return new ArrayList<>();
    }

    /**
     * 查询试题
     *
     * @param questions 配置的试题后台通过ids查询，试题+试题选项，返回bo类
     * @return
     */
    public List<ExamQuestion> queryQuestion(List<NbchatExamQuestion> questions) {

        List<ExamQuestion> examQuestions = new ArrayList<>();

        questions.forEach(nbchatExamQuestion -> {
            ExamQuestion examQuestion = new ExamQuestion();
            // 查询试题,并进行转换
            examQuestion.setQuestionId(nbchatExamQuestion.getQuestionId());
            examQuestion.setQuestionName(nbchatExamQuestion.getQuestionName());
            examQuestion.setQuestionType(nbchatExamQuestion.getQuestionType());
            examQuestion.setExplan(nbchatExamQuestion.getExplan());
            examQuestion.setKnowledges(nbchatExamQuestion.getKnowledges());
            examQuestion.setDifficulty(nbchatExamQuestion.getDifficulty());
            // 查询试题选项
            NbchatExamQuestionItems condition = new NbchatExamQuestionItems();
            condition.setQuestionId(nbchatExamQuestion.getQuestionId());
            List<NbchatExamQuestionItems> itemRec = nbchatExamQuestionItemsMapper.selectByCondition(condition);
            // A question without items is only logged and is still returned.
            if (itemRec == null || itemRec.size() == 0) {
                log.error("查询考试配置:查询失败：试题选项不存在!{}", nbchatExamQuestion.getQuestionId());
            }
            List<ExamQuestionItem> items = new ArrayList<>();
            NiccCommonUtil.copyList(itemRec, items, ExamQuestionItem.class);
            examQuestion.setItems(items);
            //选择题、判断题的答案为正确选项的序号
            if (QuestionType.isChoice(nbchatExamQuestion.getQuestionType()) || QuestionType.isJudgment(nbchatExamQuestion.getQuestionType())) {
                List<String> answers = items.stream()
                        .filter(item -> "1".equals(item.getIsRight()))
                        .map(ExamQuestionItem::getItemIndex)
                        .map(String::valueOf) // 将Short转换为String
                        .collect(Collectors.toList());
                examQuestion.setAnswers(answers);
            } else {
                // 简答题、解决题
                List<String> answers = items.stream()
                        .map(ExamQuestionItem::getItemValue)
                        .collect(Collectors.toList());
                examQuestion.setAnswers(answers);
            }
            examQuestions.add(examQuestion);
        });
        return examQuestions;
    }

    /**
     * 查询试题
     *
     * @param courseId
     * @return
     */
    public List<ExamQuestion> queryQuestion(String courseId) {
        log.info("查询考试配置:开始查询试题:{}", courseId);
        List<NbchatExamQuestion> nbchatExamQuestionList = nbchatExamQuestionMapper.selectByCourseId(courseId);
        if (nbchatExamQuestionList == null || nbchatExamQuestionList.size() == 0) {
            log.warn("查询考试配置:查询失败：试题不存在!{}", courseId);
            return null;
        }
        log.info("查询考试配置:查询试题成功!共有：{}条", nbchatExamQuestionList.size());

        List<ExamQuestion> examQuestions = queryQuestion(nbchatExamQuestionList);

        log.info("查询考试配置:查询成功!共有：{}条", examQuestions.size());
        return examQuestions;
    }

    /**
     * 添加校验试题数量 单选，多选、判断
     */
    @Transactional(rollbackFor = Exception.class)
    public Rsp saveQuestion(QuestionSaveRequest questionSaveRequest, int singleNum, int multipleNum, int trueOrFalseNum) {
        log.info("保存考试配置:开始保存试题");
        // 清空原有试题
        int del = nbchatExamTestPaperMapper.deleteQuestion(questionSaveRequest.getCourseId(), questionSaveRequest.getTenantCode());
        log.info("删除原有试题-成功:{}条", del);
        int delItem = nbchatExamTestPaperMapper.deleteQuestionItem(questionSaveRequest.getCourseId(), questionSaveRequest.getTenantCode());
        log.info("删除原有试题选项-成功:{}条", delItem);

        //试题内容格式校验
        if (!JSONValidator.from(questionSaveRequest.getContent()).validate()) {
            log.info("保存考试配置:试题结构异常:{}", questionSaveRequest.getContent());
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseRspUtils.createErrorRsp("试题结构异常");
        }

        // 针对不同的类型，进行保存
        int single = saveQuestions(questionSaveRequest, QuestionType.CHOICE_S.getCode());
        int multiple = saveQuestions(questionSaveRequest, QuestionType.CHOICE_M.getCode());
        int trueOrFalse = saveQuestions(questionSaveRequest, QuestionType.TRUE_FALSE.getCode());

        // 校验试题数量===>如果存入的试题数量小于指定题目类型数量返回错误（防止脏数据）
        if (singleNum <= single && multipleNum <= multiple && trueOrFalseNum <= trueOrFalse) {
        } else {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseRspUtils.createErrorRsp("试题类型数量不符合");
        }
        return BaseRspUtils.createSuccessRsp("保存成功");
    }

    /**
     * 保存试题
     *
     * @param questionSaveRequest
     * @param questionType
     * @return
     */
    private int saveQuestions(QuestionSaveRequest questionSaveRequest, String questionType) {

        List<String> list = JSON.parseObject(questionSaveRequest.getContent(), new TypeReference<List<String>>() {
        });
        List<String> questionsList = list.stream()
                .filter(json -> questionType.equals(JSON.parseObject(json).getString("type")))
                .collect(Collectors.toList());

        log.info("保存试题-开始:{}", questionsList.size());

        if (CollectionUtils.isNotEmpty(questionsList)) {
            QuestionSaveRequest request = new QuestionSaveRequest();
            request.setContent(questionsList.toString());
            request.setCourseId(questionSaveRequest.getCourseId());
            request.setTenantCode(questionSaveRequest.getTenantCode());
            request.setQuestionType(questionType);
            request.setUserId(questionSaveRequest.getUserId());
            request.setPartId(questionSaveRequest.getPartId());

            Rsp rsp = nbcahtExamQuestionApi.saveQuestion(request);
            if (rsp.isSuccess()) {
                log.info("保存试题-成功:{}|{}", questionType, rsp);
            } else {
                log.error("保存试题-失败:{}|{}", questionType, rsp);
                return 0;
            }
        }
        return questionsList.size();
    }

    /**
     * 试题导出前需要转换为导出形式
     *
     * @param examQuestions
     * @return
     */
    public List<NbchatQuestion> convertToExportFormat(List<ExamQuestion> examQuestions) {
        // 找出选项数量最多的题目
        OptionalInt maxItemsSizeOptional = examQuestions.stream()
                .mapToInt(examQuestion -> examQuestion.getItems().size())
                .max();

        // 如果找不到最大值，则说明列表为空，取0
        int maxItemsSize = maxItemsSizeOptional.orElse(0);

        List<NbchatQuestion> exports = new ArrayList<>();
        for (ExamQuestion question : examQuestions) {
            NbchatQuestion export = new NbchatQuestion();
            // The type code is written as its display name.
            export.setQuestionType(QuestionType.getNameByCode(question.getQuestionType()));
            export.setQuestionName(question.getQuestionName());
            export.setDifficulty(question.getDifficulty());
            export.setExplan(question.getExplan());
            export.setKnowledges(question.getKnowledges());

            // 处理选项
            List<String> options = new ArrayList<>();
            for (ExamQuestionItem item : question.getItems()) {
                options.add(item.getItemValue());
            }
            // 如果选项数量小于最多选项数，则补充空字符串
            if (question.getItems().size() < maxItemsSize) {
                // The bound is recomputed from the unchanged item count, so exactly the missing
                // number of blanks is added.
                for (int i = 0; i < maxItemsSize - question.getItems().size(); i++) {
                    options.add("");
                }
            }
            export.setOptions(options);

            // 处理答案
            StringBuilder answer = new StringBuilder();
            if (QuestionType.isChoice(question.getQuestionType()) || QuestionType.isJudgment(question.getQuestionType())) {
                List<Short> answers = question.getAnswers().stream()
                        .map(Short::parseShort)
                        .collect(Collectors.toList());
                for (short ans : answers) {
                    if (answer.length() > 0) {
                        answer.append(",");
                    }
                    // The letters line up with the option headers, which also start at 'A' for
                    // index 0.
                    answer.append((char) ('A' + ans));
                }
            } else {
                // 简答题、解决题
                for (String ans : question.getAnswers()) {
                    if (answer.length() > 0) {
                        answer.append("；");
                    }
                    answer.append(ans);
                }
            }
            export.setAnswer(answer.toString());
            exports.add(export);
        }

        return exports;
    }

    /**
     * 动态创建表头
     */
    private List<List<String>> createDynamicHead(int maxOptions) {
        List<List<String>> head = new ArrayList<>();

        // 添加基础表头
        head.add(Collections.singletonList("试题类型"));
        head.add(Collections.singletonList("题目"));
        head.add(Collections.singletonList("难度"));
        head.add(Collections.singletonList("试题解析"));
        head.add(Collections.singletonList("知识要点"));
        head.add(Collections.singletonList("正确答案"));

        // 添加选项标题
        for (int i = 0; i < maxOptions; i++) {
            head.add(Collections.singletonList("选项" + (char) ('A' + i)));
        }

        return head;
    }


    /**
     * excel样式调整
     *
     * @return
     */
    private HorizontalCellStyleStrategy buildExcelStyle() {
        // Content cells get the content font, centring in both directions and thin borders on all
        // sides. Header cells only get a non-bold font of the header size; their other settings
        // stay at the defaults.
        WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
        WriteFont contentWriteFont = new WriteFont();
        //正文字号
        contentWriteFont.setFontHeightInPoints(QuestionConstants.CONTENT_FONT_HEIGHT);
        contentWriteFont.setFontName("宋体");
        //内容字体
        contentWriteCellStyle.setWriteFont(contentWriteFont);
        //居中
        contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
        //垂直居中
        contentWriteCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        //下边框
        contentWriteCellStyle.setBorderBottom(BorderStyle.THIN);
        //左边框
        contentWriteCellStyle.setBorderLeft(BorderStyle.THIN);
        //右边框
        contentWriteCellStyle.setBorderRight(BorderStyle.THIN);
        //上边框
        contentWriteCellStyle.setBorderTop(BorderStyle.THIN);
        // 设置标头样式
        WriteCellStyle headWriteCellStyle = new WriteCellStyle();
        // 表头字体
        WriteFont headWriteFont = new WriteFont();
        headWriteFont.setFontName("宋体");
        headWriteFont.setFontHeightInPoints(QuestionConstants.HEAD_FONT_HEIGHT);
        headWriteFont.setBold(false);
        headWriteCellStyle.setWriteFont(headWriteFont);
        // 表头样式和正文样式
        return new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
    }


}
