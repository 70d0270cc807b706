/*
 * Filters the given permissions down to those the activity does not yet hold and asks for only
 * those, under the supplied request code.
 */
package com.garvotia.user.activity.denglu.myter.uitls;

import android.app.Activity;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Only PERMISSION_DENIED results are collected. If every permission is already granted,
     * requestPermissions is never called, so no result callback arrives for this request code.
     */
    public static void checkAndRequestPermissions(Activity context, int requestCode, String... permission) {
        List<String> neededRequestPermissions = new ArrayList<>(permission.length);
        for (String apermission : permission) {
            if (PermissionChecker.checkSelfPermission(context, apermission) == PermissionChecker.PERMISSION_DENIED) {
                neededRequestPermissions.add(apermission);
            }
        }
        if (!neededRequestPermissions.isEmpty()) {
            context.requestPermissions(neededRequestPermissions.toArray(new String[neededRequestPermissions.size()]), requestCode);
        }
    }
}
