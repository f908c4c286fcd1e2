package com.zenronix.nbchat.admin.api.fileMannager;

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
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import java.io.IOException;

/**
 * @Description 文件服务接口
 */
public interface FileManageService {

    /**
     * 完成分片上传的合并操作
     * @param chunkUploadCompleteRequest 完成上传的请求参数
     */
    public Rsp completeMultipartUpload(ChunkUploadCompleteRequest chunkUploadCompleteRequest);

    /**
     * 创建分片上传会话
     * @param fileUploadRequest 文件上传请求参数
     */
    public Rsp createMultipartUpload(ChunkUploadCreateRequest fileUploadRequest);

    /**
     * 上传文件
     *
     * @param fileUploadReq 上传是需要用的信息
     */
    public RspList fileUpload(FileUploadReqBO fileUploadReq);

    /**
     * 远程文件保存到本地
     *
     * @param fileUploadRequests 远程上传请求
     * @return 文件信息列表
     */
    public RspList fileUploadRequest(FileUploadRequest fileUploadRequests);

    /**
     * 删除文件
     *
     * @return 返回删除结果
     */
    public Rsp fileDelete(FileDeleteRequest fileDeleteRequest);

    /**
     * 远程文件代理加载
     *
     * @param fileRemoteLoadRequest
     * @throws IOException
     */
    public Rsp fileProxyLoad(FileRemoteLoadRequest fileRemoteLoadRequest ) throws IOException;

    /**
     * 查询文件
     *
     * @param fileId
     */
    public Rsp<FileSaveBO> getFile(String fileId);

    /**
     * 查询请求上传oss的url
     *
     * @param prePutUrlCreateRequest
     */
    public Rsp createPrePutUrl(PrePutUrlCreateRequest prePutUrlCreateRequest);

    /**
     * 上传成功后，调用此接口
     *
     * @param prePutUrlOkRequest
     */
    public Rsp createPrePutOk(PrePutUrlOkRequest prePutUrlOkRequest);

    /**
     * 创建获取URL的接口
     *
     * @param preDownloadUrlRequest
     */
    public Rsp createGetUrl(PreDownloadUrlRequest preDownloadUrlRequest);

    /**
     * 批量下载文件
     *
     * @param fileBatchDownloadRequest 批量下载请求
     */
    void batchDownload(FileBatchDownloadRequest fileBatchDownloadRequest);
}
