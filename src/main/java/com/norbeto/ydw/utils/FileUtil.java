/*
 * Creates an empty .apk file, named after the given app name, in a ydw folder on external storage.
 * It publishes the file and whether creation succeeded through two static fields, which callers
 * read after createFile returns.
 */
package com.norbeto.ydw.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 下载更新文件：在sd卡上建文件
 */
public class FileUtil {

    public static boolean isCreateFileSucess;
    public static File updateFile;

    public static void createFile(String app_name) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File updateDir = new File(Environment.getExternalStorageDirectory(), "ydw");
            updateFile = new File(updateDir, app_name + ".apk");
            try {
                updateDir.mkdirs();
                // If the file already exists, createNewFile returns false, but the flag is still
                // set to true.
                updateFile.createNewFile();
                isCreateFileSucess = true;
            } catch (IOException e) {
                isCreateFileSucess = false;
            }
        } else {
            isCreateFileSucess = false;
        }
    }
}
