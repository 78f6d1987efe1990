/*
 * Finds a positive numeric reading in system files, scales it into a small range, and remembers
 * which file supplied it. resolveHardwareValue first rereads the path cached in the cache
 * preferences. If that gives nothing positive, it scans subdirectories under two roots and then a
 * fixed list of candidate paths. Whichever scan succeeds stores its path in both
 * McApplication.processName and the cache preferences. Any path that appears among the values of
 * the store preferences is skipped by both scans.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.main.McApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class HardwareInfoHelper {
    /**
     * For each subdirectory of rootPath whose name starts with prefix, reads fileName. If that
     * text matches none of the rejected values, reads the targetPrefix file in the same
     * subdirectory. The first positive numeric reading wins; otherwise the result is 0.
     */
    private static int scanDirectories(String rootPath, String prefix, String fileName, String targetPrefix, Context context) {
        int result = 0;
        try {
            File rootDir = new File(rootPath);
            if (rootDir.exists()) {
                File[] files = rootDir.listFiles();
                // Sorting by path makes the first matching subdirectory in name order win. A null
                // listing from an unreadable directory throws here, and the outer catch turns that
                // into 0.
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isDirectory() && file.getName().startsWith(prefix)) {
                        File promptFile = new File(file.getAbsolutePath() + File.separator + fileName);
                        if (promptFile.exists()) {
                            String promptContent = HardwareInfoHelper.readFileText(promptFile.getAbsolutePath());
                            // The text is compared untrimmed, including the newline readFileText
                            // appends after each line.
                            if (!(promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.startsWith(StringDecoder.decode("")) ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.equalsIgnoreCase("") ||
                                    promptContent.contains(StringDecoder.decode("")) ||
                                    promptContent.contains(StringDecoder.decode("")))) {
                                File targetFile = new File(file.getAbsolutePath() + File.separator + targetPrefix);
                                if (targetFile.exists()) {
                                    if (!HardwareInfoHelper.containsSavedPath(targetFile.getAbsolutePath(), context)) {
                                        String fileContent = HardwareInfoHelper.readFileText(targetFile.getAbsolutePath());
                                        if (HardwareInfoHelper.isDigits(fileContent.trim())) {
                                            int value = Integer.parseInt(fileContent.trim());
                                            // A reading of zero or less moves on to the next
                                            // subdirectory instead of ending the scan.
                                            if (value > 0) {
                                                result = Integer.parseInt(fileContent.trim());
                                                // Reduce the reading to at most two digits
                                                while (result > 100) {
                                                    result /= 10;
                                                }
                                                // commit writes synchronously, so the cached path is
                                                // stored before the value is returned.
                                                McApplication.processName = targetFile.getAbsolutePath();
                                                SharedPreferences.Editor prefEditor = HardwareInfoHelper.getCachePrefs(context).edit();
                                                prefEditor.putString(StringDecoder.decode(""), McApplication.processName);
                                                prefEditor.commit();
                                                return result;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Tries each path in list order and returns the first positive reading, scaled into 21 to 100,
     * or 0 if none qualifies.
     */
    private static int scanPaths(ArrayList<String> paths, Context context) {
        int result;
        for (String path : paths) {
            if (!HardwareInfoHelper.containsSavedPath(path, context)) {
                String fileContent = HardwareInfoHelper.readFileText(path);
                if (HardwareInfoHelper.isDigits(fileContent.trim())) {
                    int intValue = Integer.parseInt(fileContent.trim());
                    if (intValue > 0) {
                        result = Integer.parseInt(fileContent.trim());
                        // Reduce to at most two digits, then double up into range
                        while (result > 100) {
                            result /= 10;
                        }
                        // Example: 5 doubles to 10, then 20, then 40; 350000 divides down to 35
                        // and is not doubled. The earlier positive check keeps this loop from
                        // spinning on 0.
                        while (result <= 20) {
                            result *= 2;
                        }
                        McApplication.processName = path;
                        SharedPreferences.Editor prefEditor = HardwareInfoHelper.getCachePrefs(context).edit();
                        prefEditor.putString(StringDecoder.decode(""), McApplication.processName);
                        prefEditor.commit();
                        return result;
                    }
                }
            }
        }
        result = 0;
        return result;
    }

    /**
     * Holds the path of the file that last supplied a reading.
     */
    public static SharedPreferences getCachePrefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string for a missing file or an I/O error, and adds a newline after each
     * line, so callers trim before testing for digits.
     */
    public static String readFileText(String filePath) {
        StringBuffer buffer = new StringBuffer();
        if (new File(filePath).exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File(filePath)));
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line + "\n");
                }
                br.close();
            } catch (IOException e) {
            }
        }
        return buffer.toString();
    }

    /**
     * Checks the path against every value in the store preferences, whatever its key.
     */
    private static boolean containsSavedPath(String path, Context context) {
        Map<String, ?> pathMap = HardwareInfoHelper.getStorePrefs(context).getAll();
        if (pathMap != null) {
            return pathMap.containsValue(path);
        }
        return false;
    }

    /**
     * Mode 0 is the same as Context.MODE_PRIVATE.
     */
    public static SharedPreferences getStorePrefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), 0);
    }

    /**
     * Null or empty input gives false. Otherwise String.matches needs the whole string to fit the
     * decoded pattern.
     */
    public static final boolean isDigits(String input) {
        if (!TextUtils.isEmpty(input)) {
            return input.matches(StringDecoder.decode(""));
        }
        return false;
    }

    public static int resolveHardwareValue(Context context) {
        SharedPreferences prefs = HardwareInfoHelper.getCachePrefs(context);
        // Loads the cached path into the shared static field, which the fallback further down also
        // reads.
        McApplication.processName = prefs.getString(StringDecoder.decode(""), "");
        int result = 0;
        if (!TextUtils.isEmpty(McApplication.processName)) {
            String fileContents = HardwareInfoHelper.readFileText(McApplication.processName);
            if (HardwareInfoHelper.isDigits(fileContents.trim())) {
                result = Integer.parseInt(fileContents.trim());
                while (result > 100) {
                    result /= 10;
                }
                // The result > 0 guard stops an endless loop on 0. This path doubles only values
                // up to 19, so a cached 20 stays 20.
                while (result > 0 && result <= 19) {
                    result <<= 1;
                }
            }
        }
        // Falls back when there is no cached path or it gave no positive reading.
        if (result <= 0) {
            result = HardwareInfoHelper.scanDirectories(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), context);
            if (result > 0) {
                return result;
            }
            result = HardwareInfoHelper.scanDirectories(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), context);
            if (result > 0) {
                return result;
            }
            // Candidate paths are tried in this order, and the first positive reading wins.
            ArrayList<String> paths = new ArrayList();
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            // processName still holds the cached path here, because a successful directory scan
            // would already have returned. That cached file is read again, this time doubling
            // values up to 20, before the candidate list is tried.
            if (TextUtils.isEmpty(McApplication.processName)) {
                result = HardwareInfoHelper.scanPaths(paths, context);
            } else {
                String fileContents = HardwareInfoHelper.readFileText(McApplication.processName);
                if (HardwareInfoHelper.isDigits(fileContents.trim())) {
                    result = Integer.parseInt(fileContents.trim());
                    while (result > 100) {
                        result /= 10;
                    }
                    while (result > 0 && result <= 20) {
                        result *= 2;
                    }
                }
                if (result <= 0) {
                    result = HardwareInfoHelper.scanPaths(paths, context);
                }
            }
        }
        // Any result below 0 or at 125 and above is reported as 0.
        return ((result < 0) || (result >= 125)) ? 0 : result;
    }
}
