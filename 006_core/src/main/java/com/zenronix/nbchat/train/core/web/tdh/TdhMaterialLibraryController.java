/*
 * Serves POST endpoints under /train/tdh_material/library, each binding a JSON body to
 * TdhMaterialLibraryQueryBo and returning the TdhMaterialPackageApi result unchanged. The list and
 * save endpoints are marked to require the sysAdmin role, while match has no role annotation.
 * Apart from the injected API reference the class keeps no state, so its endpoints need no call
 * order.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.api.TdhMaterialPackageApi;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialLibraryQueryBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhMaterialLibraryRspBo;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train/tdh_material")
public class TdhMaterialLibraryController {
    private static final Logger log = LoggerFactory.getLogger(TdhMaterialLibraryController.class);

    /**
     * Set once through the constructor; every endpoint here delegates to this one API, the same
     * type the package controller uses.
     */
    private final TdhMaterialPackageApi tdhMaterialPackageApi;

    public TdhMaterialLibraryController(TdhMaterialPackageApi tdhMaterialPackageApi) {
        this.tdhMaterialPackageApi = tdhMaterialPackageApi;
    }


    @PostMapping("/library/list")
    @RequiresRole("sysAdmin")
    public RspList<TdhMaterialLibraryRspBo> getMaterialLibraryList(@RequestBody TdhMaterialLibraryQueryBo  queryBo){
        return tdhMaterialPackageApi.getMaterialLibraryId(queryBo);
    }

    @PostMapping("/library/save")
    @RequiresRole("sysAdmin")
    public Rsp<TdhMaterialLibraryRspBo> saveMaterialLibrary(@RequestBody TdhMaterialLibraryQueryBo  queryBo){
        return tdhMaterialPackageApi.saveMaterialLibrary(queryBo);
    }

    /**
     * Lists through getMaterialPackageAndLibrary rather than the call behind the list endpoint
     * above, and can be reached without the sysAdmin role.
     */
    @PostMapping("/library/match")
    public RspList<TdhMaterialLibraryRspBo> matchMaterialLibrary(@RequestBody TdhMaterialLibraryQueryBo queryBo){
        return tdhMaterialPackageApi.getMaterialPackageAndLibrary(queryBo);
    }

}
