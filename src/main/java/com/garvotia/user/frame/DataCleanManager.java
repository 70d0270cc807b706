/*
 * Measures the byte size of a file tree and formats it, and empties the app's internal cache and
 * files directories. Both walks recurse through listFiles and treat a null listing as empty.
 */
package com.garvotia.user.frame;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除
 */
public class DataCleanManager {

    //目录（或文件）占用大小，格式化为 B/KB/MB/GB
    public static String getCacheSize(File file) {
        return getFormatSize(getFolderSize(file));
    }

    //清除应用缓存（内部 cache 与 files 目录的内容）
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getFilesDir());
    }

    public static long getFolderSize(File file) {
        // Null or missing input counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    public static String getFormatSize(double size) {
        // Example: 500 gives "500B"; 1536 is 1.5 KB, shown as "1.50KB"; 5242880 gives "5.00MB".
        // Locale.US keeps the decimal separator a dot.
        if (size < 1024) {
            return (long) size + "B";
        }
        double kb = size / 1024;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    //删除目录下的内容，目录本身保留
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Children go first because File.delete only removes a directory once it is
                    // empty.
                    deleteDir(f);
                }
                f.delete();
            }
        }
    }
}
