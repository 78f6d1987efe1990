/*
 * Scans device storage for reclaimable junk on four worker threads and reports each finding as a
 * JunkItem posted on the default EventBus. Alongside the items it posts NameHolder events naming
 * the path being examined and IntHolder signals as each worker finishes. The constructor takes the
 * storage roots, per-package path rules, leftover-folder rules, a whitelist and a package-to-label
 * map; start() launches the workers whose MyJunkCleanActivity flag is still false, and cancel()
 * stops them and posts every completion signal. The workers share the cancelled flag, the instance
 * sequence number that silences superseded scanners, and the pendingPaths set that grouped results
 * are filled into. Before a candidate path is reported it is usually checked against the whitelist
 * through matchesPattern, and postJunkItem drops items whose summary contains a listed name.
 */
package com.teltavo.my.clean.booster.jefe.cache;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;
import com.teltavo.my.clean.booster.common.data.EmptyTag;
import com.teltavo.my.clean.booster.common.data.IntHolder;
import com.teltavo.my.clean.booster.common.data.IntWrapper;
import com.teltavo.my.clean.booster.common.data.JunkItemHolder;
import com.teltavo.my.clean.booster.common.data.NameHolder;
import com.teltavo.my.clean.booster.common.util.AssetDataManager;
import com.teltavo.my.clean.booster.common.util.CacheCleaner;
import com.teltavo.my.clean.booster.common.util.CleanupTargetLists;
import com.teltavo.my.clean.booster.common.util.DetailBean;
import com.teltavo.my.clean.booster.common.util.FileSizeReader;
import com.teltavo.my.clean.booster.common.util.ItemBean;
import com.teltavo.my.clean.booster.common.util.PackageUtil;
import com.teltavo.my.clean.booster.common.util.ProcessInfoHelper;
import com.teltavo.my.clean.booster.jefe.MyJunkCleanActivity;
import com.teltavo.my.clean.booster.jefe.bean.JunkGroupState;
import com.teltavo.my.clean.booster.jefe.bean.SelectableEntry;
import com.teltavo.my.clean.booster.jefe.model.JunkItem;
import com.teltavo.my.clean.booster.main.McApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JunkScanner
{
    /**
     * Set to the simple class name in the static initializer at the end of the class.
     */
    private static final String TAG;
    /**
     * Counts constructor calls across all instances. The newest scanner's instanceId equals it,
     * and the posting and notify helpers return early once this instance is no longer the newest.
     * A scan replaced by a new JunkScanner therefore stops sending results and completion signals,
     * even while its threads keep running.
     */
    private static long instanceSeq = 0L;
    /**
     * Set by ReportTask once it has posted the running-process item, so that report and its signal
     * go out at most once per run; start() clears it.
     */
    private boolean finished = false;
    /**
     * Starts true and is cleared by scanInstalledPackages while size queries are outstanding.
     * ReportTask's wait loop ends as soon as it is true again, which happens on a query failure,
     * on cancel(), and at once on platforms where no queries are made.
     */
    boolean scanReady = true;
    /**
     * Time scanInstalledPackages began; ReportTask stops waiting 30000 ms after it.
     */
    private long startMillis = 0L;
    long totalSize = 0L;
    /**
     * Reset to zero by scanInstalledPackages; package-visible, so code outside this class can
     * update it.
     */
    long bytesFound = 0L;
    /**
     * Byte total passed to reportRunningProcesses after the wait. Within this class it is only
     * reset and read; being package-visible, it can be accumulated from outside.
     */
    long bytesTotal = 0L;
    /**
     * Count of finished size queries, compared with knownPackages.size() in ReportTask's wait
     * loop. This class only resets it, so the loop relies on package-visible updates from
     * elsewhere or on its other exit conditions.
     */
    int scannedCount = 0;
    /**
     * Polled by nearly every scan loop and helper. Once it is true, loops return early,
     * postJunkItem and postPathEvent post nothing, and the notify helpers stay silent.
     */
    private boolean cancelled = false;
    /**
     * Running byte sum for the single custom-rules item built in scanCustomRules; reset at the
     * start of each call.
     */
    private long junkSize = 0L;
    /**
     * Each worker gets its own thread, built once with the scanner. A Java thread can be started
     * only once, so start() works a single time per instance and a fresh scan needs a new
     * JunkScanner.
     */
    private Thread mainThread = new Thread(new MainTask());
    private Thread reportThread = new Thread(new ReportTask());
    private Thread pendingThread = new Thread(new PendingTask());
    private Thread scanThread = new Thread(new ScanTask());
    /**
     * Selected directory set read from the application in scanFolders; only the top level of each
     * is checked for package files.
     */
    private Set appDirs;
    /**
     * Private copy of the whitelist. matchesPattern either tests exact membership in it or runs a
     * rule pattern over its entries.
     */
    private Set<String> whitelist;
    Context context;
    /**
     * Value of instanceSeq when this scanner was built; compared with the current sequence before
     * anything is posted.
     */
    private long instanceId;
    /**
     * Explicit file paths checked one by one at the start of scanFolders.
     */
    private Set scanDirs;
    /**
     * Maps a relative rule path to its SelectableEntry and is kept by reference, not copied.
     * scanAll visits each key under each root and uses the entry's system flag to choose how files
     * are gathered.
     */
    private Map<String, SelectableEntry> ruleMap;
    /**
     * Storage roots prefixed to every relative path, kept by reference. Most scans repeat their
     * work once per root.
     */
    private List<String> rootDirs;
    /**
     * Maps a package name to its path rules. A rule with level 0 names a fixed path; any other
     * level is a path with a wildcard segment, expanded by listing a directory.
     */
    private Map<String, List<DetailBean>> patternMap;
    /**
     * Maps a package name to its label; a present key means the package counts as installed. That
     * test decides whether a folder is reported as the app's cache or as leftovers.
     */
    private Map knownPackages;
    /**
     * Maps a relative leftover path to the ItemBeans of its owners. loadSavedJunk reports such a
     * path only when no owner is installed, and matchesRule reads the same map to veto reports.
     */
    private Map residualRules;
    /**
     * Empty folders found by scanRoots and scanDirectory, reported as one grouped item. ScanTask
     * must create this set and the two below before scanRoots runs, because scanRoots clears them
     * first.
     */
    private Set emptyDirs;
    /**
     * Created as a synchronized list by ReportTask before any size query starts. It is handed to
     * each CacheStatsObserver, then sorted and attached to the report item.
     */
    private List<RunningProcessBean> runningProcesses;
    /**
     * Supplies the installed-label map when none is given, and strips a storage root off absolute
     * paths so that relative rule patterns can match the rest.
     */
    private ProcessInfoHelper pathHelper;
    /**
     * Target of the reflective size query in queryPackageSize.
     */
    private PackageManager packageManager;
    /**
     * Loaded once from resources and used as both the summary and the package text of the
     * thumbnail item.
     */
    private String thumbnailsFolder;
    /**
     * Files ending with the decoded log suffix, collected during scanRoots.
     */
    private Set logPaths;
    /**
     * Files ending with either decoded temp suffix, collected during scanRoots.
     */
    private Set tempPaths;
    /**
     * Replaced with a fresh set before every grouped collection. collectAll, collectFilesDeep and
     * collectFiles add to whichever set is current, and that set becomes the reported item's
     * residueFiles.
     */
    private Set pendingPaths;
    // the scan threads fill pendingPaths in turn: a set is filled and handed on under this lock
    private final Object pathLock = new Object();
    /**
     * Set when scanRoots begins. scanDirectory stops descending 30000 ms after it, so a slow tree
     * yields a partial result instead of an endless walk.
     */
    private long scanStartTime;

    /**
     * Bumps instanceSeq, so this becomes the newest scanner and every older one goes quiet.
     * scanDirs, whitelist, patternMap and residualRules are copied through collection constructors
     * and must not be null; rootDirs and ruleMap are used as passed.
     */
    public JunkScanner(final Context context, final List rootDirs, final Map ruleMap, final Set scanDirs, final Set whitelist, final Map knownPackages, final Map patternMap, final Map residualRules)
    {
        ++JunkScanner.instanceSeq;
        this.instanceId = JunkScanner.instanceSeq;
        this.context = context;
        this.pathHelper = new ProcessInfoHelper(this.context);
        this.thumbnailsFolder = this.context.getResources().getString(R.string.thumbnails_folder);
        // Null or empty input falls back to the installed-app labels from ProcessInfoHelper. A
        // non-empty map is copied, so later changes by the caller do not reach the scan.
        if (knownPackages == null || knownPackages.size() == 0) {
            this.knownPackages = this.pathHelper.getInstalledAppLabels();
        }
        else {
            this.knownPackages = new HashMap(knownPackages);
        }
        this.scanDirs = new HashSet(scanDirs);
        this.rootDirs = rootDirs;
        this.ruleMap = ruleMap;
        this.whitelist = new HashSet<String>(whitelist);
        this.patternMap = new HashMap(patternMap);
        this.residualRules = new HashMap(residualRules);
        this.packageManager = this.context.getPackageManager();
    }
    
    /**
     * Posts completion signal 2 after PendingTask's rule scan, unless a newer scanner exists or
     * the scan was cancelled; a cancelled scan receives that signal from cancel() instead.
     */
    public final void notifyCacheScanned() {
        if (this.instanceId != JunkScanner.instanceSeq || this.cancelled) {
            return;
        }
        EventBus.getDefault().post(new IntHolder(2));
    }
    
    /**
     * True when any known package name matches a decoded pattern. Every key is tested instead of
     * stopping at the first hit. scanAll reports the decoded zone folder only when this returns
     * false.
     */
    private boolean hasZoneEntry() {
        boolean found = false;
        final Iterator<String> iterator = this.knownPackages.keySet().iterator();
        while (iterator.hasNext()) {
            found = (CacheCleaner.matchesRegex(StringDecoder.decode(""), iterator.next()) || found);
        }
        return found;
    }
    
    /**
     * Expands one wildcard rule into concrete paths and reports each one that exists as a cache
     * item of the rule's package. The text before the first marker is a directory, listed under
     * every root. Each listed entry is tested against a regex built from the rule's segments; on a
     * match, the wildcard segment is replaced by the entry's name to form the target path. A rule
     * without the marker produces nothing here.
     */
    protected final void scanPatternItem(final DetailBean detailBean) {
        if (this.cancelled) {
            return;
        }
        // pathPrefix ends just before the first marker. parts holds the rule split on the same
        // marker, which String.split treats as a regular expression. parts is used both to build
        // the test regex and to rebuild the target path.
        if (detailBean.detail.indexOf(StringDecoder.decode("")) != -1) {
            String pathPrefix = detailBean.detail.substring(0, detailBean.detail.indexOf(StringDecoder.decode("")));
            final String[] parts = detailBean.detail.split(StringDecoder.decode(""));
            if (parts == null) {
                return;
            }
            for (final String root : this.rootDirs) {
                if (this.cancelled) {
                    return;
                }
                final String dirPath = root + pathPrefix;
                final File dir = new File(dirPath);
                if (!dir.exists()) {
                    continue;
                }
                final File[] listFiles = dir.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    continue;
                }
                for (final File entry : listFiles) {
                    if (this.cancelled) {
                        return;
                    }
                    if (entry == null || !entry.exists()) {
                        continue;
                    }
                    // The entry's path with its storage root removed, so patterns written as
                    // relative paths can match it.
                    final String relativePath = this.pathHelper.stripPrefix(this.rootDirs, entry.getAbsolutePath());
                    // Segments are joined with a decoded separator up to and including the first
                    // one that starts with the wildcard marker. Later segments are left out, so
                    // the regex only has to match as far as the wildcard.
                    final StringBuilder patternText = new StringBuilder();
                    for (int j = 0; j < parts.length; ++j) {
                        if (this.cancelled) {
                            return;
                        }
                        if (!TextUtils.isEmpty(parts[j])) {
                            patternText.append(StringDecoder.decode("") + parts[j]);
                        }
                        if (parts[j].startsWith(StringDecoder.decode(""))) {
                            break;
                        }
                    }
                    // The regex is the joined text with a decoded token removed. find() accepts a
                    // match anywhere in the relative path, not only at its start.
                    if (!Pattern.compile(patternText.toString().replace(StringDecoder.decode(""), "")).matcher(relativePath).find()) {
                        continue;
                    }
                    final StringBuilder pathText = new StringBuilder();
                    final String[] pathParts = new String[parts.length];
                    // Rebuilds the whole rule with every wildcard segment replaced by this entry's
                    // name; empty segments are dropped when joining.
                    for (int k = 0; k < parts.length; ++k) {
                        if (this.cancelled) {
                            return;
                        }
                        if (!TextUtils.isEmpty(parts[k]) && parts[k].startsWith(StringDecoder.decode(""))) {
                            pathParts[k] = entry.getName();
                        }
                        else {
                            pathParts[k] = parts[k];
                        }
                    }
                    for (final String part : pathParts) {
                        if (!TextUtils.isEmpty(part)) {
                            pathText.append(StringDecoder.decode("") + part);
                        }
                    }
                    // The target is resolved under the same root as the listed directory.
                    final File target = new File(root + pathText.toString());
                    if (!target.exists()) {
                        continue;
                    }
                    final String title = detailBean.title;
                    final String summary = detailBean.summary;
                    final String location = detailBean.location;
                    final String detail = detailBean.detail;
                    // Rank 1 marks the item as chosen, giving state 2 and a true selectable flag.
                    // Any other rank gives state 1 and false.
                    final Integer rankedFirst = ((1 == detailBean.rank) ? Integer.valueOf(1) : null);
                    // The rule title wins. Otherwise the app label of the summary's package is
                    // used, and a decoded default when that package has no label.
                    String label = title;
                    if (TextUtils.isEmpty(title)) {
                        label = PackageUtil.getAppLabel(this.context, summary);
                        if (TextUtils.isEmpty(label)) {
                            label = StringDecoder.decode("");
                        }
                    }
                    // Type-2 item whose display name is the cleaned label followed by the
                    // junk_suffix resource; it also carries the rule's location and the absolute
                    // target path.
                    final JunkItem junkItem = new JunkItem(2, null, 0L, summary, (rankedFirst != null) ? 2 : 1, rankedFirst != null, location, PackageUtil.sanitize(label).replaceAll("", "") + this.context.getString(R.string.junk_suffix), target.getAbsolutePath(), null);
                    // Level 0 and hidden, with the raw rule text kept as the description.
                    junkItem.level = 0;
                    junkItem.description = detail;
                    junkItem.hidden = true;
                    final long size = sizeOf(target);
                    junkItem.size = size;
                    // A directory is posted only when it lists at least one entry, and a file only
                    // when its size is above zero, so empty matches produce no item. An
                    // OutOfMemoryError while listing drops just that target.
                    if (target.isDirectory()) {
                        try {
                            final File[] targetFiles = target.listFiles();
                            if (targetFiles != null && targetFiles.length > 0) {
                                this.postJunkItem(junkItem);
                            }
                        }
                        catch (OutOfMemoryError outOfMemoryError) {}
                    }
                    else if (size > 0L) {
                        this.postJunkItem(junkItem);
                    }
                }
            }
        }
    }
    
    /**
     * Single gate for result items. A superseded or cancelled scanner posts nothing. An item whose
     * summary contains, ignoring case, any name from CleanupTargetLists.buildThirdSet is dropped,
     * and a null summary is never filtered by that list.
     */
    private void postJunkItem(final JunkItem junkItem) {
        if (this.instanceId != JunkScanner.instanceSeq || this.cancelled) {
            return;
        }
        final String summary = junkItem.summary;
        // Stays null until a listed name is found; the first hit ends the search.
        Integer excluded = null;
        if (summary != null) {
            final Iterator<String> iterator = CleanupTargetLists.buildThirdSet().iterator();
            while (iterator.hasNext()) {
                if (summary.toLowerCase().contains(iterator.next().toLowerCase())) {
                    excluded = 1;
                    break;
                }
            }
        }
        if (excluded == null) {
            EventBus.getDefault().post(new JunkItemHolder(junkItem));
        }
    }
    
    /**
     * Adds paths from one custom-group directory to pendingPaths, recursing into subdirectories.
     * With filesOnly true, subdirectories are skipped entirely; otherwise each subdirectory path
     * is added before its contents. Files are added outright when the group is selectable, or else
     * when their extension is among the group's children, so a group with no children adds no
     * files. The caught OutOfMemoryError and StackOverflowError end the walk quietly.
     */
    private void collectFiles(final String pathname, final JunkGroupState junkGroupState, boolean filesOnly) {
        if (this.cancelled) {
            return;
        }
        final File dir = new File(pathname);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        try {
            final File[] listFiles = dir.listFiles();
            if (listFiles == null || listFiles.length <= 0) {
                return;
            }
            for (final File entry : listFiles) {
                if (this.cancelled) {
                    return;
                }
                if (entry == null || !entry.exists()) {
                    continue;
                }
                if (entry.isDirectory()) {
                    if (filesOnly) {
                        continue;
                    }
                    // The subdirectory is recorded before its contents, so its path is in the set
                    // even if the recursion below stops early.
                    this.pendingPaths.add(entry.getAbsolutePath());
                    this.collectFiles(entry.getAbsolutePath(), junkGroupState, filesOnly);
                }
                else if (junkGroupState.selectable) {
                    this.pendingPaths.add(entry.getAbsolutePath());
                }
                else {
                    if (junkGroupState.children == null || junkGroupState.children.size() <= 0) {
                        continue;
                    }
                    final ArrayList children = junkGroupState.children;
                    final String name = entry.getName();
                    // The extension is the text after the last marker. A name with no marker, or
                    // whose only marker is its first character, gets an empty extension instead.
                    if (!children.contains((name.lastIndexOf(StringDecoder.decode("")) != -1 && name.lastIndexOf(StringDecoder.decode("")) != 0) ? name.substring(name.lastIndexOf(StringDecoder.decode("")) + 1) : "")) {
                        continue;
                    }
                    this.pendingPaths.add(entry.getAbsolutePath());
                }
            }
        }
        catch (OutOfMemoryError outOfMemoryError) {}
        catch (StackOverflowError stackOverflowError) {}
    }
    
    /**
     * Wraps every empty folder into one type-10 item at level 2, keeping the set as its
     * cacheFiles. The size is the recursive size of the paths that still exist, so a folder
     * removed since the walk adds nothing.
     */
    private void addEmptyFolders(final Set<String> paths) {
        long total = 0L;
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.level = 2;
        junkItem.cacheFiles = paths;
        junkItem.path = this.context.getResources().getString(R.string.empty_folder);
        for (final String path : paths) {
            final File file = new File(path);
            if (file.exists()) {
                total += sizeOf(file);
            }
        }
        junkItem.size = total;
        // Every grouped helper sets count to 2 before posting.
        junkItem.count = 2;
        this.postJunkItem(junkItem);
    }
    
    /**
     * One level-5 item for all log-suffix files, with the set stored in the item's apkFiles field.
     * The size is the sum of plain file lengths, skipping files that no longer exist. The item is
     * posted even when that sum is zero.
     */
    private void addLogFiles(final Set<String> paths) {
        long total = 0L;
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.level = 5;
        junkItem.apkFiles = paths;
        junkItem.path = this.context.getResources().getString(R.string.logFiles);
        for (final String path : paths) {
            final File file = new File(path);
            if (file.exists()) {
                total += file.length();
            }
        }
        junkItem.size = total;
        junkItem.count = 2;
        this.postJunkItem(junkItem);
    }
    
    /**
     * Same shape as addLogFiles at level 6, with the temp-suffix paths stored in the logFiles
     * field.
     */
    private void addTempFiles(final Set paths) {
        long total = 0L;
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.level = 6;
        junkItem.logFiles = paths;
        junkItem.path = this.context.getResources().getString(R.string.tempFiles);
        for (final String path : (Set<String>) paths) {
            final File file = new File(path);
            if (file.exists()) {
                total += file.length();
            }
        }
        junkItem.size = total;
        junkItem.count = 2;
        this.postJunkItem(junkItem);
    }
    
    /**
     * Type-2 item at level 7 for installed-package fallback folders, with the paths stored in
     * tempFiles. The size sums File.length over the paths instead of the recursive size that
     * sizeOf would give.
     */
    private void addSystemCache(final Set paths) {
        long total = 0L;
        final JunkItem junkItem = new JunkItem(2, null, 0L, null, 2, true, null, null, null, null);
        junkItem.level = 7;
        junkItem.tempFiles = paths;
        junkItem.path = this.context.getResources().getString(R.string.system_cache);
        for (final String path : (Set<String>) paths) {
            final File file = new File(path);
            if (file.exists()) {
                total += file.length();
            }
        }
        junkItem.size = total;
        junkItem.count = 2;
        this.postJunkItem(junkItem);
    }
    
    /**
     * Groups folders of packages that are not installed into one level-2 item, labelled by a
     * string resource. It returns at once on an empty set and posts only when the recursive size
     * of the paths that still exist is above zero.
     */
    private void addUnityFolders(final Set paths) {
        if (paths.size() == 0) {
            return;
        }
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.level = 2;
        junkItem.cacheFiles = paths;
        junkItem.path = this.context.getResources().getString(R.string.unity_3d_folder);
        long total = 0L;
        for (final String path : (Set<String>) paths) {
            final File file = new File(path);
            if (file.exists()) {
                total += sizeOf(file);
            }
        }
        junkItem.size = total;
        junkItem.count = 2;
        if (total > 0L) {
            this.postJunkItem(junkItem);
        }
    }
    
    /**
     * Reports a subdirectory of root plus pathname as leftovers when packagePrefix plus its name
     * is not a known package and the folder is neither empty nor whitelisted. For example, a
     * subdirectory b under prefix p is looked up as key pb, so the prefix must carry any separator
     * itself. An exception ends the scan of that root but not of the others.
     */
    private void scanPackageDirs(final String packagePrefix, final String pathname, final String summary) {
        for (final String root : this.rootDirs) {
            final File dir = new File(root + pathname);
            if (dir.exists() && dir.isDirectory()) {
                try {
                    final File[] listFiles = dir.listFiles();
                    if (listFiles == null) {
                        continue;
                    }
                    for (final File entry : listFiles) {
                        if (entry != null && entry.exists() && entry.isDirectory() && !this.knownPackages.containsKey(packagePrefix + entry.getName()) && !isEmptyDir(entry.getAbsolutePath()) && !this.matchesPattern(entry.getAbsolutePath(), null)) {
                            this.postPathEvent(entry.getAbsolutePath());
                            // Both label slots receive the same summary, and the size is measured
                            // recursively at report time.
                            this.addFileJunk(entry, summary, summary, sizeOf(entry));
                        }
                    }
                }
                catch (Exception ex) {}
            }
        }
    }
    
    /**
     * Reports a rule folder as one type-10 item at level 4. Its collected paths become
     * residueFiles, the rule's packageName becomes the display text, and the rule's enabled flag
     * picks state 2 or 1. The size is the recursive size of the folder itself, not a sum over the
     * collected paths, so files that collectFilesDeep leaves out still count.
     */
    private void addRuleItem(final Set paths, final File file, final SelectableEntry selectableEntry) {
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, selectableEntry.enabled ? 2 : 1, true, null, selectableEntry.packageName, file.getAbsolutePath(), null);
        junkItem.level = 4;
        junkItem.residueFiles = paths;
        junkItem.size = sizeOf(file);
        junkItem.count = 2;
        this.postJunkItem(junkItem);
    }
    
    /**
     * Type-5 item with a size measured by the caller. summary and packageName each fill two
     * constructor slots, and many callers pass one label for both.
     */
    private void addFileJunk(final File file, final String summary, final String packageName, final long size) {
        this.postJunkItem(new JunkItem(5, null, size, summary, 2, true, packageName, packageName, file.getPath(), null));
    }
    
    /**
     * Type-1 item for a single package file, sized by its length and labelled with the app label
     * read from the file. That label is read twice, once for each slot.
     */
    private void addFile(final File file, final boolean selectable) {
        this.postJunkItem(new JunkItem(1, null, file.length(), PackageUtil.getAppLabelFromApk(this.context, file.getAbsolutePath()), 2, selectable, file.getPath(), PackageUtil.getAppLabelFromApk(this.context, file.getAbsolutePath()), file.getAbsolutePath(), null));
    }
    
    /**
     * Whitelist test with two modes. With patterns null, the path counts only if it is literally
     * in the whitelist. With a pattern list, each pattern containing the marker is compiled
     * without it; if that pattern finds a match in the root-stripped path, the path counts as soon
     * as any whitelist entry matches the same pattern. So when a pattern covers every folder under
     * a package directory, whitelisting one of those folders makes all of them count.
     */
    private boolean matchesPattern(final String path, final List<DetailBean> patterns) {
        if (patterns == null) {
            try {
                if (this.whitelist != null && this.whitelist.contains(path)) {
                    return true;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (!TextUtils.isEmpty(path)) {
            // Patterns are relative, so the root is stripped before matching. An empty path with a
            // pattern list gives false.
            final String relativePath = this.pathHelper.stripPrefix(this.rootDirs, path);
            for (final DetailBean detailBean : patterns) {
                if (!TextUtils.isEmpty(detailBean.detail) && detailBean.detail.indexOf(StringDecoder.decode("")) < 0) {
                    continue;
                }
                final Pattern pattern = Pattern.compile(detailBean.detail.replace(StringDecoder.decode(""), ""));
                if (!pattern.matcher(relativePath).find()) {
                    continue;
                }
                for (final String input : this.whitelist) {
                    if (pattern.matcher(input).find()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * True for a directory with no entries. It is also true for a missing path, a plain file or an
     * unreadable folder, because listFiles returns null for them, and when listing runs out of
     * memory. Callers use it to skip folders with nothing to report.
     */
    private static boolean isEmptyDir(final String pathname) {
        boolean empty = true;
        try {
            final File[] listFiles = new File(pathname).listFiles();
            if (listFiles != null && listFiles.length != 0) {
                empty = false;
            }
        }
        catch (OutOfMemoryError outOfMemoryError) {}
        return empty;
    }
    
    /**
     * Decides whether a package's fallback cache folder may be reported. It returns true when no
     * rules are loaded at all and false for one decoded package name. It also returns false when a
     * rule path of that package containing folder, ignoring case, exists as a directory of more
     * than 4096 bytes; every other case gives true.
     */
    private boolean isExcluded(final String packageName, final String folder, final String root) {
        if (this.patternMap.size() == 0) {
            return true;
        }
        if (packageName.toLowerCase().equals(StringDecoder.decode(""))) {
            return false;
        }
        if (this.patternMap.containsKey(packageName)) {
            for (final DetailBean detailBean : this.patternMap.get(packageName)) {
                final String detail = detailBean.detail;
                if (!detail.toLowerCase().contains(folder.toLowerCase())) {
                    continue;
                }
                final File file = new File(root + detail);
                if (!file.exists() || !file.isDirectory()) {
                    continue;
                }
                // Strictly greater: a rule folder of 8192 bytes gives false, so the fallback is
                // not reported, while one of exactly 4096 bytes still lets it through.
                if (FileSizeReader.getInstance().getSizeBytes(file.getAbsolutePath()) > 4096L) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Size in bytes: 0 for null, the length for a regular file, and otherwise the recursive size
     * from FileSizeReader, which also receives paths that do not exist.
     */
    private static long sizeOf(final File file) {
        if (file == null) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        return FileSizeReader.getInstance().getSizeBytes(file.getPath());
    }
    
    /**
     * Asks the platform for one package's storage stats through a hidden PackageManager method
     * found by reflection under a decoded name. The answer arrives later on a CacheStatsObserver
     * that holds the package and runningProcesses. Below API 17 the method takes the package and
     * the observer; from API 17 it also takes a user id, myUid() / 100000, since each Android user
     * owns a block of 100000 uids. For example, uid 1010123 gives user 10 and uid 10123 gives user
     * 0.
     */
    protected final void queryPackageSize(final String packageName) {
        if (packageName != null) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    this.packageManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class, IPackageStatsObserver.class).invoke(this.packageManager, packageName, new CacheStatsObserver(this, packageName, this.runningProcesses));
                    return;
                }
                this.packageManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class, Integer.TYPE, IPackageStatsObserver.class).invoke(this.packageManager, packageName, android.os.Process.myUid() / 100000, new CacheStatsObserver(this, packageName, this.runningProcesses));
            }
            catch (Exception e) {
                // A failed lookup or call sets scanReady, so ReportTask stops waiting for answers
                // that will never come.
                this.scanReady = true;
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Looks for empty folders, log files and temp files under the external storage directory and
     * every root, then reports each non-empty group as one item. A root that is whitelisted,
     * contains a decoded text, is missing or is not a directory is skipped. A root with no entries
     * is itself recorded as an empty folder. A cancel during the loop returns before any group is
     * reported.
     */
    protected final void scanRoots() {
        this.scanStartTime = System.currentTimeMillis();
        this.emptyDirs.clear();
        this.logPaths.clear();
        this.tempPaths.clear();
        // A HashSet, so a root equal to the external storage path is walked only once.
        final HashSet<String> roots = new HashSet<String>();
        roots.add(Environment.getExternalStorageDirectory().getPath());
        if (this.rootDirs != null) {
            final Iterator<String> iterator = this.rootDirs.iterator();
            while (iterator.hasNext()) {
                roots.add(iterator.next());
            }
        }
        for (final String path : roots) {
            if (this.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            if (this.matchesPattern(path, null)) {
                continue;
            }
            // Two decoded substring tests, one on the lower-cased path and one on the path as it
            // is, keep matching roots out of the walk.
            if (path.toLowerCase().indexOf(StringDecoder.decode("")) != -1) {
                continue;
            }
            final File dir = new File(path);
            if (!dir.exists()) {
                continue;
            }
            if (!dir.isDirectory()) {
                continue;
            }
            if (dir.getPath().contains(StringDecoder.decode(""))) {
                continue;
            }
            try {
                // A null or empty listing sends the root straight to emptyDirs without descending.
                if (dir.listFiles() != null && dir.listFiles().length != 0) {
                    this.scanDirectory(dir);
                }
                else {
                    this.postPathEvent(path);
                    this.emptyDirs.add(path);
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {}
        }
        // Each group is reported only when it holds at least one path, and all three are reported
        // only after every root has been walked.
        if (this.emptyDirs.size() > 0) {
            this.addEmptyFolders(this.emptyDirs);
        }
        if (this.logPaths.size() > 0) {
            this.addLogFiles(this.logPaths);
        }
        if (this.tempPaths.size() > 0) {
            this.addTempFiles(this.tempPaths);
        }
    }
    
    /**
     * Recursive walk behind scanRoots that sorts what it meets into emptyDirs, logPaths and
     * tempPaths. Directories are entered only at a depth from 1 to 6, as measured by
     * countPathDepth. Non-empty directories are descended and never recorded themselves; empty or
     * unreadable ones become empty-folder candidates. Plain files are classified by decoded
     * suffixes. The walk stops on cancel or once 30000 ms have passed since scanRoots started.
     */
    protected final void scanDirectory(final File file) {
        if (this.cancelled) {
            return;
        }
        // The time budget is checked again before each child below, so a large directory stops
        // midway once it runs out.
        if (System.currentTimeMillis() - this.scanStartTime > 30000L) {
            return;
        }
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // Directories whose path contains a decoded text are never entered or recorded.
            if (file.getPath().contains(StringDecoder.decode(""))) {
                return;
            }
            // With root /r, the directory /r/a/b strips to /a/b and splits into 3 parts, so it
            // passes. A directory six names below the root gives 7 parts and is neither entered
            // nor recorded. countPathDepth returns 0 for a missing file or a failure, which also
            // skips the directory.
            if (this.countPathDepth(file) != 0 && this.countPathDepth(file) <= 6) {
                File[] entries = null;
                try {
                    entries = file.listFiles();
                }
                catch (OutOfMemoryError outOfMemoryError) {}
                try {
                    if (entries != null && entries.length != 0) {
                        for (final File entry : entries) {
                            if (this.cancelled || System.currentTimeMillis() - this.scanStartTime > 30000L) {
                                return;
                            }
                            try {
                                // Two decoded entry names are never descended into.
                                if (entry != null && entry.exists() && !entry.getName().equals(StringDecoder.decode("")) && !entry.getName().equals(StringDecoder.decode(""))) {
                                    this.scanDirectory(entry);
                                }
                            }
                            catch (Exception ex) {
                                // An exception while handling one child abandons the rest of this
                                // directory.
                                ex.printStackTrace();
                                return;
                            }
                        }
                        // A directory that had entries is finished here; only an empty or
                        // unlistable one reaches the empty-folder checks below.
                        return;
                    }
                }
                catch (OutOfMemoryError outOfMemoryError2) {
                    return;
                }
                // An empty folder counts unless its path contains one of the listed names
                final Iterator<String> iterator = CleanupTargetLists.buildFirstSet().iterator();
                while (iterator.hasNext()) {
                    if (file.getAbsolutePath().toLowerCase().contains(iterator.next().toLowerCase())) {
                        return;
                    }
                }
                // The whitelist and one more decoded substring test get the last say before the
                // folder joins emptyDirs.
                if (!this.matchesPattern(file.getAbsolutePath(), null) && file.getAbsolutePath().toLowerCase().indexOf(StringDecoder.decode("")) == -1) {
                    this.postPathEvent(file.getAbsolutePath());
                    this.emptyDirs.add(file.getAbsolutePath());
                }
            }
            return;
        }
        // A file with the decoded log suffix is recorded unless its path contains the one ignored
        // decoded name. Either way it never falls through to the temp test.
        if (file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
            final String absolutePath = file.getAbsolutePath();
            final ArrayList<String> ignoredNameList = new ArrayList<String>();
            ignoredNameList.add(StringDecoder.decode(""));
            final Iterator<String> ignoredNames = ignoredNameList.iterator();
            boolean ignored = false;
            while (ignoredNames.hasNext()) {
                if (absolutePath.contains(ignoredNames.next())) {
                    ignored = true;
                    break;
                }
            }
            if (!ignored) {
                this.logPaths.add(file.getAbsolutePath());
            }
            return;
        }
        // Two other decoded suffixes mark temp files; any other file is ignored.
        if (file.getAbsolutePath().endsWith(StringDecoder.decode("")) || file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
            this.tempPaths.add(file.getAbsolutePath());
        }
    }
    
    /**
     * Walks every subdirectory of dir, with no depth or time limit, and reports each file with the
     * decoded package suffix whose parent folder is not whitelisted. Cancel is checked only before
     * files, so the walk continues through directories after a cancel, though nothing more is
     * posted.
     */
    private static void scanRecursive(final File dir, File lastFile, final JunkScanner junkScanner, final List<String> whitelistPaths, final Context context) {
        final File[] listFiles = dir.listFiles();
        if (listFiles == null) {
            return;
        }
        for (final File entry : listFiles) {
            if (entry.isDirectory()) {
                scanRecursive(entry, lastFile, junkScanner, whitelistPaths, context);
            }
            else {
                if (junkScanner.cancelled) {
                    return;
                }
                if (entry != null && entry.exists() && entry.getAbsolutePath().endsWith(StringDecoder.decode("")) && entry.isFile() && !junkScanner.matchesPattern(entry.getParentFile().getAbsolutePath(), null)) {
                    junkScanner.postPathEvent(entry.getPath());
                    // A parent path holding a CacheCleaner keyword makes the item unselected.
                    // Otherwise the item is selected unless CacheCleaner.isWhitelisted flags the
                    // parent for the given list.
                    if (CacheCleaner.containsKeyword(entry.getParentFile().getAbsolutePath())) {
                        junkScanner.addFile(entry, false);
                    }
                    else {
                        junkScanner.addFile(entry, !CacheCleaner.isWhitelisted(context, entry.getParentFile().getAbsolutePath(), whitelistPaths, true));
                    }
                }
                lastFile = entry;
            }
        }
    }
    
    /**
     * MainTask's rule scans, in a fixed order. First each ruleMap path under each root becomes a
     * grouped item; then come the custom groups, the zone folder when no owner is installed, the
     * vendor-specific leftover checks, and last the game folders under two decoded directories.
     * Exceptions in the custom step and in the vendor block are swallowed, and one failing vendor
     * check skips those after it in that block. A cancel returns from the whole method.
     */
    protected final void scanAll() {
        for (final String ruleKey : this.ruleMap.keySet()) {
            if (this.cancelled) {
                return;
            }
            for (final String root : this.rootDirs) {
                final String rulePath = root + ruleKey;
                // Whitelisted rule paths are skipped before any file is touched.
                if (this.matchesPattern(rulePath, null)) {
                    continue;
                }
                final File ruleDir = new File(rulePath);
                if (!ruleDir.exists()) {
                    continue;
                }
                synchronized (this.pathLock) {
                    this.pendingPaths = new HashSet();
                    this.postPathEvent(rulePath);
                    // A system rule keeps only empty leaf folders and files with a decoded suffix;
                    // any other rule keeps every file and folder under its path.
                    if (this.ruleMap.get(ruleKey).system) {
                        this.collectFilesDeep(ruleDir);
                    }
                    else {
                        this.collectAll(ruleDir);
                    }
                    // Posted even when the collected set is empty, since addRuleItem makes no
                    // emptiness check.
                    this.addRuleItem(this.pendingPaths, ruleDir, this.ruleMap.get(ruleKey));
                }
            }
        }
        try {
            this.scanCustomRules();
        }
        catch (Exception ex) {}
        // Checked under every root; the folder is reported with its recursive size only when it is
        // non-empty and not whitelisted.
        if (!this.hasZoneEntry()) {
            for (final String root : this.rootDirs) {
                final File zoneDir = new File(root + File.separator + StringDecoder.decode(""));
                if (zoneDir.exists() && !isEmptyDir(zoneDir.getAbsolutePath()) && !this.matchesPattern(zoneDir.getAbsolutePath(), null)) {
                    this.postPathEvent(zoneDir.getAbsolutePath());
                    this.addFileJunk(zoneDir, this.context.getResources().getString(R.string.icloud_zone_cache), this.context.getResources().getString(R.string.icloud_zone_cache), sizeOf(zoneDir));
                }
            }
        }
        try {
            this.scanDegooGame();
            this.scanSixsevenGame();
            this.scanPokercity();
            this.scanGameloft();
            this.scanYodawnla();
            this.scanPackageDirs(StringDecoder.decode(""), StringDecoder.decode(""), this.context.getResources().getString(R.string.weplay_game_cache));
            this.scanTuomiAura();
            this.scanResidual(StringDecoder.decode(""), StringDecoder.decode(""), this.context.getResources().getString(R.string.glu_gwallet_residual));
            this.scanResidual(StringDecoder.decode(""), StringDecoder.decode(""), this.context.getResources().getString(R.string.tuyoo_game_residual));
            this.scanQqResidual();
        }
        catch (Exception ex2) {}
        // Child folders whose names match a decoded pattern and belong to no known package are
        // collected as useless game caches, one grouped item per folder.
        for (final String root : this.rootDirs) {
            final String gameDir = root + File.separator + StringDecoder.decode("");
            final File gameDirFile = new File(gameDir);
            if (gameDirFile.exists()) {
                final File[] gameEntries = gameDirFile.listFiles();
                if (gameEntries == null || gameEntries.length == 0) {
                    continue;
                }
                for (final File entry : gameEntries) {
                    if (this.cancelled) {
                        return;
                    }
                    if (entry == null || !entry.exists()) {
                        continue;
                    }
                    final String name = entry.getName();
                    // An empty name, or one that does not match the pattern, is skipped before any
                    // disk access.
                    if (TextUtils.isEmpty(name) || !CacheCleaner.matchesRegex(StringDecoder.decode(""), name)) {
                        continue;
                    }
                    if (this.isKnownPackage(name)) {
                        continue;
                    }
                    final File gameCacheDir = new File(gameDir + File.separator + name);
                    if (gameCacheDir.exists() && !this.matchesPattern(gameCacheDir.getAbsolutePath(), null) && !isEmptyDir(gameCacheDir.getAbsolutePath())) {
                        synchronized (this.pathLock) {
                            this.pendingPaths = new HashSet();
                            this.postPathEvent(name);
                            this.collectAll(gameCacheDir);
                            this.addRuleItem(this.pendingPaths, gameCacheDir, new SelectableEntry(gameCacheDir.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                        }
                    }
                }
                // The second decoded directory is reached only when the first exists and lists
                // entries, since both checks above continue to the next root otherwise.
                final String secondGameDir = root + File.separator + StringDecoder.decode("");
                final File secondGameDirFile = new File(secondGameDir);
                if (!secondGameDirFile.exists()) {
                    continue;
                }
                final File[] secondGameEntries = secondGameDirFile.listFiles();
                if (secondGameEntries == null || secondGameEntries.length == 0) {
                    continue;
                }
                for (final File secondEntry : secondGameEntries) {
                    if (this.cancelled) {
                        return;
                    }
                    if (secondEntry == null || !secondEntry.exists()) {
                        continue;
                    }
                    final String secondName = secondEntry.getName();
                    if (TextUtils.isEmpty(secondName) || !CacheCleaner.matchesRegex(StringDecoder.decode(""), secondName)) {
                        continue;
                    }
                    if (this.isKnownPackage(secondName)) {
                        continue;
                    }
                    final File secondGameCacheDir = new File(secondGameDir + File.separator + secondName);
                    if (secondGameCacheDir.exists() && !this.matchesPattern(secondGameCacheDir.getAbsolutePath(), null) && !isEmptyDir(secondGameCacheDir.getAbsolutePath())) {
                        synchronized (this.pathLock) {
                            this.pendingPaths = new HashSet();
                            this.postPathEvent(secondName);
                            this.collectAll(secondGameCacheDir);
                            this.addRuleItem(this.pendingPaths, secondGameCacheDir, new SelectableEntry(secondGameCacheDir.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                        }
                    }
                }
            }
        }
    }
    
    /**
     * PendingTask's scan over the rules of installed packages. A rule is skipped when its path is
     * whitelisted under any root. A level-0 rule names a fixed path, and each root where it exists
     * yields a cache item through addCacheItem, with rank 1 making it selected. Any other rule is
     * skipped if matchesPattern finds its pattern covering a whitelist entry; otherwise
     * scanPatternItem expands it, and that call's exceptions are printed and skipped.
     */
    protected final void scanPatternRules() {
        for (final String packageName : (Set<String>) this.knownPackages.keySet()) {
            if (this.cancelled) {
                break;
            }
            if (!TextUtils.isEmpty(packageName)) {
                // Keys are looked up after trimming, so a key stored with surrounding spaces finds
                // no value and is skipped.
                final String trimmedName = packageName.trim();
                if (this.knownPackages.get(trimmedName) == null) {
                    continue;
                }
                if (!this.patternMap.containsKey(trimmedName)) {
                    continue;
                }
                for (final DetailBean detailBean : this.patternMap.get(trimmedName)) {
                    // Reused by the second whitelist check below; it is still null there, because
                    // a non-null value continues to the next rule first.
                    Integer whitelisted = null;
                    for (final String root : this.rootDirs) {
                        if (this.matchesPattern(root + detailBean.detail, null)) {
                            whitelisted = 1;
                            break;
                        }
                    }
                    if (whitelisted != null) {
                        continue;
                    }
                    if (detailBean.level == 0) {
                        // The progress event carries the relative rule path, not a rooted one.
                        this.postPathEvent(detailBean.detail);
                        for (final String s2 : this.rootDirs) {
                            final File dir = new File(s2 + detailBean.detail);
                            if (!dir.exists()) {
                                continue;
                            }
                            this.addCacheItem(dir, PackageUtil.getAppLabel(this.context, detailBean.summary), detailBean.summary, detailBean.location, 1 == detailBean.rank);
                        }
                        continue;
                    }
                    for (final String root : this.rootDirs) {
                        if (this.matchesPattern(root + detailBean.detail, this.patternMap.get(trimmedName))) {
                            whitelisted = 1;
                            break;
                        }
                    }
                    if (whitelisted == null) {
                        try {
                            this.scanPatternItem(detailBean);
                        }
                        catch (Exception obj) {
                            obj.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Counts known packages matching two groups of decoded patterns, and for each group with no
     * match reports that group's leftover folders. For the first group that means one fixed folder
     * per root, plus every non-empty subdirectory of a games folder whose name behind a decoded
     * prefix is not a known package. For the second group it means the subdirectories of a decoded
     * folder whose names match a decoded pattern. Any exception abandons the rest of the method.
     */
    private void scanQqResidual() {
        try {
            final Iterator<String> iterator = this.knownPackages.keySet().iterator();
            int mobisystemsCount = 0;
            int qqGameCount = 0;
            while (iterator.hasNext()) {
                final String packageName = iterator.next();
                // Either of two patterns counts towards the first group; the counters only need to
                // stay at zero for the reports below to run.
                if (CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName) || CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName)) {
                    ++qqGameCount;
                }
                if (CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName)) {
                    ++mobisystemsCount;
                }
            }
            if (qqGameCount == 0) {
                for (final String root : this.rootDirs) {
                    final File residualDir = new File(root + File.separator + StringDecoder.decode(""));
                    if (residualDir.exists() && residualDir.isDirectory() && !isEmptyDir(residualDir.getAbsolutePath()) && !this.matchesPattern(residualDir.getAbsolutePath(), null)) {
                        this.postPathEvent(residualDir.getAbsolutePath());
                        this.addFileJunk(residualDir, this.context.getResources().getString(R.string.qq_game_residual), this.context.getResources().getString(R.string.qq_game_residual), sizeOf(residualDir));
                    }
                    final File gamesDir = new File(root + File.separator + StringDecoder.decode(""));
                    if (!gamesDir.exists() || !gamesDir.isDirectory()) {
                        continue;
                    }
                    for (final File gameDir : gamesDir.listFiles()) {
                        if (gameDir != null && gameDir.isDirectory() && !this.knownPackages.keySet().contains(StringDecoder.decode("") + gameDir.getName()) && !isEmptyDir(gameDir.getAbsolutePath()) && !this.matchesPattern(gameDir.getAbsolutePath(), null)) {
                            this.postPathEvent(gameDir.getAbsolutePath());
                            this.addFileJunk(gameDir, this.context.getResources().getString(R.string.qq_game_residual), this.context.getResources().getString(R.string.qq_game_residual), sizeOf(gameDir));
                        }
                    }
                }
            }
            if (mobisystemsCount == 0) {
                for (final String root : this.rootDirs) {
                    final File mobisystemsDir = new File(root + StringDecoder.decode(""));
                    if (!mobisystemsDir.exists() || !mobisystemsDir.isDirectory() || isEmptyDir(mobisystemsDir.getAbsolutePath())) {
                        continue;
                    }
                    if (this.matchesPattern(mobisystemsDir.getAbsolutePath(), null)) {
                        continue;
                    }
                    final File[] mobisystemsEntries = mobisystemsDir.listFiles();
                    if (mobisystemsEntries == null || mobisystemsEntries.length <= 0) {
                        continue;
                    }
                    for (final File entry : mobisystemsEntries) {
                        if (entry != null && entry.exists() && entry.isDirectory() && !isEmptyDir(entry.getAbsolutePath()) && !this.matchesPattern(entry.getAbsolutePath(), null) && CacheCleaner.matchesRegex(StringDecoder.decode(""), entry.getName())) {
                            this.postPathEvent(entry.getAbsolutePath());
                            this.addFileJunk(entry, this.context.getResources().getString(R.string.mobisystems_residual_files), this.context.getResources().getString(R.string.mobisystems_residual_files), sizeOf(entry));
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Reports one decoded folder under the public DCIM directory as a single level-3 item when it
     * lists any entries. The folder length passed to the constructor is then replaced by its
     * recursive size. The set holds one path, so the loop runs at most once and the break ends it
     * after a report.
     */
    private void scanThumbnails() {
        final Set<String> folders = new HashSet<String>();
        folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + StringDecoder.decode(""));
        for (final String pathname : folders) {
            if (this.cancelled) {
                return;
            }
            final File folder = new File(pathname);
            if (!folder.exists() || !folder.isDirectory()) {
                continue;
            }
            try {
                final File[] listFiles = folder.listFiles();
                if (listFiles == null || listFiles.length <= 0) {
                    continue;
                }
                this.postPathEvent(pathname);
                final JunkItem junkItem = new JunkItem(10, null, folder.length(), this.thumbnailsFolder, 2, true, folder.getPath(), this.thumbnailsFolder, folder.getAbsolutePath(), null);
                junkItem.level = 3;
                junkItem.size = sizeOf(folder);
                junkItem.count = 2;
                this.postJunkItem(junkItem);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                continue;
            }
            break;
        }
    }
    
    /**
     * True when path starts with a residual rule path, as CacheCleaner.startsWithPath decides, and
     * one of that rule's owner packages is installed. loadSavedJunk uses it as a last veto before
     * reporting a leftover. Errors are printed and count as no match.
     */
    private boolean matchesRule(final String path) {
        try {
            final Iterator<String> iterator = this.residualRules.keySet().iterator();
            while (iterator.hasNext()) {
                final String rulePath = iterator.next();
                if (!CacheCleaner.startsWithPath(path, rulePath)) {
                    continue;
                }
                final Iterator<ItemBean> rules = ((List<ItemBean>) this.residualRules.get(rulePath)).iterator();
                while (rules.hasNext()) {
                    if (this.isKnownPackage(rules.next().path)) {
                        return true;
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    
    /**
     * ScanTask's walk over app folders under a decoded directory in each root. For each folder
     * name, tryAddCache handles two decoded name shapes and, on success, ends the work for that
     * name. Names that match a game pattern and are not installed are collected as a grouped item.
     * A series of decoded subfolders is then checked, and fallback folders of installed packages
     * go to a separate group.
     */
    protected final void scanTencentCaches() {
        final Set<String> systemCachePaths = new HashSet<String>();
        final Set<String> unityFolderPaths = new HashSet<String>();
        for (final String root : this.rootDirs) {
            final String appsDirPath = root + File.separator + StringDecoder.decode("");
            final File appsDir = new File(appsDirPath);
            if (!appsDir.exists()) {
                continue;
            }
            try {
                final File[] listFiles = appsDir.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    continue;
                }
                for (final File appDir : listFiles) {
                    if (this.cancelled) {
                        return;
                    }
                    if (appDir == null || !appDir.exists()) {
                        continue;
                    }
                    final String name = appDir.getName();
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    // A true result means the folder was already reported, so nothing else is
                    // checked for this name.
                    if (this.tryAddCache(name, appsDirPath, StringDecoder.decode(""), this.context.getString(R.string.tencent_game_cache), this.context.getString(R.string.tencent_game_residual))) {
                        continue;
                    }
                    if (this.tryAddCache(name, appsDirPath, StringDecoder.decode(""), this.context.getString(R.string.tencent_game_cache), this.context.getString(R.string.qq_game_residual))) {
                        continue;
                    }
                    if (CacheCleaner.matchesRegex(StringDecoder.decode(""), name) && !this.isKnownPackage(name)) {
                        final File gameCacheDir = new File(appsDirPath + File.separator + name);
                        if (gameCacheDir.exists() && !this.matchesPattern(gameCacheDir.getAbsolutePath(), null) && !isEmptyDir(gameCacheDir.getAbsolutePath())) {
                            synchronized (this.pathLock) {
                                this.pendingPaths = new HashSet();
                                this.postPathEvent(name);
                                this.collectAll(gameCacheDir);
                                this.addRuleItem(this.pendingPaths, gameCacheDir, new SelectableEntry(gameCacheDir.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                            }
                        }
                    }
                    // Stays true only while none of the next seven subfolders exists with content;
                    // only then is the fallback folder below considered.
                    boolean cacheFoldersEmpty = true;
                    final File file4 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                    if (file4.exists() && !this.matchesPattern(file4.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file4.getAbsolutePath())) {
                            cacheFoldersEmpty = false;
                        }
                        // For an installed package the subfolder becomes that app's cache item,
                        // labelled from the package; for any other name it joins the shared group
                        // reported at the end. The same split repeats for every subfolder below.
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file4, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            unityFolderPaths.add(file4.getAbsolutePath());
                        }
                    }
                    final File file5 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                    if (file5.exists() && !this.matchesPattern(file5.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file5.getAbsolutePath())) {
                            cacheFoldersEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file5, "", name, this.context.getString(R.string.image_cache_name), true);
                        }
                        else {
                            unityFolderPaths.add(file5.getAbsolutePath());
                        }
                    }
                    final File file6 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                    if (file6.exists() && !this.matchesPattern(file6.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file6.getAbsolutePath())) {
                            cacheFoldersEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file6, "", name, this.context.getString(R.string.video_cache_name), true);
                        }
                        else {
                            unityFolderPaths.add(file6.getAbsolutePath());
                        }
                    }
                    final File file7 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                    if (file7.exists() && !this.matchesPattern(file7.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file7.getAbsolutePath())) {
                            cacheFoldersEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file7, "", name, this.context.getString(R.string.image_cache_name), true);
                        }
                        else {
                            unityFolderPaths.add(file7.getAbsolutePath());
                        }
                    }
                    final File file8 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                    if (file8.exists() && !this.matchesPattern(file8.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file8.getAbsolutePath())) {
                            cacheFoldersEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file8, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            unityFolderPaths.add(file8.getAbsolutePath());
                        }
                    }
                    final File file9 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                    if (file9.exists() && !this.matchesPattern(file9.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file9.getAbsolutePath())) {
                            cacheFoldersEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file9, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            unityFolderPaths.add(file9.getAbsolutePath());
                        }
                    }
                    final File file10 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                    if (file10.exists() && !this.matchesPattern(file10.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file10.getAbsolutePath())) {
                            cacheFoldersEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file10, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            unityFolderPaths.add(file10.getAbsolutePath());
                        }
                    }
                    // The fallback is tried only when the seven folders above held nothing and
                    // isExcluded finds no rule folder of this package over 4096 bytes. The folder
                    // argument is built from two decoded parts around the name.
                    if (cacheFoldersEmpty && this.isExcluded(name, StringDecoder.decode("") + File.separator + name + StringDecoder.decode(""), root)) {
                        final File file11 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                        if (file11.exists() && !this.matchesPattern(file11.getAbsolutePath(), null)) {
                            // Above API 22, an installed package's fallback goes to
                            // systemCachePaths unless its name is in
                            // CacheCleaner.getCacheDirNames. At API 22 and below, only fallback
                            // folders of uninstalled packages are kept.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                if (!this.isKnownPackage(name)) {
                                    unityFolderPaths.add(file11.getAbsolutePath());
                                }
                                else if (!CacheCleaner.getCacheDirNames().contains(name)) {
                                    systemCachePaths.add(file11.getAbsolutePath());
                                }
                            }
                            else if (!this.isKnownPackage(name)) {
                                unityFolderPaths.add(file11.getAbsolutePath());
                            }
                        }
                    }
                    // Set when the subfolder checked under CacheCleaner.matchesPattern holds
                    // content, which then skips the whole block below. Inside the block it can be
                    // set again by the subfolder checked under matchesExcludedPattern, which then
                    // skips the block's last two subfolders.
                    boolean hasCache = false;
                    if (CacheCleaner.matchesPattern(name)) {
                        final File file12 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                        if (file12.exists() && !this.matchesPattern(file12.getAbsolutePath(), null)) {
                            if (!isEmptyDir(file12.getAbsolutePath())) {
                                hasCache = true;
                            }
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file12, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                unityFolderPaths.add(file12.getAbsolutePath());
                            }
                        }
                    }
                    if (!hasCache) {
                        // Two subfolders checked only for names that match a decoded pattern.
                        if (CacheCleaner.matchesRegex(StringDecoder.decode(""), name)) {
                            final File file13 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                            if (file13.exists() && !this.matchesPattern(file13.getAbsolutePath(), null)) {
                                if (this.isKnownPackage(name)) {
                                    this.addCacheItem(file13, "", name, this.context.getString(R.string.cache_name), true);
                                }
                                else {
                                    unityFolderPaths.add(file13.getAbsolutePath());
                                }
                            }
                            final File file14 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                            if (file14.exists() && !this.matchesPattern(file14.getAbsolutePath(), null)) {
                                if (this.isKnownPackage(name)) {
                                    this.addCacheItem(file14, "", name, this.context.getString(R.string.cache_name), true);
                                }
                                else {
                                    unityFolderPaths.add(file14.getAbsolutePath());
                                }
                            }
                        }
                        final File file15 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                        if (file15.exists() && !this.matchesPattern(file15.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file15, "", name, this.context.getString(R.string.game_cache), true);
                            }
                            else {
                                unityFolderPaths.add(file15.getAbsolutePath());
                            }
                        }
                        final File file16 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                        if (file16.exists() && !this.matchesPattern(file16.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file16, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                unityFolderPaths.add(file16.getAbsolutePath());
                            }
                        }
                        final File file17 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                        if (file17.exists() && !this.matchesPattern(file17.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file17, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                unityFolderPaths.add(file17.getAbsolutePath());
                            }
                        }
                        final File file18 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                        if (file18.exists() && !this.matchesPattern(file18.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file18, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                unityFolderPaths.add(file18.getAbsolutePath());
                            }
                        }
                        final File file19 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                        if (file19.exists()) {
                            if (name != null) {
                                try {
                                    name.equalsIgnoreCase(this.context.getPackageName());
                                }
                                catch (Exception ex) {}
                            }
                            if (!this.matchesPattern(file19.getAbsolutePath(), null)) {
                                if (this.isKnownPackage(name)) {
                                    this.addCacheItem(file19, "", name, this.context.getString(R.string.image_cache_name), true);
                                }
                                else {
                                    unityFolderPaths.add(file19.getAbsolutePath());
                                }
                            }
                        }
                        final File file20 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                        if (file20.exists() && !this.matchesPattern(file20.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file20, "", name, this.context.getString(R.string.mi_log_cache), true);
                            }
                            else {
                                unityFolderPaths.add(file20.getAbsolutePath());
                            }
                        }
                        if (CacheCleaner.matchesExcludedPattern(name)) {
                            final File file21 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                            if (file21.exists() && !this.matchesPattern(file21.getAbsolutePath(), null)) {
                                if (!isEmptyDir(file21.getAbsolutePath())) {
                                    hasCache = true;
                                }
                                if (this.isKnownPackage(name)) {
                                    this.addCacheItem(file21, "", name, this.context.getString(R.string.cache_name), true);
                                }
                                else {
                                    unityFolderPaths.add(file21.getAbsolutePath());
                                }
                            }
                        }
                        final File file22 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                        if (file22.exists() && !hasCache && !this.matchesPattern(file22.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file22, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                unityFolderPaths.add(file22.getAbsolutePath());
                            }
                        }
                        final File file23 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                        if (file23.exists() && !hasCache && !this.matchesPattern(file23.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file23, "", name, this.context.getString(R.string.image_cache_name), true);
                            }
                            else {
                                unityFolderPaths.add(file23.getAbsolutePath());
                            }
                        }
                    }
                    // The last two subfolders are checked for every name, whatever hasCache says.
                    final File file24 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                    if (file24.exists() && !this.matchesPattern(file24.getAbsolutePath(), null)) {
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file24, "", name, this.context.getString(R.string.test_data_cache), true);
                        }
                        else {
                            unityFolderPaths.add(file24.getAbsolutePath());
                        }
                    }
                    final File file25 = new File(appsDirPath + File.separator + name + StringDecoder.decode(""));
                    if (file25.exists() && !this.matchesPattern(file25.getAbsolutePath(), null)) {
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file25, "", name, this.context.getString(R.string.debug_cache), true);
                        }
                        else {
                            unityFolderPaths.add(file25.getAbsolutePath());
                        }
                    }
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {}
        }
        // Groups are reported after all roots, so each appears once; an OutOfMemoryError inside a
        // root abandons only the rest of that root, and what was collected up to then is still
        // reported here.
        if (unityFolderPaths.size() > 0) {
            this.addUnityFolders(unityFolderPaths);
        }
        if (systemCachePaths.size() > 0 && !canQueryStats(this.context)) {
            this.addSystemCache(systemCachePaths);
        }
    }
    
    /**
     * Handles a folder name that matches regex and returns true when it reported something,
     * telling the caller to skip that name. The package is the name without its last four
     * characters, so a 20-character name yields its first 16. An installed package gets a cache
     * item; otherwise the folder is reported as leftovers under residualSummary. A missing, empty
     * or whitelisted folder, a name shorter than four characters, or any other exception gives
     * false, so the caller's later checks still run.
     */
    private boolean tryAddCache(final String name, final String parentPath, final String regex, final String cacheSummary, final String residualSummary) {
        try {
            if (CacheCleaner.matchesRegex(regex, name)) {
                final File dir = new File(parentPath + File.separator + name);
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath()) && !this.matchesPattern(dir.getAbsolutePath(), null)) {
                    final String packageName = name.substring(0, name.length() - 4);
                    if (this.knownPackages.containsKey(packageName)) {
                        this.addCacheItem(dir, "", packageName, cacheSummary, true);
                        return true;
                    }
                    this.postPathEvent(dir.getAbsolutePath());
                    this.addFileJunk(dir, residualSummary, residualSummary, sizeOf(dir));
                    return true;
                }
            }
        }
        catch (Exception ex) {}
        return false;
    }
    
    /**
     * Reports one folder or file as an app cache item: a type-2 item at level 0, with the package
     * in the summary slot and the cleaned label plus junk_suffix as its name. An empty label falls
     * back to the package's app label, then to a decoded default. selectableFlag sets both the
     * state (2 or 1) and the selectable flag. As in scanPatternItem, a directory must list an
     * entry and a file must be non-empty for anything to be posted.
     */
    private void addCacheItem(final File file, String label, final String packageName, final String summary, final boolean selectableFlag) {
        if (TextUtils.isEmpty(label)) {
            label = PackageUtil.getAppLabel(this.context, packageName);
            if (TextUtils.isEmpty(label)) {
                label = StringDecoder.decode("");
            }
        }
        final JunkItem junkItem = new JunkItem(2, null, 0L, packageName, selectableFlag ? 2 : 1, selectableFlag, summary, PackageUtil.sanitize(label).replaceAll("", "") + this.context.getString(R.string.junk_suffix), file.getAbsolutePath(), null);
        junkItem.level = 0;
        junkItem.size = sizeOf(file);
        boolean hasContent = false;
        if (file.isDirectory()) {
            try {
                final File[] listFiles = file.listFiles();
                // An unreadable directory gives a null listing and counts as having no content.
                hasContent = (listFiles != null && listFiles.length > 0);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                hasContent = false;
            }
        }
        else {
            hasContent = (junkItem.size > 0L);
        }
        if (hasContent) {
            this.postJunkItem(junkItem);
        }
    }
    
    /**
     * Installed test for a folder or rule name. A name without the decoded separator is looked up
     * directly, so an empty or null name is never known. A name that contains it is split, and
     * each non-empty trimmed piece is looked up. Any piece found makes the name known; when none
     * is found the result is false, without a direct lookup of the whole name.
     */
    private boolean isKnownPackage(final String name) {
        if (!TextUtils.isEmpty(name) && name.indexOf(StringDecoder.decode("")) != -1) {
            final String[] parts = name.split("");
            if (parts != null) {
                for (final String part : parts) {
                    if (!TextUtils.isEmpty(part) && this.knownPackages.containsKey(part.trim())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return !TextUtils.isEmpty(name) && this.knownPackages.containsKey(name);
    }
    
    /**
     * Reports leftover folders of uninstalled vendor apps from a table built in code. A folder
     * that is a non-empty, non-whitelisted directory under some root is reported when no known
     * package matches any of its regexes. Any exception, from a resource lookup or from the scan,
     * abandons the whole method.
     */
    private void scanKnownApps() {
        try {
            // Outer map: folder path relative to a root. Inner map: package regex to vendor label.
            // A put with a key already present replaces the earlier value.
            final Map<String, Map<String, String>> folderMap = new ArrayMap<String, Map<String, String>>();
            final Map<String, String> arrayMap = new ArrayMap<String, String>();
            arrayMap.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.greenlife_apps));
            folderMap.put(StringDecoder.decode(""), arrayMap);
            final Map<String, String> arrayMap2 = new ArrayMap<String, String>();
            arrayMap2.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.greenlife_apps));
            folderMap.put(StringDecoder.decode(""), arrayMap2);
            final Map<String, String> arrayMap3 = new ArrayMap<String, String>();
            arrayMap3.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.dena_co_ltd));
            folderMap.put(StringDecoder.decode(""), arrayMap3);
            final Map<String, String> arrayMap4 = new ArrayMap<String, String>();
            arrayMap4.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.hero_craft));
            folderMap.put(StringDecoder.decode(""), arrayMap4);
            final Map<String, String> arrayMap5 = new ArrayMap<String, String>();
            arrayMap5.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.play_scape));
            folderMap.put(StringDecoder.decode(""), arrayMap5);
            final Map<String, String> arrayMap6 = new ArrayMap<String, String>();
            arrayMap6.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.securax_ltd));
            folderMap.put(StringDecoder.decode(""), arrayMap6);
            final Map<String, String> arrayMap7 = new ArrayMap<String, String>();
            arrayMap7.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.acer_inc));
            folderMap.put(StringDecoder.decode(""), arrayMap7);
            final Map<String, String> arrayMap8 = new ArrayMap<String, String>();
            arrayMap8.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.xun_lei));
            folderMap.put(StringDecoder.decode(""), arrayMap8);
            final Map<String, String> arrayMap9 = new ArrayMap<String, String>();
            arrayMap9.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.xun_lei));
            folderMap.put(StringDecoder.decode(""), arrayMap9);
            final Map<String, String> arrayMap10 = new ArrayMap<String, String>();
            arrayMap10.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.netease_game));
            folderMap.put(StringDecoder.decode(""), arrayMap10);
            final Map<String, String> arrayMap11 = new ArrayMap<String, String>();
            arrayMap11.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.kof97));
            folderMap.put(StringDecoder.decode(""), arrayMap11);
            final Map<String, String> arrayMap12 = new ArrayMap<String, String>();
            arrayMap12.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.fishingjoy3));
            folderMap.put(StringDecoder.decode(""), arrayMap12);
            final Map<String, String> arrayMap13 = new ArrayMap<String, String>();
            arrayMap13.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.ubisoft_entertainment));
            folderMap.put(StringDecoder.decode(""), arrayMap13);
            final Map<String, String> arrayMap14 = new ArrayMap<String, String>();
            arrayMap14.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.cyou));
            folderMap.put(StringDecoder.decode(""), arrayMap14);
            final Map<String, String> arrayMap15 = new ArrayMap<String, String>();
            arrayMap15.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.superdream_info_company));
            folderMap.put(StringDecoder.decode(""), arrayMap15);
            final Map<String, String> arrayMap16 = new ArrayMap<String, String>();
            arrayMap16.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.kongregate));
            folderMap.put(StringDecoder.decode(""), arrayMap16);
            final Map<String, String> arrayMap17 = new ArrayMap<String, String>();
            arrayMap17.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.pocketgems));
            folderMap.put(StringDecoder.decode(""), arrayMap17);
            final Map<String, String> arrayMap18 = new ArrayMap<String, String>();
            arrayMap18.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.scoompa));
            folderMap.put(StringDecoder.decode(""), arrayMap18);
            final Map<String, String> arrayMap19 = new ArrayMap<String, String>();
            arrayMap19.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.netease_game));
            folderMap.put(StringDecoder.decode(""), arrayMap19);
            final Map<String, String> arrayMap20 = new ArrayMap<String, String>();
            arrayMap20.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.runtastic));
            folderMap.put(StringDecoder.decode(""), arrayMap20);
            final Map<String, String> arrayMap21 = new ArrayMap<String, String>();
            arrayMap21.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mismarcadores));
            folderMap.put(StringDecoder.decode(""), arrayMap21);
            final Map<String, String> arrayMap22 = new ArrayMap<String, String>();
            arrayMap22.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.bf_game));
            folderMap.put(StringDecoder.decode(""), arrayMap22);
            final Map<String, String> arrayMap23 = new ArrayMap<String, String>();
            arrayMap23.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.colopl));
            folderMap.put(StringDecoder.decode(""), arrayMap23);
            final Map<String, String> arrayMap24 = new ArrayMap<String, String>();
            arrayMap24.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.hi_kitties));
            folderMap.put(StringDecoder.decode(""), arrayMap24);
            final Map<String, String> arrayMap25 = new ArrayMap<String, String>();
            arrayMap25.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.hi_dogs));
            folderMap.put(StringDecoder.decode(""), arrayMap25);
            final Map<String, String> arrayMap26 = new ArrayMap<String, String>();
            arrayMap26.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mojang_ab));
            arrayMap26.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mojang_ab));
            folderMap.put(StringDecoder.decode(""), arrayMap26);
            final Map<String, String> arrayMap27 = new ArrayMap<String, String>();
            arrayMap27.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.smilegate_megaport));
            arrayMap27.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.smilegate_megaport));
            folderMap.put(StringDecoder.decode(""), arrayMap27);
            final Map<String, String> arrayMap28 = new ArrayMap<String, String>();
            arrayMap28.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.zeptolab));
            arrayMap28.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.zeptolab));
            arrayMap28.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.zeptolab));
            arrayMap28.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.zeptolab));
            folderMap.put(StringDecoder.decode(""), arrayMap28);
            final Map<String, String> arrayMap29 = new ArrayMap<String, String>();
            arrayMap29.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.tjxm_game));
            arrayMap29.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.tjxm_game));
            arrayMap29.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.tjxm_game));
            arrayMap29.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.tjxm_game));
            arrayMap29.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.tjxm_game));
            folderMap.put(StringDecoder.decode(""), arrayMap29);
            final Map<String, String> arrayMap30 = new ArrayMap<String, String>();
            arrayMap30.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.cat_studio_hk_game));
            arrayMap30.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.cat_studio_hk_game));
            folderMap.put(StringDecoder.decode(""), arrayMap30);
            final Map<String, String> arrayMap31 = new ArrayMap<String, String>();
            arrayMap31.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            arrayMap31.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            arrayMap31.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            arrayMap31.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            arrayMap31.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            arrayMap31.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            folderMap.put(StringDecoder.decode(""), arrayMap31);
            final Map<String, String> arrayMap32 = new ArrayMap<String, String>();
            arrayMap32.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.cat_studio_hk_game));
            arrayMap32.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            arrayMap32.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            arrayMap32.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            arrayMap32.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            arrayMap32.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            arrayMap32.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mantano_sas));
            folderMap.put(StringDecoder.decode(""), arrayMap32);
            final Map<String, String> arrayMap33 = new ArrayMap<String, String>();
            arrayMap33.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.smilegate_megaport));
            arrayMap33.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.smilegate_megaport));
            folderMap.put(StringDecoder.decode(""), arrayMap33);
            final Map<String, String> arrayMap34 = new ArrayMap<String, String>();
            arrayMap34.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.residual_zdworks));
            folderMap.put(StringDecoder.decode(""), arrayMap34);
            final Map<String, String> arrayMap35 = new ArrayMap<String, String>();
            arrayMap35.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.residual_zdworks));
            folderMap.put(StringDecoder.decode(""), arrayMap35);
            final Map<String, String> arrayMap36 = new ArrayMap<String, String>();
            arrayMap36.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.city_maps_togo));
            folderMap.put(StringDecoder.decode(""), arrayMap36);
            final Map<String, String> arrayMap37 = new ArrayMap<String, String>();
            arrayMap37.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.camel_games));
            folderMap.put(StringDecoder.decode(""), arrayMap37);
            final Map<String, String> arrayMap38 = new ArrayMap<String, String>();
            arrayMap38.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mafengwo_mobile));
            folderMap.put(StringDecoder.decode(""), arrayMap38);
            final Map<String, String> arrayMap39 = new ArrayMap<String, String>();
            arrayMap39.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mafengwo_mobile));
            folderMap.put(StringDecoder.decode(""), arrayMap39);
            final Map<String, String> arrayMap40 = new ArrayMap<String, String>();
            arrayMap40.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mafengwo_mobile));
            folderMap.put(StringDecoder.decode(""), arrayMap40);
            final Map<String, String> arrayMap41 = new ArrayMap<String, String>();
            arrayMap41.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.telltale_games));
            folderMap.put(StringDecoder.decode(""), arrayMap41);
            final Map<String, String> arrayMap42 = new ArrayMap<String, String>();
            arrayMap42.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.fishing_joy));
            folderMap.put(StringDecoder.decode(""), arrayMap42);
            final Map<String, String> arrayMap43 = new ArrayMap<String, String>();
            arrayMap43.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.fishing_joy_2));
            folderMap.put(StringDecoder.decode(""), arrayMap43);
            final Map<String, String> arrayMap44 = new ArrayMap<String, String>();
            arrayMap44.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.boyaa_game));
            folderMap.put(StringDecoder.decode(""), arrayMap44);
            final Map<String, String> arrayMap45 = new ArrayMap<String, String>();
            arrayMap45.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.qq_game));
            folderMap.put(StringDecoder.decode(""), arrayMap45);
            final Map<String, String> arrayMap46 = new ArrayMap<String, String>();
            arrayMap46.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.nuan_new));
            folderMap.put(StringDecoder.decode(""), arrayMap46);
            final Map<String, String> arrayMap47 = new ArrayMap<String, String>();
            arrayMap47.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.dou_guo));
            folderMap.put(StringDecoder.decode(""), arrayMap47);
            final Map<String, String> arrayMap48 = new ArrayMap<String, String>();
            arrayMap48.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.moqikaka));
            arrayMap48.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.moqikaka));
            folderMap.put(StringDecoder.decode(""), arrayMap48);
            final Map<String, String> arrayMap49 = new ArrayMap<String, String>();
            arrayMap49.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.mof_game));
            folderMap.put(StringDecoder.decode(""), arrayMap49);
            final Map<String, String> arrayMap50 = new ArrayMap<String, String>();
            arrayMap50.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.qihoo_software));
            folderMap.put(StringDecoder.decode(""), arrayMap50);
            final Map<String, String> arrayMap51 = new ArrayMap<String, String>();
            arrayMap51.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.fc_nes_game));
            arrayMap51.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.fc_nes_game));
            folderMap.put(StringDecoder.decode(""), arrayMap51);
            final Map<String, String> arrayMap52 = new ArrayMap<String, String>();
            arrayMap52.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.fc_nes_game));
            folderMap.put(StringDecoder.decode(""), arrayMap52);
            final Map<String, String> arrayMap53 = new ArrayMap<String, String>();
            arrayMap53.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.locojoy_game));
            folderMap.put(StringDecoder.decode(""), arrayMap53);
            final Map<String, String> arrayMap54 = new ArrayMap<String, String>();
            arrayMap54.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.orange_game));
            folderMap.put(StringDecoder.decode(""), arrayMap54);
            final Map<String, String> arrayMap55 = new ArrayMap<String, String>();
            arrayMap55.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.king2_game));
            folderMap.put(StringDecoder.decode(""), arrayMap55);
            final Map<String, String> arrayMap56 = new ArrayMap<String, String>();
            arrayMap56.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.cutt_company));
            folderMap.put(StringDecoder.decode(""), arrayMap56);
            final Map<String, String> arrayMap57 = new ArrayMap<String, String>();
            arrayMap57.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.onenineeight_game));
            folderMap.put(StringDecoder.decode(""), arrayMap57);
            final Map<String, String> arrayMap58 = new ArrayMap<String, String>();
            arrayMap58.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.daxin_residual));
            arrayMap58.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.daxin_residual));
            arrayMap58.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.daxin_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap58);
            final Map<String, String> arrayMap59 = new ArrayMap<String, String>();
            arrayMap59.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.township_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap59);
            final Map<String, String> arrayMap60 = new ArrayMap<String, String>();
            arrayMap60.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.fifa_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap60);
            final Map<String, String> arrayMap61 = new ArrayMap<String, String>();
            arrayMap61.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.royal_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap61);
            final Map<String, String> arrayMap62 = new ArrayMap<String, String>();
            arrayMap62.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.yiya_education_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap62);
            final Map<String, String> arrayMap63 = new ArrayMap<String, String>();
            arrayMap63.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.hot_school_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap63);
            final Map<String, String> arrayMap64 = new ArrayMap<String, String>();
            arrayMap64.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.hilik_game_residual));
            arrayMap64.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.hilik_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap64);
            final Map<String, String> arrayMap65 = new ArrayMap<String, String>();
            arrayMap65.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.hot_school_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap65);
            final Map<String, String> arrayMap66 = new ArrayMap<String, String>();
            arrayMap66.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.hot_school_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap66);
            final Map<String, String> arrayMap67 = new ArrayMap<String, String>();
            arrayMap67.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.qixiong_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap67);
            final Map<String, String> arrayMap68 = new ArrayMap<String, String>();
            arrayMap68.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.play_crab_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap68);
            final Map<String, String> arrayMap69 = new ArrayMap<String, String>();
            arrayMap69.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.lakoo_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap69);
            final Map<String, String> arrayMap70 = new ArrayMap<String, String>();
            arrayMap70.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.joyce_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap70);
            final Map<String, String> arrayMap71 = new ArrayMap<String, String>();
            arrayMap71.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.spore_miracle_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap71);
            final Map<String, String> arrayMap72 = new ArrayMap<String, String>();
            arrayMap72.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.iu_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap72);
            final Map<String, String> arrayMap73 = new ArrayMap<String, String>();
            arrayMap73.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.weckj_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap73);
            final Map<String, String> arrayMap74 = new ArrayMap<String, String>();
            arrayMap74.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.yandex_navigator_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap74);
            final Map<String, String> arrayMap75 = new ArrayMap<String, String>();
            arrayMap75.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.spil_games_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap75);
            final Map<String, String> arrayMap76 = new ArrayMap<String, String>();
            arrayMap76.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.tiny_scanner_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap76);
            final Map<String, String> arrayMap77 = new ArrayMap<String, String>();
            arrayMap77.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.touchtao_game_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap77);
            final Map<String, String> arrayMap78 = new ArrayMap<String, String>();
            arrayMap78.put(StringDecoder.decode(""), this.context.getResources().getString(R.string.soul_hunters_residual));
            folderMap.put(StringDecoder.decode(""), arrayMap78);
            // Matches are counted over every regex and every known package. The label reported is
            // the one from the last regex visited; a single-entry table simply uses its only
            // label.
            for (final String folder : folderMap.keySet()) {
                for (final String root : this.rootDirs) {
                    final File dir = new File(root + folder);
                    if (dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath()) && !this.matchesPattern(dir.getAbsolutePath(), null)) {
                        int installedCount = 0;
                        String vendor = null;
                        final Map<String, String> vendorsByPattern = folderMap.get(folder);
                        for (final String pattern : vendorsByPattern.keySet()) {
                            vendor = vendorsByPattern.get(pattern);
                            for (final String packageName : (Set<String>) this.knownPackages.keySet()) {
                                installedCount = CacheCleaner.matchesRegex(pattern, packageName) ? installedCount + 1 : installedCount;
                            }
                        }
                        // Zero matches means no owning app is installed, so the folder is reported
                        // under the vendor label with its recursive size.
                        if (installedCount == 0) {
                            this.postPathEvent(dir.getAbsolutePath());
                            this.addFileJunk(dir, vendor, vendor, sizeOf(dir));
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Builds one level-41 item from the custom groups loaded by ItemListLoader; each group's title
     * is a path. An existing file is added as it is. An existing directory is walked by
     * collectFiles with the group's enabledFlag as filesOnly, and the directory itself is added
     * only for locked groups. The item is posted only when at least one path was collected, and a
     * cancel returns without posting.
     */
    private void scanCustomRules() {
        this.junkSize = 0L;
        final ArrayList customItems = ItemListLoader.loadItems(this.context);
        if (customItems.size() > 0) {
            synchronized (this.pathLock) {
                this.pendingPaths = new HashSet();
                for (final JunkGroupState junkGroupState : (ArrayList<JunkGroupState>) customItems) {
                    if (this.cancelled) {
                        return;
                    }
                    if (junkGroupState == null || TextUtils.isEmpty(junkGroupState.title)) {
                        continue;
                    }
                    final File target = new File(junkGroupState.title);
                    if (!target.exists()) {
                        continue;
                    }
                    // junkSize sums the recursive size of each title, not of the paths that are
                    // collected.
                    this.junkSize += sizeOf(target);
                    if (target.isDirectory()) {
                        this.collectFiles(junkGroupState.title, junkGroupState, junkGroupState.enabledFlag);
                        if (!junkGroupState.locked) {
                            continue;
                        }
                        this.pendingPaths.add(junkGroupState.title);
                    }
                    else {
                        this.pendingPaths.add(junkGroupState.title);
                    }
                }
                if (this.pendingPaths.size() > 0) {
                    final JunkItem junkItem = new JunkItem(2, null, 0L, null, 2, true, null, "", "", null);
                    junkItem.level = 41;
                    junkItem.residueFiles = this.pendingPaths;
                    junkItem.size = this.junkSize;
                    junkItem.count = 2;
                    this.postJunkItem(junkItem);
                }
            }
        }
    }
    
    /**
     * An installed test that also handles the reverse case. When packages match a decoded pattern,
     * a decoded cache folder under each root is reported as app cache, once per matching package.
     * When none match, a different decoded folder is reported as leftovers. Folders that are
     * missing, empty or whitelisted are skipped in both cases.
     */
    private void scanDegooGame() {
        final ArrayList<String> installedPackages = new ArrayList<String>();
        for (final String packageName : (Set<String>) this.knownPackages.keySet()) {
            if (CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName)) {
                installedPackages.add(packageName);
            }
        }
        if (installedPackages.size() > 0) {
            for (final String root : this.rootDirs) {
                final File cacheDir = new File(root + File.separator + StringDecoder.decode(""));
                if (!cacheDir.exists() || !cacheDir.isDirectory() || isEmptyDir(cacheDir.getAbsolutePath()) || this.matchesPattern(cacheDir.getAbsolutePath(), null)) {
                    continue;
                }
                final Iterator<String> packages = installedPackages.iterator();
                while (packages.hasNext()) {
                    this.addCacheItem(cacheDir, "", packages.next(), this.context.getString(R.string.degoo_game_cache), true);
                }
            }
        }
        else {
            for (final String root : this.rootDirs) {
                final File residualDir = new File(root + File.separator + StringDecoder.decode(""));
                if (!residualDir.exists() || !residualDir.isDirectory() || isEmptyDir(residualDir.getAbsolutePath()) || this.matchesPattern(residualDir.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(residualDir.getAbsolutePath());
                this.addFileJunk(residualDir, this.context.getResources().getString(R.string.degoo_game_residual), this.context.getResources().getString(R.string.degoo_game_residual), sizeOf(residualDir));
            }
        }
    }
    
    /**
     * Tracks five decoded package groups with flags that stay null until a package matches. The
     * first two patterns share one flag, and the else-if chain lets a package set at most one
     * flag, tested in the order shown. Each group whose flag is still null has its decoded folder
     * reported as leftovers under every root where that folder is a non-empty, non-whitelisted
     * directory; the last group checks two folders.
     */
    private void scanSixsevenGame() {
        Integer mominisInstalled = null;
        Integer greenleafInstalled = null;
        Integer herocraftInstalled = null;
        Integer sinyeeInstalled = null;
        final Iterator<String> iterator = this.knownPackages.keySet().iterator();
        Integer sixsevenInstalled = null;
        while (iterator.hasNext()) {
            final String packageName = iterator.next();
            if (!CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName) && !CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName)) {
                if (CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName)) {
                    sinyeeInstalled = 1;
                }
                else if (CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName)) {
                    mominisInstalled = 1;
                }
                else if (CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName)) {
                    herocraftInstalled = 1;
                }
                else {
                    greenleafInstalled = (CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName) ? Integer.valueOf(1) : greenleafInstalled);
                }
            }
            else {
                sixsevenInstalled = 1;
            }
        }
        if (sixsevenInstalled == null) {
            for (final String root : this.rootDirs) {
                final File cacheDir = new File(root + File.separator + StringDecoder.decode(""));
                if (!cacheDir.exists() || !cacheDir.isDirectory() || isEmptyDir(cacheDir.getAbsolutePath()) || this.matchesPattern(cacheDir.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(cacheDir.getAbsolutePath());
                this.addFileJunk(cacheDir, this.context.getResources().getString(R.string.sixseven_game_cache), this.context.getResources().getString(R.string.sixseven_game_cache), sizeOf(cacheDir));
            }
        }
        if (sinyeeInstalled == null) {
            for (final String root : this.rootDirs) {
                final File sinyeeDir = new File(root + File.separator + StringDecoder.decode(""));
                if (!sinyeeDir.exists() || !sinyeeDir.isDirectory() || isEmptyDir(sinyeeDir.getAbsolutePath()) || this.matchesPattern(sinyeeDir.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(sinyeeDir.getAbsolutePath());
                this.addFileJunk(sinyeeDir, this.context.getResources().getString(R.string.sinyee_residual), this.context.getResources().getString(R.string.sinyee_residual), sizeOf(sinyeeDir));
            }
        }
        if (mominisInstalled == null) {
            for (final String root : this.rootDirs) {
                final File mominisDir = new File(root + File.separator + StringDecoder.decode(""));
                if (!mominisDir.exists() || !mominisDir.isDirectory() || isEmptyDir(mominisDir.getAbsolutePath()) || this.matchesPattern(mominisDir.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(mominisDir.getAbsolutePath());
                this.addFileJunk(mominisDir, this.context.getResources().getString(R.string.mominis_residual), this.context.getResources().getString(R.string.mominis_residual), sizeOf(mominisDir));
            }
        }
        if (herocraftInstalled == null) {
            for (final String root : this.rootDirs) {
                final File herocraftDir = new File(root + File.separator + StringDecoder.decode(""));
                if (!herocraftDir.exists() || !herocraftDir.isDirectory() || isEmptyDir(herocraftDir.getAbsolutePath()) || this.matchesPattern(herocraftDir.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(herocraftDir.getAbsolutePath());
                this.addFileJunk(herocraftDir, this.context.getResources().getString(R.string.herocraft_residual), this.context.getResources().getString(R.string.herocraft_residual), sizeOf(herocraftDir));
            }
        }
        if (greenleafInstalled == null) {
            for (final String root : this.rootDirs) {
                final File greenleafDir = new File(root + File.separator + StringDecoder.decode(""));
                if (greenleafDir.exists() && greenleafDir.isDirectory() && !isEmptyDir(greenleafDir.getAbsolutePath()) && !this.matchesPattern(greenleafDir.getAbsolutePath(), null)) {
                    this.postPathEvent(greenleafDir.getAbsolutePath());
                    this.addFileJunk(greenleafDir, this.context.getResources().getString(R.string.greenleaf_translator), this.context.getResources().getString(R.string.greenleaf_translator), sizeOf(greenleafDir));
                }
                final File secondGreenleafDir = new File(root + File.separator + StringDecoder.decode(""));
                if (secondGreenleafDir.exists() && secondGreenleafDir.isDirectory() && !isEmptyDir(secondGreenleafDir.getAbsolutePath()) && !this.matchesPattern(secondGreenleafDir.getAbsolutePath(), null)) {
                    this.postPathEvent(secondGreenleafDir.getAbsolutePath());
                    this.addFileJunk(secondGreenleafDir, this.context.getResources().getString(R.string.greenleaf_translator), this.context.getResources().getString(R.string.greenleaf_translator), sizeOf(secondGreenleafDir));
                }
            }
        }
    }
    
    /**
     * The package counts as installed when any known package name, lower-cased, starts with a
     * decoded prefix. Otherwise the decoded folder is reported under each root.
     */
    private void scanPokercity() {
        Integer installed = null;
        for (final String packageName : (Set<String>) this.knownPackages.keySet()) {
            installed = ((packageName != null && packageName.toLowerCase().startsWith(StringDecoder.decode(""))) ? Integer.valueOf(1) : installed);
        }
        if (installed == null) {
            for (final String root : this.rootDirs) {
                final File residualDir = new File(root + File.separator + StringDecoder.decode(""));
                if (!residualDir.exists() || !residualDir.isDirectory() || isEmptyDir(residualDir.getAbsolutePath()) || this.matchesPattern(residualDir.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(residualDir.getAbsolutePath());
                this.addFileJunk(residualDir, this.context.getResources().getString(R.string.pokercity_residual), this.context.getResources().getString(R.string.pokercity_residual), sizeOf(residualDir));
            }
        }
    }
    
    /**
     * Decoded-pattern installed test; with no match, the decoded folder is reported as leftovers
     * under each root where it holds content.
     */
    private void scanYodawnla() {
        Integer installed = null;
        final Iterator<String> iterator = this.knownPackages.keySet().iterator();
        while (iterator.hasNext()) {
            installed = (CacheCleaner.matchesRegex(StringDecoder.decode(""), iterator.next()) ? Integer.valueOf(1) : installed);
        }
        if (installed == null) {
            for (final String root : this.rootDirs) {
                final File cacheDir = new File(root + File.separator + StringDecoder.decode(""));
                if (!cacheDir.exists() || !cacheDir.isDirectory() || isEmptyDir(cacheDir.getAbsolutePath()) || this.matchesPattern(cacheDir.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(cacheDir.getAbsolutePath());
                this.addFileJunk(cacheDir, this.context.getResources().getString(R.string.yodawnla_game_cache), this.context.getResources().getString(R.string.yodawnla_game_cache), sizeOf(cacheDir));
            }
        }
    }
    
    /**
     * Same pattern test and leftover report as the check above, with its own decoded pattern and
     * folder.
     */
    private void scanGameloft() {
        Integer installed = null;
        final Iterator<String> iterator = this.knownPackages.keySet().iterator();
        while (iterator.hasNext()) {
            installed = (CacheCleaner.matchesRegex(StringDecoder.decode(""), iterator.next()) ? Integer.valueOf(1) : installed);
        }
        if (installed == null) {
            for (final String root : this.rootDirs) {
                final File cacheDir = new File(root + File.separator + StringDecoder.decode(""));
                if (!cacheDir.exists() || !cacheDir.isDirectory() || isEmptyDir(cacheDir.getAbsolutePath()) || this.matchesPattern(cacheDir.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(cacheDir.getAbsolutePath());
                this.addFileJunk(cacheDir, this.context.getResources().getString(R.string.gameloft_game_cache), this.context.getResources().getString(R.string.gameloft_game_cache), sizeOf(cacheDir));
            }
        }
    }
    
    /**
     * Three outcomes from one decoded package name and one decoded pattern. With neither
     * installed, two decoded folders are reported; with the named package installed but no pattern
     * match, a third folder is reported; a pattern match reports none of them. A separate pair of
     * patterns decides, on its own, whether one more folder is reported.
     */
    private void scanTuomiAura() {
        final boolean listedPackageInstalled = this.knownPackages.containsKey(StringDecoder.decode(""));
        Integer auraInstalled = null;
        Integer tuomiGameInstalled = null;
        for (final String packageName : (Set<String>) this.knownPackages.keySet()) {
            auraInstalled = (CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName) ? Integer.valueOf(1) : auraInstalled);
            tuomiGameInstalled = ((CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName) || CacheCleaner.matchesRegex(StringDecoder.decode(""), packageName)) ? Integer.valueOf(1) : tuomiGameInstalled);
        }
        if (tuomiGameInstalled == null) {
            for (final String root : this.rootDirs) {
                final File tuomiDir = new File(root + StringDecoder.decode(""));
                if (!tuomiDir.exists() || !tuomiDir.isDirectory() || isEmptyDir(tuomiDir.getAbsolutePath()) || this.matchesPattern(tuomiDir.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(tuomiDir.getAbsolutePath());
                this.addFileJunk(tuomiDir, this.context.getResources().getString(R.string.tuomi_game), this.context.getResources().getString(R.string.tuomi_game), sizeOf(tuomiDir));
            }
        }
        if (!listedPackageInstalled && auraInstalled == null) {
            for (final String root : this.rootDirs) {
                final String auraDirPath = root + StringDecoder.decode("");
                final String secondAuraDirPath = root + StringDecoder.decode("");
                final File auraDir = new File(auraDirPath);
                if (auraDir.exists() && auraDir.isDirectory() && !isEmptyDir(auraDir.getAbsolutePath()) && !this.matchesPattern(auraDir.getAbsolutePath(), null)) {
                    this.postPathEvent(auraDir.getAbsolutePath());
                    this.addFileJunk(auraDir, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf(auraDir));
                }
                final File secondAuraDir = new File(secondAuraDirPath);
                if (secondAuraDir.exists() && secondAuraDir.isDirectory() && !isEmptyDir(secondAuraDir.getAbsolutePath()) && !this.matchesPattern(secondAuraDir.getAbsolutePath(), null)) {
                    this.postPathEvent(secondAuraDir.getAbsolutePath());
                    this.addFileJunk(secondAuraDir, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf(secondAuraDir));
                }
            }
        }
        else if (listedPackageInstalled && auraInstalled == null) {
            for (final String root : this.rootDirs) {
                final File auraCacheDir = new File(root + StringDecoder.decode(""));
                if (!auraCacheDir.exists() || !auraCacheDir.isDirectory() || isEmptyDir(auraCacheDir.getAbsolutePath()) || this.matchesPattern(auraCacheDir.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(auraCacheDir.getAbsolutePath());
                this.addFileJunk(auraCacheDir, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf(auraCacheDir));
            }
        }
    }
    
    /**
     * Generic form of the checks above. When no known package matches packagePattern, root plus
     * folder is reported under summary on every root where it is a non-empty, non-whitelisted
     * directory. folder is appended without a separator, and an exception skips only that root.
     */
    private void scanResidual(final String packagePattern, final String folder, final String summary) {
        Integer installed = null;
        final Iterator<String> iterator = this.knownPackages.keySet().iterator();
        while (iterator.hasNext()) {
            installed = (CacheCleaner.matchesRegex(packagePattern, iterator.next()) ? Integer.valueOf(1) : installed);
        }
        if (installed == null) {
            for (final String root : this.rootDirs) {
                final File residualDir = new File(root + folder);
                if (!residualDir.exists() || !residualDir.isDirectory()) {
                    continue;
                }
                try {
                    if (isEmptyDir(residualDir.getAbsolutePath()) || this.matchesPattern(residualDir.getAbsolutePath(), null)) {
                        continue;
                    }
                    this.postPathEvent(residualDir.getAbsolutePath());
                    this.addFileJunk(residualDir, summary, summary, sizeOf(residualDir));
                }
                catch (Exception ex) {}
            }
        }
    }
    
    /**
     * Adds every file and directory under file to pendingPaths, children before their parent, and
     * includes the starting path itself. An OutOfMemoryError while listing leaves out that
     * directory's own path.
     */
    private void collectAll(final File file) {
        if (this.cancelled) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            this.pendingPaths.add(file.getAbsolutePath());
            return;
        }
        try {
            final File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (final File child : listFiles) {
                    this.collectAll(child);
                }
            }
            this.pendingPaths.add(file.getAbsolutePath());
        }
        catch (OutOfMemoryError outOfMemoryError) {}
    }
    
    /**
     * Adds only leaves to pendingPaths: directories with no entries, and files ending with a
     * decoded suffix. Non-empty directories and other files are left out, so a tree with one empty
     * folder and two matching files yields three paths.
     */
    private void collectFilesDeep(final File file) {
        if (this.cancelled) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        if (!file.isFile()) {
            try {
                final File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (final File child : listFiles) {
                        this.collectFilesDeep(child);
                    }
                }
                else {
                    this.pendingPaths.add(file.getAbsolutePath());
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {}
        }
        else if (!TextUtils.isEmpty(file.getAbsolutePath()) && file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
            this.pendingPaths.add(file.getAbsolutePath());
        }
    }
    
    /**
     * Counts the parts of the path after removing the first root found anywhere in it and
     * splitting on the separator. The leading separator gives an empty first part, so /a/b counts
     * 3 and the root itself counts 1. Missing files and failures give 0, which scanDirectory
     * treats as out of range.
     */
    protected final int countPathDepth(final File file) {
        try {
            if (file != null && file.exists()) {
                String path = file.getAbsolutePath();
                if (this.rootDirs != null) {
                    for (final String root : this.rootDirs) {
                        if (path.indexOf(root) != -1) {
                            path = path.substring(root.length());
                            break;
                        }
                    }
                }
                final String[] parts = path.split(File.separator);
                return parts != null ? parts.length : 0;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Returns false for every context, so scanInstalledPackages queries sizes only up to API 22,
     * and scanTencentCaches reports any collected system-cache paths.
     */
    private static boolean canQueryStats(final Context context) {
        return false;
    }
    
    /**
     * Clears the stop and report flags, then starts each worker whose MyJunkCleanActivity flag is
     * still false. adScanDone guards the running-process report, apkScanDone the package-file and
     * rule scans, residualScanDone the saved-app, app-folder and storage walks, and cacheScanDone
     * the per-package rules. A second call throws IllegalThreadStateException for any thread
     * already started.
     */
    public final void start() {
        this.cancelled = false;
        this.finished = false;
        if (!MyJunkCleanActivity.adScanDone) {
            this.reportThread.start();
        }
        if (!MyJunkCleanActivity.apkScanDone) {
            this.mainThread.start();
        }
        if (!MyJunkCleanActivity.residualScanDone) {
            this.scanThread.start();
        }
        if (!MyJunkCleanActivity.cacheScanDone) {
            this.pendingThread.start();
        }
    }
    
    /**
     * Sets the flag every loop polls and sets scanReady, so ReportTask's wait ends. It then posts
     * all four completion signals and two more events, releasing listeners that wait on any
     * worker, since those workers will now post nothing.
     */
    public final void cancel() {
        this.cancelled = true;
        this.scanReady = true;
        EventBus.getDefault().post(new IntHolder(5));
        EventBus.getDefault().post(new IntHolder(3));
        EventBus.getDefault().post(new IntHolder(4));
        EventBus.getDefault().post(new IntHolder(2));
        EventBus.getDefault().post(new EmptyTag());
        EventBus.getDefault().post(new IntWrapper(2));
    }
    
    @Override
    public String toString() {
        // Joins decoded labels with the running-process list, the sizes of the rule, package,
        // whitelist and root collections, and the byte and scan counters.
        return StringDecoder.decode("") + this.runningProcesses + StringDecoder.decode("") + this.patternMap.size() + StringDecoder.decode("") + this.residualRules.size() + StringDecoder.decode("") + this.whitelist.size() + StringDecoder.decode("") + this.rootDirs.size() + StringDecoder.decode("") + this.knownPackages.size() + StringDecoder.decode("") + this.bytesTotal + StringDecoder.decode("") + this.scannedCount + StringDecoder.decode("") + this.scanDirs.size() + StringDecoder.decode("") + this.ruleMap.size() + StringDecoder.decode("");
    }
    
    /**
     * First step of ScanTask: scans the rules of apps recorded in preferences, then the
     * residual-rule table. Saved apps come from a JSON array under PREF_SAVED_APPS, each object
     * giving a package and a label under decoded keys. Their rules are handled like
     * scanPatternRules but reported through addFileJunk and scanPatternWithNames with the saved
     * label. A missing key or malformed JSON throws JSONException out of the method, which skips
     * the residual part as well.
     */
    static void loadSavedJunk(final JunkScanner junkScanner) throws JSONException {
        final HashMap<String, String> savedApps = new HashMap<String, String>();
        if (junkScanner.cancelled) {
            return;
        }
        final SharedPreferences preferences = McApplication.getInstance().getPrefs();
        final String savedJson = preferences.getString(McApplication.PREF_SAVED_APPS, StringDecoder.decode(""));
        // An empty preference, or one equal to a decoded default, means nothing is saved.
        if (!TextUtils.isEmpty(savedJson) && !savedJson.equals(StringDecoder.decode(""))) {
            final JSONArray jsonArray = new JSONArray(savedJson);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                final String savedPackage = jsonObject.getString(StringDecoder.decode(""));
                final String savedLabel = jsonObject.getString(StringDecoder.decode(""));
                // Packages that are keys of the application's process map are not scanned here; a
                // later duplicate package in the array overwrites the earlier label.
                if (!McApplication.getInstance().getProcessMap().containsKey(savedPackage)) {
                    savedApps.put(savedPackage, savedLabel);
                }
            }
        }
        for (final String savedKey : savedApps.keySet()) {
            if (junkScanner.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(savedKey)) {
                continue;
            }
            final String packageName = savedKey.trim();
            if (savedApps.get(packageName) == null) {
                continue;
            }
            final String label = savedApps.get(packageName);
            if (!junkScanner.patternMap.containsKey(packageName)) {
                continue;
            }
            for (final DetailBean detailBean : junkScanner.patternMap.get(packageName)) {
                Integer whitelisted = null;
                for (final String root : junkScanner.rootDirs) {
                    if (junkScanner.matchesPattern(root + detailBean.detail, null)) {
                        whitelisted = 1;
                        break;
                    }
                }
                if (whitelisted != null) {
                    continue;
                }
                if (detailBean.level == 0) {
                    junkScanner.postPathEvent(detailBean.detail);
                    for (final String root : junkScanner.rootDirs) {
                        final File dir = new File(root + detailBean.detail);
                        // The size is measured before the existence check, but missing paths are
                        // still skipped.
                        final long size = sizeOf(dir);
                        if (!dir.exists()) {
                            continue;
                        }
                        junkScanner.addFileJunk(dir, packageName, label, size);
                    }
                    continue;
                }
                for (final String root : junkScanner.rootDirs) {
                    if (junkScanner.matchesPattern(root + detailBean.detail, junkScanner.patternMap.get(packageName))) {
                        whitelisted = 1;
                        break;
                    }
                }
                if (whitelisted != null) {
                    continue;
                }
                try {
                    junkScanner.scanPatternWithNames(detailBean, packageName, label);
                }
                catch (Exception e) {
                    try {
                        e.printStackTrace();
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }
        // Every residual rule path that is not whitelisted under any root is examined. It is
        // skipped when an owner is installed, by package or by app label. A surviving path is
        // resolved per root in one of three ways: with the marker at two or more places it is
        // matched as a regex against a directory listing; with one marker it is expanded as in
        // scanPatternItem; with none it is checked as it is.
        for (final String rulePath : (Set<String>) junkScanner.residualRules.keySet()) {
            Integer skip = null;
            if (junkScanner.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(rulePath)) {
                continue;
            }
            final String relativePath = rulePath.trim();
            if (junkScanner.residualRules.get(relativePath) == null) {
                continue;
            }
            for (final String root : junkScanner.rootDirs) {
                if (junkScanner.matchesPattern(root + relativePath, null)) {
                    skip = 1;
                    break;
                }
            }
            if (skip != null) {
                continue;
            }
            for (final ItemBean itemBean : (List<ItemBean>) junkScanner.residualRules.get(relativePath)) {
                // A path with the marker at two or more places ends the owner check before any
                // owner is tested; its entries are filtered one by one with isKnownPackage further
                // down.
                if (relativePath.indexOf(StringDecoder.decode("")) != -1 && relativePath.lastIndexOf(StringDecoder.decode("")) != relativePath.indexOf(StringDecoder.decode(""))) {
                    break;
                }
                if (junkScanner.isKnownPackage(itemBean.path)) {
                    skip = 1;
                    break;
                }
                // A named owner counts as installed only when its trimmed, lower-cased name
                // exactly equals one of the labels in knownPackages. The first owner found
                // installed ends the loop.
                if (!TextUtils.isEmpty(itemBean.name)) {
                    final String appName = itemBean.name.trim().toLowerCase();
                    if (!TextUtils.isEmpty(appName) && junkScanner.knownPackages.containsValue(appName)) {
                        skip = 1;
                    }
                    else {
                        skip = null;
                    }
                    if (skip != null) {
                        break;
                    }
                }
            }
            if (skip != null) {
                continue;
            }
            for (final String root : junkScanner.rootDirs) {
                final String fullPath = root + File.separator + relativePath;
                final ArrayList<String> residualPaths = new ArrayList<String>();
                // Multi-marker case: prefixPath is the full path up to the first marker, and regex
                // is the full path with every marker removed. The folder holding prefixPath is
                // listed, and each entry whose absolute path matches is kept unless the text after
                // prefixPath names a known package.
                if (fullPath.indexOf(StringDecoder.decode("")) != -1 && relativePath.lastIndexOf(StringDecoder.decode("")) != relativePath.indexOf(StringDecoder.decode(""))) {
                    String matchedName = fullPath.substring(fullPath.indexOf(StringDecoder.decode(""))).replace(StringDecoder.decode(""), "");
                    final String prefixPath = fullPath.substring(0, fullPath.indexOf(StringDecoder.decode("")));
                    final String regex = fullPath.replace(StringDecoder.decode(""), "");
                    if ((File.separator + relativePath).split(StringDecoder.decode("")) != null) {
                        try {
                            final File[] entries = new File(prefixPath.substring(0, prefixPath.lastIndexOf(File.separator) + 1)).listFiles();
                            if (entries != null && entries.length != 0) {
                                for (final File entry : entries) {
                                    if (junkScanner.cancelled) {
                                        return;
                                    }
                                    if (entry != null && entry.exists()) {
                                        final Pattern pattern = Pattern.compile(regex);
                                        junkScanner.pathHelper.stripPrefix(junkScanner.rootDirs, entry.getAbsolutePath());
                                        if (pattern.matcher(entry.getAbsolutePath()).find()) {
                                            matchedName = entry.getAbsolutePath().substring(prefixPath.length());
                                            if (!junkScanner.isKnownPackage(matchedName)) {
                                                residualPaths.add(entry.getAbsolutePath());
                                            }
                                        }
                                    }
                                }
                                // Every kept path is reported with matchedName as its summary,
                                // holding the value from the last matching entry, and with a fixed
                                // residual-files resource as its label.
                                try {
                                    if (residualPaths.size() > 0) {
                                        for (final String path : residualPaths) {
                                            final File residualFile = new File(path);
                                            if (residualFile.exists()) {
                                                junkScanner.postPathEvent(fullPath);
                                                junkScanner.addFileJunk(residualFile, matchedName, junkScanner.context.getResources().getString(R.string.mobisystems_residual_files), sizeOf(residualFile));
                                            }
                                        }
                                    }
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        catch (OutOfMemoryError outOfMemoryError) {}
                    }
                }
                else {
                    // One-marker case: parentPath is the full path up to the marker and is listed
                    // directly. Segments are joined and matched exactly as in scanPatternItem, and
                    // every matching entry yields a candidate under this root with the wildcard
                    // replaced by the entry's name. Unlike the multi-marker case, candidates are
                    // not checked against isKnownPackage.
                    if (fullPath.indexOf(StringDecoder.decode("")) != -1) {
                        final String parentPath = fullPath.substring(0, fullPath.indexOf(StringDecoder.decode("")));
                        final String[] parts = (File.separator + relativePath).split(StringDecoder.decode(""));
                        if (parts == null) {
                            continue;
                        }
                        try {
                            final File[] entries = new File(parentPath).listFiles();
                            if (entries != null && entries.length != 0) {
                                for (final File entry : entries) {
                                    if (junkScanner.cancelled) {
                                        return;
                                    }
                                    if (entry == null || !entry.exists()) {
                                        continue;
                                    }
                                    final String relativeEntryPath = junkScanner.pathHelper.stripPrefix(junkScanner.rootDirs, entry.getAbsolutePath());
                                    final StringBuilder patternText = new StringBuilder();
                                    for (int n = 0; n < parts.length; ++n) {
                                        if (junkScanner.cancelled) {
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(parts[n])) {
                                            patternText.append(StringDecoder.decode("") + parts[n]);
                                        }
                                        if (parts[n].startsWith(StringDecoder.decode(""))) {
                                            break;
                                        }
                                    }
                                    if (!Pattern.compile(patternText.toString().replace(StringDecoder.decode(""), "")).matcher(relativeEntryPath).find()) {
                                        continue;
                                    }
                                    final StringBuilder pathText = new StringBuilder();
                                    final String[] pathParts = new String[parts.length];
                                    for (int n2 = 0; n2 < parts.length; ++n2) {
                                        if (junkScanner.cancelled) {
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(parts[n2]) && parts[n2].startsWith(StringDecoder.decode(""))) {
                                            pathParts[n2] = entry.getName();
                                        }
                                        else {
                                            pathParts[n2] = parts[n2];
                                        }
                                    }
                                    for (final String part : pathParts) {
                                        if (!TextUtils.isEmpty(part)) {
                                            pathText.append(new StringBuilder().append(StringDecoder.decode("")).append(part).toString());
                                        }
                                    }
                                    residualPaths.add(root + pathText.toString());
                                }
                            }
                        }
                        catch (OutOfMemoryError outOfMemoryError2) {}
                    }
                    // Candidates that exist are reported, and a path that produced candidates
                    // never falls back to the literal path below.
                    if (residualPaths.size() > 0) {
                        for (final String candidate : residualPaths) {
                            final File residualFile = new File(candidate);
                            if (residualFile.exists()) {
                                junkScanner.postPathEvent(fullPath);
                                final long size = sizeOf(residualFile);
                                // First non-null rule entry supplies the labels
                                final Iterator<ItemBean> rules = ((List<ItemBean>) junkScanner.residualRules.get(relativePath)).iterator();
                                ItemBean rule = null;
                                while (rules.hasNext() && (rule = rules.next()) == null) {
                                }
                                // rule.path and rule.name become the item's summary and label;
                                // matchesRule can still veto the report when an owner of a
                                // covering rule path is installed.
                                if (rule != null && !junkScanner.matchesRule(relativePath)) {
                                    junkScanner.addFileJunk(residualFile, rule.path, rule.name, size);
                                }
                            }
                        }
                        continue;
                    }
                    // A path without a marker, or a one-marker path whose listing gave nothing, is
                    // checked literally and reported if it exists.
                    final File residualFile = new File(fullPath);
                    if (residualFile.exists()) {
                        junkScanner.postPathEvent(fullPath);
                        final long size = sizeOf(residualFile);
                        final Iterator<ItemBean> rules = ((List<ItemBean>) junkScanner.residualRules.get(relativePath)).iterator();
                        ItemBean rule = null;
                        while (rules.hasNext() && (rule = rules.next()) == null) {
                        }
                        // A list holding only null entries leaves rule null, and nothing is
                        // reported.
                        if (rule != null && !junkScanner.matchesRule(relativePath)) {
                            junkScanner.addFileJunk(residualFile, rule.path, rule.name, size);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Uses the same wildcard expansion as scanPatternItem, but reports each existing target
     * through addFileJunk under the given package and label. There is no check that a directory
     * has entries or that a file has bytes. An OutOfMemoryError abandons only the current root.
     */
    protected final void scanPatternWithNames(final DetailBean detailBean, final String packageName, final String label) {
        if (this.cancelled) {
            return;
        }
        if (detailBean.detail.indexOf(StringDecoder.decode("")) != -1) {
            String pathPrefix = detailBean.detail.substring(0, detailBean.detail.indexOf(StringDecoder.decode("")));
            final String[] parts = detailBean.detail.split(StringDecoder.decode(""));
            if (parts == null) {
                return;
            }
            for (final String root : this.rootDirs) {
                if (this.cancelled) {
                    return;
                }
                final String dirPath = root + pathPrefix;
                final File dir = new File(dirPath);
                if (!dir.exists()) {
                    continue;
                }
                try {
                    final File[] listFiles = dir.listFiles();
                    if (listFiles == null || listFiles.length == 0) {
                        continue;
                    }
                    for (final File entry : listFiles) {
                        if (this.cancelled) {
                            return;
                        }
                        if (entry == null || !entry.exists()) {
                            continue;
                        }
                        final String relativePath = this.pathHelper.stripPrefix(this.rootDirs, entry.getAbsolutePath());
                        final StringBuilder patternText = new StringBuilder();
                        for (int j = 0; j < parts.length; ++j) {
                            if (this.cancelled) {
                                return;
                            }
                            if (!TextUtils.isEmpty(parts[j])) {
                                patternText.append(StringDecoder.decode("") + parts[j]);
                            }
                            if (parts[j].startsWith(StringDecoder.decode(""))) {
                                break;
                            }
                        }
                        if (!Pattern.compile(patternText.toString().replace(StringDecoder.decode(""), "")).matcher(relativePath).find()) {
                            continue;
                        }
                        final StringBuilder pathText = new StringBuilder();
                        final String[] pathParts = new String[parts.length];
                        for (int k = 0; k < parts.length; ++k) {
                            if (this.cancelled) {
                                return;
                            }
                            if (!TextUtils.isEmpty(parts[k]) && parts[k].startsWith(StringDecoder.decode(""))) {
                                pathParts[k] = entry.getName();
                            }
                            else {
                                pathParts[k] = parts[k];
                            }
                        }
                        for (final String part : pathParts) {
                            if (!TextUtils.isEmpty(part)) {
                                pathText.append(StringDecoder.decode("") + part);
                            }
                        }
                        final File target = new File(root + pathText.toString());
                        if (!target.exists()) {
                            continue;
                        }
                        // The size is the recursive size of the target at report time.
                        this.addFileJunk(target, packageName, label, sizeOf(target));
                    }
                }
                catch (OutOfMemoryError outOfMemoryError) {
                }
            }
        }
    }
    
    /**
     * Static entry used by MainTask.
     */
    static void scanKnownApps(final JunkScanner junkScanner) {
        junkScanner.scanKnownApps();
    }
    
    /**
     * Static entry used by MainTask after the folder table scan.
     */
    static void scanThumbnails(final JunkScanner junkScanner) {
        junkScanner.scanThumbnails();
    }
    
    /**
     * First step of MainTask: looks for package files with a decoded suffix. It checks the
     * explicit scanDirs paths, then the direct children of each folder named by AssetDataManager,
     * PathList and one decoded extra folder under every root, the extra folder being walked
     * recursively instead. Last it checks the top level of the application's selected directories.
     * Files whose parent folder is whitelisted are skipped; the rest are reported through addFile.
     */
    static void scanFolders(final JunkScanner junkScanner) {
        final Context applicationContext = junkScanner.context.getApplicationContext();
        if (applicationContext != null) {
            junkScanner.appDirs = ((McApplication) applicationContext).getSelectedSet();
        }
        // This column list from WhitelistManager is passed to every CacheCleaner.isWhitelisted
        // call below.
        final List whitelistPaths = WhitelistManager.getInstance(applicationContext).queryColumnList();
        File file = null;
        for (final String path : (Set<String>) junkScanner.scanDirs) {
            file = new File(path);
            if (junkScanner.cancelled) {
                return;
            }
            // Explicit entries get no keyword check, and their whitelist test uses the flag false
            // where the folder listings below use true.
            if (!file.exists() || !path.endsWith(StringDecoder.decode("")) || junkScanner.matchesPattern(file.getParentFile().getAbsolutePath(), null)) {
                continue;
            }
            junkScanner.postPathEvent(file.getPath());
            junkScanner.addFile(file, !CacheCleaner.isWhitelisted(applicationContext, file.getParentFile().getAbsolutePath(), whitelistPaths, false));
        }
        // A HashSet merges duplicate folder names from the three sources, so each folder is listed
        // once per root.
        final HashSet<String> folders = new HashSet<String>(AssetDataManager.getInstance().getNames());
        folders.addAll(java.util.Arrays.asList(PathList.getPaths()));
        folders.add(StringDecoder.decode(""));
        for (final String folder : folders) {
            for (final String root : junkScanner.rootDirs) {
                if (folder.equals(StringDecoder.decode(""))) {
                    scanRecursive(new File(root + folder), file, junkScanner, whitelistPaths, applicationContext);
                    continue;
                }
                file = new File(root + folder);
                final File[] entries = file.listFiles();
                if (entries == null || entries.length <= 0) {
                    continue;
                }
                for (int i = 0; i < entries.length; ++i) {
                    if (junkScanner.cancelled) {
                        return;
                    }
                    if (entries[i] != null && entries[i].exists() && entries[i].getAbsolutePath().endsWith(StringDecoder.decode("")) && entries[i].isFile() && !junkScanner.matchesPattern(entries[i].getParentFile().getAbsolutePath(), null)) {
                        junkScanner.postPathEvent(entries[i].getPath());
                        // A parent path holding a CacheCleaner keyword gives an unselected item,
                        // whatever the whitelist says.
                        if (CacheCleaner.containsKeyword(entries[i].getParentFile().getAbsolutePath())) {
                            junkScanner.addFile(entries[i], false);
                        }
                        else {
                            final boolean whitelisted = CacheCleaner.isWhitelisted(applicationContext, entries[i].getParentFile().getAbsolutePath(), whitelistPaths, true);
                            junkScanner.addFile(entries[i], !whitelisted);
                        }
                    }
                }
            }
        }
        // Selected directories are listed one level deep only and, unlike the folder listings
        // above, have no keyword check.
        if (junkScanner.appDirs != null && junkScanner.appDirs.size() > 0) {
            for (final String dir : (Set<String>) junkScanner.appDirs) {
                final File[] appDirEntries = new File(dir).listFiles();
                if (appDirEntries != null) {
                    for (final File entry : appDirEntries) {
                        if (junkScanner.cancelled) {
                            return;
                        }
                        if (entry != null && entry.exists() && entry.getAbsolutePath().endsWith(StringDecoder.decode("")) && entry.isFile() && !junkScanner.matchesPattern(entry.getParentFile().getAbsolutePath(), null)) {
                            junkScanner.postPathEvent(entry.getPath());
                            final boolean whitelisted = CacheCleaner.isWhitelisted(applicationContext, entry.getParentFile().getAbsolutePath(), whitelistPaths, true);
                            junkScanner.addFile(entry, !whitelisted);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Resets the counters ReportTask watches. Up to API 22, or when canQueryStats allows, it then
     * starts a size query for every known package. The queries answer asynchronously, so the
     * method returns before results arrive. On newer platforms, or after any exception, scanReady
     * is set at once, so ReportTask goes straight to reporting.
     */
    static void scanInstalledPackages(final JunkScanner junkScanner) {
        try {
            junkScanner.scanReady = false;
            junkScanner.bytesFound = 0L;
            junkScanner.bytesTotal = 0L;
            junkScanner.scannedCount = 0;
            junkScanner.startMillis = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || canQueryStats(junkScanner.context)) {
                final Iterator<String> iterator = junkScanner.knownPackages.keySet().iterator();
                while (iterator.hasNext()) {
                    if (junkScanner.cancelled) {
                        return;
                    }
                    junkScanner.queryPackageSize(iterator.next());
                }
            }
            else {
                junkScanner.scanReady = true;
            }
        }
        catch (Exception e) {
            junkScanner.scanReady = true;
            e.printStackTrace();
        }
    }
    
    static void notifyCacheDone(final JunkScanner junkScanner) {
        if (junkScanner.instanceId != JunkScanner.instanceSeq || junkScanner.cancelled) {
            return;
        }
        EventBus.getDefault().post(new IntHolder(4));
    }
    
    static void notifyTaskDone(final JunkScanner junkScanner) {
        if (junkScanner.instanceId != JunkScanner.instanceSeq || junkScanner.cancelled) {
            return;
        }
        EventBus.getDefault().post(new IntHolder(3));
    }
    
    /**
     * Posts one level-1 item, sized by totalBytes, that holds the running-process list sorted by
     * SizeDescComparator; a zero or negative total posts nothing. The sort reorders
     * runningProcesses in place, so every holder of that list sees the new order.
     */
    static void reportRunningProcesses(final JunkScanner junkScanner, final long totalBytes) {
        if (totalBytes > 0L) {
            final JunkItem junkItem = new JunkItem(2, null, totalBytes, "", 2, true, "", "", "", null);
            junkItem.level = 1;
            Collections.sort(junkScanner.runningProcesses, new SizeDescComparator());
            junkItem.processes = junkScanner.runningProcesses;
            junkItem.size = totalBytes;
            junkScanner.postJunkItem(junkItem);
        }
    }
    
    /**
     * Public static route to postPathEvent for callers outside the instance; it still posts
     * nothing after a cancel.
     */
    public static void reportPath(final JunkScanner junkScanner, final String path) {
        junkScanner.postPathEvent(path);
    }
    
    /**
     * Posts the path being examined as a NameHolder event. Unlike postJunkItem it does not compare
     * instanceSeq, so a superseded scanner that was never cancelled still posts these.
     */
    private void postPathEvent(final String path) {
        if (this.cancelled) {
            return;
        }
        EventBus.getDefault().post(new NameHolder(path));
    }
    
    static {
        TAG = JunkScanner.class.getSimpleName();
    }
    
    /**
     * Runs the saved-app and residual rules, then the app-folder caches, then the storage walk,
     * and posts signal 3 at the end even when a step failed. The three sets that scanRoots uses
     * are created just before it, inside the same try, because scanRoots clears them and would
     * fail on null.
     */
    private final class ScanTask implements Runnable
    {
        @Override
        public final void run() {
            try {
                loadSavedJunk(JunkScanner.this);
            }
            catch (JSONException ex2) {
                ex2.printStackTrace();
            }
            JunkScanner.this.scanTencentCaches();
            try {
                JunkScanner.this.emptyDirs = new HashSet();
                JunkScanner.this.logPaths = new HashSet();
                JunkScanner.this.tempPaths = new HashSet();
                JunkScanner.this.scanRoots();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            notifyTaskDone(JunkScanner.this);
        }
    }
    
    /**
     * Creates runningProcesses before any query so observers have a list, then starts the size
     * queries. It polls every 50 ms until all packages are counted, scanReady is set or 30000 ms
     * pass, which is at most about 600 polls.
     */
    private final class ReportTask implements Runnable
    {
        @Override
        public final void run() {
            JunkScanner.this.runningProcesses = Collections.synchronizedList(new ArrayList<RunningProcessBean>());
            scanInstalledPackages(JunkScanner.this);
            while (JunkScanner.this.scannedCount < JunkScanner.this.knownPackages.size() && !JunkScanner.this.scanReady) {
                if (System.currentTimeMillis() - JunkScanner.this.startMillis > 30000L) {
                    break;
                }
                try {
                    Thread.sleep(50L);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The finished flag lets only one report and one signal 5 go out per run; a cancelled
            // or superseded run still posts the item through postJunkItem's own check, which drops
            // it.
            if (!JunkScanner.this.finished) {
                JunkScanner.this.finished = true;
                JunkScanner.this.scanReady = true;
                reportRunningProcesses(JunkScanner.this, JunkScanner.this.bytesTotal);
                if (JunkScanner.this.instanceId != JunkScanner.instanceSeq || JunkScanner.this.cancelled) {
                    return;
                }
                EventBus.getDefault().post(new IntHolder(5));
            }
        }
    }
    
    /**
     * Runs the per-package rule scan, then posts signal 2.
     */
    private final class PendingTask implements Runnable
    {
        @Override
        public final void run() {
            JunkScanner.this.scanPatternRules();
            JunkScanner.this.notifyCacheScanned();
        }
    }
    
    /**
     * Runs the package-file scan, the rule and vendor scans, the vendor folder table and the
     * thumbnail check in that order, then posts signal 4.
     */
    private final class MainTask implements Runnable
    {
        @Override
        public final void run() {
            scanFolders(JunkScanner.this);
            JunkScanner.this.scanAll();
            scanKnownApps(JunkScanner.this);
            scanThumbnails(JunkScanner.this);
            notifyCacheDone(JunkScanner.this);
        }
    }
}
