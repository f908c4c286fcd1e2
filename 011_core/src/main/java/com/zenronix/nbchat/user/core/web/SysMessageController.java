/*
 * Thin REST layer under /user/msg that forwards each call to SysMsgApi and returns its result
 * unchanged. It covers sending, listing, detail and popup for messages, and list, detail and save
 * for templates. The message endpoints read JSON request bodies. The template endpoints have no
 * @RequestBody, so Spring binds them from request parameters or form fields instead. Lombok's
 * @AllArgsConstructor injects the final SysMsgApi field.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.SysMsgApi;
import com.zenronix.nbchat.user.api.bo.msg.MsgInfoBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgPopupRspBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgReqBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgSendReqBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgTempInfoBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgTempReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 消息通知
 */
@RestController
@RequestMapping(value = "/user/msg")
@Slf4j
@AllArgsConstructor
public class SysMessageController {

    private final SysMsgApi sysMsgApi;

    /**
     * 消息发送
     */
    @PostMapping(value = "/send")
    public Rsp<String> sendMessage(@RequestBody MsgSendReqBO param) {
        return sysMsgApi.sendMessage(param);
    }

    /**
     * 消息列表
     */
    @PostMapping(value = "/list")
    public RspList<MsgInfoBO> msgList(@RequestBody MsgReqBO param) {
        // The list result comes back as RspList rather than Rsp.
        return sysMsgApi.msgList(param);
    }

    /**
     * 消息详情
     */
    @PostMapping(value = "/info")
    public Rsp<MsgInfoBO> msgInfo(@RequestBody MsgReqBO param) {
        return sysMsgApi.msgInfo(param);
    }

    /**
     * 消息弹窗
     */
    @PostMapping(value = "/popup")
    public Rsp<MsgPopupRspBO> msgPopup(@RequestBody MsgReqBO param) {
        return sysMsgApi.msgPopup(param);
    }

    /**
     * 模板列表
     */
    @PostMapping(value = "/temp/list")
    public RspList<MsgTempInfoBO> msgTempList(MsgTempReqBO param) {
        // Without @RequestBody, Spring fills MsgTempReqBO from query or form parameters, so a JSON
        // body leaves its fields unset.
        return sysMsgApi.msgTempList(param);
    }

    /**
     * 模板详情
     */
    @PostMapping(value = "/temp/info")
    public Rsp<MsgTempInfoBO> msgTempInfo(MsgTempReqBO param) {
        // Binds from parameters in the same way as the template list.
        return sysMsgApi.msgTempInfo(param);
    }


    /**
     * 模板保存
     */
    @PostMapping(value = "/temp/save")
    public Rsp<String> msgTempSave(MsgTempInfoBO param) {
        // Save also binds MsgTempInfoBO from parameters, not from a JSON body.
        return sysMsgApi.msgTempSave(param);
    }


}
