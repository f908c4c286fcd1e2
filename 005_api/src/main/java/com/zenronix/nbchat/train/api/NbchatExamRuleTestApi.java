package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.examRule.ExamRuleBO;
import com.zenronix.nbchat.train.api.bo.examRule.ExamRuleReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import java.io.InputStream;

/**
 * Nbchat-考试相关接口
 *
 */
public interface NbchatExamRuleTestApi {
    /**
     * 保存考试规则
     * @param reqBO
     * @return
     */
    Rsp save(ExamRuleBO reqBO);

    /**
     * 查询考试规则
     * @param reqBO
     * @return
     */
    Rsp query(ExamRuleReqBO reqBO);
    
    /**
     * 查询课程考试记录
     * @param reqBO
     * @return
     */
    RspList getCourseExamList(ExamRuleReqBO reqBO);

    /**
     * 上下架考试
     * @param reqBO
     * @return
     */
    Rsp putOnShelves(ExamRuleReqBO reqBO);

    /**
     * 批量导出考试题
     * @param reqBO
     * @return
     */
    Rsp export(ExamRuleReqBO reqBO);

    /**
     * 导入考试题
     * @return
     */
    Rsp importFile(InputStream is, String fileName, String courseId);

    /**
     * Takes the same ExamRuleReqBO as query, getCourseExamList and export, so one request shape
     * drives all of them.
     */
    Rsp exportQuestion(ExamRuleReqBO reqBO);
}
