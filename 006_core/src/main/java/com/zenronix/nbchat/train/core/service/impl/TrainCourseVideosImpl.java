/*
 * Returns one page of course videos filtered by course name and tenant. Each video gets a player
 * URL derived from its file URL and the first catalog title found for its section.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.TrainCourseVideosApi;
import com.zenronix.nbchat.train.api.bo.course.TrainVideosQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TrainVideosRspBO;
import com.zenronix.nbchat.train.mapper.NbchatTrainCatalogMapper;
import com.zenronix.nbchat.train.mapper.TrainCourseVideosMapper;
import com.zenronix.nbchat.train.mapper.po.TrainCourseVideosPO;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TrainCourseVideosImpl implements TrainCourseVideosApi {
    private static final Logger log = LoggerFactory.getLogger(TrainCourseVideosImpl.class);

    @Resource
    private TrainCourseVideosMapper trainCourseVideosMapper;
    @Resource
    private NbchatTrainCatalogMapper trainCatalogMapper;

    @Override
    public RspList getTrainCourseVideos(TrainVideosQueryReqBO request) {
        log.info("查询视频文件请求参数：{}", request);
        // PageHelper applies to the next query on this thread, so startPage must come right before
        // selectAll. The rows and total are read from page, which is why the mapper's return value
        // is not kept.
        Page<TrainCourseVideosPO> page = PageHelper.startPage(request.getPage(), request.getLimit());
        trainCourseVideosMapper.selectAll(request.getCourseName(), request.getTenantCode());
        List<TrainVideosRspBO> list1 = new ArrayList<>();
        NiccCommonUtil.copyList(page.getResult(), list1, TrainVideosRspBO.class);
        list1.forEach(item -> {
            if (item.getVideoUrl() != null) {
                if (item.getVideoUrl().contains("/files/")) {
                    // For example, "/files/a.mp4" becomes "/files/player.html?src=a.mp4".
                    // String.replace rewrites every occurrence, and URLs without "/files/" get no
                    // play URL.
                    item.setPlayUrl(item.getVideoUrl().replace("/files/", "/files/player.html?src="));
                }
            }
            // One catalog query runs per video. Only the first title is used, and with none the
            // title stays unset.
            List<String> strings = trainCatalogMapper.selectBySectionIdStr(item.getSectionId());
            if (strings != null && !strings.isEmpty()) {
                item.setCatalogTitle(strings.get(0));
            }
        });
        // page.getTotal() is the count across all pages, not the size of this page.
        return BaseRspUtils.createSuccessRspList(list1, page.getTotal());
    }
}
