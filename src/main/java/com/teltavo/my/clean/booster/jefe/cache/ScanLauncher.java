/*
 * Loads the asset data of an AssetDataManager once, on a background thread, and exposes the
 * manager and a ready flag. The single instance is created on the first getInstance call. The
 * application's scanning flag is cleared at construction and set only after loading succeeds.
 */
package com.teltavo.my.clean.booster.jefe.cache;

import com.teltavo.my.clean.booster.common.MyCleanLocalService;
import com.teltavo.my.clean.booster.common.util.AssetDataManager;
import com.teltavo.my.clean.booster.main.McApplication;

public final class ScanLauncher {

    private static ScanLauncher instance = null;

    private MyCleanLocalService cleanService;
    private McApplication app = null;
    private AssetDataManager engine;
    private boolean ready = true;

    private ScanLauncher(MyCleanLocalService cleanService) {
        this.cleanService = cleanService;
        this.app = (McApplication) cleanService.getApplication();
        // ready stays false from here until the background load completes, so isReady reads false
        // while loading.
        this.ready = false;
        this.app.setScanning(false);
        this.engine = new AssetDataManager();
        Thread t = new Thread(new ScanTask(this));
        t.start();
    }

    public static ScanLauncher getInstance(MyCleanLocalService cleanService) {
        if (instance != null) {
            return instance;
        } else {
            instance = new ScanLauncher(cleanService);
            return instance;
        }
    }

    private void runScan() {
        try {
            this.ready = false;
            engine.loadData(cleanService);
            this.ready = true;
            this.app.setScanning(true);
        } catch (Exception e) {
            // On failure, ready and the application's scanning flag both stay false, and nothing
            // retries the load.
            e.printStackTrace();
        }
    }

    final class ScanTask implements Runnable {

        final ScanLauncher owner;

        ScanTask(ScanLauncher owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            owner.runScan();
        }
    }

    public final AssetDataManager getEngine() {
        return this.engine;
    }

    public final boolean isReady() {
        return this.ready;
    }
}
