/*
 * Handles the outcome of a recording-file recognition job. The success and error callbacks each
 * log the event with its course id, then ask the remote file-management service to delete the file
 * the event names. Neither callback catches exceptions, so a failed or timed-out delete reaches
 * whoever invoked the callback.
 */
package com.zenronix.nbchat.train.core.listener.impl;

import com.zenronix.nbchat.admin.api.bo.file.FileDeleteRequest;
import com.zenronix.nbchat.admin.api.fileMannager.FileManageService;
import com.zenronix.nbchat.train.api.CourseVoiceAsrListener;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceAsrOnSuccess;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnError;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CourseVoiceAsrListenerImpl implements CourseVoiceAsrListener {
    private static final Logger log = LoggerFactory.getLogger(CourseVoiceAsrListenerImpl.class);

    /**
     * Version and group come from configuration placeholders so this reference binds to the
     * matching provider, and each remote call gives up after 5000 ms.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
    private FileManageService fileManageService;

    @Override
    public void onSuccess(CourseVoiceAsrOnSuccess onSuccess) {
        log.info("录音文件识别[{}]-成功事件:{}", onSuccess.getCourseId(), onSuccess);
        deleteFile(onSuccess.getFileId());
    }

    @Override
    public void onError(CourseVoiceOnError onError) {
        log.warn("录音文件识别[{}]-异常事件:{}", onError.getCourseId(), onError);
        deleteFile(onError.getFileId());
    }

    /**
     * The file id is sent unchanged, so a null id carried by an event reaches the remote service
     * as null.
     */
    private void deleteFile(String fileId){
        FileDeleteRequest request = new FileDeleteRequest();
        request.setFileId(fileId);
        fileManageService.fileDelete(request);
    }
}
