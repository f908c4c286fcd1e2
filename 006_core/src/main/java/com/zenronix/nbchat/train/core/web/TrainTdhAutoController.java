/*
 * Validates and forwards requests for automatic tdh generation under /train/tdh to
 * TdhAutoCreateApi. The deprecated video/produce/auto endpoint checks that a create type is given
 * and that the id its type needs is present before delegating. /template/replace requires a
 * template id, while parts/auto and parts/generator pass their bodies through unchecked. A failed
 * check returns an error Rsp, and the API is not called.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.bo.tdh.ReplaceTempBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAutoCreateBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPartGeneratorReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPartsAutoBO;
import com.zenronix.nbchat.train.api.tdh.TdhAutoCreateApi;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * tdh生成接口
 */
@RestController
@RequestMapping("/train/tdh")
public class TrainTdhAutoController {
    private static final Logger log = LoggerFactory.getLogger(TrainTdhAutoController.class);

    private final TdhAutoCreateApi tdhAutoCreateApi;

    public TrainTdhAutoController(TdhAutoCreateApi tdhAutoCreateApi) {
        this.tdhAutoCreateApi = tdhAutoCreateApi;
    }

    @Deprecated
    @PostMapping("video/produce/auto")
    public Rsp autoCreate(@RequestBody TdhAutoCreateBO tdhAutoCreateBO) {
        // ObjectUtils.isEmpty treats null and empty values as missing, so an absent type is
        // rejected before the type comparisons below.
        if(ObjectUtils.isEmpty(tdhAutoCreateBO.getAutoCreateType())){
            return BaseRspUtils.createErrorRsp("模板类型不得为空");
        }
        // The requirement depends on the type: video_intro needs a course id and video_section
        // needs a catalog id. For example, type video_section with catalogId "" fails at the next
        // check. A type matching neither constant passes both checks and goes to the API as is.
        if (TdhAutoCreateApi.video_intro.equals(tdhAutoCreateBO.getAutoCreateType()) && StringUtils.isEmpty(tdhAutoCreateBO.getCourseId())) {
            return BaseRspUtils.createErrorRsp("课程ID不得为空");
        }
        if (TdhAutoCreateApi.video_section.equals(tdhAutoCreateBO.getAutoCreateType()) && StringUtils.isEmpty(tdhAutoCreateBO.getCatalogId())) {
            return BaseRspUtils.createErrorRsp("目录ID不得为空");
        }
        return tdhAutoCreateApi.autoCreate(tdhAutoCreateBO);
    }

    /**
     * 替换模板
     */
    @PostMapping("/template/replace")
    public Rsp replaceTemp(@RequestBody ReplaceTempBO replaceTempBO) {

        // StringUtils.isEmpty rejects null and "" but not "  ", so a whitespace-only template id
        // still reaches replaceTemp.
        if(StringUtils.isEmpty(replaceTempBO.getTpId())){
            return BaseRspUtils.createErrorRsp("模板id不得为空");
        }
        return tdhAutoCreateApi.replaceTemp(replaceTempBO);
    }

    /**
     * No validation here; parts/auto and parts/generator rely on the API to check their bodies.
     */
    @PostMapping("parts/auto")
    public Rsp autoParts(@RequestBody TdhPartsAutoBO tdhPartsAutoBO) {
        return tdhAutoCreateApi.autoParts(tdhPartsAutoBO);
    }

    @PostMapping("parts/generator")
    public Rsp partGenerator(@RequestBody TdhPartGeneratorReqBO partGeneratorReqBO) {
        return tdhAutoCreateApi.partGenerator(partGeneratorReqBO);
    }
}
