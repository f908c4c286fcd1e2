/*
 * Read-only lookups for a digital-human creation. getTdhTask picks the newest valid render task of
 * a creation and copies it into the outward TdhCreationTaskBO. getTdhRecord fetches the valid
 * creation record itself. Both filter on the NORMAL validity code.
 */
package com.zenronix.nbchat.train.core.busi;

import com.zenronix.nbchat.train.api.outer.TdhCreationTaskBO;
import com.zenronix.nbchat.train.mapper.TdhCreationRecordMapper;
import com.zenronix.nbchat.train.mapper.TdhCreationTaskMapper;
import com.zenronix.nbchat.train.mapper.po.TdhCreationRecord;
import com.zenronix.nbchat.train.mapper.po.TdhCreationTask;
import com.zenronix.nicc.common.eums.EntityValidType;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * Looks up a digital-human creation and its render task for other services.
 */
@Service
public class TdhCreationBusiService {

    private final TdhCreationTaskMapper tdhCreationTaskMapper;

    private final TdhCreationRecordMapper tdhCreationRecordMapper;

    public TdhCreationBusiService(TdhCreationTaskMapper tdhCreationTaskMapper,
                                  TdhCreationRecordMapper tdhCreationRecordMapper) {
        this.tdhCreationTaskMapper = tdhCreationTaskMapper;
        this.tdhCreationRecordMapper = tdhCreationRecordMapper;
    }

    /**
     * 查询作品最近一次的有效生成任务；没有任务时返回空对象（各字段为null），不返回null
     */
    public TdhCreationTaskBO getTdhTask(String creationId) {
        TdhCreationTaskBO bo = new TdhCreationTaskBO();
        TdhCreationTask cond = new TdhCreationTask();
        cond.setCreationId(creationId);
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        // Every valid task of the creation is loaded, and the newest is chosen in memory rather
        // than by the query.
        List<TdhCreationTask> tasks = tdhCreationTaskMapper.selectAll(cond);
        // nullsFirst ranks a task without createTime as oldest, so any dated task beats it, and a
        // null time never makes the comparison throw.
        tasks.stream()
                .max(Comparator.comparing(TdhCreationTask::getCreateTime, Comparator.nullsFirst(Comparator.<Date>naturalOrder())))
                .ifPresent(task -> BeanUtils.copyProperties(task, bo));
        return bo;
    }

    /**
     * 查询有效的作品记录，不存在时返回null
     */
    public TdhCreationRecord getTdhRecord(String creationId) {
        return tdhCreationRecordMapper.queryById(creationId, EntityValidType.NORMAL.getCode());
    }
}
