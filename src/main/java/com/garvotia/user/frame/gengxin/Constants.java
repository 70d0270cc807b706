package com.garvotia.user.frame.gengxin;

/**
 * 版本更新用到的常量
 */
public class Constants {

    /**
     * 下载的安装包保存位置（相对应用私有缓存目录，别的应用无法替换）
     */
    public static final String APK_SAVE_PATH = "apk/update.apk";
}
