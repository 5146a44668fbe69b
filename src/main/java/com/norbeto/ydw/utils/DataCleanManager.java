/*
 * Measures and clears the app's internal and external cache trees. getTotalCacheSize adds up both
 * sizes recursively and formats the byte count. clearAllCache empties both trees but keeps the two
 * directories themselves.
 */
package com.norbeto.ydw.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存的大小与清除
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        // A null directory (for example, no external cache) gives nothing to delete. For a plain
        // file, listFiles returns null, which ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteDir(child);
            // Children are emptied first because a directory that still has contents cannot be
            // deleted.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) return 0;
        File[] children = file.listFiles();
        // A non-directory counts its own length, so the sum is made only of file lengths.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += getFolderSize(child);
        return size;
    }

    /**
     * 格式化单位，如 0.0B、1.2MB
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the value is under 1024, stopping at TB. For example, 1536 becomes
        // 1.5 and prints "1.5KB", and 0 prints "0.0B".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
