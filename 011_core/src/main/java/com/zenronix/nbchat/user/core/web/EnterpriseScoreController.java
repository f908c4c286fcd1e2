/*
 * Exposes POST /user/trade/score/allocate. It validates an AllocateScoreBO body and passes it to
 * EnterpriseScoreService.allocate, returning that Rsp unchanged. The endpoint is annotated to
 * require sysAdmin or tenantAdmin, combined with Logical.OR. Lombok's @AllArgsConstructor
 * generates the constructor through which Spring injects the final service field.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.bo.trade.AllocateScoreBO;
import com.zenronix.nbchat.user.core.busi.EnterpriseScoreService;
import com.zenronix.nicc.common.bo.premission.Logical;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 企业算力控制层
 */
@RestController
@RequestMapping(value = "/user/trade")
@Slf4j
@AllArgsConstructor
public class EnterpriseScoreController {

    private final EnterpriseScoreService enterpriseScoreService;

    /**
     * 分配算力
     */
    @RequiresRole(value = {"sysAdmin", "tenantAdmin"}, logical = Logical.OR)
    @PostMapping(value = "/score/allocate")
    public Rsp allocate(@Validated @RequestBody AllocateScoreBO request) {
        // Spring runs the @Validated bean constraints before this line, so a body that fails them
        // never reaches the service.
        return enterpriseScoreService.allocate(request);
    }

}
