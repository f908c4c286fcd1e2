/*
 * Serves a course's catalog tree and the sections under it. It records a learner's study of a
 * catalog, saves catalogs, builds the nested catalog list with each top-level entry's first
 * section attached, and returns section contents with the course PDF. It also saves sections and
 * adds their ids to the owning catalog. A catalog keeps its sections as a JSON array string in
 * sectionIds, which getSectionCatalogs and getSectionContents parse and saveSection rewrites.
 * Every call reads and writes straight through the injected mappers and keeps no state of its own
 * between calls.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson2.JSON;
import com.zenronix.nbchat.train.api.NbchatTrainSectionApi;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogBO;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogQueryReqBO;
import com.zenronix.nbchat.train.api.bo.train.section.SectionInfo;
import com.zenronix.nbchat.train.api.bo.train.section.SectionsSaveRequest;
import com.zenronix.nbchat.train.api.bo.train.section.TrainSectionQueryRspBO;
import com.zenronix.nbchat.train.api.bo.train.section.TrainSectionsBO;
import com.zenronix.nbchat.train.mapper.NbchatTrainCatalogMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSectionsMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSectionsPageMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainUserRecordMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCatalog;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSections;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSectionsPage;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainUserRecord;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 课程内容ServiceImpl
 */
