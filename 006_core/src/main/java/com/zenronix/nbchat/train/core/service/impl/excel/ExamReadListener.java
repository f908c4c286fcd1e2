/*
 * Turns each spreadsheet row into one exam question for the course and tenant fixed at
 * construction. EasyExcel calls invoke once per data row. Each row is validated, split into type,
 * question text, difficulty, explanation, option cells and answer letters, and passed to the
 * question API at once. Rows before a failing one have therefore already been handed on.
 */
package com.zenronix.nbchat.train.core.service.impl.excel;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.read.listener.ReadListener;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.NbcahtExamQuestionApi;
import com.zenronix.nbchat.train.api.bo.QuestionSaveRequest;
import com.zenronix.nbchat.train.api.bo.constants.QuestionConstants;
import com.zenronix.nbchat.train.api.bo.eums.QuestionType;
import com.zenronix.nbchat.train.api.bo.question.Question;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExamReadListener implements ReadListener {

    private static final Logger log = LoggerFactory.getLogger(ExamReadListener.class);

    private final NbcahtExamQuestionApi nbcahtExamQuestionApi;
    /**
     * 课程id
     */
    private final String courseId;

    private final String tenantCode;

    public ExamReadListener(NbcahtExamQuestionApi nbcahtExamQuestionApi, String courseId, String tenantCode) {
        this.nbcahtExamQuestionApi = nbcahtExamQuestionApi;
        this.courseId = courseId;
        this.tenantCode = tenantCode;
    }

    @Override
    public void invokeHead(Map headMap, AnalysisContext context) {
        ReadListener.super.invokeHead(headMap, context);
        log.info("解析到一条头数据:{}|{}",headMap.size(),JSONObject.toJSONString(headMap));
    }

    @Override
    public void invoke(Object data, AnalysisContext analysisContext) {

        // The cast assumes the reader was built without a row class, so each row arrives as a map
        // from zero-based column index to cell text.
        LinkedHashMap<Integer,String> map = (LinkedHashMap<Integer,String>)data;

        log.info("解析到一条数据:{}",JSONObject.toJSONString(map));

        checkExcelFormat(map);

        // Column 0 holds the question type by name, which is converted to its code.
        QuestionSaveRequest saveRequest = QuestionSaveRequest.builder()
                .courseId(courseId)
                .tenantCode(tenantCode)
                .questionType(QuestionType.getCodeByName(map.get(0)))
                .build();


        // Columns 1, 2 and 3 give the question text, difficulty and explanation.
        Question question = Question.builder()
                .question(map.get(1))
                .difficulty(map.get(2))
                .explan(map.get(3)).build();

        // Skipping the fixed columns relies on the map keeping column order. Empty option cells
        // are dropped, so the options after a gap move up one index.
        List<String> items = map.values()
                .stream().skip(QuestionConstants.FIXED_COLUMN)
                .filter(StringUtils::isNotEmpty)
                .collect(Collectors.toList());

        // Answer letters are comma-separated and case-insensitive, and each piece adds only its
        // first letter's offset from A: "a,,C" becomes [0, 2], with the empty middle piece
        // skipped.
        String[] split = map.get(5).toUpperCase().split(",");
        List<Integer> answers = new ArrayList<>();
        for (String s : split) {
            s = s.trim();
            if (s.isEmpty()) {
                continue;
            }
            answers.add(s.charAt(0) - 'A');
        }
        // The answers are zero-based positions into items.
        nbcahtExamQuestionApi.consumerQuestion(saveRequest,question,items,answers);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        log.info("解析结束");
    }

    /**
     * Requires at least seven map entries and a non-empty column 5. Either failure logs the row
     * and throws a RuntimeException out of invoke before anything is sent for that row.
     */
    public void checkExcelFormat(LinkedHashMap<Integer,String> map){

        if (ObjectUtils.isEmpty(map) || map.size() < 7){
            log.warn("题目数据不完整:{}",map);
            throw new RuntimeException("题目数据不完整");
        }

        if (StringUtils.isEmpty(map.get(5))){
            log.warn("题目正确答案为空:{}",map);
            throw new RuntimeException("题目正确答案为空");
        }
    }
}
