/*
 * Collects the rows of a user-import spreadsheet as EasyExcel reads it. The reader first calls
 * invokeHeadMap with the header row, then calls invoke once per data row. Each row's same-named
 * properties go into a new ImportUserInfo, which is appended to one list that the caller reads
 * through getRecord after reading ends.
 */
package com.zenronix.nbchat.user.core.utils.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.user.api.bo.manage.ImportUserInfo;
import com.zenronix.nbchat.user.core.utils.excel.UserInfoExcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;

/**
 * Excel监听器
 */
@Slf4j
public class ImportUserInfoListener extends AnalysisEventListener<UserInfoExcel> {

    /**
     * Grows with each row and is never cleared, so reusing one instance mixes rows from several
     * files.
     */
    private List<ImportUserInfo> excelRecord = new ArrayList<>();

    public List<ImportUserInfo> getRecord() {
        return excelRecord;
    }

    @Override
    public void invokeHeadMap(Map<Integer, String> headMap, AnalysisContext context) {
        log.info("解析用户导入模板-读取文件头:{}", JSON.toJSONString(headMap));

        // Both header texts must appear in some column, in any position, and extra columns are
        // allowed. A missing one aborts the whole read.
        Boolean isValid = headMap.containsValue("姓名") && headMap.containsValue("手机号");
        if (!isValid) {
            throw new RuntimeException("解析用户导入模板-请检查模板是否正确");
        }
    }

    @Override
    public void invoke(UserInfoExcel data, AnalysisContext context) {
        log.info("解析用户导入模板-读取数据:{}", JSON.toJSONString(data));
        ImportUserInfo userInfo = new ImportUserInfo();
        // Copies only properties whose names and types match; any other field keeps its default.
        BeanUtils.copyProperties(data, userInfo);
        excelRecord.add(userInfo);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
    }
}
