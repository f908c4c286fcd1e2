/*
 * Issues training certificates for a user and task. A request without an id reuses an existing
 * certificate record or inserts a new one with saveRecord, and then make renders the certificate
 * file through DegreeFactory. make uploads that file with uploadDegree and writes the returned
 * access URL back onto the record. A request with an id only updates that record's status. The
 * rendering type comes from getProjectType, which maps the record's tenant code through
 * DegreeConfigProperties and falls back to Zhongjiao.
 */
package com.zenronix.nbchat.train.core.service.impl.trainTask;

import com.zenronix.nbchat.admin.api.bo.file.FileUploadRequest;
import com.zenronix.nbchat.admin.api.fileMannager.FileManageService;
import com.zenronix.nbchat.train.api.bo.eums.ProjectType;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskDegreeBO;
import com.zenronix.nbchat.train.api.trainTask.CreateDegreeApi;
import com.zenronix.nbchat.train.core.config.DegreeConfigProperties;
import com.zenronix.nbchat.train.core.service.impl.degree.DegreeFactory;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskDegreeMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTask;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskDegree;
import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.io.FileInputStream;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 说明: 创建培训证书
 * <p>
 */
@Service
public class CreateDegreeServiceImpl implements CreateDegreeApi {

    private static final Logger log = LoggerFactory.getLogger(CreateDegreeServiceImpl.class);

    @Resource
    NbchatTrainTaskDegreeMapper nbchatTrainTaskDegreeMapper;

    @Resource
    NbchatTrainTaskMapper nbchatTrainTaskMapper;

    @Resource
    NameMapper nameMapper;
    /**
     * Renders a certificate for a record id and project type and returns the local file path,
     * which make uploads; an empty path is treated as a failed render.
     */
    private final DegreeFactory degreeFactory;
    /**
     * Supplies the tenant-code to project-code map that getProjectType reads.
     */
    private final DegreeConfigProperties degreeConfigProperties;

    /**
     * Remote file-management service that receives the rendered certificate bytes; calls time out
     * after 50000 ms.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 50000)
    private FileManageService fileManageService;


    public CreateDegreeServiceImpl(DegreeFactory degreeFactory, DegreeConfigProperties degreeConfigProperties) {
        this.degreeFactory = degreeFactory;
        this.degreeConfigProperties = degreeConfigProperties;
    }

    @Override
    public Rsp makeDegree(String degreeId) throws Exception {
        // Renders with the fixed Zhongjiao type instead of the tenant lookup used by make, and the
        // returned path is neither uploaded nor stored.
        degreeFactory.createDegree(degreeId,ProjectType.Zhongjiao);
        return null;
    }

    @Override
    public Rsp create(NbchatTrainTaskDegreeBO request) {
        log.info("创建/更新证书请求参数：{}", request);

        // 新建,参数做好大体的非空校验
        if (StringUtils.isEmpty(request.getId())) {
            // A new certificate needs a task id; it is parsed with Integer.valueOf on the next
            // line, so a non-numeric id throws NumberFormatException out of create.
            if (StringUtils.isEmpty(request.getTaskId())) {
                return BaseRspUtils.createErrorRsp("任务id不能为空");
            }

            NbchatTrainTask trainTask = nbchatTrainTaskMapper.queryTask(Integer.valueOf(request.getTaskId()));
            if (ObjectUtils.isEmpty(trainTask)) {
                return BaseRspUtils.createErrorRsp("任务不存在");
            }

            // A record for this task and user that already has a URL is returned as-is, without
            // rendering again; because this runs before the expiry check, an issued certificate is
            // still returned after the task has ended.
            NbchatTrainTaskDegree degreeRecord = nbchatTrainTaskDegreeMapper.queryDegree(String.valueOf(request.getTaskId()), request.getUserId());
            if (!ObjectUtils.isEmpty(degreeRecord) && StringUtils.isNotEmpty(degreeRecord.getDegreeUrl())) {
                log.info("已获取证书1：userId={}|degreeId={}", request.getUserId(), degreeRecord.getId());
                return BaseRspUtils.createSuccessRsp(degreeRecord);
            }

            // 任务过期校验,在第一次创建证书的时候如果过期则不再生成证书
            if (trainTask.getEndTime().before(new Date())) {
                // Only reached when no issued certificate was found above, so expiry blocks
                // first-time issuing only.
                log.warn("任务已过期，无法发放证书：taskId={},userId={}", request.getTaskId(), request.getUserId());
                return BaseRspUtils.createErrorRsp("任务已过期，无法取证");
            }

            // 先查一下是否已经有没生成证书的
            NbchatTrainTaskDegree po = new NbchatTrainTaskDegree();
            // The example object carries every property copied from the request, and only the
            // first matching row is examined; a row without a URL, such as one left by an earlier
            // make that returned an error, is rendered again instead of inserting a duplicate.
            BeanUtils.copyProperties(request, po);
            List<NbchatTrainTaskDegree> degrees = nbchatTrainTaskDegreeMapper.selectAll(po);
            if(CollectionUtils.isNotEmpty(degrees)){
                if(StringUtils.isEmpty(degrees.get(0).getDegreeUrl())){
                    // 未生成证书，则直接生成证书
                    return make(degrees.get(0));
                }else{
                    log.info("已获取证书2：{}|{}", request.getUserId(),degrees.get(0));
                    return BaseRspUtils.createSuccessRsp(degrees.get(0));
                }
            }

            // 先保存证书记录
            NbchatTrainTaskDegree degree = saveRecord(request, trainTask);
            // 生成证书
            return make(degree);
        }

        // 更新的话只修改状态
        if (StringUtils.isEmpty(request.getId())) {
            return BaseRspUtils.createErrorRsp("证书id不能为空");
        }

        // Only id and status are set on the object passed to update; URL and user fields are not
        // touched by this branch.
        NbchatTrainTaskDegree po = new NbchatTrainTaskDegree();
        po.setId(request.getId());
        po.setStatus(request.getStatus());
        nbchatTrainTaskDegreeMapper.update(po);
        return BaseRspUtils.createSuccessRsp("更新证书状态成功");
    }

    /**
     * 生成证书
     * @param degree 证书记录
     */
    public Rsp make(NbchatTrainTaskDegree degree) {

        try {
            // The tenant code picks the rendering type, then render, upload and the URL update run
            // in that order; any exception among them is caught and logged, so callers always get
            // an error Rsp rather than an exception.
            ProjectType type = getProjectType( degree.getTenantCode());
            String degreePath = degreeFactory.createDegree(degree.getId(),type);
            if(StringUtils.isEmpty(degreePath)){
                return BaseRspUtils.createErrorRsp("创建证书失败");
            }

            // 上传证书 得到可访问地址
            RspList rspList = uploadDegree(degreePath, degree.getTenantCode(), degree.getUserId());

            if (rspList.isSuccess()) {
                // The first row of a successful upload response is cast to FileManageSaveBO, and
                // its access URL becomes the certificate URL.
                FileManageSaveBO res = (FileManageSaveBO) rspList.getRows().get(0);

                // 更新证书记录
                degree.setDegreeUrl(res.getAccessUrl());
                // Persists the URL on the same row that saveRecord inserted, so later create calls
                // return this record at the URL checks instead of rendering again.
                nbchatTrainTaskDegreeMapper.update(degree);

                log.info("上传证书成功，证书地址：{}", res.getAccessUrl());
                return BaseRspUtils.createSuccessRsp(degree);
            }

            return BaseRspUtils.createErrorRsp("上传证书失败");
        } catch (Exception e) {
            log.error("创建证书失败", e);
        }


        // Reached only when an exception was caught above.
        return BaseRspUtils.createErrorRsp("创建证书失败");

    }

