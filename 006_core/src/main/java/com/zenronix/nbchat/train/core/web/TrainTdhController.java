/*
 * Exposes POST endpoints under /train/tdh for virtual-human video composition: background and
 * foreground videos, virtual human configs, anchors, creation drafts, finished videos and audio.
 * Most handlers pass their JSON body unchanged to one of seven injected API services and return
 * that service's response as is, so validation and persistence rules live in those services. Admin
 * endpoints are guarded by RequiresRole: sysAdmin or tenantAdmin is accepted where Logical.OR is
 * given, and sysAdmin alone is required for changing virtual humans. The task info endpoint is the
 * one handler with logic of its own; it reshapes a video detail into a flat map of strings.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.bo.tdh.TdhAudioBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAudioReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAudioSortReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhBackgroundQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhBatchDeleteTaskReqBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationRecordAdminReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationRecordReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationTaskReqBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationTaskRspBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundAdminReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundSortReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualAnchorQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanSortReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanUpdateReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhAudioApi;
import com.zenronix.nbchat.train.api.tdh.TdhBackgroundApi;
import com.zenronix.nbchat.train.api.tdh.TdhCreationRecordApi;
import com.zenronix.nbchat.train.api.tdh.TdhCreationTaskApi;
import com.zenronix.nbchat.train.api.tdh.TdhForegroundApi;
import com.zenronix.nbchat.train.api.tdh.TdhVirtualAnchorApi;
import com.zenronix.nbchat.train.api.tdh.TdhVirtualHumanApi;
import com.zenronix.nicc.common.bo.premission.Logical;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 虚拟人视频合成相关Controller
 */
@RestController
@RequestMapping("/train/tdh")
public class TrainTdhController {

    private static final Logger log = LoggerFactory.getLogger(TrainTdhController.class);

    /**
     * Each of the seven API fields is final and set only by the constructor, so the controller
     * holds no other state between requests.
     */
    private final TdhBackgroundApi tdhBackgroundApi;
    private final TdhForegroundApi tdhForegroundApi;
    private final TdhVirtualHumanApi tdhVirtualHumanApi;
    private final TdhVirtualAnchorApi tdhVirtualAnchorApi;
    private final TdhCreationRecordApi tdhCreationRecordApi;
    private final TdhCreationTaskApi tdhCreationTaskApi;
    private final TdhAudioApi tdhAudioApi;

    /**
     * Spring injects through this single constructor; a new service must be added as a parameter
     * and assigned here.
     */
    public TrainTdhController(TdhBackgroundApi tdhBackgroundApi, TdhForegroundApi tdhForegroundApi,
                              TdhVirtualHumanApi tdhVirtualHumanApi, TdhVirtualAnchorApi tdhVirtualAnchorApi,
                              TdhCreationRecordApi tdhCreationRecordApi, TdhCreationTaskApi tdhCreationTaskApi, TdhAudioApi tdhAudioApi) {
        this.tdhBackgroundApi = tdhBackgroundApi;
        this.tdhForegroundApi = tdhForegroundApi;
        this.tdhVirtualHumanApi = tdhVirtualHumanApi;
        this.tdhVirtualAnchorApi = tdhVirtualAnchorApi;
        this.tdhCreationRecordApi = tdhCreationRecordApi;
        this.tdhCreationTaskApi = tdhCreationTaskApi;
        this.tdhAudioApi = tdhAudioApi;
    }

    /**
     * 查询背景视频列表
     *
     * @param request 请求参数
     * @return 背景视频列表
     */
    @PostMapping("/background/list")
    public RspList getBackgroundList(@RequestBody TdhBackgroundQueryReqBO request) {
        // Passes the filter object straight through; the shape of the list comes from the
        // background service.
        return tdhBackgroundApi.getBackgroundList(request);
    }

    /**
     * 保存背景视频
     *
     * @param request 请求参数
     * @return 背景视频列表
     */
    @PostMapping("/background/save")
    public RspList saveBackground(@RequestBody TdhBackgroundQueryReqBO request) {
        // Save reuses the query BO type as its input and answers with a list response rather than
        // a single result.
        return tdhBackgroundApi.save(request);
    }


    /**
     * 查询前景视频列表
     *
     * @param request 请求参数
     * @return 前景视频列表
     */
    @PostMapping("/foreground/list")
    public RspList getForegroundList(@RequestBody TdhForegroundQueryReqBO request) {
        return tdhForegroundApi.getForegroundList(request);
    }

    /**
     * 保存前景视频
     *
     * @param request 请求参数
     * @return 前景视频列表
     */
    @PostMapping("/foreground/save")
    public RspList saveForeground(@RequestBody TdhForegroundQueryReqBO request) {
        // Follows the same pattern as the background save and has no role check, unlike the
        // admin_save endpoint below.
        return tdhForegroundApi.save(request);
    }

