/*
 * Manages picture material packages and the picture items that belong to them. It lists, saves and
 * soft-deletes packages, and lists and saves items, using the two mappers passed into the
 * constructor. List methods start a PageHelper page just before the mapper query and take the
 * total from that Page. Deleting a package marks it invalid with "0" and then marks its items
 * invalid by package id. Saving items updates existing ones one at a time and inserts new ones
 * together in a single batch.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.TdhMaterialPackageApi;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialLibraryQueryBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialLibraryRspBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialPackageQueryBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialPackageRspBo;
import com.zenronix.nbchat.train.mapper.TdhMaterialLibraryMapper;
import com.zenronix.nbchat.train.mapper.TdhMaterialPackageMapper;
import com.zenronix.nbchat.train.mapper.po.TdhMaterialLibrary;
import com.zenronix.nbchat.train.mapper.po.TdhMaterialPackage;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * Both mappers arrive by constructor injection and are final, so the service holds no other state.
 */
@Service
public class TdhMaterialPackageServiceImpl implements TdhMaterialPackageApi {

    private static final Logger log = LoggerFactory.getLogger(TdhMaterialPackageServiceImpl.class);

    private final TdhMaterialPackageMapper tdhMaterialPackageMapper;

    private final TdhMaterialLibraryMapper tdhMaterialLibraryMapper;

    public TdhMaterialPackageServiceImpl(TdhMaterialPackageMapper tdhMaterialPackageMapper, TdhMaterialLibraryMapper tdhMaterialLibraryMapper) {
        this.tdhMaterialPackageMapper = tdhMaterialPackageMapper;
        this.tdhMaterialLibraryMapper = tdhMaterialLibraryMapper;
    }

    @Override
    public RspList<TdhMaterialPackageRspBo> getMaterialPackageList(TdhMaterialPackageQueryBO request) {

        //查询图库素材包列表
        log.info("查询图库素材包列表-开始:{}", request);
        TdhMaterialPackage tdhMaterialPackage = new TdhMaterialPackage();
        BeanUtils.copyProperties(request, tdhMaterialPackage);
        // The Page's element type is not checked against the rows. It only supplies the total, and
        // it must be started immediately before selectByCondition.
        Page<TdhMaterialPackageRspBo> page = PageHelper.startPage(request.getPage(), request.getLimit());
        List<TdhMaterialPackage> list = tdhMaterialPackageMapper.selectByCondition(tdhMaterialPackage);
        List<TdhMaterialPackageRspBo> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(list, rspList, TdhMaterialPackageRspBo.class);
        return BaseRspUtils.createSuccessRspList(rspList, page.getTotal());
    }

    @Override
    public Rsp<TdhMaterialPackageRspBo> saveMaterialPackage(TdhMaterialPackageQueryBO request) {
        //保存图库素材包
        log.info("保存、更新图库素材包-开始:{}", request);
        TdhMaterialPackage tdhMaterialPackage = new TdhMaterialPackage();
        BeanUtils.copyProperties(request, tdhMaterialPackage);
        // A blank pkgId means a new package: both timestamps are set, isValid becomes "1" and
        // status "0". Otherwise only the update time is added before a selective update by primary
        // key.
        if (StringUtils.isBlank(request.getPkgId())) {
            tdhMaterialPackage.setCreateTime(new Date());
            tdhMaterialPackage.setUpdateTime(new Date());
            tdhMaterialPackage.setIsValid("1");
            tdhMaterialPackage.setStatus("0");
            tdhMaterialPackageMapper.insertSelective(tdhMaterialPackage);
        } else {
            tdhMaterialPackage.setUpdateTime(new Date());
            tdhMaterialPackageMapper.updateByPrimaryKeySelective(tdhMaterialPackage);
        }
        TdhMaterialPackageRspBo rspBo = new TdhMaterialPackageRspBo();
        // The response is copied from the object after the write, so it reflects the request
        // values plus any fields set here or by the mapper.
        BeanUtils.copyProperties(tdhMaterialPackage, rspBo);
        return BaseRspUtils.createSuccessRsp(rspBo);
    }

