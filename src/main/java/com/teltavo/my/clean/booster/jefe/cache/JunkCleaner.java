/*
 * Deletes the files and directories named by junk events arriving on EventBus, and starts or stops
 * a JunkScanner on request. The single instance, built by getInstance from a MyCleanLocalService,
 * registers itself for events and may post a JunkCounter at construction. A JunkHolder event picks
 * a path list by the item's id or level and passes each path to deleteFile. deleteRecursive
 * removes a tree breadth first and deleteFileEntry removes single files. deletedCount, shared by
 * all three, throttles the NameHolder progress posts. JunkPlaceholder starts the scanner through
 * startScanner and JunkPreview cancels it.
 */
package com.teltavo.my.clean.booster.jefe.cache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class JunkCleaner {

    private static final java.lang.String TAG;
    private static JunkCleaner instance;
    private com.teltavo.my.clean.booster.common.MyCleanLocalService cleanService;
    java.util.List junkList;
    /**
     * Public static switch read by deleteFile: paths are logged and counted there only while it is
     * true.
     */
    public static boolean enabled = false;
    com.teltavo.my.clean.booster.jefe.bean.JunkItemNode currentNode;
    /**
     * Reread from preferences at the start of each JunkHolder or PackageGroupHolder event. When
     * true, deleteFile skips its logging step, and deleteFileEntry records the paths of large
     * files before deleting them.
     */
    boolean deepCleanEnabled;
    /**
     * Volatile because JunkPreview sets it on another thread while startScanner polls it in its
     * wait loop; startScanner holds the instance lock during that wait, so the flag is the only
     * way to reach it.
     */
    private volatile boolean stopRequested;
    /**
     * Counts entries handled since the last JunkHolder event reset it; its remainder against
     * reportInterval decides when progress is posted.
     */
    private int deletedCount;
    /**
     * With 10, progress is posted for the 10th, 20th, 30th entry and so on.
     */
    private int reportInterval;
    com.teltavo.my.clean.booster.common.util.ProcessInfoHelper dataLoader;
    com.teltavo.my.clean.booster.jefe.cache.JunkScanner scanner;

    private JunkCleaner(com.teltavo.my.clean.booster.common.MyCleanLocalService cleanService) {
        currentNode = new com.teltavo.my.clean.booster.jefe.bean.JunkItemNode();
        deepCleanEnabled = false;
        stopRequested = false;
        deletedCount = 0;
        reportInterval = 10;
        dataLoader = null;
        scanner = null;
        this.cleanService = cleanService;
        dataLoader = new com.teltavo.my.clean.booster.common.util.ProcessInfoHelper(this.cleanService);
        // junkList is handed to each new JunkScanner as its list of storage paths.
        junkList = dataLoader.getStoragePaths();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        com.teltavo.my.clean.booster.main.McApplication app = (com.teltavo.my.clean.booster.main.McApplication) this.cleanService.getApplication();
        // hidden keys are all the same here: a value of another type under this one is not the last-X time
        Object lastTime = app.getPrefs().getAll().get(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
        if (lastTime instanceof String) {
            // 259200000 ms is three days: a stored time of 1000 with the clock at 259201001 gives
            // 259200001, which is over the limit and posts a JunkCounter.
            if (System.currentTimeMillis() - java.lang.Long.parseLong((String) lastTime) > 259200000L) {
                EventBus.getDefault().post(new com.teltavo.my.clean.booster.jefe.model.JunkCounter());
            }
        } else {
            // A missing value, or one stored as another type, is treated like an expired time and
            // also posts a JunkCounter.
            EventBus.getDefault().post(new com.teltavo.my.clean.booster.jefe.model.JunkCounter());
        }
    }

    /**
     * Returns the first instance built; the cleanService passed by later calls is ignored.
     */
    public static JunkCleaner getInstance(com.teltavo.my.clean.booster.common.MyCleanLocalService cleanService) {
        if (instance != null)
            return instance;
        instance = new JunkCleaner(cleanService);
        return instance;
    }

    /**
     * Holds the instance lock for the whole wait, so a JunkPreview event cannot cancel or drop the
     * scanner until this returns; the wait ends through stopRequested instead.
     */
    private synchronized void startScanner() {
        // Cleared first so that a stop request from an earlier run does not end this wait at once.
        stopRequested = false;
        // A scanner that already exists is left alone, so repeated start events create only one.
        if (scanner == null) {
            com.teltavo.my.clean.booster.main.McApplication app = (com.teltavo.my.clean.booster.main.McApplication)cleanService.getApplicationContext();
            java.util.HashSet ignoreSet;
            if (app == null) {
                ignoreSet = new java.util.HashSet();
            } else {
                ignoreSet = app.getPinnedSet();
            }
            // Polls every 20 ms until the service reports its data loaded and its scanner ready,
            // and returns without a scanner if a stop arrives meanwhile.
            while (!cleanService.isLoaded() || !cleanService.isScannerReady()) {
                if (stopRequested)
                    return;
                android.os.SystemClock.sleep(20);
            }
            // The scanner is built from the service's scan result while AssetDataManager's data
            // lock is held.
            synchronized (com.teltavo.my.clean.booster.common.util.AssetDataManager.getInstance().getDataLock()) {
                scanner = new JunkScanner(cleanService, junkList, cleanService.getScanResult().getKeyValueMap(), ignoreSet, cleanService.getPackages(), cleanService.getAppLabels(), cleanService.getScanResult().getPrimaryItems(), cleanService.getScanResult().getRuleMap());
                scanner.start();
                return;
            }
        }
    }

    private void deleteFile(java.io.File target, boolean allowDeepScan) {
        try {
            // This logging and progress step runs only on API 14 and up, with deep clean off and
            // enabled set. Any Throwable in it is caught, so the deletion below still runs.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && !deepCleanEnabled && enabled) {
                java.lang.String path = target.getAbsolutePath();
                if (!android.text.TextUtils.isEmpty(path) && !path.trim().equals(com.teltavo.my.clean.booster.common.StringDecoder.decode("")) && new java.io.File(path).exists()) {
                    path.replace(" ", "");
                    com.teltavo.my.clean.booster.common.util.LogUtils.log(com.teltavo.my.clean.booster.common.StringDecoder.decode("") + path);
                    deletedCount++;
                    // The first counted path (count 1) is always posted, then every tenth;
                    // allowDeepScan false suppresses all of these posts.
                    if (allowDeepScan && (deletedCount % reportInterval == 0 || deletedCount <= 1)) {
                        android.os.SystemClock.sleep(20);
                        postDeletedPath(path);
                    }
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        // Deletion happens whether or not the logging step ran, and a path that no longer exists
        // is skipped.
        if (target.exists())
            deleteRecursive(target, allowDeepScan);
    }

    private synchronized void postDeletedPath(java.lang.String path) {
        com.teltavo.my.clean.booster.jefe.model.NameHolder nameHolder = new com.teltavo.my.clean.booster.jefe.model.NameHolder();
        nameHolder.setName(path);
        EventBus.getDefault().post(nameHolder);
    }

    /**
     * Walks breadth first: plain files are deleted as they are found, and directories are queued
     * and remembered. The remembered directories are deleted last in reverse order, deepest first,
     * because a directory is removed only once empty. For a/b/c under target a, b/c is deleted,
     * then b, then a itself.
     */
    private void deleteRecursive(java.io.File target, boolean allowDeepScan) {
        java.util.LinkedList queue = new java.util.LinkedList();
        try {
            java.io.File[] children = target.listFiles();
            // listFiles returns null for a plain file or an unreadable directory, and that target
            // is then handled as a single file.
            if (children != null) {
                int i = 0;
                while (i < children.length) {
                    if (children[i].isDirectory())
                        queue.add(children[i]);
                    else
                        deleteFileEntry(children[i], allowDeepScan);
                    i++;
                }
                java.util.List dirToDelete = new java.util.LinkedList();
                while (!queue.isEmpty()) {
                    java.io.File entry = (java.io.File) queue.removeFirst();
                    if (entry.isDirectory()) {
                        dirToDelete.add(entry);
                        try {
                            java.io.File[] subChildren = entry.listFiles();
                            // An OutOfMemoryError while listing one directory skips only that
                            // directory's contents, while the outer catch ends the whole walk and
                            // leaves the rest in place.
                            if (subChildren != null)
                                for (int j = 0; j < subChildren.length; j++) {
                                    if (subChildren[j].isDirectory())
                                        queue.add(subChildren[j]);
                                    else
                                        deleteFileEntry(subChildren[j], allowDeepScan);
                                }
                        } catch (java.lang.OutOfMemoryError outOfMemoryError) {}
                    } else {
                        deleteFileEntry(entry, allowDeepScan);
                    }
                }
                for (int size = dirToDelete.size(); size > 0; size--) {
                    // Directories count toward deletedCount too, so progress posts mix file and
                    // directory paths; the count rises even when delete fails.
                    deletedCount++;
                    ((java.io.File) dirToDelete.get(size - 1)).delete();
                    if (allowDeepScan && deletedCount % reportInterval == 0) {
                        android.os.SystemClock.sleep(20);
                        postDeletedPath(((java.io.File) dirToDelete.get(size - 1)).getPath());
                    }
                }
                queue.clear();
                dirToDelete.clear();
                target.delete();
            } else {
                deleteFileEntry(target, allowDeepScan);
            }
        } catch (java.lang.OutOfMemoryError outOfMemoryError) {}
    }

    /**
     * Counts the entry before deleting, so a failed delete still advances deletedCount but posts
     * nothing.
     */
    private void deleteFileEntry(java.io.File target, boolean allowDeepScan) {
        deletedCount++;
        // 0x7d000 is 512000 bytes. With deep clean on, a larger file of a supported extension
        // whose path does not contain the string checked here has its path saved through
        // FileStorageUtils before removal.
        if (deepCleanEnabled && target.length() > 0x7d000L && (!target.getPath().contains(com.teltavo.my.clean.booster.common.StringDecoder.decode("")) && com.teltavo.my.clean.booster.common.util.FileStorageUtils.isSupportedExtension(target.getPath())))
            com.teltavo.my.clean.booster.common.util.FileStorageUtils.saveFilePath(cleanService, target.getPath());
        if (target.delete() && allowDeepScan && deletedCount % reportInterval == 0) {
            android.os.SystemClock.sleep(20);
            postDeletedPath(target.getPath());
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(com.teltavo.my.clean.booster.jefe.model.JunkSortOrder sortOrder) {
        // Answers every JunkSortOrder with a JunkCleanResult and does nothing else.
        EventBus.getDefault().post(new com.teltavo.my.clean.booster.jefe.model.JunkCleanResult());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(com.teltavo.my.clean.booster.jefe.model.JunkPreview preview) {
        // Set before taking the lock so that a startScanner call stuck in its wait loop sees it,
        // returns and frees the lock.
        stopRequested = true;
        // the scanner is made under this lock (startScanner): take it over only once it is there
        synchronized (this) {
            if (scanner != null) {
                scanner.cancel();
            } else {
                // With no scanner to cancel, these six events are posted in this order instead.
                EventBus.getDefault().post(new com.teltavo.my.clean.booster.common.data.IntHolder(5));
                EventBus.getDefault().post(new com.teltavo.my.clean.booster.common.data.IntHolder(3));
                EventBus.getDefault().post(new com.teltavo.my.clean.booster.common.data.IntHolder(4));
                EventBus.getDefault().post(new com.teltavo.my.clean.booster.common.data.IntHolder(2));
                EventBus.getDefault().post(new com.teltavo.my.clean.booster.common.data.EmptyTag());
                EventBus.getDefault().post(new com.teltavo.my.clean.booster.common.data.IntWrapper(2));
            }
            // Dropping the reference lets the next JunkPlaceholder build a fresh scanner.
            scanner = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(com.teltavo.my.clean.booster.jefe.model.JunkHolder holder) {
        // Each event runs on its own async thread, and the deep clean setting and the counter are
        // refreshed per item.
        deepCleanEnabled = ((com.teltavo.my.clean.booster.main.McApplication) cleanService.getApplication()).getPrefs().getBoolean(com.teltavo.my.clean.booster.common.StringDecoder.decode(""), false);
        int flag = holder.getFlag();
        deletedCount = 0;
        com.teltavo.my.clean.booster.jefe.model.BaseJunk junk = holder.getJunk();
        // The id is tested before any level, so an id 4 item only posts a ScanResult with its
        // state and deletes nothing.
        if (((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).id == 4) {
            EventBus eventBus = EventBus.getDefault();
            com.teltavo.my.clean.booster.common.data.ScanResult scanResult = new com.teltavo.my.clean.booster.common.data.ScanResult(((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).state, 0);
            eventBus.post(scanResult);
        } else if (((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).level == 1 && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            com.teltavo.my.clean.booster.common.util.CacheCleaner.startCleanTask(cleanService);
            if (flag == 1)
                postDeletedPath(((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).path);
        } else {
            // Groups are checked before the id 5 case. An expandable child deletes each listed
            // path without progress, and any other child treats its packageName as a path, with
            // progress only when flag is 1.
            if (junk instanceof com.teltavo.my.clean.booster.jefe.model.JunkAppGroup) {
                java.util.Iterator iterator = ((com.teltavo.my.clean.booster.jefe.model.JunkAppGroup)junk).getChildren().iterator();
                while (iterator.hasNext()) {
                    com.teltavo.my.clean.booster.jefe.model.JunkChildItem pair = (com.teltavo.my.clean.booster.jefe.model.JunkChildItem) iterator.next();
                    if (pair != null) {
                        if (pair.expandable) {
                            java.lang.Object children2 = pair.subItems;
                            java.util.Iterator iterator2 = ((java.util.List)children2).iterator();
                            while (iterator2.hasNext()) {
                                java.lang.String string = (java.lang.String) iterator2.next();
                                java.io.File file = new java.io.File(string);
                                deleteFile(file, false);
                            }
                        } else if (pair.packageName != null) {
                            if (flag == 1)
                                deleteFile(new java.io.File(pair.packageName), true);
                            else
                                deleteFile(new java.io.File(pair.packageName), false);
                        }
                    }
                }
            } else {
                // In this branch and each level branch below, flag 1 posts each path before
                // deleting it with throttled progress; any other flag deletes without posting.
                if (((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).id == 5) {
                    java.util.Iterator iterator = ((com.teltavo.my.clean.booster.jefe.model.JunkListNode)junk).getChildren().iterator();
                    while (iterator.hasNext()) {
                        java.lang.String item2 = (java.lang.String) iterator.next();
                        // Empty strings are skipped so that no File is made from a blank path.
                        if (!"".equals(item2)) {
                            if (flag == 1) {
                                postDeletedPath(item2);
                                java.io.File file = new java.io.File(item2);
                                deleteFile(file, true);
                            } else {
                                java.io.File file = new java.io.File(item2);
                                deleteFile(file, false);
                            }
                        }
                    }
                } else if (((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).level == 2 && ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).cacheFiles != null) {
                    // Level 2 uses cacheFiles, levels 4 and 41 use residueFiles, 5 uses apkFiles,
                    // 7 uses tempFiles and 6 uses logFiles. A null list falls through to the next
                    // test, ending at the summary case.
                    java.util.Iterator iterator1 = ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).cacheFiles.iterator();
                    while (iterator1.hasNext()) {
                        java.lang.String item2 = (java.lang.String) iterator1.next();
                        if (flag == 1) {
                            postDeletedPath(item2);
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, true);
                        } else {
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, false);
                        }
                    }
                } else if (((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).level == 4 && ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).residueFiles != null) {
                    java.util.Iterator iterator1 = ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).residueFiles.iterator();
                    while (iterator1.hasNext()) {
                        java.lang.String item2 = (java.lang.String) iterator1.next();
                        if (flag == 1) {
                            postDeletedPath(item2);
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, true);
                        } else {
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, false);
                        }
                    }
                } else if (((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).level == 41 && ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).residueFiles != null) {
                    java.util.Iterator iterator1 = ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).residueFiles.iterator();
                    while (iterator1.hasNext()) {
                        java.lang.String item2 = (java.lang.String) iterator1.next();
                        if (flag == 1) {
                            postDeletedPath(item2);
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, true);
                        } else {
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, false);
                        }
                    }
                } else if (((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).level == 5 && ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).apkFiles != null) {
                    java.util.Iterator iterator1 = ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).apkFiles.iterator();
                    while (iterator1.hasNext()) {
                        java.lang.String item2 = (java.lang.String) iterator1.next();
                        if (flag == 1) {
                            postDeletedPath(item2);
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, true);
                        } else {
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, false);
                        }
                    }
                } else if (((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).level == 7 && ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).tempFiles != null) {
                    java.util.Iterator iterator1 = ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).tempFiles.iterator();
                    while (iterator1.hasNext()) {
                        java.lang.String item2 = (java.lang.String) iterator1.next();
                        if (flag == 1) {
                            postDeletedPath(item2);
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, true);
                        } else {
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, false);
                        }
                    }
                } else if (((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).level == 6 && ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).logFiles != null) {
                    java.util.Iterator iterator1 = ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).logFiles.iterator();
                    while (iterator1.hasNext()) {
                        java.lang.String item2 = (java.lang.String) iterator1.next();
                        if (flag == 1) {
                            postDeletedPath(item2);
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, true);
                        } else {
                            java.io.File file = new java.io.File(item2);
                            deleteFile(file, false);
                        }
                    }
                } else if (junk != null && junk.getJunkData() != null && ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).summary != null) {
                    // The summary string is taken as a path and deleted with progress enabled
                    // whatever the flag; with flag 1 it is also posted first.
                    if (flag == 1)
                        postDeletedPath(((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).summary);
                    java.io.File file = new java.io.File(((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).summary);
                    deleteFile(file, true);
                }
            }
        }
        // After any branch but id 4, flag 1 closes the run with a JunkDetailNode.
        if (flag == 1 && ((com.teltavo.my.clean.booster.jefe.model.JunkItem)junk.getJunkData()).id != 4) {
            com.teltavo.my.clean.booster.jefe.model.JunkDetailNode node = new com.teltavo.my.clean.booster.jefe.model.JunkDetailNode();
            EventBus.getDefault().post(node);
        }
    }

    /**
     * Same walk as the group branch of the JunkHolder handler, but always without progress posts,
     * and deletedCount is not reset here.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(com.teltavo.my.clean.booster.jefe.model.PackageGroupHolder holder) {
        com.teltavo.my.clean.booster.jefe.model.JunkAppGroup group = holder.getGroup();
        deepCleanEnabled = ((com.teltavo.my.clean.booster.main.McApplication) cleanService.getApplication()).getPrefs().getBoolean(com.teltavo.my.clean.booster.common.StringDecoder.decode(""), false);
        java.util.Iterator iterator = group.getChildren().iterator();
        while (iterator.hasNext()) {
            com.teltavo.my.clean.booster.jefe.model.JunkChildItem junkItem = (com.teltavo.my.clean.booster.jefe.model.JunkChildItem) iterator.next();
            if (junkItem != null) {
                if (junkItem.expandable) {
                    java.lang.Object children2 = junkItem.subItems;
                    java.util.Iterator iterator2 = ((java.util.List)children2).iterator();
                    while (iterator2.hasNext()) {
                        java.lang.String string = (java.lang.String) iterator2.next();
                        java.io.File file = new java.io.File(string);
                        deleteFile(file, false);
                    }
                } else if (junkItem.packageName != null) {
                    deleteFile(new java.io.File(junkItem.packageName), false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(com.teltavo.my.clean.booster.jefe.model.JunkSelection selection) {
        // Drops the scanner reference without cancelling it or taking the lock, so a later
        // JunkPlaceholder starts a new scanner.
        scanner = null;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(com.teltavo.my.clean.booster.jefe.model.JunkPlaceholder placeholder) {
        // Runs on an EventBus async thread, so the polling wait in startScanner does not block the
        // posting thread.
        startScanner();
    }

    static {
        TAG = com.teltavo.my.clean.booster.jefe.cache.JunkCleaner.class.getSimpleName();
    }
}
