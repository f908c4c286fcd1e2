/*
 * Serves POST endpoints under /train/tdh_material/package for listing, saving and deleting
 * material packages, each forwarding to TdhMaterialPackageApi and returning its response as is. It
 * shares the /train/tdh_material base path with the library controller, and the /package and
 * /library segments keep the two sets of routes apart. Listing carries no role annotation, while
 * save and delete are marked for sysAdmin.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.api.TdhMaterialPackageApi;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialPackageQueryBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialPackageRspBo;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Title 素材包
 *
 */

@RestController
@RequestMapping("/train/tdh_material")
public class TdhMaterialPackageController {
    private static final Logger log = LoggerFactory.getLogger(TdhMaterialPackageController.class);

    private final TdhMaterialPackageApi tdhMaterialPackageApi;

    public TdhMaterialPackageController(TdhMaterialPackageApi tdhMaterialPackageApi) {
        this.tdhMaterialPackageApi = tdhMaterialPackageApi;
    }


    /**
     * Carries no role annotation, unlike save and delete in this class.
     */
    @PostMapping("/package/list")
    public RspList<TdhMaterialPackageRspBo> getMaterialPackageList(@RequestBody TdhMaterialPackageQueryBO  request){
        return tdhMaterialPackageApi.getMaterialPackageList(request);
    }

    @PostMapping("/package/save")
    @RequiresRole("sysAdmin")
    public Rsp<TdhMaterialPackageRspBo> saveMaterialPackage(@RequestBody TdhMaterialPackageQueryBO  request){
        return tdhMaterialPackageApi.saveMaterialPackage(request);
    }

    @PostMapping("/package/delete")
    @RequiresRole("sysAdmin")
    public Rsp deleteMaterialPackage(@RequestBody TdhMaterialPackageQueryBO  request) {
        // Only pkgId and isValid are read from the body and passed on as separate arguments, so
        // any other fields sent to this endpoint are ignored.
        return tdhMaterialPackageApi.deleteMaterialPackage(request.getPkgId(), request.getIsValid());
    }
}
