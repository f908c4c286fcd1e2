/*
 * Builds a student archive spreadsheet and returns a download link for it. The archive data is
 * fetched from a training API, then written into a classpath Excel template: fixed fields fill
 * template placeholders, and each training task adds one table row per course below the header.
 * Column 0 is merged across a task's rows, while TaskMergeStrategy merges columns 1 and 2 on every
 * data row. The finished file is written under /tmp, uploaded through a remote file service, and
 * deleted before the upload result is checked.
 */
package com.zenronix.nbchat.train.report.service.impl.excel;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.zenronix.nbchat.admin.api.bo.file.FileUploadRequest;
import com.zenronix.nbchat.admin.api.fileMannager.FileManageService;
import com.zenronix.nbchat.train.api.NbchatTrainStudentsArchiveReportApi;
import com.zenronix.nbchat.train.api.bo.course.NbchatTrainStudentCourseBO;
import com.zenronix.nbchat.train.api.bo.course.NbchatTrainStudentTrainingBO;
import com.zenronix.nbchat.train.api.bo.course.TranStudentArchiveQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranStudentArchiveRspBO;
import com.zenronix.nbchat.train.report.service.impl.excel.entity.TaskCourseExcelEntity;
import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.io.IOUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.ss.util.CellRangeAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class ArchiveExportService {

    private static final Logger log = LoggerFactory.getLogger( ArchiveExportService.class);

    /**
     * File storage service used for the upload; calls fail after 5 seconds.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
    private FileManageService fileManageService;

    @Resource
    private NbchatTrainStudentsArchiveReportApi nbchatTrainStudentsArchiveReportApi;


    /**
     * Returns the failed archive response unchanged; on success returns the uploaded file's access
     * URL, or a generic error if the upload fails.
     */
    public Rsp export(TranStudentArchiveQueryReqBO request) throws Exception {
        Rsp rsp =  nbchatTrainStudentsArchiveReportApi.getStudentArchive(request);
        if (!rsp.isSuccess()) {

            return rsp;
        }
        TranStudentArchiveRspBO data = (TranStudentArchiveRspBO) rsp.getData();

        // The overload taking the archive data writes the workbook and returns its local path.
        String filePath = export(data);
        log.info("档案本地路径：{}", filePath);
        RspList rspList;
        try {
            rspList = upload(filePath);
        } finally {
            // The temporary file is deleted whether the upload succeeds or throws.
            Files.deleteIfExists(Path.of(filePath));
        }
        log.info("上传结果：{}", rspList);
        if (rspList.isSuccess()) {
            // Only the first saved-file entry is read for the URL.
            FileManageSaveBO res = (FileManageSaveBO)rspList.getRows().get(0);
            return BaseRspUtils.createSuccessRsp(res.getAccessUrl());
        }
        return BaseRspUtils.createErrorRsp("导出失败");
    }


    /**
     * Reads the whole file into memory and sends it with a fixed uploader and tenant code; the
     * stored name is the text after the last '/' of the path.
     */
    public RspList upload(String filePath) throws Exception {
        log.info("上传档案请求参数：{}", filePath);
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        byte[] byteArray;
        try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
            byteArray = IOUtils.toByteArray(fileInputStream);
        }
        FileUploadRequest uploadRequest = FileUploadRequest.builder()
                .file(byteArray)
                .fileName(fileName)
                .uploadUser("2")
                .tenantCode("00000000")
                .build();
        return fileManageService.fileUploadRequest(uploadRequest);
    }

    /**
     * Time plus random UUID makes each temporary file name distinct across concurrent exports.
     */
    public String export(TranStudentArchiveRspBO data) throws Exception {
        String filePath = "/tmp/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".xlsx";
        ClassPathResource resource = new ClassPathResource("template/archive_tmpl.xlsx");
        InputStream inputStream = resource.getInputStream();
        // Data rows start at row index 5, just after the header rows skipped by
        // relativeHeadRowIndex(4); this counter tracks the first row of the current task.
        int mergeIndex = 5;
        try(ExcelWriter excelWriter = EasyExcel.write(filePath)
                .withTemplate(inputStream)
                .build()) {
            WriteSheet writeSheet = EasyExcel.writerSheet("Sheet1")
                    .registerWriteHandler(new TaskMergeStrategy())
                    .registerWriteHandler(new CustomCellStyleStrategy())
                    .relativeHeadRowIndex(4)
                    .build();
            Map<String, String> fillMap = fillData(data);
            // Fills the single-value placeholders before any table rows are written.
            excelWriter.fill(fillMap, writeSheet);
            List<NbchatTrainStudentTrainingBO> taskList = data.getTrainingList();
            for (NbchatTrainStudentTrainingBO task : taskList) {
                int size = task.getCourseList().size();
                List<TaskCourseExcelEntity> rows = getRow(task) ;
                excelWriter.write(rows, writeSheet);
                if (size > 1) {
                    // A task with 3 courses starting at index 5 merges column 0 over rows 5 to 7;
                    // the counter then moves to 8 for the next task.
                    CellRangeAddress cellRangeAddress = new CellRangeAddress(mergeIndex, size + mergeIndex - 1, 0, 0);
                    excelWriter.writeContext()
                            .writeSheetHolder()
                            .getSheet()
                            .addMergedRegionUnsafe(cellRangeAddress);
                }
                mergeIndex += task.getCourseList().size();
            }
        }
        return filePath;
    }

    /**
     * Copies the task's courses into row entities and puts the task name only on the first row,
     * which becomes the visible value of the merged column-0 cell.
     */
    public List<TaskCourseExcelEntity> getRow(NbchatTrainStudentTrainingBO task) {

        List<NbchatTrainStudentCourseBO> list = task.getCourseList();
        List<TaskCourseExcelEntity> rows = new ArrayList<>();
        NiccCommonUtil.copyList(list,rows,TaskCourseExcelEntity.class);
        rows.get(0).setTaskName(task.getTaskName());
        return rows;
    }

    /**
     * Keys are the placeholder names the template fill replaces; each value comes straight from
     * the archive data.
     */
    public Map<String, String> fillData(TranStudentArchiveRspBO data) {
        Map<String, String> map = new HashMap<>();
        map.put("projectName", data.getProjectName());
        map.put("name", data.getUserRealityName());
        map.put("idCard", data.getIdCard());
        map.put("phone", data.getPhone());
        map.put("entryTime", data.getEntryTime());
        return map;
    }

}
