/*
 * Holds the identifiers a permission applies to, as four lists: users, departments, roles and
 * posts. Each add method ignores null, empty or whitespace-only ids and creates its list on first
 * use. A list therefore stays null until a non-blank id is added, and duplicate ids are kept.
 */
package com.zenronix.nbchat.admin.api.bo.permission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

/**
 * 权限对象集合
 *
 * @deprecated 废弃
 */
@Deprecated
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PermissionObjects implements Serializable {
    /**
     * Lists set through the builder, constructor or setters are used as given, and the add methods
     * append to them in place.
     */
    private List<String> userIds;
    private List<String> deptIds;
    private List<String> roleIds;
    private List<String> postIds;

    public void addUserId(String userId) {
        // isNotBlank rejects null, "" and "  ", so addUserId("  ") leaves userIds unchanged, still
        // null if it was null before.
        if (StringUtils.isNotBlank(userId)) {
            if (null == this.userIds) {
                this.userIds = new ArrayList<>();
            }
            this.userIds.add(userId);
        }
    }

    public void addDeptId(String deptId) {
        if (StringUtils.isNotBlank(deptId)) {
            if (null == this.deptIds) {
                this.deptIds = new ArrayList<>();
            }
            this.deptIds.add(deptId);
        }
    }

    public void addRoleId(String roleId) {
        if (StringUtils.isNotBlank(roleId)) {
            if (null == this.roleIds) {
                this.roleIds = new ArrayList<>();
            }
            this.roleIds.add(roleId);
        }
    }

    public void addPostId(String postId) {
        if (StringUtils.isNotBlank(postId)) {
            if (null == this.postIds) {
                this.postIds = new ArrayList<>();
            }
            this.postIds.add(postId);
        }
    }
}