@Service
public class NbchatTrainSectionServiceImpl implements NbchatTrainSectionApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatTrainSectionServiceImpl.class);

    @Resource
    private NbchatTrainSectionsMapper nbchatTrainSectionsMapper;

    @Resource
    private NbchatTrainSectionsPageMapper nbchatTrainSectionsPageMapper;

    @Resource
    private NbchatTrainCatalogMapper nbchatTrainCatalogMapper;

    @Resource
    private NbchatTrainUserRecordMapper nbchatTrainUserRecordMapper;

    @Resource
    private NbchatTrainCourseMapper nbchatTrainCourseMapper;

    /**
     * Raises the catalog's study count, then inserts a user record whose properties are copied
     * from the request. The response carries the affected-row count of the increment, not of the
     * insert, so the record is still written when that count is 0.
     */
    @Override
    @MethodParamVerifyEnable
    public Rsp addTrainCount(TrainCatalogQueryReqBO reqBO) {
        log.info("保存学习人数,保存学习章节记录:{}", reqBO);
        int update = nbchatTrainCatalogMapper.addTrainCount(reqBO.getCourseId(), reqBO.getCatalogId());
        NbchatTrainUserRecord record = new NbchatTrainUserRecord();
        BeanUtils.copyProperties(reqBO, record);
        record.setCreateTime(new Date());
        nbchatTrainUserRecordMapper.insertSelective(record);
        return BaseRspUtils.createSuccessRsp(update);
    }

    /**
     * Always inserts a new catalog row and never updates one; the response data is an empty
     * string.
     */
    public Rsp saveCatalog(TrainCatalogBO reqBO) {
        log.info("保存目录：{}", reqBO);
        NbchatTrainCatalog catalog = new NbchatTrainCatalog();
        BeanUtils.copyProperties(reqBO, catalog);
        catalog.setCreateTime(new Date());
        nbchatTrainCatalogMapper.insertSelective(catalog);
        return BaseRspUtils.createSuccessRsp("");
    }

    @Override
    @MethodParamVerifyEnable
    public RspList<TrainCatalogBO> getSectionCatalogs(TrainCatalogQueryReqBO reqBO) {
        log.info("查询章节目录:{}", reqBO);
        // The third argument is the parent filter: "-1" selects the top-level rows, the same
        // marker checked below, while parseCatalogs passes a catalog id to fetch that catalog's
        // children.
        List<NbchatTrainCatalog> catalogs = nbchatTrainCatalogMapper.selectByCourseId(reqBO.getCourseId(), reqBO.getCatalogId(), "-1");
        for (NbchatTrainCatalog catalog : catalogs) {
            // One query per catalog; studied is set to 1 when the user has any record for it and
            // otherwise left as loaded.
            int count = nbchatTrainUserRecordMapper.queryStudied(catalog.getCatalogId(), reqBO.getUserId());
            if (count > 0) {
                catalog.setStudied(1);
            }
            // Only top-level catalogs with a non-empty id list get a preview of their first
            // section.
            if (catalog.getParentId().equals("-1") && !StringUtils.isEmpty(catalog.getSectionIds())) {
                JSONArray array = JSONArray.parseArray(catalog.getSectionIds());
                if (CollectionUtils.isEmpty(array)) {
                    continue;
                }
                // Takes the first id of the stored array, e.g. ["a","b"] gives "a".
                String sectionId = (String) array.get(0);
                NbchatTrainSections trainSections = nbchatTrainSectionsMapper.selectByPrimaryKey(sectionId);
                // A missing section skips the preview but keeps the catalog in the result.
                if (ObjectUtils.isEmpty(trainSections)) {
                    continue;
                }
                catalog.setSectionId(sectionId);
                catalog.setSectionVideoUrl(trainSections.getVideoUrl());
                catalog.setSectionContent(trainSections.getContent());
            }
        }

        List<TrainCatalogBO> catalogBOS = Lists.newArrayList();
        // The copy to BOs comes before parseCatalogs because the children are attached to the BOs,
        // not to the mapper rows.
        NiccCommonUtil.copyList(catalogs, catalogBOS, TrainCatalogBO.class);

        parseCatalogs(catalogBOS);
        return BaseRspUtils.createSuccessRspList(catalogBOS);
    }

    @Override
    public Rsp<TrainSectionQueryRspBO> getSectionContents(TrainCatalogQueryReqBO reqBO) {
        log.info("查询章节内容:{}", reqBO);
        TrainSectionQueryRspBO rspBO = new TrainSectionQueryRspBO();

        List<String> sectionIds = reqBO.getSectionIds();
        // Section ids in the request take precedence; only when none are given and a catalogId is
        // present are they read from the catalog. Catalog title and trainCount are filled only in
        // that case.
        if ((sectionIds == null || sectionIds.isEmpty()) && StringUtils.isNotBlank(reqBO.getCatalogId())) {
            NbchatTrainCatalog catalog = nbchatTrainCatalogMapper.selectByPrimaryKey(reqBO.getCatalogId());
            if (catalog != null && StringUtils.isNotBlank(catalog.getSectionIds())) {
                sectionIds = JSONArray.parseArray(catalog.getSectionIds(), String.class);
                rspBO.setCatalogTitle(catalog.getCatalogTitle());
                rspBO.setTrainCount(catalog.getTrainCount());
            }
        }

        // sectionIds can still be null here; queryCourse makes this same call with null to list a
        // course's sections.
        List<NbchatTrainSections> sections = nbchatTrainSectionsMapper.selectBySectionIds(reqBO.getCourseId(), sectionIds);

        List<SectionInfo> sectionBOS = Lists.newArrayList();

        NiccCommonUtil.copyList(sections, sectionBOS, SectionInfo.class);
        rspBO.setSectionInfos(sectionBOS);
        // The top-level video URL and image come from the first section returned.
        if (CollectionUtils.isNotEmpty(sectionBOS)) {
            rspBO.setVideoUrl(sections.get(0).getVideoUrl());
            rspBO.setVideoImg(sections.get(0).getVideoImg());
        }

        NbchatTrainCourse nbchatTrainCourse = nbchatTrainCourseMapper.selectByPrimaryKey(reqBO.getCourseId());
        if (ObjectUtils.isNotEmpty(nbchatTrainCourse)) {
            String pdfUrl = nbchatTrainCourse.getCourseFileUrl();
            rspBO.setPdfUrl(pdfUrl);
        }
        NbchatTrainSectionsPage query = new NbchatTrainSectionsPage();
        query.setSectionIds(sectionIds);
        query.setCourseId(reqBO.getCourseId());
        // The page number the mapper returns for these sections and this course becomes pdfNum.
        int pageNum = nbchatTrainSectionsPageMapper.selectSectionMinPageNum(query);
        rspBO.setPdfNum(pageNum);


        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    @Override
    public Rsp saveSection(SectionsSaveRequest reqBO) {
        log.info("保存章节：{}", reqBO);
        NbchatTrainSections section = new NbchatTrainSections();

        BeanUtils.copyProperties(reqBO, section);

        // An empty sectionId means a new section, which gets a generated id and a create time
        // before the insert. Otherwise the copied fields update the existing row by key, and
        // create time is not set.
        if (StringUtils.isEmpty(reqBO.getSectionId())) {
            section.setSectionId(IdWorker.nextAutoIdStr());
            section.setCreateTime(new Date());
            nbchatTrainSectionsMapper.insertSelective(section);
        } else {
            nbchatTrainSectionsMapper.updateByPrimaryKeySelective(section);
        }

        if (StringUtils.isNotEmpty(reqBO.getCatalogId())) {
            NbchatTrainCatalog catalog = nbchatTrainCatalogMapper.selectByPrimaryKey(reqBO.getCatalogId());

            // A missing catalog is treated like one with no sections, and the update below still
            // targets the requested catalog id.
            String sectionIds = catalog == null ? null : catalog.getSectionIds();
            if (StringUtils.isEmpty(sectionIds)) {
                // A first section "s1" yields ["s1"].
                sectionIds = JSON.toJSONString(Collections.singletonList(section.getSectionId()));
            } else {

                JSONArray array = JSONObject.parseArray(sectionIds);
                array.add(section.getSectionId());
                // LinkedHashSet drops duplicates and keeps first-seen order, so saving an existing
                // section again adds nothing: ["a","b"] plus "a" stays ["a","b"].
                LinkedHashSet hs = new LinkedHashSet<>(array);

                sectionIds = JSON.toJSONString(hs);
            }


            // Only the id and sectionIds are set, so the selective update changes just the section
            // list.
            NbchatTrainCatalog record = new NbchatTrainCatalog();
            record.setCatalogId(reqBO.getCatalogId());
            record.setSectionIds(sectionIds);
            nbchatTrainCatalogMapper.updateByPrimaryKeySelective(record);
        }

        // 更新课程首次操作流程
        nbchatTrainCourseMapper.updateStepState(reqBO.getCourseId(), StateEnum.STEP.CONTENT.getCode());
        // 更新课时数量
        nbchatTrainCourseMapper.updateClassHour(reqBO.getCourseId());
        // Returns the section id, which for a new section is the generated one.
        return BaseRspUtils.createSuccessRsp(section.getSectionId());
    }

    @Override
    public Rsp<String> querySection(String sectionId) {
        log.info("查询章节：{}", sectionId);
        NbchatTrainSections section = nbchatTrainSectionsMapper.selectByPrimaryKey(sectionId);
        // Returns null data when the section does not exist.
        return BaseRspUtils.createSuccessRsp(section == null ? null : section.getContent());
    }

    @Override
    public RspList<TrainSectionsBO> queryCourse(String courseId) {
        log.info("查询课程下章节内容：{}", courseId);
        List<TrainSectionsBO> res = Lists.newArrayList();
        List<NbchatTrainSections> nbchatTrainSections = nbchatTrainSectionsMapper.selectBySectionIds(courseId, null);
        NiccCommonUtil.copyList(nbchatTrainSections, res, TrainSectionsBO.class);
        return BaseRspUtils.createSuccessRspList(res);
    }

    /**
     * Fills children depth-first, with one query per node including leaves. Recursion stops at a
     * catalog whose child query returns no rows.
     */
    private void parseCatalogs(List<TrainCatalogBO> catalogs) {
        for (TrainCatalogBO catalog : catalogs) {
            List<NbchatTrainCatalog> list = nbchatTrainCatalogMapper.selectByCourseId(catalog.getCourseId(), "", catalog.getCatalogId());
            if (!list.isEmpty()) {
                // Convert List<com.zenronix.nbchat.train.mapper.po.NbchatTrainCatalog> to List<TrainCatalogBO>
                List<TrainCatalogBO> tempList = Lists.newArrayList();
                NiccCommonUtil.copyList(list, tempList, TrainCatalogBO.class);
                catalog.setChildren(tempList);
                parseCatalogs(catalog.getChildren());
            }
        }
    }

    @Override
    public Rsp delete(String courseId) {
        log.info("删除章节：{}", courseId);
        // The response carries the affected-row count from the mapper's update for this course id.
        int update = nbchatTrainSectionsMapper.update(courseId);
        return BaseRspUtils.createSuccessRsp(update);
    }
}
