/*
 * Maintains a course's two-level catalog tree and the sections attached to it. save writes a
 * single catalog row. saveBatch replaces the whole tree in one transaction: it removes stored
 * sections and catalogs missing from the request, updates or inserts each first-level node with
 * its one section and its second-level children, then refreshes the course's class hours and step
 * state. processCatalog is the shared update-or-insert step for catalog rows. delete and query
 * pass a course id to the catalog mapper.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.train.api.NbchatTrainCatalogApi;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogBO;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogBatchSaveBO;
import com.zenronix.nbchat.train.mapper.NbchatTrainCatalogMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSectionsMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCatalog;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSections;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service; the three injected mappers are the only state, shared by every method.
 */
@Service
public class NbchatTrainCatalogServiceImpl implements NbchatTrainCatalogApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatTrainCatalogServiceImpl.class);

    @Resource
    NbchatTrainCatalogMapper nbchatTrainCatalogMapper;

    @Resource
    NbchatTrainCourseMapper nbchatTrainCourseMapper;

    @Resource
    NbchatTrainSectionsMapper nbchatTrainSectionsMapper;


    /**
     * 保存/更新 类目
     */
    @Override
    public Rsp save(TrainCatalogBO request) {
        log.info("更新/保存 类目：{}", request);
        // The request is copied onto a new record by matching property names; a blank catalog id
        // means a new row with a generated id and creation time, any other id updates that row.
        NbchatTrainCatalog record = new NbchatTrainCatalog();
        BeanUtils.copyProperties(request, record);
        if (StringUtils.isEmpty(request.getCatalogId())) {
            record.setCatalogId(IdWorker.nextAutoIdStr());
            record.setCreateTime(new Date());
            nbchatTrainCatalogMapper.insertSelective(record);
        } else {
            nbchatTrainCatalogMapper.updateByPrimaryKeySelective(record);
        }
        //更新课程 步骤：类目
        nbchatTrainCourseMapper.updateStepState(request.getCourseId(), StateEnum.STEP.CATEGORY.getCode());
        // The CATEGORY step update above runs on both paths, and the response carries the catalog
        // id, generated on insert or the caller's on update.
        return BaseRspUtils.createSuccessRsp(record.getCatalogId());
    }


    /**
     * 保存类目、章节(全量更新)
     */
    @Override
    @Transactional
    public Rsp saveBatch(TrainCatalogBatchSaveBO request) {
        log.info("类目批量保存/更新：{}", request);
        List<TrainCatalogBatchSaveBO.Node> catalogs = request.getCatalogs();
        // The node list is checked before the course id, so a request missing both reports the
        // empty list.
        if (CollectionUtils.isEmpty(catalogs))
            return BaseRspUtils.createErrorRsp("保存类目、章节不得为空");

        if (StringUtils.isEmpty(request.getCourseId()))
            return BaseRspUtils.createErrorRsp("课程ID不得为空");

        //全量更新逻辑: 章节表
        List<String> sectionIds = catalogs.stream().map(TrainCatalogBatchSaveBO.Node::getSectionId).collect(Collectors.toList());
        // Existing sections are fetched by course id with the second filter null; requested
        // section ids come from the nodes, and new nodes contribute null, which never matches a
        // stored id.
        List<NbchatTrainSections> sectionsList = nbchatTrainSectionsMapper.selectBySectionIds(request.getCourseId(), null);
        if (CollectionUtils.isNotEmpty(sectionsList)) {
            // Stored ids minus requested ids gives the sections to remove: stored [s1, s2, s3]
            // with requested [s1, null, s3] yields [s2].
            List<String> originSectionIds = sectionsList.stream().map(NbchatTrainSections::getSectionId).collect(Collectors.toList());
            //需要删除的数据 原list - 新的list
            List<String> deleteIds = originSectionIds.stream().filter(v -> !sectionIds.contains(v)).collect(Collectors.toList());
            log.info("删除的章节id：{}", deleteIds);
            if (CollectionUtils.isNotEmpty(deleteIds)) {
                nbchatTrainSectionsMapper.delete(deleteIds);
                //类目表删除
                for (String deleteId : deleteIds) {
                    // Each removed section id is also passed to the catalog mapper's delete, one
                    // call per id.
                    nbchatTrainCatalogMapper.delete(deleteId);
                }
            }
        }

        //全量更新逻辑: 目录
        List<NbchatTrainCatalog> trainCatalogs = nbchatTrainCatalogMapper.selectByCourseId(request.getCourseId(), null, null);
        // Catalog ids from both levels are gathered; each node's catalog2 must be non-null, since
        // it is streamed here and looped below without a check.
        List<String> catalogIds = catalogs.stream().map(TrainCatalogBatchSaveBO.Node::getCatalogId).collect(Collectors.toList());
        //获取二级目录id集合
        List<String> subCatalogIds = catalogs.stream().flatMap(v -> v.getCatalog2().stream().map(TrainCatalogBatchSaveBO.Node::getCatalogId)).collect(Collectors.toList());
        catalogIds.addAll(subCatalogIds);
        // catalogs is non-empty, so catalogIds has at least one entry (possibly null), and only an
        // empty stored list skips these deletes.
        if (CollectionUtils.isNotEmpty(trainCatalogs) && CollectionUtils.isNotEmpty(catalogIds)) {
            List<String> originCatalogIds = trainCatalogs.stream().map(NbchatTrainCatalog::getCatalogId).collect(Collectors.toList());
            //删除的目录id集合
            List<String> deleteIds = originCatalogIds.stream().filter(v -> !catalogIds.contains(v)).collect(Collectors.toList());
            log.info("删除的目录id：{}", deleteIds);
            for (String deleteId : deleteIds) {
                nbchatTrainCatalogMapper.deleteById(deleteId);
            }
        }

        // index runs across both catalog levels, sectionIndex across first-level nodes only: a
        // first node with two children and a second with none gives catalog indexes 1, 2, 3, 4 and
        // section indexes 1, 2.
        int index = 1;
        int sectionIndex = 1;
        for (TrainCatalogBatchSaveBO.Node node : catalogs) {
            //存章节
            NbchatTrainSections section = new NbchatTrainSections();
            section.setTenantCode(request.getTenantCode());
            section.setVideoUrl(node.getVideoUrl());
            section.setContent(node.getSectionContent());
            section.setCourseId(request.getCourseId());
            section.setSectionsIndex((short) sectionIndex++);
            // Both branches set the section id, so it is available for the catalog's sectionIds
            // below.
            if (StringUtils.isNotEmpty(node.getSectionId())) {
                section.setSectionId(node.getSectionId());
                nbchatTrainSectionsMapper.updateByPrimaryKeySelective(section);
            } else {
                section.setSectionId(IdWorker.nextAutoIdStr());
                section.setCreateTime(new Date());
                nbchatTrainSectionsMapper.insertSelective(section);
            }
            // The first-level catalog stores its section as a JSON array holding that one id.
            String sections = JSON.toJSONString(Arrays.asList(section.getSectionId()));

            //存目录
            NbchatTrainCatalog record = new NbchatTrainCatalog();
            record.setCourseId(request.getCourseId());
            record.setSectionIds(sections);//章节id集合
            record.setCatalogTitle(node.getCatalogName());
            record.setCatalogLevel((short) 1);
            record.setCatalogIndex((short) index++);
            // Parent id "-1" marks a first-level catalog.
            record.setParentId("-1");
            record.setCreateTime(new Date());
            //插入一级目录 （一级目录子id == 二级目录父id)
            processCatalog(node, record);
            // processCatalog has just set the record's catalog id, new or given, so it becomes the
            // parent of the second-level rows.
            String parentCatalogId = record.getCatalogId();
            //插入二级目录
            List<TrainCatalogBatchSaveBO.Node> catalog2 = node.getCatalog2();
            // The parent's record object is reused for each child. courseId carries over,
            // sectionIds is cleared so children own no section, and processCatalog overwrites
            // catalogId and createTime each time.
            for (TrainCatalogBatchSaveBO.Node node2 : catalog2) {
                record.setSectionIds(null);
                record.setCatalogTitle(node2.getCatalogName());
                record.setCatalogLevel((short) 2);
                record.setCatalogIndex((short) index++);
                record.setParentId(parentCatalogId);
                processCatalog(node2, record);
            }
        }
        //更新课时
        nbchatTrainCourseMapper.updateClassHour(request.getCourseId());
        //更新步骤：章节
        nbchatTrainCourseMapper.updateStepState(request.getCourseId(), StateEnum.STEP.CONTENT.getCode());
        new Thread(() -> {
        }).start();
        // Class hours and the CONTENT step are updated only after every section and catalog write,
        // inside the same transaction.
        return BaseRspUtils.createSuccessRsp(null);
    }

    /**
     * With a catalog id the row is marked valid and updated, its creation time nulled so the
     * selective update does not write the fresh time saveBatch set; without one an id is generated
     * and the row inserted. Either way the record holds the row's id afterwards.
     */
    public void processCatalog(TrainCatalogBatchSaveBO.Node node, NbchatTrainCatalog record) {
        if (StringUtils.isNotEmpty(node.getCatalogId())) {
            record.setCatalogId(node.getCatalogId());
            record.setIsValid(EntityValidType.NORMAL.getCode());
            record.setCreateTime(null);
            nbchatTrainCatalogMapper.updateByPrimaryKeySelective(record);
        } else {
            record.setCatalogId(IdWorker.nextAutoIdStr());
            record.setCreateTime(new Date());
            nbchatTrainCatalogMapper.insertSelective(record);
        }
    }

    /**
     * Wraps the course id in a request so the validation and mapper call below are reused.
     */
    public Rsp delete(String courseId) {
        TrainCatalogBO request = new TrainCatalogBO();
        request.setCourseId(courseId);
        return delete(request);
    }

    /**
     * 课程删除：删除课程下的类目
     */
    @Override
    public Rsp delete(TrainCatalogBO request) {
        log.info("删除 类目：{}", request);
        if (StringUtils.isEmpty(request.getCourseId()))
            return BaseRspUtils.createErrorRsp("课程ID不得为空");
        // The mapper's update is keyed on the course id alone; the response returns its
        // affected-row count.
        int update = nbchatTrainCatalogMapper.update(request.getCourseId());
        return BaseRspUtils.createSuccessRsp(update);
    }


    /**
     * 查询课程下的目录
     */
    @Override
    public RspList query(TrainCatalogBO request) {
        log.info("查询 目录：{}", request);
        if (StringUtils.isEmpty(request.getCourseId()))
            return BaseRspUtils.createErrorRspList("课程id不得为空");
        // Both extra filters are null, the same call saveBatch uses to load the stored catalogs.
        List<NbchatTrainCatalog> catalogs = nbchatTrainCatalogMapper.selectByCourseId(request.getCourseId(), null, null);
        return BaseRspUtils.createSuccessRspList(catalogs);
    }


}
