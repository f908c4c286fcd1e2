/*
 * Runs the one-click AI generation of a training course: build marks the course as running, starts
 * each requested step on its own thread (description, catalog, section content, single-choice
 * exam, scene dialogue), then waits in loopModifyTask for every step and records error or finish
 * on the course. Each step calls process, which asks the course AI tool for text under a preset
 * code, then saves that text through the matching course, catalog, section, question or dialogue
 * API. Section content depends on the catalog: build waits for the catalog step before starting
 * it, and buildSectionContent reads the stored catalog rows back through buildTmpl. Task state is
 * shared through the course record, read by checkTaskIsRunning and written by
 * updateCourseTaskState.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONValidator;
import com.alibaba.nacos.shaded.com.google.common.base.Function;
import com.zenronix.nbchat.robot.api.bo.tools.RobotToolsChatResponse;
import com.zenronix.nbchat.train.api.AutoBuildApi;
import com.zenronix.nbchat.train.api.NbcahtExamQuestionApi;
import com.zenronix.nbchat.train.api.NbchatCourseAiToolApi;
import com.zenronix.nbchat.train.api.NbchatTrainCatalogApi;
import com.zenronix.nbchat.train.api.NbchatTrainCourseApi;
import com.zenronix.nbchat.train.api.NbchatTrainDialogueApi;
import com.zenronix.nbchat.train.api.NbchatTrainSectionApi;
import com.zenronix.nbchat.train.api.bo.QuestionSaveRequest;
import com.zenronix.nbchat.train.api.bo.autoBuild.AutoBuildBO;
import com.zenronix.nbchat.train.api.bo.autoBuild.CatalogTmpl;
import com.zenronix.nbchat.train.api.bo.course.TranCourseBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseSaveReqBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueBO;
import com.zenronix.nbchat.train.api.bo.eums.AiCourseGeneType;
import com.zenronix.nbchat.train.api.bo.eums.QuestionType;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.generate.TranCourseGenerateRequest;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogBO;
import com.zenronix.nbchat.train.api.bo.train.section.SectionsSaveRequest;
import com.zenronix.nbchat.train.core.helper.NlsStrategyInvokeFactory;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCatalog;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class AutoBuildServiceImpl implements AutoBuildApi {
    private static final Logger log = LoggerFactory.getLogger(AutoBuildServiceImpl.class);

    @Resource
    NbchatCourseAiToolApi nbchatCourseAiToolApi;

    @Resource
    NbchatTrainCourseApi nbchatTrainCourseApi;

    @Resource
    NbchatTrainCatalogApi nbchatTrainCatalogApi;

    @Resource
    NbchatTrainSectionApi nbchatTrainSectionApi;

    @Resource
    NbcahtExamQuestionApi nbcahtExamQuestionApi;

    @Resource
    NbchatTrainDialogueApi nbchatTrainDialogueApi;


    @Resource
    private NlsStrategyInvokeFactory nlsStrategyInvokeFactory;

    /**
     * Guards the check-then-mark sequence in build so that two calls on this instance cannot both
     * see a course as idle and both start generation; the lock is released before any step runs.
     */
    private final Object taskStateLock = new Object();


    /**
     * Wraps a step in an unstarted FutureTask whose callable logs the start, the step's Rsp and
     * the elapsed milliseconds; the caller must hand it to a thread, and get() then blocks until
     * the step returns. An exception thrown by the step surfaces from get() as an
     * ExecutionException.
     */
    private FutureTask<Rsp> taskFunction(Function<AutoBuildBO, Rsp> function, AutoBuildBO request, String code) {
        String name = AiCourseGeneType.getNameByCode(code);
        Callable<Rsp> call = () -> {
            log.info("一键生成-{}-开始", name);
            long start = System.currentTimeMillis();
            Rsp rsp = function.apply(request);

            log.info("一键生成-{}-结束：{}|{}/ms", name, rsp, System.currentTimeMillis() - start);
            return rsp;
        };
        return new FutureTask<>(call);
    }

    /**
     * Runs synchronously for the caller: it returns only after loopModifyTask has seen every
     * started step succeed or one fail. If the course is already marked running it returns at once
     * without starting anything.
     */
    @Override
    @Deprecated
    public void build(AutoBuildBO request) {
        log.info("自动生成：{}", request);

        synchronized (taskStateLock) {
            if (checkTaskIsRunning(request.getCourseId())) {
                return;
            }

            // With no steps given, the defaults are description, catalog and section content; exam
            // and dialogue run only when requested explicitly.
            if(CollectionUtils.isEmpty(request.getSteps())){
                List<String> steps = Arrays.asList(AiCourseGeneType.train_course_desc.getCode(),
                        AiCourseGeneType.train_course_catalog.getCode(),
                        AiCourseGeneType.train_course_section.getCode());
                request.setSteps(steps);
            }

            // Marked running while still holding the lock, so a concurrent call's
            // checkTaskIsRunning sees the new state.
            updateCourseTaskState(request.getCourseId(), StateEnum.TASK.RUNNING.getCode(), null);
        }

        // Keyed by step code; loopModifyTask waits on exactly the tasks placed here.
        Map<String, FutureTask<Rsp>> map = new HashMap<>();

        try {

            if (request.getSteps().contains(AiCourseGeneType.train_course_desc.getCode())) {
                Function<AutoBuildBO, Rsp> buildCourseDesc = (input) -> buildCourseDesc(input);
                // 任务1： 生成描述
                FutureTask<Rsp> descTask = taskFunction(buildCourseDesc, request, AiCourseGeneType.train_course_desc.getCode());
                // 任务-的执行调度
                new Thread(descTask).start();

                map.put(AiCourseGeneType.train_course_desc.getCode(), descTask);
            }

            if (request.getSteps().contains(AiCourseGeneType.train_course_catalog.getCode())) {
                Function<AutoBuildBO, Rsp> buildCourseCategory = (input) -> buildCourseCategory(input);
                // 任务2： 创建目录
                FutureTask<Rsp> cateTask = taskFunction(buildCourseCategory, request, AiCourseGeneType.train_course_catalog.getCode());
                new Thread(cateTask).start();

                map.put(AiCourseGeneType.train_course_catalog.getCode(), cateTask);
            }


            if (request.getSteps().contains(AiCourseGeneType.train_course_section.getCode())) {
                // 这个得先判断类目
                boolean cateTaskIsOk = true;
                // Blocking here means the exam and dialogue steps below start only after the
                // catalog step has finished, while the description step keeps running in parallel.
                // If the catalog step was not requested, section content is built from the catalog
                // already stored.
                if (map.containsKey(AiCourseGeneType.train_course_catalog.getCode())) {
                    FutureTask<Rsp> cateTask = map.get(AiCourseGeneType.train_course_catalog.getCode());
                    // 先检测一下之前的任务状态，判断成功了才可以继续
                    Rsp rsp = null;
                    try {
                        rsp = cateTask.get();
                    } catch (Exception e) {
                        // The wrapped exception reaches the outer catch, which marks the course as
                        // error and rethrows; threads already started keep running.
                        throw new RuntimeException(e);
                    }

                    if (!rsp.isSuccess()) {
                        log.info("一键生成-目录-失败：{}", rsp);
                        // The section step is not started; the failed catalog result stays in the
                        // map, so loopModifyTask still records the error.
                        cateTaskIsOk = false;
                    }
                }

                if (cateTaskIsOk) {
                    Function<AutoBuildBO, Rsp> buildCourseContent = (input) -> buildSectionContent(input);
                    // 任务3： 构建内容
                    FutureTask<Rsp> sectionTask = taskFunction(buildCourseContent, request, AiCourseGeneType.train_course_section.getCode());
                    new Thread(sectionTask).start();
                    map.put(AiCourseGeneType.train_course_section.getCode(), sectionTask);
                }
            }

            if (request.getSteps().contains(AiCourseGeneType.train_course_exam_s_choice.getCode())) {
                Function<AutoBuildBO, Rsp> buildExam = (input) -> buildExam(input);
                // 任务4： 构建试题
                FutureTask<Rsp> examTask = taskFunction(buildExam, request, AiCourseGeneType.train_course_exam_s_choice.getCode());

                new Thread(examTask).start();
                map.put(AiCourseGeneType.train_course_exam_s_choice.getCode(), examTask);
            }


            if (request.getSteps().contains(AiCourseGeneType.train_course_scene_dialogue.getCode())) {
                Function<AutoBuildBO, Rsp> buildDialogue = (input) -> buildDialogue(input);
                // 任务5： 创建对话
                FutureTask<Rsp> dialogueTask = taskFunction(buildDialogue, request, AiCourseGeneType.train_course_scene_dialogue.getCode());

                new Thread(dialogueTask).start();

                map.put(AiCourseGeneType.train_course_scene_dialogue.getCode(), dialogueTask);
            }
        } catch (Exception e) {
            updateCourseTaskState(request.getCourseId(), StateEnum.TASK.ERROR.getCode(), null);
            throw new RuntimeException(e);
        }

        // 循环检测所有的失败
        loopModifyTask(map, request.getCourseId());

    }

    /**
     * Each pass calls get() on every task in turn, so it blocks until the slowest one finishes;
     * successes are collected by key, and once the set covers every key the next pass marks the
     * task finished and the course editable. Example: three tasks that all succeed are added on
     * the first pass, the loop sleeps 5 seconds, and the second pass finishes. An empty map
     * finishes on the first pass.
     */
    public void loopModifyTask(Map<String, FutureTask<Rsp>> map, String courseId) {

        int size = map.size();
        Set<String> finishSet = new HashSet<>();
        boolean state = true;
        while (state) {
            log.info("一键生成-总步骤{},已完成{}", map.keySet(), finishSet);

            if (finishSet.size() != size) {
                for (Map.Entry<String, FutureTask<Rsp>> task : map.entrySet()) {
                    Rsp rsp = null;
                    try {
                        rsp = task.getValue().get();
                    } catch (Exception e) {
                        // An exception from a step marks the course as error without a description
                        // and aborts the loop by rethrowing.
                        updateCourseTaskState(courseId, StateEnum.TASK.ERROR.getCode(), null);
                        throw new RuntimeException(e);
                    }
                    if (rsp == null) {
                        // A null result counts as neither success nor failure, so its key is not
                        // added to finishSet.
                        continue;
                    }
                    log.info("任务状态检查：{}", rsp);
                    if (!rsp.isSuccess()) {
                        // The first failure stores the step's description, stops checking the
                        // remaining tasks and ends the loop after the 5-second pause.
                        updateCourseTaskState(courseId, StateEnum.TASK.ERROR.getCode(), null, rsp.getRspDesc());
                        state = false;
                        break;
                    } else {
                        finishSet.add(task.getKey());
                    }
                }

                try {
                    TimeUnit.SECONDS.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            } else {
                log.info("一键生成-任务结束");
                // 修改状态为已完成，阶段为可操作状态
                updateCourseTaskState(courseId, StateEnum.TASK.FINISH.getCode(), StateEnum.COURSE.EDIT.getCode());
                break;
            }
        }
    }

    /**
     * Passes an empty failure description.
     */
    public void updateCourseTaskState(String courseId, String taskState, String courseState) {
        updateCourseTaskState(courseId, taskState, courseState, "");
    }

    /**
     * Sets only id, task state, course state and failure description on the save request; callers
     * pass null course state when only the task state changes.
     */
    public void updateCourseTaskState(String courseId, String taskState, String courseState, String errorDesc) {
        log.info("一键生成-更新课程任务状态：{}|{}|{}", courseId, taskState, courseState);
        TranCourseSaveReqBO course = new TranCourseSaveReqBO();
        course.setCourseId(courseId);
        course.setTaskState(taskState);
        course.setCourseState(courseState);
        course.setTaskFailDesc(errorDesc);
        nbchatTrainCourseApi.saveCourse(course);
    }

    /**
     * Returns true only when the course lookup succeeds and its task state equals the running
     * code; a failed lookup or empty state counts as not running.
     */
    public boolean checkTaskIsRunning(String courseId) {
        log.info("一键生成-检查课程任务状态：{}", courseId);

        TranCourseQueryReqBO course = new TranCourseQueryReqBO();
        course.setCourseId(courseId);
        Rsp<TranCourseBO> res = nbchatTrainCourseApi.getCourse(course);
        if (res.isSuccess()) {
            String taskState = res.getData().getTaskState();
            if (StringUtils.isNotEmpty(taskState)) {
                if (StateEnum.TASK.RUNNING.getCode().equals(taskState)) {
                    log.info("生成课程任务正在执行，请勿重复提交");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The description text comes from the AI output, while fields with matching names, such as the
     * course id, are copied from the request. The step's result is the saveCourse response, so a
     * failed save fails the whole build.
     */
    public Rsp buildCourseDesc(AutoBuildBO request) {

        String content = process(AiCourseGeneType.train_course_desc.getCode(), request.getCourseId());
        if (StringUtils.isEmpty(content)) {
            log.error("一键生成-生成课程简介-失败");
            return BaseRspUtils.createErrorRsp("一键生成-生成课程简介-失败");
        }
        TranCourseSaveReqBO course = new TranCourseSaveReqBO();
        BeanUtils.copyProperties(request, course);
        course.setCourseDesc(content);
        return nbchatTrainCourseApi.saveCourse(course);
    }

    /**
     * Expects the AI output to be a JSON array of templates, each with a title and a list of
     * subtitles; output that does not parse throws, which build reports as an error. Returns
     * success whatever the individual saves return.
     */
    public Rsp buildCourseCategory(AutoBuildBO request) {
        String content = process(AiCourseGeneType.train_course_catalog.getCode(), request.getCourseId());
        if (StringUtils.isEmpty(content)) {
            return BaseRspUtils.createErrorRsp("生成类目失败");
        }

        List<CatalogTmpl> catalogTmpls = JSONObject.parseArray(content, CatalogTmpl.class);

        TrainCatalogBO catalogBO = new TrainCatalogBO();
        BeanUtils.copyProperties(request, catalogBO);

        // Existing catalog entries are deleted first, so a rerun replaces the catalog rather than
        // appending to it; the delete result is only logged.
        Rsp delete = nbchatTrainCatalogApi.delete(catalogBO);

        log.info("一键生成-类目-删除结果：{}", delete);

        // One counter numbers chapters and subtitles in a single sequence. Example: two chapters
        // with two subtitles each get indexes 1, 2, 3 and 4, 5, 6, and index ends at 7, which is
        // the value logged below.
        int index = 1;
        for (CatalogTmpl tmpl : catalogTmpls) {

            // The same catalogBO is reused for every save, so each varying field is reset before
            // every call.
            catalogBO.setCatalogTitle(tmpl.getTitle());
            catalogBO.setCatalogLevel((short) 1);
            catalogBO.setCatalogIndex((short) index++);
            // -1 marks a top-level entry; buildTmpl relies on the same marker to find chapters.
            catalogBO.setParentId("-1");
            Rsp<String> saveRes = nbchatTrainCatalogApi.save(catalogBO);

            // Subtitles are saved only when the chapter save succeeds, because they need its
            // returned id as their parent.
            if (saveRes.isSuccess()) {
                String parentId = saveRes.getData();

                for (String title : tmpl.getSubtitle()) {
                    catalogBO.setCatalogTitle(title);
                    catalogBO.setCatalogLevel((short) 2);
                    catalogBO.setCatalogIndex((short) index++);
                    catalogBO.setParentId(parentId);
                    nbchatTrainCatalogApi.save(catalogBO);
                }
            }
        }

        log.info("一键生成-类目-个数：{}", index);

        return BaseRspUtils.createSuccessRsp(null);
    }

    /**
     * Rebuilds one template per top-level chapter from the stored catalog, asks the AI for each
     * chapter's content, and saves one section per chapter whose content is non-empty and valid
     * JSON. A chapter that fails is skipped and does not fail the step.
     */
    public Rsp buildSectionContent(AutoBuildBO request) {
        // 先查询多级目录 ，然后在提取目录二级,形成模板

        TrainCatalogBO reqBO = new TrainCatalogBO();
        reqBO.setCourseId(request.getCourseId());
        RspList<NbchatTrainCatalog> query = nbchatTrainCatalogApi.query(reqBO);
        List<NbchatTrainCatalog> catalogs = query.getRows();
        // The step fails if the query fails or the course has no catalog entries; in that case
        // existing sections are left in place.
        if (!query.isSuccess() || CollectionUtils.isEmpty(catalogs)) {
            return BaseRspUtils.createErrorRsp("一键生成-章节内容-获取类目失败");
        }
        // 先删除已有的章节
        nbchatTrainSectionApi.delete(request.getCourseId());

        List<CatalogTmpl> catalogTmpls = buildTmpl(catalogs);

        // Incremented only for saved sections, so indexes stay contiguous: with three chapters
        // where the second yields empty content, the saved sections get 1 and 2.
        int sectionIndex = 1;
        for (CatalogTmpl tmpl : catalogTmpls) {
            String catalog = JSON.toJSONString(tmpl);
            log.info("一键生成-章节内容-目录入参：{}", catalog);
            String content = process(AiCourseGeneType.train_course_section.getCode(), request.getCourseId(), catalog);
            if (StringUtils.isEmpty(content)) {
                log.info("一键生成-章节内容-失败：{}", tmpl);
                continue;
            }

            if (!JSONValidator.from(content).validate()) {
                log.info("一键生成-章节内容-json格式化失败：{}", content);
                continue;
            }

            SectionsSaveRequest section = new SectionsSaveRequest();
            BeanUtils.copyProperties(request, section);
            // Each section is attached to its top-level chapter id, not to a subtitle.
            section.setCatalogId(tmpl.getCatalogId());
            section.setContent(content);
            section.setCreateTime(new Date());
            section.setSectionsIndex((short) sectionIndex++);
            nbchatTrainSectionApi.saveSection(section);


        }

        return BaseRspUtils.createSuccessRsp(null);
    }


    /**
     * Stores the whole generated output, for which process requests 25 questions, as one
     * single-choice question save request; the step's result is that save's response.
     */
    public Rsp buildExam(AutoBuildBO request) {
        String content = process(AiCourseGeneType.train_course_exam_s_choice.getCode(), request.getCourseId());
        if (StringUtils.isEmpty(content)) {
            log.info("一键生成-试题-失败：{}", request);
            return BaseRspUtils.createErrorRsp("一键生成-试题-失败");
        }

        QuestionSaveRequest saveRequest = new QuestionSaveRequest();
        BeanUtils.copyProperties(request, saveRequest);
        saveRequest.setQuestionType(QuestionType.CHOICE_S.getCode());
        saveRequest.setContent(content);

        return nbcahtExamQuestionApi.saveQuestion(saveRequest);
    }

    /**
     * Only course id, tenant code and content are set on the dialogue; process requests 10 items
     * for this preset.
     */
    public Rsp buildDialogue(AutoBuildBO request) {

        String content = process(AiCourseGeneType.train_course_scene_dialogue.getCode(), request.getCourseId());
        if (StringUtils.isEmpty(content)) {
            log.info("一键生成-对话-失败：{}", request);
            return BaseRspUtils.createErrorRsp("一键生成-对话-失败");
        }
        DialogueBO dialogueBO = new DialogueBO();
        dialogueBO.setCourseId(request.getCourseId());
        dialogueBO.setTenantCode(request.getTenantCode());
        dialogueBO.setContent(content);

        return nbchatTrainDialogueApi.save(dialogueBO);
    }


    /**
     * For each entry whose parent is -1, collects, in query order, the titles of entries whose
     * parent is that entry's id; entries nested deeper than two levels are not included. The list
     * is scanned once per chapter.
     */
    public List<CatalogTmpl> buildTmpl(List<NbchatTrainCatalog> catalogs) {

        List<CatalogTmpl> tmpls = new ArrayList<>();

        for (NbchatTrainCatalog catalog : catalogs) {
            if (catalog.getParentId().equals("-1")) {
                CatalogTmpl tmpl = new CatalogTmpl();
                tmpl.setCatalogId(catalog.getCatalogId());
                tmpl.setTitle(catalog.getCatalogTitle());
                tmpl.setSubtitle(new ArrayList<>());
                tmpls.add(tmpl);

                for (NbchatTrainCatalog subCatalog : catalogs) {
                    if (subCatalog.getParentId().equals(catalog.getCatalogId())) {
                        tmpl.getSubtitle().add(subCatalog.getCatalogTitle());
                    }
                }
            }
        }


        return tmpls;
    }


    /**
     * Used by steps that need no catalog context.
     */
    public String process(String presetId, String courseId) {
        return process(presetId, courseId, "");
    }

    /**
     * Returns the AI tool's content, or an empty string when the generate call fails, which
     * callers treat as a failed generation through their isEmpty checks.
     */
    public String process(String presetId, String courseId, String catalog) {
        TranCourseGenerateRequest desc = new TranCourseGenerateRequest();
        desc.setPresetId(presetId);
        desc.setCourseId(courseId);
        desc.setCatalog(catalog);

        // Only the exam and dialogue presets carry a count; other presets leave it unset.
        if (AiCourseGeneType.train_course_exam_s_choice.getCode().equals(presetId)) {
            desc.setCount("25");
        }
        if (AiCourseGeneType.train_course_scene_dialogue.getCode().equals(presetId)) {
            desc.setCount("10");
        }

        Rsp<RobotToolsChatResponse> generate = nbchatCourseAiToolApi.generate(desc);
        log.info("一键生成-调用生成工具-结果：{}", generate);
        if (!generate.isSuccess()) {
            log.error("一键生成-课程 [{}]-失败", AiCourseGeneType.getNameByCode(presetId));
            return "";
        }
        RobotToolsChatResponse data = generate.getData();
        return data.getContent();
    }

}