    /**
     * 查询前景视频管理列表
     *
     * @param request 请求参数
     * @return 前景视频列表
     */
    @RequiresRole(value = {"sysAdmin", "tenantAdmin"}, logical = Logical.OR)
    @PostMapping("/foreground/admin_list")
    public RspList getForegroundAdminList(@RequestBody TdhForegroundQueryReqBO request) {
        // Restricted to sysAdmin or tenantAdmin, and either role is enough because of Logical.OR;
        // the plain list above has no role check.
        return tdhForegroundApi.getForegroundAdminList(request);
    }

    /**
     * 保存前景视频（管理）
     *
     * @param request 请求参数
     * @return 结果
     */
    @RequiresRole(value = {"sysAdmin", "tenantAdmin"}, logical = Logical.OR)
    @PostMapping("/foreground/admin_save")
    public RspList saveForegroundAdmin(@RequestBody TdhForegroundAdminReqBO request) {
        // Admin save takes the dedicated admin BO rather than the query BO used by the user-facing
        // save.
        return tdhForegroundApi.saveAdmin(request);
    }

    /**
     * 前景视频管理排序
     *
     * @param request 前景视频排序参数
     * @return 结果
     */
    @PostMapping("/foreground/sort")
    @RequiresRole(value = {"sysAdmin", "tenantAdmin"}, logical = Logical.OR)
    public Rsp sortForeground(@RequestBody TdhForegroundSortReqBO request) {
        // Role-guarded like the other foreground admin endpoints; the order of the two annotations
        // has no effect.
        return tdhForegroundApi.sort(request);
    }

    /**
     * 查询前景视频
     *
     * @param request 请求参数
     * @return 前景视频
     */
    @PostMapping("/foreground/query")
    public Rsp getForeground(@RequestBody TdhForegroundQueryReqBO request) {
        // Returns a single foreground record in Rsp, whereas the list endpoints return RspList.
        return tdhForegroundApi.getForeground(request);
    }

    /**
     * 查询虚拟人视频列表
     *
     * @param request 请求参数
     * @return 虚拟人视频列表
     */
    @PostMapping("/human/list")
    public RspList getVirtualHumanList(@RequestBody TdhVirtualHumanQueryReqBO request) {
        // Open to any caller; only the sysAdmin endpoints below change virtual human data.
        return tdhVirtualHumanApi.getVirtualHumanList(request);
    }

    /**
     * 新增或修改虚拟人视频配置
     *
     * @param request 请求参数
     * @return Rsp
     */
    @PostMapping("/human/update")
    @RequiresRole(value = {"sysAdmin"})
    public Rsp saveOrUpdateVirtualHuman(@RequestBody TdhVirtualHumanUpdateReqBO request) {
        // Only sysAdmin may create or change a virtual human config; with a single role listed, no
        // OR or AND choice applies.
        return tdhVirtualHumanApi.saveOrUpdateVirtualHuman(request);
    }

    /**
     * 排序虚拟人视频
     *
     * @param request 请求参数
     * @return Rsp
     */
    @PostMapping("/human/sort")
    @RequiresRole("sysAdmin")
    public Rsp sortVirtualHuman(@RequestBody TdhVirtualHumanSortReqBO request) {
        // RequiresRole("sysAdmin") sets the same single-role value as the array form used on the
        // neighbouring endpoints.
        return tdhVirtualHumanApi.sort(request);
    }

    /**
     * 修改虚拟人视频状态
     *
     * @param request 请求参数
     * @return Rsp
     */
    @PostMapping("/human/save")
    @RequiresRole(value = {"sysAdmin"})
    public Rsp saveVirtualHuman(@RequestBody TdhVirtualHumanUpdateReqBO request) {
        // This path routes to updateStatus, so it changes the status of an existing virtual human;
        // full create or edit goes through /human/update.
        return tdhVirtualHumanApi.updateStatus(request);
    }

    /**
     * 删除虚拟人视频
     *
     * @param request 删除虚拟人视频请求参数
     * @return 结果
     */
    @PostMapping("/human/delete")
    @RequiresRole(value = {"sysAdmin"})
    public Rsp deleteVirtualHuman(@RequestBody TdhVirtualHumanUpdateReqBO request) {
        // Delete takes the same update BO as the save endpoints, and the service picks the record
        // to remove from that object's fields.
        return tdhVirtualHumanApi.delete(request);
    }

