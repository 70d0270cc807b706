// Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** 有权限被授予时回调，all 表示是否全部授予。 */
    void onGranted(List<String> permissions, boolean all);

    /** 有权限被拒绝时回调。 */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
