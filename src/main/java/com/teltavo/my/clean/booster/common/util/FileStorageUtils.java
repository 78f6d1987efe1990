/*
 * Records file paths in SharedPreferences files named by a timestamp, numbering each entry with a
 * per-file counter, and checks paths against four decoded suffixes.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.io.File;

public final class FileStorageUtils {

    /**
     * Returns the stored count, which is 0 on first use, and commits count + 1, so successive
     * calls on one preferences name yield 0, 1, 2.
     */
    public static int getAndIncrementCount(Context context, String fileFatherPath) {
        SharedPreferences preferences = context.getSharedPreferences(fileFatherPath, Context.MODE_MULTI_PROCESS);
        int fileCount = preferences.getInt(StringDecoder.decode(""), 0);
        preferences.edit().putInt(StringDecoder.decode(""), fileCount + 1).commit();
        return fileCount;
    }

    /**
     * Lowercases the path before comparing, so the suffix checks ignore case; a null path throws.
     */
    public static boolean isSupportedExtension(String path) {
        return path.toLowerCase().endsWith(StringDecoder.decode(""))
        || path.toLowerCase().endsWith(StringDecoder.decode(""))
        || path.toLowerCase().endsWith(StringDecoder.decode(""))
        || path.toLowerCase().endsWith(StringDecoder.decode(""));
    }

    public static boolean saveFilePath(Context context, String path) {

        File mediaFile = new File(path);

        String fileParentPath = PackageUtil.currentTimestamp();
        // Taking the index before writing makes each stored key unique within this timestamp's
        // preferences file; the third save under one timestamp stores key "2".
        int fileIndex = getAndIncrementCount(context, fileParentPath);
        String backupFolder = StorageUtil.cacheDirPath + StringDecoder.decode("");
        //添加时间戳文件夹目录
        backupFolder = backupFolder + File.separator + fileParentPath;
        String targetPath = backupFolder + File.separator + StringDecoder.decode("") + fileIndex;

        File backupFolderFile = new File(backupFolder);
        if (!backupFolderFile.exists()) {
            backupFolderFile.mkdirs();
        }
        // 将文件信息写入Sp
        SharedPreferences preferences = context.getSharedPreferences(fileParentPath, Context.MODE_MULTI_PROCESS);
        // The original path is stored, not copied, keyed by the index as text.
        preferences.edit().putString(String.valueOf(fileIndex), path).commit();

        return true;
    }

}
