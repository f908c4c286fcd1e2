package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialLibraryQueryBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialLibraryRspBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialPackageQueryBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialPackageRspBo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Nbchat-素材相关接口
 *
 */
public interface TdhMaterialPackageApi {
    /**
     * 查询材料包
     * @param reqBO
     * @return
     */
    RspList<TdhMaterialPackageRspBo> getMaterialPackageList(TdhMaterialPackageQueryBO reqBO);

    /**
     * 保存材料包
     * @param reqBO
     * @return
     */
    Rsp<TdhMaterialPackageRspBo> saveMaterialPackage(TdhMaterialPackageQueryBO reqBO);


    /**
     * 查询素材
     * @param reqBO
     * @return
     */
    RspList<TdhMaterialLibraryRspBo> getMaterialLibraryId(TdhMaterialLibraryQueryBo reqBO);

    /**
     * 保存素材
     * @param reqBO
     * @return
     */
    Rsp<TdhMaterialLibraryRspBo> saveMaterialLibrary(TdhMaterialLibraryQueryBo reqBO);


    /**
     * 删除素材包
     * @param packageId 素材包id
     */
    Rsp deleteMaterialPackage(String packageId, String libraryId);

    /**
     * 查询素材包及素材列表
     * @param reqBO
     * @return
     */
    RspList<TdhMaterialLibraryRspBo> getMaterialPackageAndLibrary(TdhMaterialLibraryQueryBo reqBO);
}
