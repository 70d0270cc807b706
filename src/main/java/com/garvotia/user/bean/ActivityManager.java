/*
 * Keeps four static lists of activities, a general group and groups named test, zhifu and tuichu,
 * so each group can be finished together. Every group has an add method and a finish-all method,
 * and every group except test also has a remove method. Finish-all skips null entries and
 * activities already finishing, and it leaves the list unchanged, so entries remain until they are
 * removed.
 */
package com.garvotia.user.bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有的activity
 */

public class ActivityManager {

    /**
     * Public and mutable, so callers can edit it directly. addActivity does not check for
     * duplicates.
     */
    public static List<Activity> activities = new ArrayList<>();

    /**
     * 添加Activity到管理程序的管理类中
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 从管理类中删除Activity
     */
    public static void removeActivity(Activity activity) {
        // List.remove(Object) drops only the first entry equal to the argument and does nothing if
        // there is none.
        activities.remove(activity);
    }

    /**
     * 销毁列表中所有的activity
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    /**
     * This group has no remove method, so entries stay until the list is edited directly.
     */
    public static List<Activity> testactivity = new ArrayList<>();


    /**
     * 添加Activity到管理程序的管理类中
     */
    public static void addTestActivity(Activity activity) {
        testactivity.add(activity);
    }


    /**
     * 销毁列表中所有的activity
     */
    public static void finishTestAll() {
        // Activities already finishing are skipped so finish is not requested twice.
        for (Activity activity : testactivity) {
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    public static List<Activity> zhifuactivity = new ArrayList<>();

    /**
     * 添加Activity到管理程序的管理类中
     */
    public static void addZhiFUActivity(Activity activity) {
        zhifuactivity.add(activity);
    }

    /**
     * 从管理类中删除Activity
     */
    public static void removeZhiFuActivity(Activity activity) {
        zhifuactivity.remove(activity);
    }


    /**
     * 销毁列表中所有的activity
     */
    public static void finishZhiFuAll() {
        for (Activity activity : zhifuactivity) {
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    public static List<Activity> tuichuactivity = new ArrayList<>();

    /**
     * 添加Activity到管理程序的管理类中
     */
    public static void addTuiChuctivity(Activity activity) {
        tuichuactivity.add(activity);
    }

    /**
     * 从管理类中删除Activity
     */
    public static void removeTuiChuActivity(Activity activity) {
        tuichuactivity.remove(activity);
    }

    /**
     * 销毁列表中所有的activity
     */
    public static void finishTuiChuAll() {
        for (Activity activity : tuichuactivity) {
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

}
