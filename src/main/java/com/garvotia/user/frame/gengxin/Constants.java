package com.garvotia.user.frame.gengxin;

import android.os.Environment;

/**
 * 版本更新用到的常量
 */
public class Constants {

    /**
     * 下载的安装包保存位置（外部存储 Download 目录）
     */
    public static final String APK_SAVE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/update.apk";
}
