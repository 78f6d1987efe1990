/*
 * Supplies the package-name sets the cleaner works with: a fixed set built from decoded constants,
 * a set read from the installed packages, and a small fixed default whitelist. The two fixed sets
 * are rebuilt as new HashSet instances on each call, so callers may change what they get back
 * without affecting later calls. The installed-package set depends on PackageManager and on the
 * list from CleanupTargetLists.buildSecondSet, which it uses to leave names out.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public class AppPackageUtils {

    /**
     * Decodes each constant on every call and adds it to a HashSet, so entries that decode to the
     * same text collapse into one. The returned size can therefore be below the number of add
     * calls, and iteration order does not follow the order written here.
     */
    public static Set<String> getSystemPackageNames() {
        Set<String> list = new HashSet<>();
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        return list;
    }

    /**
     * Despite the name, keeps only packages whose ApplicationInfo has FLAG_SYSTEM set, then drops
     * any name found in the list from CleanupTargetLists.buildSecondSet. For example, with three
     * installed packages where two are flagged system and one of those two is in that list, the
     * result holds one name.
     */
    public static Set<String> getUserPackageNames(Context context) {
        Set<String> packageNames = new HashSet<>();
        try {
            PackageManager pm = context.getPackageManager();
            // Flags value 0 asks only for basic PackageInfo, which is enough because only
            // applicationInfo.flags and packageName are read.
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            int num = packageInfos.size();
            // Built once before the loop; contains on an ArrayList is a linear scan for each
            // package.
            ArrayList<String> bigPackages = CleanupTargetLists.buildSecondSet();
            for (int i = 0; i < num; i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // FLAG_SYSTEM is a single bit, so masking and comparing with zero tests only that
                // bit.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    if (!bigPackages.contains(applicationInfo.packageName)) {
                        packageNames.add(applicationInfo.packageName);
                    }
                }
            }
        } catch (Exception e) {

        }
        // Any exception inside the try ends the scan early, and the names added before it are
        // still returned; if the package manager call itself fails, the set is empty.
        return packageNames;
    }

    /**
     * Returns a new set of up to four decoded names on each call; equal decoded values would leave
     * fewer entries.
     */
    public static Set<String> getDefaultWhitelist() {
        Set<String> retValues = new HashSet<>();
        retValues.add(StringDecoder.decode(""));
        retValues.add(StringDecoder.decode(""));
        retValues.add(StringDecoder.decode(""));
        retValues.add(StringDecoder.decode(""));
        return retValues;
    }
}
