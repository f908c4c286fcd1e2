/*
 * Serves course-score statistics as a paged listing, a spreadsheet export, and a paged lookup of
 * user names with phone numbers. Listing and export both copy request fields into a condition
 * object and run the mapper's getGrades query. For each row whose test state is "是", they then
 * fetch score and test count through getScore; other rows get "空" and "0". The paged methods call
 * PageHelper.startPage right before their mapper query, so paging applies to that query and the
 * returned Page holds its rows and total. Export writes rows to an Excel file in a new temporary
 * directory, uploads the bytes through the remote file service and removes the file afterwards.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.bo.file.FileUploadRequest;
import com.zenronix.nbchat.admin.api.fileMannager.FileManageService;
import com.zenronix.nbchat.train.api.NbchatTrainCourseScoreApi;
import com.zenronix.nbchat.train.api.bo.course.TrainCourseScoreQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TrainCourseScoreQueryRspBO;
import com.zenronix.nbchat.train.api.bo.course.TrainUserQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TrainUserQueryRspBO;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseScoreMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatCourseScore;
import com.zenronix.nbchat.train.mapper.po.NbchatCourseScoreSelectCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainUserSelectCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainUserTenant;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.FileManagerHelper;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 课程统计api接口实现
 */
@Service
public class NbchatTrainCourseScoreImpl implements NbchatTrainCourseScoreApi {

    private final static Logger log = LoggerFactory.getLogger(NbchatTrainCourseScoreImpl.class);

    @Resource
    private NbchatTrainCourseScoreMapper nbchatTrainCourseScoreMapper;

    /**
     * Remote file service, used only by export; its calls time out after 5000 ms.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}",timeout = 5000)
    private FileManageService fileManageService;

    /**
     * Remote user service, called once per listed user in getUserInformation, with a 100000 ms
     * timeout.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}",timeout = 100000)
    private NbchatUserApi nbchatUserApi;

    /**
     * Resolves an organization id (department id or tenant code) to the display name shown on each
     * listed score row.
     */
    @Resource
    NameMapper nameMapper;

    /**
     * 分页查询所有课程成绩信息
     */
    @Override
    @MethodParamVerifyEnable
    public RspList getStudyRecordsByPage(TrainCourseScoreQueryReqBO reqBO) {
        log.info("课程统计-:{}", reqBO);
        List<TrainCourseScoreQueryRspBO> result = new ArrayList<>();
        NbchatCourseScoreSelectCondition nbchatCourseScoreSelectCondition = new NbchatCourseScoreSelectCondition();
        // Copies same-named properties only, so request filter fields take effect only if the
        // condition class has fields of the same name.
        BeanUtils.copyProperties(reqBO, nbchatCourseScoreSelectCondition);
        // startPage must come directly before getGrades: PageHelper binds paging to the next query
        // on this thread, and the Page collects that query's rows and total, e.g. page 2 with
        // limit 10 yields rows 11 to 20.
        Page<NbchatCourseScore> page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        List<NbchatCourseScore> list = nbchatTrainCourseScoreMapper.getGrades(nbchatCourseScoreSelectCondition);
        // An empty result is a success with no rows and total 0, not an error.
        if (CollectionUtils.isEmpty(list)) {
            log.warn("课程统计-查询结果为空");
            return BaseRspUtils.createSuccessRspList(result, 0L);
        }
        // page.getResult() holds the same rows the query returned; items are changed in place and
        // copied to response objects afterwards.
        page.getResult().forEach(item -> {
            // Each row marked "是" costs one extra getScore query, so a page of 10 tested rows runs
            // 10 more queries.
            if (StringUtils.isNotBlank(item.getTestState()) && item.getTestState().equals("是")) {
                NbchatCourseScore score = nbchatTrainCourseScoreMapper.getScore(item);
                item.setScore(score.getScore());
                item.setTestCount(score.getTestCount());
            } else {
                // Rows without a test get the placeholder score "空" and test count "0", so the
                // response fields are never left unset.
                item.setScore("空");
                item.setTestCount("0");
            }
            String deptId = item.getDeptId();
            // A blank department id falls back to the tenant code, so such rows show the tenant's
            // organization name.
            if (StringUtils.isBlank(item.getDeptId())){
                deptId = item.getTenantCode();
            }
            String deptName = nameMapper.queryOrganizeName(deptId);
            item.setDeptName(deptName);
        });
        // The total comes from page.getTotal(), which is the count of all matching rows, not the
        // size of this page.
        NiccCommonUtil.copyList(page.getResult(), result, TrainCourseScoreQueryRspBO.class);
        log.info("课程统计-查询成功:{}|{}", result, page.getTotal());
        return BaseRspUtils.createSuccessRspList(result, page.getTotal());
    }

