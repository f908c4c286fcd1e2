/*
 * Turns a course's stored source text into AI-generated course material by calling the remote
 * robot-tools service. Each public entry point funnels into the request-based getChatResult. That
 * method loads the course text row and asks the admin config service which robot type applies to
 * the tenant and user. It then builds an ordered list of preset prompts whose extra entries depend
 * on the generation type code. The robot's reply comes back in the same Rsp: content that is not
 * valid JSON is reduced to extracted JSON, and for single-choice exams the answer letters and
 * option prefixes are normalized. A course with no stored text, or a section request without a
 * catalog, gets an error response without any robot call.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.zenronix.nbchat.admin.api.SysRobotConfigApi;
import com.zenronix.nbchat.robot.api.NbchatRobotToolsApi;
import com.zenronix.nbchat.robot.api.bo.tools.RobotPromptMessageRequest;
import com.zenronix.nbchat.robot.api.bo.tools.RobotToolsChatResponse;
import com.zenronix.nbchat.train.api.NbchatCourseAiToolApi;
import com.zenronix.nbchat.train.api.bo.eums.AiCourseGeneType;
import com.zenronix.nbchat.train.api.bo.generate.TranCourseGenerateRequest;
import com.zenronix.nbchat.train.core.util.TrainCommonUtil;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseTextMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseText;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class NbchatCourseAiToolServiceImpl implements NbchatCourseAiToolApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatCourseAiToolServiceImpl.class);

    @Resource
    private NbchatTrainCourseTextMapper nbchatTrainCourseTextMapper;

    /**
     * Dubbo timeouts are in milliseconds: the robot-type lookup is capped at 3 seconds, against
     * 120 seconds for the generation call below.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
    private SysRobotConfigApi sysRobotConfigApi;

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 120000)
    private NbchatRobotToolsApi nbchatRobotToolsApi;

    /**
     * These convenience entry points fill only course id, preset type and catalog; tenant code and
     * user id are not set here before the robot-type lookup reads them.
     */
    public Rsp generateCourseDesc(String courseId) {
        return getChatResult(courseId, AiCourseGeneType.train_course_desc.getCode(), "");
    }

    public Rsp generateCourseCatalog(String courseId) {
        return getChatResult(courseId, AiCourseGeneType.train_course_catalog.getCode(), "");
    }

    public Rsp generateCourseSections(String courseId, String catalog) {
        return getChatResult(courseId, AiCourseGeneType.train_course_section_all.getCode(), catalog);
    }

    @Override
    public Rsp generate(TranCourseGenerateRequest generateRequest) {
        return getChatResult(generateRequest);
    }


    /**
     * Wraps the three positional arguments into a request so that both the convenience methods and
     * generate share the implementation below.
     */
    private Rsp<RobotToolsChatResponse> getChatResult(String courseId, String genType, String catalog) {
        TranCourseGenerateRequest generateRequest = new TranCourseGenerateRequest();
        generateRequest.setCourseId(courseId);
        generateRequest.setPresetId(genType);
        generateRequest.setCatalog(catalog);
        return getChatResult(generateRequest);
    }

    private Rsp<RobotToolsChatResponse> getChatResult(TranCourseGenerateRequest generateRequest) {
        String genType = generateRequest.getPresetId();
        String catalog = generateRequest.getCatalog();
        String courseId = generateRequest.getCourseId();
        // The count defaults to "5" when blank, writing into the caller's request object; it only
        // reaches the prompts for the exam and dialogue types below.
        if (StringUtils.isBlank(generateRequest.getCount())) {
            generateRequest.setCount("5");
        }
        // Course text is looked up by the course id; a missing row or blank text skips all of the
        // work and falls through to the error at the end.
        NbchatTrainCourseText nbchatTrainCourseText = nbchatTrainCourseTextMapper.queryById(courseId);

        //判断是否有内容
        if (nbchatTrainCourseText != null && !StringUtils.isBlank(nbchatTrainCourseText.getText())) {

            String text = nbchatTrainCourseText.getText();
            //根据租户ID 和 人员ID获取机器人类型
            String robotValue = sysRobotConfigApi.getRobotValue(generateRequest.getTenantCode(), generateRequest.getUserId());
            // Prompts are positional: the course text is always first and type-specific values are
            // appended after it, so the order of the blocks below sets each value's position.
            List<String> prompts = Lists.newArrayList(text);
            if (AiCourseGeneType.train_course_exam_s_choice.getCode().equals(genType)
                    || AiCourseGeneType.train_course_scene_dialogue.getCode().equals(genType)) {
                prompts.add(generateRequest.getCount());
            }
            //实训的场景对话部分需要用户角色和机器人角色
            if (AiCourseGeneType.prac_course_scene_dialogue.getCode().equals(genType)) {
                prompts.add(generateRequest.getCount());
                prompts.add(generateRequest.getDialogueDesc());
                // Roles are added only as a pair; if either is null or empty, neither is appended
                // and the list stays as text, count, description.
                if (!StringUtils.isAnyEmpty(generateRequest.getUserRole(), generateRequest.getRobotRole())){
                    prompts.add(generateRequest.getUserRole());
                    prompts.add(generateRequest.getRobotRole());
                }
            }
            //生成章节的需要填充大纲信息
            if (AiCourseGeneType.train_course_section.getCode().equals(genType)
                    || AiCourseGeneType.train_course_section_all.getCode().equals(genType)) {
                // Both section types need a catalog; a blank one returns an error before any
                // remote call.
                if (StringUtils.isBlank(catalog)) {
                    return BaseRspUtils.createErrorRsp("生成失败:章节标题不得为空!");
                }
                // A catalog that is valid JSON is parsed and re-serialized by fastjson, which
                // normalizes its formatting; anything else is passed through as plain text.
                if (JSONObject.isValidArray(catalog)) {
                    prompts.add(JSONObject.parseArray(catalog).toString());
                }else if (JSONObject.isValid(catalog)) {
                    prompts.add(JSONObject.parseObject(catalog).toString());
                } else {
                    prompts.add(catalog);
                }
            }

            RobotPromptMessageRequest robotPromptMessageRequest = new RobotPromptMessageRequest();
            // The robot request's user id carries the course id, not the caller's user id.
            robotPromptMessageRequest.setUserId(courseId);
            robotPromptMessageRequest.setPresetPrompts(prompts);
            robotPromptMessageRequest.setPresetId(genType);
            robotPromptMessageRequest.setTrim(true);
            robotPromptMessageRequest.setRobotType(robotValue);
            log.info("请求机器人模块:{}|{}|{}", generateRequest.getUserId(), genType, robotValue);
            Rsp<RobotToolsChatResponse> rsp = nbchatRobotToolsApi.getChatResult(robotPromptMessageRequest);
            String jsonStr = "";
            if (rsp.isSuccess()) {
                jsonStr = rsp.getData().getContent();
                //如果不是json,从内容中提取json
                if (!JSONObject.isValid(jsonStr)) {
                    jsonStr = TrainCommonUtil.extractJson(jsonStr);
                    rsp.getData().setContent(jsonStr);
                }
                if( AiCourseGeneType.train_course_exam_s_choice.getCode().equals(genType)){
                    // 处理选择题类型，将answers和items字段转换成JSONArray
                    String examContent = jsonStr;
                    // Only a top-level array is reworked, and each element's answers and items
                    // must hold JSON array text because they are parsed back with parseArray.
                    // Example: answers ["A","C"] becomes ["0","2"], and items ["A：Yes","B：No"]
                    // becomes ["Yes","No"].
                    if (JSONObject.isValidArray(examContent)) {
                        JSONArray array = JSONObject.parseArray(examContent);
                        for(int i = 0; i < array.size(); i++) {
                            String answers = array.getJSONObject(i).getString("answers");
                            answers = replaceAnswers(answers);
                            array.getJSONObject(i).put("answers",JSONObject.parseArray(answers));
                            String items = array.getJSONObject(i).getString("items");
                            items = replaceItems(items);
                            array.getJSONObject(i).put("items",JSONObject.parseArray(items));
                        }
                        rsp.getData().setContent(array.toString());
                    }
                }
            }
            // A failed robot response is returned unchanged.
            return rsp;
        }
        return BaseRspUtils.createErrorRsp("生成失败:请先提交课程资料!");
    }

    /**
     * Removes an option label, a letter A to E plus a full-width colon, when it directly follows a
     * double quote, that is, at the start of a JSON string value.
     */
    private String replaceItems(String items) {
        return items.replaceAll("\"A：", "\"")
                .replaceAll("\"B：", "\"")
                .replaceAll("\"C：", "\"")
                .replaceAll("\"D：", "\"")
                .replaceAll("\"E：", "\"");
    }

    /**
     * Maps answer letters to zero-based option indices; every occurrence of A to E anywhere in the
     * string is replaced.
     */
    private String replaceAnswers(String answers) {
        return answers.replaceAll("A", "0")
                .replaceAll("B", "1")
                .replaceAll("C", "2")
                .replaceAll("D", "3")
                .replaceAll("E", "4");
    }

}