    /**
     * 查询虚拟人状态列表
     *
     * @param request 请求参数
     * @return 虚拟人状态列表
     */
    @PostMapping("/human/query")
    public RspList getQueryVirtualHumanList(@RequestBody TdhVirtualHumanQueryReqBO request) {
        // Serves the status list with the same query BO as /human/list, but through a separate
        // service method.
        return tdhVirtualHumanApi.getQueryVirtualHumanList(request);
    }

    /**
     * 查询首页虚拟人视频列表
     *
     * @param request 请求参数
     * @return 首页虚拟人视频列表
     */
    @PostMapping("/human/index/list")
    public RspList getUserVirtualHumanList(@RequestBody TdhVirtualHumanQueryReqBO request) {
        // Home-page variant of the list, also without a role check, backed by
        // getUserVirtualHumanList.
        return tdhVirtualHumanApi.getUserVirtualHumanList(request);
    }

    /**
     * 查询展示列表
     *
     * @param request 查询参数
     * @return 数组
     */
    @PostMapping("/anchor/list")
    public RspList getVirtualAnchorList(@RequestBody TdhVirtualAnchorQueryReqBO request) {
        return tdhVirtualAnchorApi.getVirtualAnchorList(request);
    }

    /**
     * 更新情绪
     *
     * @param request 更新参数
     * @return 返回
     */
    @PostMapping("/anchor/update")
    public Rsp updateVirtualAnchor(@RequestBody TdhVirtualAnchorQueryReqBO request) {
        // Reuses the anchor query BO as input and calls updateEmotion on the anchor service.
        return tdhVirtualAnchorApi.updateEmotion(request);
    }

    /**
     * 查询草稿列表
     *
     * @param request 请求参数
     * @return 草稿列表
     */
    @PostMapping("/draft/list")
    public RspList getCreationRecordList(@RequestBody TdhCreationRecordReqBO request) {
        // Drafts are creation records; this user list has no role check, while admin_list below
        // requires sysAdmin or tenantAdmin.
        return tdhCreationRecordApi.queryList(request);
    }

    /**
     * 查询创作记录管理列表
     *
     * @param request 查询参数
     * @return 创作记录列表
     */
    @RequiresRole(value = {"sysAdmin", "tenantAdmin"}, logical = Logical.OR)
    @PostMapping("/draft/admin_list")
    public RspList getCreationRecordAdminList(@RequestBody TdhCreationRecordAdminReqBO request) {
        return tdhCreationRecordApi.queryAdminList(request);
    }

    /**
     * 查询草稿详情
     *
     * @param request 请求参数
     * @return 草稿详情
     */
    @PostMapping("/draft/query")
    public Rsp queryCreation(@RequestBody TdhCreationRecordReqBO request) {
        return tdhCreationRecordApi.queryRecord(request);
    }


    /**
     * 校验草稿信息是否被修改
     *
     * @param request 校验信息
     * @return 校验结果
     */
    @PostMapping("/draft/checkVersion")
    public Rsp checkVersion(@RequestBody TdhCreationRecordReqBO request) {
        // Callers can use this before /draft/save to detect a draft changed since it was loaded;
        // the comparison itself runs in the record service.
        return tdhCreationRecordApi.checkVersion(request);
    }

    /**
     * @param request 请求参数
     * @return 保存
     */
    @PostMapping("/draft/save")
    public Rsp updateDraft(@RequestBody TdhCreationRecordReqBO request) {
        // Saves a draft using the same record BO as query and checkVersion.
        return tdhCreationRecordApi.save(request);
    }


    /**
     * 查询视频列表
     *
     * @param request 请求参数
     * @return 视频列表
     */
    @PostMapping("/opus/list")
    public RspList getCreationTaskList(@RequestBody TdhCreationTaskReqBo request) {
        // Finished videos are creation tasks, so the list, info, update and delete endpoints all
        // go to the creation task service.
        return tdhCreationTaskApi.getCreationList(request);
    }


    /**
     * 查询视频详情
     *
     * @param request 请求参数
     * @return 视频详情
     */
    @PostMapping("/opus/info")
    public Rsp<TdhCreationTaskRspBo> getCreationInfo(@RequestBody TdhCreationTaskReqBo request) {
        // Typed as Rsp<TdhCreationTaskRspBo> and returns the full task object, whereas /task/info
        // flattens a subset of it.
        return tdhCreationTaskApi.getCreationInfo(request);
    }

