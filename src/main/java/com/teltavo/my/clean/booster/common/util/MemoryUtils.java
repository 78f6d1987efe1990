/*
 * Reports memory figures in bytes: the device total from the first line of a system file, the
 * available memory from ActivityManager, and one process's proportional set size.
 */
package com.teltavo.my.clean.booster.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtils {
    /**
     * 取得系统总内存
     */
    public static long readTotalMemory() {
        // Stays 0 unless the file's first line is read and its second field parses.
        long total = 0;
        String path = StringDecoder.decode("");
        String line;
        String[] arrayOfString;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            line = bufferedReader.readLine();
            // The second field is taken as kilobytes; for example, 2048000 becomes 2097152000
            // bytes.
            arrayOfString = line.split("");
            total = Long.parseLong(arrayOfString[1]);
            total = total * 1024;
            bufferedReader.close();
            fileReader.close();
        } catch (Exception e) {

        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        return total;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        activityManager.getMemoryInfo(memoryInfo);

        // availMem is already in bytes, so no scaling is needed.
        return memoryInfo.availMem;
    }

    /**
     * 获取进程占用内存 计算应用实际使用内存方法log显示android系统内存单位是kb
     */
    public static long getProcessMemory(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one pid is requested, so only the first element is used; a null or empty result
        // gives 0.
        Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{pid});
        if (memoryInfo != null && memoryInfo.length > 0) {
            // getTotalPss is in kilobytes, so it is multiplied by 1024 to get bytes.
            return memoryInfo[0].getTotalPss() * 1024;
        }
        return 0L;
    }
}
