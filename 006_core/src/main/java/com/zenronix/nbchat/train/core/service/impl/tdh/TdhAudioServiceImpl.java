/*
 * Creates, lists, reorders and deletes background audio records through TdhAudioMapper, with one
 * set of methods for end users and another for the operations platform. Every write method clears
 * all entries of the "nbchat-train:tdh_audio" cache, so cached audio data is rebuilt after any
 * change. Paged queries call PageHelper.startPage right before the mapper select, so that select
 * is paged and the total count is read from the returned Page. Admin saves decide ownership from
 * the audio type, giving tenant-owned custom audio or platform-owned system audio.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.eums.TdhAudioType;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAudioBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAudioReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAudioSortReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhAudioApi;
import com.zenronix.nbchat.train.mapper.TdhAudioMapper;
import com.zenronix.nbchat.train.mapper.po.TdhAudio;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TdhAudioServiceImpl implements TdhAudioApi {

    private static final Logger log = LoggerFactory.getLogger(TdhAudioServiceImpl.class);

    @Resource
    TdhAudioMapper tdhAudioMapper;

    @Override
    @CacheEvict(cacheNames = "nbchat-train:tdh_audio", allEntries = true)
    public Rsp save(TdhAudioBO request) {
        log.info("保存背景音乐 - ID: {}, 名称: {}", request.getObjectId(), request.getObjectName());

        TdhAudio po = new TdhAudio();
        BeanUtils.copyProperties(request, po);

        // An empty objectId means insert: a new ID, create time and self source are set here.
        // Otherwise the copied object is passed to update as is.
        if (StringUtils.isEmpty(request.getObjectId())) {
            // 新增
            po.setObjectId(IdWorker.nextAutoIdStr());
            po.setCreateTime(new Date());
            po.setObjectSource(StateEnum.SOURCE.SELF.getCode());
            tdhAudioMapper.insertSelective(po);
        } else {
            // 更新
            tdhAudioMapper.update(po);
        }

        // Both branches return success without checking the mapper's row count.
        return BaseRspUtils.createSuccessRsp(null);
    }

    @Override
    public RspList query(TdhAudioBO request) {
        log.info("查询背景音乐列表 - 租户: {}, 用户: {}", request.getTenantCode(), request.getUserId());

        TdhAudio cond = new TdhAudio();
        BeanUtils.copyProperties(request, cond);
        // The user list only includes records in the NORMAL valid state.
        cond.setIsValid(EntityValidType.NORMAL.getCode());

        // startPage pages the next select on this thread. The rows are read from the returned
        // Page, so the list that selectAll returns is not used.
        Page<TdhAudio> tdhAudios = PageHelper.startPage(request.getPage(), request.getLimit());
        tdhAudioMapper.selectAll(cond);

        ArrayList<TdhAudioBO> bos = new ArrayList<>();
        NiccCommonUtil.copyList(tdhAudios.getResult(), bos, TdhAudioBO.class);
        return BaseRspUtils.createSuccessRspList(bos, tdhAudios.getTotal());
    }

    @Override
    @CacheEvict(cacheNames = "nbchat-train:tdh_audio", allEntries = true)
    public Rsp delete(TdhAudioBO request) {
        log.info("删除背景音乐 - ID: {}", request.getObjectId());

        if (StringUtils.isBlank(request.getObjectId())) {
            return BaseRspUtils.createErrorRsp("objectId不能为空");
        }
        TdhAudio po = new TdhAudio();
        po.setObjectId(request.getObjectId());
        // This delete writes the caller's isValid value onto the row instead of removing it;
        // deleteAudioForAdmin removes rows.
        po.setIsValid(request.getIsValid());
        int i = tdhAudioMapper.update(po);
        // The mapper's row count decides the result; an ID that matches no row gives "删除失败".
        if (i > 0) {
            return BaseRspUtils.createSuccessRsp(request.getObjectId());
        }
        return BaseRspUtils.createErrorRsp("删除失败");
    }

    /**
     * 运营平台-保存背景音乐（支持系统推荐和企业自定义）
     * @param request 请求参数
     * @return 响应结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @CacheEvict(cacheNames = "nbchat-train:tdh_audio", allEntries = true)
    public Rsp saveAudioForAdmin(TdhAudioReqBO request) {
        log.info("运营平台配置背景音乐 - ID: {}, 名称: {}", request.getObjectId(), request.getObjectName());

        TdhAudio po = new TdhAudio();
        BeanUtils.copyProperties(request, po);

        // 根据类型设置归属
        if (TdhAudioType.CUSTOM.getCode().equals(request.getObjectSource())) {
            // 企业自定义音乐 - 归属指定租户
            if (StringUtils.isBlank(request.getSpecifyTenantCode())) {
                // When no specify tenant is given, custom audio defaults to the caller's own
                // tenant. That code becomes both the owner userId and the tenantCode.
                request.setSpecifyTenantCode(request.getTenantCode());
            }
            po.setUserId(request.getSpecifyTenantCode());
            po.setTenantCode(request.getSpecifyTenantCode());
            po.setObjectSource(StateEnum.SOURCE.SELF.getCode());
        } else {
            // 系统推荐音乐 - 归属平台
            po.setUserId("00000000");
            // System audio uses a fixed platform code for both userId and tenantCode and is marked
            // with the SYSTEM source.
            po.setTenantCode("00000000");
            po.setObjectSource(StateEnum.SOURCE.SYSTEM.getCode());
        }

        if (StringUtils.isEmpty(request.getObjectId())) {
            // 新增
            po.setObjectId(IdWorker.nextAutoIdStr());
            po.setCreateTime(new Date());
            // New admin records get category "1" and the DELETE valid code. Because query only
            // returns NORMAL records, they stay out of the user list until isValid is changed.
            po.setCategory("1");
            po.setIsValid(EntityValidType.DELETE.getCode());
            tdhAudioMapper.insertSelective(po);
        } else {
            // 更新 - 查询是否存在
            TdhAudio existing = tdhAudioMapper.queryById(request.getObjectId());
            if (existing == null) {
                return BaseRspUtils.createErrorRsp("背景音乐不存在");
            }

            // 更新
            po.setOrderIndex(null);
            tdhAudioMapper.update(po);
        }

        return BaseRspUtils.createSuccessRsp("操作成功");
    }

    /**
     * 运营平台-查询背景音乐列表（支持按归属筛选）
     * @param request 请求参数
     * @return 音乐列表
     */
    @Override
    public RspList queryAudioForAdmin(TdhAudioBO request) {
        log.info("运营平台查询背景音乐列表 - 租户: {}, 用户: {}", request.getTenantCode(), request.getUserId());

        TdhAudio cond = new TdhAudio();
        BeanUtils.copyProperties(request, cond);
        // 根据归属筛选
        if (StringUtils.isNotBlank(request.getSpecifyTenantCode())) {
            // A specify tenant filters on both owner fields. Without one, both are cleared so
            // records of every owner are listed.
            cond.setTenantCode(request.getSpecifyTenantCode());
            cond.setUserId(request.getSpecifyTenantCode());
        } else {
            cond.setUserId(null);
            cond.setTenantCode(null);
        }

        // The Page is declared with TdhAudioBO but is filled by the selectList that follows; only
        // its total is read.
        Page<TdhAudioBO> page = PageHelper.startPage(request.getPage(), request.getLimit());
        List<TdhAudio> tdhAudios = tdhAudioMapper.selectList(cond);
        List<TdhAudioBO> bos = new ArrayList<>();
        NiccCommonUtil.copyList(tdhAudios,bos,TdhAudioBO.class);

        // The owning tenant is copied back into specifyTenantCode, so the list shows the same
        // field that saveAudioForAdmin reads.
        bos.forEach(item -> {
            if (StringUtils.isNotBlank(item.getTenantCode())) {
                item.setSpecifyTenantCode(item.getTenantCode());
            }
        });

        return BaseRspUtils.createSuccessRspList(bos, page.getTotal());
    }

    /**
     * 运营平台-背景音乐排序接口
     * @param request 排序请求参数
     * @return 操作结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @CacheEvict(cacheNames = "nbchat-train:tdh_audio", allEntries = true)
    public Rsp sortAudioForAdmin(TdhAudioSortReqBO request) {
        log.info("运营平台背景音乐排序 - 数量: {}", request.getSortObjectIds().size());

        // 批量更新排序
        List<TdhAudio> audioList = new ArrayList<>();
        // Each record's orderIndex is its position in the list. For example, IDs [a, b, c] get
        // orderIndex 0, 1 and 2.
        IntStream.range(0, request.getSortObjectIds().size()).forEach(i -> {
            TdhAudio audio = new TdhAudio();
            audio.setObjectId(request.getSortObjectIds().get(i));
            audio.setOrderIndex(i);
            audioList.add(audio);
        });
        // All positions go to the mapper in one batch call inside the transaction.
        tdhAudioMapper.updateBatchSelective(audioList);

        return BaseRspUtils.createSuccessRsp("操作成功");
    }

    /**
     * 运营平台-删除背景音乐接口
     * @param request 请求参数
     * @return 操作结果
     */
    @Override
    @CacheEvict(cacheNames = "nbchat-train:tdh_audio", allEntries = true)
    public Rsp deleteAudioForAdmin(TdhAudioBO request) {
        log.info("运营平台背景音乐删除 - ID: {}", request.getObjectId());

        if (StringUtils.isBlank(request.getObjectId())) {
            return BaseRspUtils.createErrorRsp("objectId不能为空");
        }
        TdhAudio po = new TdhAudio();
        po.setObjectId(request.getObjectId());
        // Removes the row by ID through deleteById; a count of zero means no row matched.
        int i = tdhAudioMapper.deleteById(request.getObjectId());
        if (i > 0) {
            return BaseRspUtils.createSuccessRsp(request.getObjectId());
        }
        return BaseRspUtils.createErrorRsp("删除失败");
    }
}
