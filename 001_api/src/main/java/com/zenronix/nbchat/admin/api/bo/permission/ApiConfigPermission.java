package com.zenronix.nbchat.admin.api.bo.permission;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * api配置权限
 *
 */
@Data
public class ApiConfigPermission implements Serializable {
    /**
     * 允许的访问路径
     */
    private List<String> permit;

    /**
     * 拒绝的访问路径
     */
    private List<String> deny;

    public ApiConfigPermission() {
        deny = new ArrayList<>();
        permit = new ArrayList<>();
        permit.add("/**");
    }
}
