/*
 * Endpoints under /user/vip/rights forward to UserVipRightsApi. They consume a user's rights, save
 * and query tenant rights configuration, and fetch free share rights codes. The first three use
 * NbchatUserVipRightsBO as the body type, while the free-codes endpoint takes a plain BaseInfo. No
 * handler catches exceptions or checks its input.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.UserVipRightsApi;
import com.zenronix.nbchat.user.api.bo.vip.NbchatUserVipRightsBO;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 会员权益领用
 */
@RestController
@RequestMapping("/user/vip/rights")
public class UserVipRightsController {

    private static final Logger log = LoggerFactory.getLogger(UserVipRightsController.class);
    private final UserVipRightsApi userVipRightsApi;

    public UserVipRightsController(UserVipRightsApi userVipRightsApi) {
        this.userVipRightsApi = userVipRightsApi;
    }

    /**
     * 权益使用-扣减权益
     * @param request
     * @return
     */
    @PostMapping(value = "update")
    public Rsp update(@RequestBody NbchatUserVipRightsBO request){
        // The mapping values have no leading slash, and Spring joins them to the class path,
        // giving /user/vip/rights/update. Despite that name, this calls deductRights, so posting
        // here consumes rights rather than editing them.
        return userVipRightsApi.deductRights(request);
    }

    /**
     * 租户权益配置信息
     * @param request
     * @return
     */
    @PostMapping(value = "tenant/save")
    public Rsp save(@RequestBody NbchatUserVipRightsBO request){
        // Tenant configuration is saved through the same BO used for deducting.
        return userVipRightsApi.saveRights(request);
    }

    /**
     * 租户权益配置信息查询
     * @param request
     * @return
     */
    @PostMapping(value = "tenant/query")
    public Rsp query(@RequestBody NbchatUserVipRightsBO request){
        // The query reuses that BO as its filter.
        return userVipRightsApi.queryTenantRights(request);
    }

    /**
     * 获取所有免费分享权益授权码
     * @param rightsReqBO
     * @return
     */
    @PostMapping(value = "free")
    public Rsp getRightsFree(@RequestBody BaseInfo rightsReqBO){
        // Only BaseInfo fields reach the API, so no rights-specific filter can be sent on this
        // path.
        return userVipRightsApi.getRightsFree(rightsReqBO);
    }
}
