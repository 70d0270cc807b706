// Stand-in for com.hjq.permissions.Permission (XXPermissions): the permission names the app uses.
package com.hjq.permissions;

public final class Permission {
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
