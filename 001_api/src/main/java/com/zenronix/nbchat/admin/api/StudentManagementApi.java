package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.dept.SysDeptUserQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.dept.SysDeptUserSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

import org.springframework.web.multipart.MultipartFile;

/**
 * getUserInfoQR is overloaded by argument type: one form takes a query object, the other a token
 * and an info id. importUsers and importTenantUsers both take a file plus the operator's name and
 * id. Only importTenantUsers adds a flag.
 */
public interface StudentManagementApi {
    /**
     * 添加新的租户学生
     * @param REQ
     * @return
     */
    Rsp addNewStudent(SysDeptUserSaveReqBO REQ);

    /**
     * 根据账号添加新的租户用户
     *
     * @param reqBO
     * @return
     */
    Rsp addNewStudentByUserName(SysDeptUserSaveReqBO reqBO);

    /**
     * 根据租户id查用户生成二维码链接
     * @param reqBO
     * @return
     */
    Rsp getUserInfoQR(SysDeptUserQueryReqBO reqBO) ;

    /**
     * 生成二维码返回
     * @param token
     * @param infoId
     * @return
     */
    Rsp getUserInfoQR(String token, String infoId);
    
    /**
     * 导入租户用户
     * @param file 上传的Excel文件
     * @param operName 操作人用户名
     * @param operId 操作人Id
     * @param tenantId 租户ID
     * @return 导入结果
     */
    Rsp importUsers(MultipartFile file, String operName, String operId, String tenantId);
    /**
     * 同步同组下用户信息
     */
    Rsp syncUserDetail();
    
    /**
     * 平台管理:导入租户用户
     * @param file 上传的Excel文件
     * @param operName 操作人用户名
     * @param operId 操作人Id
     * @param flag 0-不指定用户创建新租户 1-指定用户创建新租户
     * @param tenantId 租户ID或租户名称
     * @return 导入结果
     */
    Rsp importTenantUsers(MultipartFile file,String operName,String operId,String flag,String tenantId);
    

}
