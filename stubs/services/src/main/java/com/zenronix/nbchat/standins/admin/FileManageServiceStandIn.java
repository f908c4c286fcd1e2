/*
 * Saves uploaded bytes under the root folder, in the target dir (upload by default, plus a
 * yyyyMMdd folder when autoDir is set). The stored name is the bare original file name, or a new
 * id plus the original extension, and any path that resolves outside the root is refused. It
 * records the file in sys_file_manage and answers its relative path and a URL made of the base URL
 * and each path segment percent-encoded, with spaces as %20. Delete looks up the path by file id,
 * removes the file only under the root, then the row; an unknown id gives an error.
 */
package com.zenronix.nbchat.standins.admin;

import com.zenronix.nbchat.admin.api.bo.file.ChunkUploadCompleteRequest;
import com.zenronix.nbchat.admin.api.bo.file.ChunkUploadCreateRequest;
import com.zenronix.nbchat.admin.api.bo.file.FileBatchDownloadRequest;
import com.zenronix.nbchat.admin.api.bo.file.FileDeleteRequest;
import com.zenronix.nbchat.admin.api.bo.file.FileRemoteLoadRequest;
import com.zenronix.nbchat.admin.api.bo.file.FileSaveBO;
import com.zenronix.nbchat.admin.api.bo.file.FileUploadReqBO;
import com.zenronix.nbchat.admin.api.bo.file.FileUploadRequest;
import com.zenronix.nbchat.admin.api.bo.file.PreDownloadUrlRequest;
import com.zenronix.nbchat.admin.api.bo.file.PrePutUrlCreateRequest;
import com.zenronix.nbchat.admin.api.bo.file.PrePutUrlOkRequest;
import com.zenronix.nbchat.admin.api.fileMannager.FileManageService;
import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stands in for the admin service's file store (the OSS behind {@code FileManageService}): keeps each uploaded
 * file in the folder named by {@code stand-ins.files.dir}, records it in table {@code sys_file_manage}, and
 * answers a URL under {@code stand-ins.files.base-url}, which {@link FileStoreWebConfig} serves over HTTP.
 * Only the members the train code calls are written ({@code fileUploadRequest}, {@code fileDelete}); the
 * others throw UnsupportedOperationException.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 30000)
public class FileManageServiceStandIn implements FileManageService {

    private static final Logger log = LoggerFactory.getLogger(FileManageServiceStandIn.class);

    private final JdbcTemplate jdbcTemplate;

    private final Path root;

    private final String baseUrl;

    public FileManageServiceStandIn(JdbcTemplate jdbcTemplate,
                                    @Value("${stand-ins.files.dir}") String dir,
                                    @Value("${stand-ins.files.base-url}") String baseUrl) {
        this.jdbcTemplate = jdbcTemplate;
        this.root = Paths.get(dir).toAbsolutePath().normalize();
        this.baseUrl = StringUtils.removeEnd(baseUrl, "/");
    }

    @Override
    public RspList fileUploadRequest(FileUploadRequest req) {
        if (req.getFile() == null || StringUtils.isBlank(req.getFileName())) {
            return BaseRspUtils.createErrorRspList("文件名称和文件内容不能为空");
        }
        String fileId = IdWorker.nextAutoIdStr();
        String fileName = Paths.get(req.getFileName()).getFileName().toString();
        String dir = StringUtils.isBlank(req.getTargetDir()) ? "upload" : StringUtils.strip(req.getTargetDir(), "/");
        if (req.isAutoDir()) {
            dir = dir + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        }
        String storedName = req.isUseOriginalName() ? fileName : fileId + extension(fileName);
        Path target = root.resolve(dir).resolve(storedName).normalize();
        if (!target.startsWith(root)) {
            return BaseRspUtils.createErrorRspList("非法的存放目录：" + req.getTargetDir());
        }
        try {
            Files.createDirectories(target.getParent());
            Files.write(target, req.getFile());
        } catch (IOException e) {
            log.error("文件保存失败：{}", target, e);
            return BaseRspUtils.createErrorRspList("文件保存失败：" + e.getMessage());
        }
        String filePath = root.relativize(target).toString().replace('\\', '/');
        String accessUrl = baseUrl + "/" + Stream.of(filePath.split("/"))
                .map(s -> URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"))
                .collect(Collectors.joining("/"));
        jdbcTemplate.update("insert into sys_file_manage (file_id, file_name, file_path, access_url, file_size, tenant_code, upload_user, busi_code, create_time) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                fileId, fileName, filePath, accessUrl, (long) req.getFile().length, req.getTenantCode(), req.getUploadUser(), req.getBusiCode(), new Date());

        FileManageSaveBO bo = new FileManageSaveBO();
        bo.setFileId(fileId);
        bo.setFileName(fileName);
        bo.setFilePath(filePath);
        bo.setAccessUrl(accessUrl);
        bo.setFileSize((long) req.getFile().length);
        log.info("文件已保存：{} -> {}", fileName, accessUrl);
        return BaseRspUtils.createSuccessRspList(Collections.singletonList(bo));
    }

    @Override
    public Rsp fileDelete(FileDeleteRequest req) {
        List<String> paths = jdbcTemplate.queryForList("select file_path from sys_file_manage where file_id = ?", String.class, req.getFileId());
        if (paths.isEmpty()) {
            return BaseRspUtils.createErrorRsp("文件不存在：" + req.getFileId());
        }
        try {
            Path target = root.resolve(paths.get(0)).normalize();
            if (target.startsWith(root)) {
                Files.deleteIfExists(target);
            }
        } catch (IOException e) {
            log.error("文件删除失败：{}", paths.get(0), e);
            return BaseRspUtils.createErrorRsp("文件删除失败：" + e.getMessage());
        }
        jdbcTemplate.update("delete from sys_file_manage where file_id = ?", req.getFileId());
        return BaseRspUtils.createSuccessRsp(req.getFileId());
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    @Override
    public Rsp completeMultipartUpload(ChunkUploadCompleteRequest req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp createMultipartUpload(ChunkUploadCreateRequest req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList fileUpload(FileUploadReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp fileProxyLoad(FileRemoteLoadRequest req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp<FileSaveBO> getFile(String fileId) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp createPrePutUrl(PrePutUrlCreateRequest req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp createPrePutOk(PrePutUrlOkRequest req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp createGetUrl(PreDownloadUrlRequest req) { throw new UnsupportedOperationException(); }

    @Override
    public void batchDownload(FileBatchDownloadRequest req) { throw new UnsupportedOperationException(); }
}
