/*
 * Stores finished text-to-speech audio and returns where it can be reached. onSuccess picks a
 * target directory and hands the audio address and any bytes to saveRemoteVoice. When no bytes are
 * given, saveRemoteVoice downloads the audio through a temporary file. It then uploads the bytes
 * to the remote file-management service under a generated name, with the configured audio format
 * as the extension. Failures are caught and logged, so callers receive an empty string instead of
 * an exception, and onError always returns an empty string.
 */
package com.zenronix.nbchat.train.core.listener.impl;

import com.zenronix.nbchat.admin.api.bo.file.FileUploadRequest;
import com.zenronix.nbchat.admin.api.fileMannager.FileManageService;
import com.zenronix.nbchat.train.api.CourseVoiceListener;
import com.zenronix.nbchat.train.api.bo.eums.FileUploadDirEnum;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnError;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnSuccess;
import com.zenronix.nbchat.train.core.config.AliTtsConfigProperties;
import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CourseVoiceListenerImpl implements CourseVoiceListener {
    private static final Logger log = LoggerFactory.getLogger(CourseVoiceListenerImpl.class);

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 10000)
    private FileManageService fileManageService;

    @Resource
    AliTtsConfigProperties aliTtsConfigProperties;


    @Override
    public String onSuccess(CourseVoiceOnSuccess onSuccess) {
        // Stays empty when saving fails, which is how the caller tells failure from success.
        String accessUrl = "";
        try {
            String dir = FileUploadDirEnum.TTS_TEMP.getCode();
            // A null, empty or whitespace-only section id keeps the shared TTS temp directory.
            // Otherwise the audio is grouped under that section.
            if(StringUtils.isNotBlank(onSuccess.getSectionId())){
                dir = onSuccess.getSectionId();
            }
            accessUrl = saveRemoteVoice(onSuccess.getAddress(), onSuccess.getFile(), dir);
        } catch (Exception e) {
            log.error("保存tts语音-异常：", e);
        }
        log.info("保存tts语音-完成:{}", accessUrl);
        return accessUrl;
    }

    @Override
    public String onError(CourseVoiceOnError onError) {
        return "";
    }

    /**
     * Passing null bytes forces the download path in the three-argument version.
     */
    public String saveRemoteVoice(String address, String targetDir) {
        return saveRemoteVoice(address, null, targetDir);
    }
    /**
     * 未传文件内容时先下载网络语音，再上传到文件服务，返回访问地址
     */
    public String saveRemoteVoice(String address, byte[] byteFile, String targetDir) {
        String retUrl = "";
        try {
            // For example, if the id generator yields 123 and the format is mp3, the name is
            // 123.mp3. The unique id keeps the temp file and the uploaded file from colliding with
            // earlier ones.
            String fileName = IdWorker.nextAutoIdStr() + "." + aliTtsConfigProperties.getFormat();
            if(byteFile == null){
                log.info("保存tts语音-开始: {}| {}/{}", address, targetDir, fileName);
                String filePath = System.getProperty("java.io.tmpdir") + File.separator + fileName;
                File file = new File(filePath);
                URL url = new URL(address);
                URLConnection connection = url.openConnection();
                // The connect and read timeouts are both set, at 20000 ms (20 seconds).
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                try {
                    try (InputStream in = connection.getInputStream()) {
                        // Files.copy fails if the target already exists, so the unique file name
                        // matters here.
                        Files.copy(in, Paths.get(file.toURI()));
                    }
                    byteFile = Files.readAllBytes(Paths.get(filePath));
                } finally {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            FileUploadRequest uploadRequest = FileUploadRequest.builder()
                    .file(byteFile)
                    .fileName(fileName)
                    .uploadUser("1")
                    .tenantCode("00000000")
                    .build();
                    // With a blank target directory, the request's target directory is left unset.
                    if(StringUtils.isNotBlank(targetDir)){
                        uploadRequest.setTargetDir(targetDir);
                    }
            RspList<FileManageSaveBO> rspList = fileManageService.fileUploadRequest(uploadRequest);
            // Only the first row's access URL is used. A successful response with no rows throws
            // here, and the outer catch turns that into an empty result.
            if(rspList.isSuccess()){
                retUrl = rspList.getRows().get(0).getAccessUrl();
            }else{
                log.error("保存tts语音-失败: {},{}", address, retUrl);
            }
        } catch (Exception e) {
            log.error("保存tts语音-异常: {}", address, e);
        }
        return retUrl;
    }
}
