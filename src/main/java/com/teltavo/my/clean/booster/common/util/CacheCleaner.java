/*
 * Static helpers that rename a fixed set of directories on external storage, run a package-manager
 * call on a low-priority thread, and test package names and file paths against keyword, regex and
 * prefix lists. startCleanTask starts a thread whose task renames the directories, then finds a
 * PackageManager method by reflection and calls it with Long.MAX_VALUE and a completion observer.
 * When the observer's callback fires, the same rename pass runs again. Directory names, patterns
 * and keywords come from StringDecoder or PathList on every call, so nothing is cached and no
 * state is shared between calls apart from the file system.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.jefe.cache.PathList;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CacheCleaner {
    /**
     * Runs only when the external storage state equals the decoded state string. For each entry of
     * getCacheDirNames it builds a source and a target path from the storage root, a decoded
     * subfolder and the name plus a decoded suffix, and renames only if the source exists as a
     * directory. The renameTo result is ignored, and any exception ends the loop silently, leaving
     * the remaining entries untouched.
     */
    public static void renameCacheDirs() {
        try {
            String sDStateString = Environment.getExternalStorageState();
            String srcDir = "";
            String dstDir = "";

            if (sDStateString.equals(StringDecoder.decode(""))) {
                File sdFile = Environment.getExternalStorageDirectory();
                List<String> dirList = getCacheDirNames();
                for (int i = 0; i < dirList.size(); i++) {
                    // Source and target differ only in the decoded pieces around the directory
                    // name, so with 16 names at most 16 renames are attempted.
                    srcDir = sdFile.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dirList.get(i) + StringDecoder.decode("");
                    dstDir = sdFile.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dirList.get(i) + StringDecoder.decode("");

                    File srcFile = new File(srcDir);
                    if (srcFile.exists() && srcFile.isDirectory()) {
                        srcFile.renameTo(new File(dstDir));
                    }

                }
            }
        } catch (Exception ex) {
            // continue
        }
    }

    /**
     * This is a non-static inner class, so it needs an enclosing CacheCleaner instance;
     * startCleanTask creates a throwaway instance for that.
     */
    final class CacheCleanTask implements Runnable {
        final Context context;

        CacheCleanTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            // The rename pass runs once before the package-manager call and once more in the
            // observer when removal completes.
            CacheCleaner.renameCacheDirs();

            PackageManager packagemanager = context.getPackageManager();
            // getMethod searches the public methods of the runtime PackageManager class for
            // exactly this signature, a primitive long followed by an observer. If the method is
            // not found, the exception is printed and the task ends.
            Class[] paramTypes = {long.class, IPackageDataObserver.class};
            // The boxed Long is unboxed by reflection to fill the primitive long parameter.
            Long maxSize = Long.MAX_VALUE;

            try {
                Method method = packagemanager.getClass().getMethod(StringDecoder.decode(""), paramTypes);
                if (method != null) {
                    method.invoke(packagemanager, maxSize, new RemoveCompletedObserver());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The name and succeeded arguments are not read. The callback only triggers a second
         * rename pass, with the same rules and the same silent exception handling as
         * renameCacheDirs.
         */
        final class RemoveCompletedObserver extends IPackageDataObserver.Stub {
            @Override
            public final void onRemoveCompleted(String name, boolean succeeded) {
                try {
                    String sDStateString = Environment.getExternalStorageState();
                    String srcDir = "";
                    String dstDir = "";
                    if (sDStateString.equals(StringDecoder.decode(""))) {
                        File sdFile = Environment.getExternalStorageDirectory();
                        List<String> dirList = CacheCleaner.getCacheDirNames();
                        for (int i = 0; i < dirList.size(); i++) {
                            srcDir = sdFile.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dirList.get(i) + StringDecoder.decode("");
                            dstDir = sdFile.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dirList.get(i) + StringDecoder.decode("");
                            File srcFile = new File(srcDir);
                            if (srcFile.exists() && srcFile.isDirectory()) {
                                srcFile.renameTo(new File(dstDir));
                            }
                        }
                    }
                } catch (Exception ex) {
                    // continue
                }
            }
        }
    }

    public static void startCleanTask(Context context) {
        // The thread is neither kept nor joined, so callers get no result and no signal when it
        // finishes.
        Thread taskThread = new Thread(new CacheCleaner().new CacheCleanTask(context));
        taskThread.setPriority(Thread.MIN_PRIORITY);
        taskThread.start();
    }

    /**
     * With nonsystem false, a package whose lowercased name contains the decoded keyword is
     * accepted before the list is checked; with nonsystem true that test is skipped. Otherwise
     * only an exact, case-sensitive match against a whitelist entry returns true, so an empty list
     * gives false either way.
     */
    public static boolean isWhitelisted(Context context, String packageName, List<String> whitelist, boolean nonsystem) {
        if (!nonsystem) {
            if (packageName.toLowerCase().contains(StringDecoder.decode(""))) {
                return true;
            }

            if (whitelist.size() == 0) {
                return false;
            }
        }

        for (String target : whitelist) {
            if (packageName.equals(target)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Every pattern from getPatterns is compiled again on each call. find accepts a match anywhere
     * in fileString, and the first hit stops the loop.
     */
    public static boolean matchesPattern(String fileString) {
        boolean flag = false;
        List<String> standardPathList = getPatterns();
        String standardPath = "";
        Pattern pattern = null;
        Matcher matcher = null;
        boolean result = flag;

        for (int i = 0; i < standardPathList.size(); i++) {
            standardPath = standardPathList.get(i);
            pattern = Pattern.compile(standardPath);
            matcher = pattern.matcher(fileString);
            if (matcher.find()) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Both paths are split by the decoded separator, which split treats as a regex, then empty
     * pieces are dropped and the rest trimmed. Returns true only when targetPath has strictly more
     * segments and each sourcePath segment equals the target segment at the same index. For
     * example, segments a,b against a,b,c give true, while a,b against a,b or a,x,c give false.
     */
    public static boolean startsWithPath(String sourcePath, String targetPath) {
        String[] equalPathArray = targetPath.split(StringDecoder.decode(""));
        String[] sourcePathArray = sourcePath.split(StringDecoder.decode(""));

        if (null == equalPathArray || null == sourcePathArray || equalPathArray.length == 0 || sourcePathArray.length == 0) {
            return false;
        }

        List<String> equalPathList = new ArrayList<String>();
        for (String equalPath : equalPathArray) {
            if (!TextUtils.isEmpty(equalPath)) {
                equalPathList.add(equalPath.trim());
            }
        }

        List<String> sourcePathList = new ArrayList<String>();
        for (String srcPath : sourcePathArray) {
            if (!TextUtils.isEmpty(srcPath)) {
                sourcePathList.add(srcPath.trim());
            }
        }

        // An equal segment count returns false, so a path never counts as starting with itself.
        if (equalPathList.size() <= sourcePathList.size()) {
            return false;
        }

        for (int i = 0; i < sourcePathList.size(); i++) {
            if (!sourcePathList.get(i).equals(equalPathList.get(i))) {
                return false;
            }
        }

        return true;
    }

    public static List<String> getPatterns() {
        ArrayList<String> pathList = new ArrayList<String>();

        pathList.add(StringDecoder.decode(""));
        pathList.add(StringDecoder.decode(""));

        return pathList;
    }

    /**
     * Only fileString is lowercased. PathList entries are compared as they are, and the first
     * contained entry stops the loop.
     */
    public static boolean containsKeyword(String fileString) {
        boolean flag = false;
        String[] standardPathArray = PathList.getPaths();
        String standardPath = "";
        boolean result = flag;

        for (int i = 0; i < standardPathArray.length; i++) {
            standardPath = standardPathArray[i];
            if (fileString.toLowerCase().contains(standardPath)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * patten is compiled on each call, and the result is true if any part of fileString matches.
     * An invalid pattern throws PatternSyntaxException to the caller.
     */
    public static boolean matchesRegex(String patten, String fileString) {
        Pattern pattern = null;
        Matcher matcher = null;

        pattern = Pattern.compile(patten);
        matcher = pattern.matcher(fileString);

        return matcher.find();
    }

    /**
     * Builds a new list of 16 decoded names on each call. Both rename passes walk it in this
     * order.
     */
    public static List<String> getCacheDirNames() {
        ArrayList<String> dirs = new ArrayList<String>();

        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));
        dirs.add(StringDecoder.decode(""));

        return dirs;
    }

    /**
     * Applies the same find-anywhere test as matchesPattern, but over seven patterns built inline
     * on each call.
     */
    public static boolean matchesExcludedPattern(String fileString) {
        boolean flag = false;
        List<String> standardPathList = new ArrayList<String>();
        String standardPath = "";
        Pattern pattern = null;
        Matcher matcher = null;

        standardPathList.add(StringDecoder.decode(""));
        standardPathList.add(StringDecoder.decode(""));
        standardPathList.add(StringDecoder.decode(""));
        standardPathList.add(StringDecoder.decode(""));
        standardPathList.add(StringDecoder.decode(""));
        standardPathList.add(StringDecoder.decode(""));
        standardPathList.add(StringDecoder.decode(""));

        boolean result = flag;
        for (int i = 0; i < standardPathList.size(); i++) {
            standardPath = standardPathList.get(i);
            pattern = Pattern.compile(standardPath);
            matcher = pattern.matcher(fileString);
            if (matcher.find()) {
                result = true;
                break;
            }
        }

        return result;
    }
}
