/*
 * Exposes two POST endpoints under /user/manage: a bulk import that parses an uploaded Excel
 * sheet, and a single add-or-update. The import reads tenant, userId and password from request
 * parameters and lets EasyExcel stream the first sheet into an ImportUserInfoListener. It then
 * packs the collected rows, the caller's User-Agent header and the client IP into an
 * ImportUserRequest for UserManageService. Both endpoints return the service's Rsp unchanged. Only
 * the import catches exceptions, turning any of them into an error Rsp that carries the exception
 * message.
 */
package com.zenronix.nbchat.user.core.web;

import com.alibaba.excel.EasyExcel;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.UserManageService;
import com.zenronix.nbchat.user.api.bo.manage.ImportUserRequest;
import com.zenronix.nbchat.user.api.bo.manage.UpdateUserRequest;
import com.zenronix.nbchat.user.core.utils.IPUtils;
import com.zenronix.nbchat.user.core.utils.excel.UserInfoExcel;
import com.zenronix.nbchat.user.core.utils.excel.listener.ImportUserInfoListener;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/user/manage")
public class UserManageController {
    private static final Logger log = LoggerFactory.getLogger(UserManageController.class);

    private final NbchatUserApi nbchatUserApi;

    private final UserManageService userManageService;

    /**
     * Both collaborators are injected through the constructor and stored in final fields, so the
     * controller keeps no per-request state.
     */
    public UserManageController(NbchatUserApi nbchatUserApi, UserManageService userManageService) {
        this.nbchatUserApi = nbchatUserApi;
        this.userManageService = userManageService;
    }

    /**
     * 用户导入
     *
     * @param file
     * @return
     */
    @PostMapping("/import")
    public Rsp importUser(HttpServletRequest request, @RequestParam("file") MultipartFile file) {
        // Only tenant is checked below, so userId and password may reach the service as null when
        // those parameters are absent.
        String tenant = request.getParameter("tenant");
        String userId = request.getParameter("userId");
        String password = request.getParameter("password");
        // The tenant is validated before the file, so a request missing both gets only the tenant
        // message.
        if (StringUtils.isBlank(tenant)) {
            return BaseRspUtils.createErrorRsp("请设置租户编码！");
        }
        if (file == null) {
            return BaseRspUtils.createErrorRsp("请选择模板文件！");
        }
        // A new listener is made for each request because its collected records are read after
        // doRead returns and must hold only this upload's rows.
        ImportUserInfoListener listener = new ImportUserInfoListener();
        try {
            // sheet() with no argument selects the first sheet, and doRead finishes the whole
            // sheet before returning, so getRecord below sees every parsed row.
            EasyExcel.read(file.getInputStream(), UserInfoExcel.class, listener).sheet().doRead();
            ImportUserRequest importUserRequest = new ImportUserRequest();
            importUserRequest.setUserId(userId);
            importUserRequest.setPassword(password);
            importUserRequest.setTenant(tenant);
            importUserRequest.setUsers(listener.getRecord());
            importUserRequest.setClientUa(request.getHeader("User-Agent"));
            importUserRequest.setClientIp(IPUtils.getIpAddr(request));
            return userManageService.importUsers(importUserRequest);
        } catch (Exception e) {
            return BaseRspUtils.createErrorRsp("用户导入异常:请检查数据,错误信息:" + e.getMessage());
        }
    }

    /**
     * 用户新增/更新
     *
     * @param request
     * @return
     */
    @PostMapping("/update")
    public Rsp updateInfo(@RequestBody UpdateUserRequest request) {
        // No validation or exception handling here, so whatever the service returns or throws goes
        // back unchanged.
        return userManageService.updateInfo(request);
    }
}