    @Override
    public Rsp deleteMaterialPackage(String pkgId, String isValid) {
        //删除素材包
        log.info("删除素材包-开始:{}", pkgId);
        // A blank id is rejected before either table is touched.
        if (StringUtils.isBlank(pkgId)) {
            return BaseRspUtils.createErrorRsp("素材包ID不能为空");
        }
        TdhMaterialPackage materialPackage = new TdhMaterialPackage();
        materialPackage.setPkgId(pkgId);
        // Deletion is a soft delete. The package row is marked "0" first, then every item with the
        // same pkgId, through two separate mapper calls.
        materialPackage.setIsValid("0");
        materialPackage.setUpdateTime(new Date());
        tdhMaterialPackageMapper.updateByPrimaryKeySelective(materialPackage);
        TdhMaterialLibrary materialLibrary = new TdhMaterialLibrary();
        materialLibrary.setPkgId(pkgId);
        materialLibrary.setIsValid("0");
        materialLibrary.setUpdateTime(new Date());
        tdhMaterialLibraryMapper.updateByPkgId(materialLibrary);
        return BaseRspUtils.createSuccessRsp("操作成功");
    }

    @Override
    public RspList<TdhMaterialLibraryRspBo> getMaterialPackageAndLibrary(TdhMaterialLibraryQueryBo queryBo) {
        //用户获取素材包和图片素材信息
        log.info("用户获取素材包和图片素材信息-开始:{}", queryBo);
        // Items are read by package id only, paged by the request's page and limit.
        Page<TdhMaterialLibraryRspBo> page = PageHelper.startPage(queryBo.getPage(), queryBo.getLimit());
        List<TdhMaterialLibrary> tdhMaterialLibraries = tdhMaterialLibraryMapper.selectByPkgId(queryBo.getPkgId());
        List<TdhMaterialLibraryRspBo> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(tdhMaterialLibraries, rspList, TdhMaterialLibraryRspBo.class);
        return BaseRspUtils.createSuccessRspList(rspList, page.getTotal());
    }

    @Override
    public RspList<TdhMaterialLibraryRspBo> getMaterialLibraryId(TdhMaterialLibraryQueryBo queryBo) {
        // 根据素材包id查询图片素材信息
        log.info("根据素材包id查询图片素材信息-开始:{}", queryBo);
        // Runs the same paged lookup by package id as getMaterialPackageAndLibrary.
        Page<TdhMaterialLibraryRspBo> page = PageHelper.startPage(queryBo.getPage(), queryBo.getLimit());
        List<TdhMaterialLibrary> tdhMaterialLibraries = tdhMaterialLibraryMapper.selectByPkgId(queryBo.getPkgId());
        List<TdhMaterialLibraryRspBo> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(tdhMaterialLibraries, rspList, TdhMaterialLibraryRspBo.class);
        return BaseRspUtils.createSuccessRspList(rspList, page.getTotal());
    }

    @Override
    public Rsp<TdhMaterialLibraryRspBo> saveMaterialLibrary(TdhMaterialLibraryQueryBo queryBo) {
        //保存、更新图片素材
        log.info("保存、更新图片素材-开始:{}", queryBo);
        List<TdhMaterialLibrary> materialLibraryList = new ArrayList<>();
        // Expects a non-null item list, since the loop reads it directly.
        for (TdhMaterialLibraryRspBo item : queryBo.getMaterialLibraryList()) {
            TdhMaterialLibrary materialLibrary = new TdhMaterialLibrary();
            BeanUtils.copyProperties(item, materialLibrary);
            // Names longer than 45 characters are cut to their first 45. A 50-character name keeps
            // characters 0 to 44.
            if (StringUtils.isNotBlank(materialLibrary.getName()) && materialLibrary.getName().length() > 45) {
                materialLibrary.setName(materialLibrary.getName().substring(0, 45));
            }
            // Items without an id are new: they take the request's pkgId, both timestamps and
            // isValid "1", and wait for the batch insert. Items with an id are updated at once, so
            // all updates run before any insert.
            if (StringUtils.isBlank(item.getId())) {
                materialLibrary.setPkgId(queryBo.getPkgId());
                materialLibrary.setCreateTime(new Date());
                materialLibrary.setUpdateTime(new Date());
                materialLibrary.setIsValid("1");
                materialLibraryList.add(materialLibrary);
            } else {
                materialLibrary.setUpdateTime(new Date());
                tdhMaterialLibraryMapper.updateByPrimaryKeySelective(materialLibrary);
            }
        }
        // The batch insert is skipped when no new items were collected.
        if (!materialLibraryList.isEmpty()) {
            tdhMaterialLibraryMapper.batchInsert(materialLibraryList);
        }
        List<TdhMaterialLibraryRspBo> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(materialLibraryList, rspList, TdhMaterialLibraryRspBo.class);
        // The response holds only a fixed success message, not the saved items.
        return BaseRspUtils.createSuccessRsp("操作成功");
    }
}
