/*
 * Handles exam rule setup under /train/exam/rule: saving and querying rules, listing a course's
 * exams, publishing a paper, exporting a template or the current questions, and importing
 * questions from an uploaded file. Most handlers forward a JSON ExamRuleBO or ExamRuleReqBO to
 * NbchatExamRuleTestApi and return its result unchanged. Only the import handler does work itself:
 * it reads form parameters, rejects missing values, takes the first uploaded file and passes its
 * stream, with the course id and tenant code, to the API.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatExamRuleTestApi;
import com.zenronix.nbchat.train.api.bo.examRule.ExamRuleBO;
import com.zenronix.nbchat.train.api.bo.examRule.ExamRuleReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * <p>
 * 规则设置
 * </p>
 *
 */

@RestController
@RequestMapping("/train/exam/rule")
public class TrainExamRuleController {

    private static final Logger log = LoggerFactory.getLogger(TrainExamRuleController.class);

    private final NbchatExamRuleTestApi nbchatExamRuleTestApi;

    public TrainExamRuleController(NbchatExamRuleTestApi nbchatExamRuleTestApi) {
        this.nbchatExamRuleTestApi = nbchatExamRuleTestApi;
    }

    /**
     * 考题规则设置保存
     *
     * @param request
     * @return
     */
    @PostMapping("/save")
    public Rsp save(@RequestBody ExamRuleBO request) {
        return nbchatExamRuleTestApi.save(request);
    }

    /**
     * 考题规则设置查询
     *
     * @param request
     * @return
     */
    @PostMapping("/query")
    public Rsp query(@RequestBody ExamRuleReqBO request) {
        return nbchatExamRuleTestApi.query(request);
    }

    /**
     * 获取课程考试列表
     *
     * @param request
     * @return RspList
     */
    @PostMapping("/queryExamRule")
    public RspList queryExamRule(@RequestBody ExamRuleReqBO request) {
        return nbchatExamRuleTestApi.getCourseExamList(request);
    }

    /**
     * 课程考式组卷发布
     *
     * @param request
     * @return
     */
    @PostMapping("/putOnShelves")
    public Rsp putOnShelves(@RequestBody ExamRuleReqBO request) {
        return nbchatExamRuleTestApi.putOnShelves(request);
    }

    /**
     * 模板导出
     *
     * @param request
     * @return
     */
    @PostMapping("/export")
    public Rsp export(@RequestBody ExamRuleReqBO request) {
        return nbchatExamRuleTestApi.export(request);
    }

    /**
     * 导出本套试题
     *
     * @param request
     * @return
     */
    @PostMapping("/export/question")
    public Rsp exportQuestion(@RequestBody ExamRuleReqBO request) {
        return nbchatExamRuleTestApi.exportQuestion(request);
    }

    /**
     * excel导入当前试题
     *
     * @param request
     * @return Rsp
     */
    @PostMapping(value = "/import")
    public Rsp importFile(HttpServletRequest request) throws Exception {
        // 1.获取请求参数
        String courseId = request.getParameter("courseId");
        // Read as plain request parameters, because a multipart upload has no JSON body to bind.
        String tenantCode = request.getParameter("tenantCode");
        // isAnyEmpty rejects null and empty strings, so both values must be present;
        // whitespace-only values still pass.
        if (StringUtils.isAnyEmpty(courseId, tenantCode)) {
            return BaseRspUtils.createErrorRsp("课程id、租户编码不得为空");
        }
        log.info("试题导入请求体: {}|{}", courseId, tenantCode);
        // Precondition: the request must be multipart, otherwise this cast throws
        // ClassCastException instead of returning an error Rsp.
        MultipartHttpServletRequest req = (MultipartHttpServletRequest) request;
        // Uploads must be sent under the form field name files.
        List<MultipartFile> files = req.getFiles("files");
        if (files == null || files.isEmpty()) {
            return BaseRspUtils.createErrorRsp("导入文件不得为空");
        }
        // Only the first file is imported; any further files in the field are ignored.
        InputStream inputStream = files.get(0).getInputStream();
        return nbchatExamRuleTestApi.importFile(inputStream, courseId, tenantCode);
    }

}