    /**
     * 查询任务详情
     *
     * @param request 请求参数
     * @return 详情
     */
    @PostMapping("/task/info")
    public Rsp getTaskInfo(@RequestBody TdhCreationTaskReqBo request) {
        // The map starts empty and is returned whatever the lookup yields, so a failed or empty
        // lookup still gives a success response with an empty map.
        Map<String, String> taskMap = new HashMap<>();
        Rsp<TdhCreationTaskRspBo> taskInfo = tdhCreationTaskApi.getCreationInfo(request);
        // Only a successful response with non-null data fills the map.
        if (taskInfo.isSuccess() && taskInfo.getData() != null) {
            TdhCreationTaskRspBo data = taskInfo.getData();
            taskMap.put("taskId", data.getTaskId());
            taskMap.put("creationName", data.getCreationName());
            taskMap.put("videoUrl", data.getVideoUrl());
            taskMap.put("previewUrl", data.getPreviewUrl());
            taskMap.put("playUrl", data.getPlayUrl());
            // Duration is turned into text with String.valueOf so every map value is a String; the
            // other getters go in as returned, and HashMap accepts null values for them.
            taskMap.put("duration", String.valueOf(data.getDuration()));
        }

        return BaseRspUtils.createSuccessRsp(taskMap);
    }

    /**
     * 修改视频
     *
     * @param request 修改参数
     * @return 修改结果
     */
    @PostMapping("/opus/update")
    public Rsp updateCreationTaskList(@RequestBody TdhCreationTaskReqBo request) {
        return tdhCreationTaskApi.update(request);
    }

    /**
     * 删除视频
     *
     * @param request 删除视频参数
     * @return 删除结果
     */
    @PostMapping("/opus/delete")
    public Rsp deleteTask(@RequestBody TdhCreationTaskReqBo request) {
        return tdhCreationTaskApi.delete(request);
    }

    /**
     * 批量删除视频
     *
     * @param request 删除视频参数
     * @return 删除结果
     */
    @PostMapping("/opus/batch/delete")
    public Rsp batchDeleteTask(@RequestBody TdhBatchDeleteTaskReqBo request) {
        // Batch delete has its own request type, separate from the one used by the single
        // /opus/delete.
        return tdhCreationTaskApi.batchDelete(request);
    }


    /**
     * 保存音频
     *
     * @param request 保存音频参数
     * @return 结果
     */
    @PostMapping("/audio/save")
    public Rsp saveAudio(@RequestBody TdhAudioBO request) {
        // The user audio endpoints carry no role check; their admin counterparts below need
        // sysAdmin or tenantAdmin.
        return tdhAudioApi.save(request);
    }
    /**
     * 查询用户音频列表
     *
     * @param request 查询参数
     * @return 用户音频列表
     */
    @PostMapping("/audio/query")
    public RspList getAudioList(@RequestBody TdhAudioBO request) {
        return tdhAudioApi.query(request);
    }

    /**
     * 删除音频
     *
     * @param request 删除音频参数
     * @return 删除结果
     */
    @PostMapping("/audio/delete")
    public Rsp deleteAudio(@RequestBody TdhAudioBO request) {
        return tdhAudioApi.delete(request);
    }

    /**
     * 新增音频信息
     * @param request  新增参数
     */
    @RequiresRole(value = {"sysAdmin", "tenantAdmin"}, logical = Logical.OR)
    @PostMapping("/audio/admin_save")
    public Rsp saveAudioForAdmin(@RequestBody @Validated TdhAudioReqBO request) {
        // Only this endpoint marks its body with @Validated, so Spring runs bean validation on
        // TdhAudioReqBO and rejects an invalid request before the service is called.
        return tdhAudioApi.saveAudioForAdmin(request);
    }
    /**
     * 查询音频信息
     * @param request  查询参数
     */
    @RequiresRole(value = {"sysAdmin", "tenantAdmin"}, logical = Logical.OR)
    @PostMapping("/audio/admin_list")
    public RspList getAudioAdminList(@RequestBody TdhAudioBO request) {
        // Uses the same TdhAudioBO as the user query, but a separate admin method on the audio
        // service.
        return tdhAudioApi.queryAudioForAdmin(request);
    }
    /**
     * 排序音频信息
     * @param request  排序参数
     */
    @RequiresRole(value = {"sysAdmin", "tenantAdmin"}, logical = Logical.OR)
    @PostMapping("/audio/admin_sort")
    public Rsp sortAudioForAdmin(@RequestBody TdhAudioSortReqBO request) {
        // Sorting has its own request type and is limited to sysAdmin or tenantAdmin.
        return tdhAudioApi.sortAudioForAdmin(request);
    }

    /**
     * 删除音频
     * @param request  删除参数
     */
    @RequiresRole(value = {"sysAdmin", "tenantAdmin"}, logical = Logical.OR)
    @PostMapping("/audio/admin_delete")
    public Rsp deleteAudioForAdmin(@RequestBody TdhAudioBO request) {
        // Admin delete goes to deleteAudioForAdmin, separate from the user delete at
        // /audio/delete.
        return tdhAudioApi.deleteAudioForAdmin(request);
    }
}
