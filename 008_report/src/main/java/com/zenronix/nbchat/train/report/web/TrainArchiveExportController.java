/*
 * Exposes one POST endpoint that passes the student archive query to ArchiveExportService and
 * returns that service's response unchanged.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.api.bo.course.TranStudentArchiveQueryReqBO;
import com.zenronix.nbchat.train.report.service.impl.excel.ArchiveExportService;
import com.zenronix.nicc.dc.base.bo.Rsp;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学习档案导出接口
 */
@RestController
@Slf4j
@RequestMapping("/train/archive")
@RequiredArgsConstructor
public class TrainArchiveExportController {

    private final ArchiveExportService archiveExportService;

    @PostMapping("/export")
    public Rsp export(@RequestBody TranStudentArchiveQueryReqBO request){
        try {
            return archiveExportService.export(request);
        }catch (Exception e){
            // Every exception from export, checked or unchecked, is wrapped in a RuntimeException
            // and rethrown, so on failure this handler returns no Rsp at all.
            throw  new RuntimeException(e);
        }

    }

}