    public ProjectType getProjectType(String tenantCode) {
        // A tenant with no entry, or an empty code in the map, keeps Zhongjiao; otherwise the code
        // is resolved through ProjectType.getByCode.
        ProjectType type = ProjectType.Zhongjiao;
        String code = degreeConfigProperties.getProjectCode().get(tenantCode);
        if(StringUtils.isNotEmpty(code)){
            type = ProjectType.getByCode(code);
        }
        return type;
    }

    /**
     * 上传证书
     *
     * @param degreePath 证书路径
     * @param tenantCode 项目编号
     * @param userId     用户id
     */
    public RspList uploadDegree(String degreePath, String tenantCode, String userId) throws Exception {
        log.info("上传证书请求参数：证书地址：{}", degreePath);

        // Takes the text after the last '/', so "/data/out/abc.pdf" gives "abc.pdf"; a path
        // without '/' gives lastIndexOf -1 + 1 = 0 and the whole path.
        String fileName = degreePath.substring(degreePath.lastIndexOf("/") + 1);
        byte[] byteArray;
        // The whole file is read into memory; the stream is closed by try-with-resources, and a
        // read failure propagates to make's catch.
        try (FileInputStream inputStream = new FileInputStream(degreePath)) {
            byteArray = IOUtils.toByteArray(inputStream);
        }
        // Uploads into the fixed "tdh/degree" directory with automatic directory choice turned
        // off, tagged with the uploading user and tenant.
        FileUploadRequest uploadRequest = FileUploadRequest.builder()
                .file(byteArray).fileName(fileName)
                .autoDir(false)
                .targetDir("tdh/degree")
                .uploadUser(userId)
                .tenantCode(tenantCode)
                .build();

        return fileManageService.fileUploadRequest(uploadRequest);
    }

    /**
     * 保存证书记录
     *
     * @param request   证书信息
     * @param trainTask 任务记录
     */
    public NbchatTrainTaskDegree saveRecord(NbchatTrainTaskDegreeBO request, NbchatTrainTask trainTask) {
        // Builds the row from the request, a fresh id, the user's phone, name and department
        // looked up by user and tenant, and the task's post, certificate name and validity, issued
        // now; it is inserted before rendering so that make can update it.
        NbchatTrainTaskDegree po = new NbchatTrainTaskDegree();
        BeanUtils.copyProperties(request, po);
        // Overwrites any id copied from the request.
        po.setId(IdWorker.nextAutoIdStr());

        // 用户手机号、姓名、部门
        String phone = nameMapper.queryUserPhone(request.getUserId(), request.getTenantCode());
        po.setPhone(phone);
        String userName = nameMapper.queryUserName(request.getUserId(), request.getTenantCode());
        po.setUserName(userName);
        String deptId = nameMapper.queryDeptId(request.getUserId(), request.getTenantCode());
        po.setDeptId(deptId);

        // 任务的岗位
        po.setPostId(trainTask.getPostId());
        po.setDegreeName(trainTask.getDegreeName());
        po.setValidityPeriod(trainTask.getDegreeValidity());
        po.setIssueDate(new Date());
        nbchatTrainTaskDegreeMapper.insertSelective(po);
        return po;
    }
}
