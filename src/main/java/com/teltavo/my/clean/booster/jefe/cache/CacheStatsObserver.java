package com.teltavo.my.clean.booster.jefe.cache;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;

import java.util.List;

// One package's cache size, as the package manager reports it back to the scan.
final class CacheStatsObserver extends IPackageStatsObserver.Stub {
    /**
     * Holds the scan's shared state: the count, the byte total and the lock taken for each answer.
     */
    private final JunkScanner scanner;
    private final String packageName;
    private final List<RunningProcessBean> out;

    CacheStatsObserver(JunkScanner scanner, String packageName, List<RunningProcessBean> out) {
        this.scanner = scanner;
        this.packageName = packageName;
        this.out = out;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // Package stats answers can come in on different threads, so locking the scanner keeps the
        // count, total and list changes together.
        synchronized (scanner) {
            // Every answer is counted, failed or empty ones too, so the count can reach the number
            // of packages asked.
            scanner.scannedCount++;
            // Only a successful report with a cache above zero adds an entry, and the package name
            // also serves as its label.
            if (succeeded && stats != null && stats.cacheSize > 0) {
                scanner.bytesTotal += stats.cacheSize;
                RunningProcessBean bean = new RunningProcessBean();
                bean.packageName = packageName;
                bean.label = packageName;
                bean.cacheSize = stats.cacheSize;
                out.add(bean);
                JunkScanner.reportPath(scanner, packageName);
            }
        }
    }
}