    /**
     * 课程统计-导出数据
     */
    @Override
    public Rsp export(TrainCourseScoreQueryReqBO reqBO) {
        log.info("课程统计-导出:{}", reqBO);
        NbchatCourseScoreSelectCondition nbchatCourseScoreSelectCondition = new NbchatCourseScoreSelectCondition();
        BeanUtils.copyProperties(reqBO, nbchatCourseScoreSelectCondition);

        // No startPage precedes this query, so every matching row is exported.
        List<NbchatCourseScore> result = nbchatTrainCourseScoreMapper.getGrades(nbchatCourseScoreSelectCondition);
        // Unlike the listing, an empty export returns an error response, because there is nothing
        // to write.
        if (CollectionUtils.isEmpty(result)) {
            log.warn("课程统计-查询结果为空");
            return BaseRspUtils.createErrorRsp("查询结果为空");
        }
        result.forEach(item -> {
            if (StringUtils.isNotBlank(item.getTestState()) && item.getTestState().equals("是")) {
                NbchatCourseScore score = nbchatTrainCourseScoreMapper.getScore(item);
                item.setScore(score.getScore());
                item.setTestCount(score.getTestCount());
            } else {
                item.setScore("空");
                item.setTestCount("0");
            }
        });

        TrainCourseScoreQueryRspBO trainCourseScoreQueryRspBO = new TrainCourseScoreQueryRspBO();
        File dirFile = null;

        try {
            // 文件名称
            String fileName = "课程统计" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".xlsx";

            // 获取临时文件目录
            String tempPath = Files.createTempDirectory("export").toString();
            // The name carries a timestamp down to the second, and each export gets its own
            // temporary directory, so concurrent exports do not share a path.
            dirFile = new File(tempPath +  "/" + fileName);
            // Columns and their order follow the NbchatCourseScore class, and all rows go to a
            // single sheet.
            EasyExcel.write(dirFile, NbchatCourseScore.class)
                .sheet("课程统计")
                .doWrite(result);

            log.info("课程统计-导出:{}|{}", dirFile.exists(), dirFile.getAbsolutePath());
            // The MultipartFile wrapper is used only to read the file bytes for the upload
            // request.
            MultipartFile multipartFile = FileManagerHelper.parseToMultipartFile(dirFile);

            FileUploadRequest uploadRequest = new FileUploadRequest();
            uploadRequest.setTenantCode(reqBO.getTenantCode());
            uploadRequest.setUploadUser(reqBO.get_userId());
            uploadRequest.setFileName(dirFile.getName());

            uploadRequest.setFile(multipartFile.getBytes());
            uploadRequest.setUploadUser(reqBO.get_userId());

            // 调用文件服务上传文件
            RspList<FileManageSaveBO> fileManageSaveBOS = fileManageService.fileUploadRequest(uploadRequest);
            log.info("文件上传完毕，信息：{}",JSON.toJSONString(fileManageSaveBOS));

            // On a failed upload this returns an error response; the finally block still removes
            // the temporary file.
            if (!fileManageSaveBOS.isSuccess()) {
                return BaseRspUtils.createErrorRsp("上传文件失败");
            }
            // The upload result rows, which describe the stored file, are the only data carried
            // back to the caller.
            trainCourseScoreQueryRspBO.setFileManageSaveBO(fileManageSaveBOS.getRows());
            log.info("课程统计-导出成功");
        } catch (Exception e) {
            // Any checked failure, such as the temporary directory, the Excel write or the remote
            // call, surfaces as a RuntimeException after cleanup runs.
            throw new RuntimeException(e);
        } finally {
            // dirFile stays null only if the failure happened before the path was built, and then
            // there is nothing to delete.
            if (dirFile != null) {
                if (dirFile.exists() && !dirFile.delete()) {
                    log.warn("课程统计-导出临时文件删除失败:{}", dirFile.getAbsolutePath());
                }
                // Removes the temporary directory created for this export; the call succeeds only
                // once the directory is empty.
                dirFile.getParentFile().delete();
            }
        }
        return BaseRspUtils.createSuccessRsp(trainCourseScoreQueryRspBO, "导出成功");
    }


    /**
     * 获取用户姓名和电话号码
     */
    @Override
    public RspList getUserInformation(TrainUserQueryReqBO reqBO){
        log.info("课程统计-获取用户姓名-手机号:{}", reqBO);
        List<TrainUserQueryRspBO> result = new ArrayList<>();

        NbchatTrainUserSelectCondition nbChatTrainUserSelectCondition = new NbchatTrainUserSelectCondition();
        BeanUtils.copyProperties(reqBO, nbChatTrainUserSelectCondition);  //将reqBO 复制到查询条件中
        // Same paging rule as the listing: startPage must immediately precede getUserInformation
        // so the page size and total apply to it.
        Page<NbchatTrainUserTenant> page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        List<NbchatTrainUserTenant> nbchatTrainUserTenantList = nbchatTrainCourseScoreMapper.getUserInformation(nbChatTrainUserSelectCondition);
        // No matching users yields a success with no rows and total 0.
        if (CollectionUtils.isEmpty(nbchatTrainUserTenantList)) {
            log.info("课程统计-获取用户姓名-手机号结果为空,该租户:{}下没有名字为:{}的用户", reqBO.getTenantCode(), reqBO);
            return BaseRspUtils.createSuccessRspList(result, 0L);
        }
        page.getResult().forEach(nbchatTrainUserTenant -> {
            String userId = nbchatTrainUserTenant.getUserId();
            String userRealityName = nbchatTrainUserTenant.getUserRealityName();
            // One remote call per row, so a page of 20 users makes 20 calls to the user service.
            Rsp<NbchatUserInfo> rsp = nbchatUserApi.getUserInfo(userId);

            // A failed lookup is logged and skipped, so the result can hold fewer rows than the
            // page while the total still counts every match.
            if (rsp.isSuccess()) {
                NbchatUserInfo nbchatUserInfo =  rsp.getData();
                log.info("课程统计-获取用户姓名-手机号成功,用户信息:{}", nbchatUserInfo);
                TrainUserQueryRspBO trainUserQueryRspBO = new TrainUserQueryRspBO();
                // The name comes from the local query row and the phone from the remote user
                // record.
                trainUserQueryRspBO.setUserRealityName(userRealityName);
                trainUserQueryRspBO.setUserPhone(nbchatUserInfo.getPhone());
                result.add(trainUserQueryRspBO);
            } else {
                log.error("课程统计-获取用户姓名-手机号,查询用户信息失败:{}", userId);
            }
        });
        return  BaseRspUtils.createSuccessRspList(result, page.getTotal());
    }

}
