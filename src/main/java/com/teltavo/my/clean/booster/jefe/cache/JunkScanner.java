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
    private static final String TAG;
    private static long instanceSeq = 0L;
    private boolean finished = false;
    boolean scanReady = true;
    private long startMillis = 0L;
    long totalSize = 0L;
    long bytesFound = 0L;
    long bytesTotal = 0L;
    int scannedCount = 0;
    private boolean cancelled = false;
    private long junkSize = 0L;
    private Thread mainThread = new Thread(new MainTask());
    private Thread reportThread = new Thread(new ReportTask());
    private Thread pendingThread = new Thread(new PendingTask());
    private Thread scanThread = new Thread(new ScanTask());
    private Set appDirs;
    private Set<String> whitelist;
    Context context;
    private long instanceId;
    private Set scanDirs;
    private Map<String, SelectableEntry> ruleMap;
    private List<String> rootDirs;
    private Map<String, List<DetailBean>> patternMap;
    private Map knownPackages;
    private Map residualRules;
    private Set emptyDirs;
    private List<RunningProcessBean> runningProcesses;
    private ProcessInfoHelper pathHelper;
    private PackageManager packageManager;
    private String thumbnailsFolder;
    private Set logPaths;
    private Set tempPaths;
    private Set pendingPaths;
    // the scan threads fill pendingPaths in turn: a set is filled and handed on under this lock
    private final Object pathLock = new Object();
    private long scanStartTime;

    public JunkScanner(final Context context, final List rootDirs, final Map ruleMap, final Set scanDirs, final Set whitelist, final Map knownPackages, final Map patternMap, final Map residualRules)
    {
        ++JunkScanner.instanceSeq;
        this.instanceId = JunkScanner.instanceSeq;
        this.context = context;
        this.pathHelper = new ProcessInfoHelper(this.context);
        this.thumbnailsFolder = this.context.getResources().getString(R.string.thumbnails_folder);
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
    
    public final void notifyCacheScanned() {
        if (this.instanceId != JunkScanner.instanceSeq || this.cancelled) {
            return;
        }
        EventBus.getDefault().post(new IntHolder(2));
    }
    
    private boolean hasZoneEntry() {
        boolean b = false;
        final Iterator<String> iterator = this.knownPackages.keySet().iterator();
        while (iterator.hasNext()) {
            b = (CacheCleaner.matchesRegex(StringDecoder.decode(""), iterator.next()) || b);
        }
        return b;
    }
    
    protected final void scanPatternItem(final DetailBean detailBean) {
        if (this.cancelled) {
            return;
        }
        if (detailBean.detail.indexOf(StringDecoder.decode("")) != -1) {
            String s = detailBean.detail.substring(0, detailBean.detail.indexOf(StringDecoder.decode("")));
            final String[] split = detailBean.detail.split(StringDecoder.decode(""));
            if (split == null) {
                return;
            }
            for (final String s2 : this.rootDirs) {
                if (this.cancelled) {
                    return;
                }
                final String string = s2 + s;
                final File file = new File(string);
                if (!file.exists()) {
                    continue;
                }
                final File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    continue;
                }
                for (final File file2 : listFiles) {
                    if (this.cancelled) {
                        return;
                    }
                    if (file2 == null || !file2.exists()) {
                        continue;
                    }
                    final String stripPrefixFromList = this.pathHelper.stripPrefix(this.rootDirs, file2.getAbsolutePath());
                    final StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < split.length; ++j) {
                        if (this.cancelled) {
                            return;
                        }
                        if (!TextUtils.isEmpty(split[j])) {
                            sb.append(StringDecoder.decode("") + split[j]);
                        }
                        if (split[j].startsWith(StringDecoder.decode(""))) {
                            break;
                        }
                    }
                    if (!Pattern.compile(sb.toString().replace(StringDecoder.decode(""), "")).matcher(stripPrefixFromList).find()) {
                        continue;
                    }
                    final StringBuilder sb2 = new StringBuilder();
                    final String[] array2 = new String[split.length];
                    for (int k = 0; k < split.length; ++k) {
                        if (this.cancelled) {
                            return;
                        }
                        if (!TextUtils.isEmpty(split[k]) && split[k].startsWith(StringDecoder.decode(""))) {
                            array2[k] = file2.getName();
                        }
                        else {
                            array2[k] = split[k];
                        }
                    }
                    for (final String s3 : array2) {
                        if (!TextUtils.isEmpty(s3)) {
                            sb2.append(StringDecoder.decode("") + s3);
                        }
                    }
                    final File file3 = new File(s2 + sb2.toString());
                    if (!file3.exists()) {
                        continue;
                    }
                    final String title = detailBean.title;
                    final String summary = detailBean.summary;
                    final String location = detailBean.location;
                    final String detail = detailBean.detail;
                    final Integer value = ((1 == detailBean.rank) ? Integer.valueOf(1) : null);
                    String label = title;
                    if (TextUtils.isEmpty(title)) {
                        label = PackageUtil.getAppLabel(this.context, summary);
                        if (TextUtils.isEmpty(label)) {
                            label = StringDecoder.decode("");
                        }
                    }
                    final JunkItem junkItem = new JunkItem(2, null, 0L, summary, (value != null) ? 2 : 1, value != null, location, PackageUtil.sanitize(label).replaceAll("", "") + this.context.getString(R.string.junk_suffix), file3.getAbsolutePath(), null);
                    junkItem.level = 0;
                    junkItem.description = detail;
                    junkItem.hidden = true;
                    final long size = sizeOf(file3);
                    junkItem.size = size;
                    if (file3.isDirectory()) {
                        try {
                            final File[] listFiles2 = file3.listFiles();
                            if (listFiles2 != null && listFiles2.length > 0) {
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
    
    private void postJunkItem(final JunkItem junkItem) {
        if (this.instanceId != JunkScanner.instanceSeq || this.cancelled) {
            return;
        }
        final String summary = junkItem.summary;
        Integer value = null;
        if (summary != null) {
            final Iterator<String> iterator = CleanupTargetLists.buildThirdSet().iterator();
            while (iterator.hasNext()) {
                if (summary.toLowerCase().contains(iterator.next().toLowerCase())) {
                    value = 1;
                    break;
                }
            }
        }
        if (value == null) {
            EventBus.getDefault().post(new JunkItemHolder(junkItem));
        }
    }
    
    private void collectFiles(final String pathname, final JunkGroupState junkGroupState, boolean b) {
        if (this.cancelled) {
            return;
        }
        final File file = new File(pathname);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        try {
            final File[] listFiles = file.listFiles();
            if (listFiles == null || listFiles.length <= 0) {
                return;
            }
            for (final File file2 : listFiles) {
                if (this.cancelled) {
                    return;
                }
                if (file2 == null || !file2.exists()) {
                    continue;
                }
                if (file2.isDirectory()) {
                    if (b) {
                        continue;
                    }
                    this.pendingPaths.add(file2.getAbsolutePath());
                    this.collectFiles(file2.getAbsolutePath(), junkGroupState, b);
                }
                else if (junkGroupState.selectable) {
                    this.pendingPaths.add(file2.getAbsolutePath());
                }
                else {
                    if (junkGroupState.children == null || junkGroupState.children.size() <= 0) {
                        continue;
                    }
                    final ArrayList children = junkGroupState.children;
                    final String name = file2.getName();
                    if (!children.contains((name.lastIndexOf(StringDecoder.decode("")) != -1 && name.lastIndexOf(StringDecoder.decode("")) != 0) ? name.substring(name.lastIndexOf(StringDecoder.decode("")) + 1) : "")) {
                        continue;
                    }
                    this.pendingPaths.add(file2.getAbsolutePath());
                }
            }
        }
        catch (OutOfMemoryError outOfMemoryError) {}
        catch (StackOverflowError stackOverflowError) {}
    }
    
    private void addEmptyFolders(final Set<String> set) {
        long n = 0L;
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.level = 2;
        junkItem.cacheFiles = set;
        junkItem.path = this.context.getResources().getString(R.string.empty_folder);
        for (final String s : set) {
            final File file = new File(s);
            if (file.exists()) {
                n += sizeOf(file);
            }
        }
        junkItem.size = n;
        junkItem.count = 2;
        this.postJunkItem(junkItem);
    }
    
    private void addLogFiles(final Set<String> set) {
        long n = 0L;
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.level = 5;
        junkItem.apkFiles = set;
        junkItem.path = this.context.getResources().getString(R.string.logFiles);
        for (final String s : set) {
            final File file = new File(s);
            if (file.exists()) {
                n += file.length();
            }
        }
        junkItem.size = n;
        junkItem.count = 2;
        this.postJunkItem(junkItem);
    }
    
    private void addTempFiles(final Set set) {
        long n = 0L;
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.level = 6;
        junkItem.logFiles = set;
        junkItem.path = this.context.getResources().getString(R.string.tempFiles);
        for (final String s : (Set<String>) set) {
            final File file = new File(s);
            if (file.exists()) {
                n += file.length();
            }
        }
        junkItem.size = n;
        junkItem.count = 2;
        this.postJunkItem(junkItem);
    }
    
    private void addSystemCache(final Set set) {
        long n = 0L;
        final JunkItem junkItem = new JunkItem(2, null, 0L, null, 2, true, null, null, null, null);
        junkItem.level = 7;
        junkItem.tempFiles = set;
        junkItem.path = this.context.getResources().getString(R.string.system_cache);
        for (final String s : (Set<String>) set) {
            final File file = new File(s);
            if (file.exists()) {
                n += file.length();
            }
        }
        junkItem.size = n;
        junkItem.count = 2;
        this.postJunkItem(junkItem);
    }
    
    private void addUnityFolders(final Set set) {
        if (set.size() == 0) {
            return;
        }
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.level = 2;
        junkItem.cacheFiles = set;
        junkItem.path = this.context.getResources().getString(R.string.unity_3d_folder);
        long n = 0L;
        for (final String s : (Set<String>) set) {
            final File file = new File(s);
            if (file.exists()) {
                n += sizeOf(file);
            }
        }
        junkItem.size = n;
        junkItem.count = 2;
        if (n > 0L) {
            this.postJunkItem(junkItem);
        }
    }
    
    private void scanPackageDirs(final String s, final String pathname, final String summary) {
        for (final String s2 : this.rootDirs) {
            final File file = new File(s2 + pathname);
            if (file.exists() && file.isDirectory()) {
                try {
                    final File[] listFiles = file.listFiles();
                    if (listFiles == null) {
                        continue;
                    }
                    for (final File file2 : listFiles) {
                        if (file2 != null && file2.exists() && file2.isDirectory() && !this.knownPackages.containsKey(s + file2.getName()) && !isEmptyDir(file2.getAbsolutePath()) && !this.matchesPattern(file2.getAbsolutePath(), null)) {
                            this.postPathEvent(file2.getAbsolutePath());
                            this.addFileJunk(file2, summary, summary, sizeOf(file2));
                        }
                    }
                }
                catch (Exception ex) {}
            }
        }
    }
    
    private void addRuleItem(final Set set, final File file, final SelectableEntry selectableEntry) {
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, selectableEntry.enabled ? 2 : 1, true, null, selectableEntry.packageName, file.getAbsolutePath(), null);
        junkItem.level = 4;
        junkItem.residueFiles = set;
        junkItem.size = sizeOf(file);
        junkItem.count = 2;
        this.postJunkItem(junkItem);
    }
    
    private void addFileJunk(final File file, final String summary, final String packageName, final long size) {
        this.postJunkItem(new JunkItem(5, null, size, summary, 2, true, packageName, packageName, file.getPath(), null));
    }
    
    private void addFile(final File file, final boolean selectable) {
        this.postJunkItem(new JunkItem(1, null, file.length(), PackageUtil.getAppLabelFromApk(this.context, file.getAbsolutePath()), 2, selectable, file.getPath(), PackageUtil.getAppLabelFromApk(this.context, file.getAbsolutePath()), file.getAbsolutePath(), null));
    }
    
    private boolean matchesPattern(final String s, final List<DetailBean> list) {
        if (list == null) {
            try {
                if (this.whitelist != null && this.whitelist.contains(s)) {
                    return true;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (!TextUtils.isEmpty(s)) {
            final String stripPrefixFromList = this.pathHelper.stripPrefix(this.rootDirs, s);
            for (final DetailBean detailBean : list) {
                if (!TextUtils.isEmpty(detailBean.detail) && detailBean.detail.indexOf(StringDecoder.decode("")) < 0) {
                    continue;
                }
                final Pattern compile = Pattern.compile(detailBean.detail.replace(StringDecoder.decode(""), ""));
                if (!compile.matcher(stripPrefixFromList).find()) {
                    continue;
                }
                for (final String input : this.whitelist) {
                    if (compile.matcher(input).find()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    private static boolean isEmptyDir(final String pathname) {
        boolean b = true;
        try {
            final File[] listFiles = new File(pathname).listFiles();
            if (listFiles != null && listFiles.length != 0) {
                b = false;
            }
        }
        catch (OutOfMemoryError outOfMemoryError) {}
        return b;
    }
    
    private boolean isExcluded(final String s, final String s2, final String str) {
        if (this.patternMap.size() == 0) {
            return true;
        }
        if (s.toLowerCase().equals(StringDecoder.decode(""))) {
            return false;
        }
        if (this.patternMap.containsKey(s)) {
            for (final DetailBean detailBean : this.patternMap.get(s)) {
                final String detail = detailBean.detail;
                if (!detail.toLowerCase().contains(s2.toLowerCase())) {
                    continue;
                }
                final File file = new File(str + detail);
                if (!file.exists() || !file.isDirectory()) {
                    continue;
                }
                if (FileSizeReader.getInstance().getSizeBytes(file.getAbsolutePath()) > 4096L) {
                    return false;
                }
            }
        }
        return true;
    }
    
    private static long sizeOf(final File file) {
        if (file == null) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        return FileSizeReader.getInstance().getSizeBytes(file.getPath());
    }
    
    protected final void queryPackageSize(final String s) {
        if (s != null) {
            try {
                if (Build.VERSION.SDK_INT < 17) {
                    this.packageManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class, IPackageStatsObserver.class).invoke(this.packageManager, s, new CacheStatsObserver(this, s, this.runningProcesses));
                    return;
                }
                this.packageManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class, Integer.TYPE, IPackageStatsObserver.class).invoke(this.packageManager, s, android.os.Process.myUid() / 100000, new CacheStatsObserver(this, s, this.runningProcesses));
            }
            catch (Exception obj) {
                this.scanReady = true;
                obj.printStackTrace();
            }
        }
    }
    
    protected final void scanRoots() {
        this.scanStartTime = System.currentTimeMillis();
        this.emptyDirs.clear();
        this.logPaths.clear();
        this.tempPaths.clear();
        final HashSet<String> set = new HashSet<String>();
        set.add(Environment.getExternalStorageDirectory().getPath());
        if (this.rootDirs != null) {
            final Iterator<String> iterator = this.rootDirs.iterator();
            while (iterator.hasNext()) {
                set.add(iterator.next());
            }
        }
        for (final String s : set) {
            if (this.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            if (this.matchesPattern(s, null)) {
                continue;
            }
            if (s.toLowerCase().indexOf(StringDecoder.decode("")) != -1) {
                continue;
            }
            final File file = new File(s);
            if (!file.exists()) {
                continue;
            }
            if (!file.isDirectory()) {
                continue;
            }
            if (file.getPath().contains(StringDecoder.decode(""))) {
                continue;
            }
            try {
                if (file.listFiles() != null && file.listFiles().length != 0) {
                    this.scanDirectory(file);
                }
                else {
                    this.postPathEvent(s);
                    this.emptyDirs.add(s);
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {}
        }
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
    
    protected final void scanDirectory(final File file) {
        if (this.cancelled) {
            return;
        }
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
            if (file.getPath().contains(StringDecoder.decode(""))) {
                return;
            }
            if (this.countPathDepth(file) != 0 && this.countPathDepth(file) <= 6) {
                File[] array = null;
                try {
                    array = file.listFiles();
                }
                catch (OutOfMemoryError outOfMemoryError) {}
                try {
                    if (array != null && array.length != 0) {
                        for (final File file2 : array) {
                            if (this.cancelled || System.currentTimeMillis() - this.scanStartTime > 30000L) {
                                return;
                            }
                            try {
                                if (file2 != null && file2.exists() && !file2.getName().equals(StringDecoder.decode("")) && !file2.getName().equals(StringDecoder.decode(""))) {
                                    this.scanDirectory(file2);
                                }
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }
                        }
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
                if (!this.matchesPattern(file.getAbsolutePath(), null) && file.getAbsolutePath().toLowerCase().indexOf(StringDecoder.decode("")) == -1) {
                    this.postPathEvent(file.getAbsolutePath());
                    this.emptyDirs.add(file.getAbsolutePath());
                }
            }
            return;
        }
        if (file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
            final String absolutePath = file.getAbsolutePath();
            final ArrayList<String> list = new ArrayList<String>();
            list.add(StringDecoder.decode(""));
            final Iterator<String> iterator2 = list.iterator();
            boolean b = false;
            while (iterator2.hasNext()) {
                if (absolutePath.contains(iterator2.next())) {
                    b = true;
                    break;
                }
            }
            if (!b) {
                this.logPaths.add(file.getAbsolutePath());
            }
            return;
        }
        if (file.getAbsolutePath().endsWith(StringDecoder.decode("")) || file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
            this.tempPaths.add(file.getAbsolutePath());
        }
    }
    
    private static void scanRecursive(final File file, File file2, final JunkScanner junkScanner, final List<String> list, final Context context) {
        final File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return;
        }
        for (final File file3 : listFiles) {
            if (file3.isDirectory()) {
                scanRecursive(file3, file2, junkScanner, list, context);
            }
            else {
                if (junkScanner.cancelled) {
                    return;
                }
                if (file3 != null && file3.exists() && file3.getAbsolutePath().endsWith(StringDecoder.decode("")) && file3.isFile() && !junkScanner.matchesPattern(file3.getParentFile().getAbsolutePath(), null)) {
                    junkScanner.postPathEvent(file3.getPath());
                    if (CacheCleaner.containsKeyword(file3.getParentFile().getAbsolutePath())) {
                        junkScanner.addFile(file3, false);
                    }
                    else {
                        junkScanner.addFile(file3, !CacheCleaner.isWhitelisted(context, file3.getParentFile().getAbsolutePath(), list, true));
                    }
                }
                file2 = file3;
            }
        }
    }
    
    protected final void scanAll() {
        for (final String s : this.ruleMap.keySet()) {
            if (this.cancelled) {
                return;
            }
            for (final String s2 : this.rootDirs) {
                final String string = s2 + s;
                if (this.matchesPattern(string, null)) {
                    continue;
                }
                final File file = new File(string);
                if (!file.exists()) {
                    continue;
                }
                synchronized (this.pathLock) {
                    this.pendingPaths = new HashSet();
                    this.postPathEvent(string);
                    if (this.ruleMap.get(s).system) {
                        this.collectFilesDeep(file);
                    }
                    else {
                        this.collectAll(file);
                    }
                    this.addRuleItem(this.pendingPaths, file, this.ruleMap.get(s));
                }
            }
        }
        try {
            this.scanCustomRules();
        }
        catch (Exception ex) {}
        if (!this.hasZoneEntry()) {
            for (final String s3 : this.rootDirs) {
                final File file2 = new File(s3 + File.separator + StringDecoder.decode(""));
                if (file2.exists() && !isEmptyDir(file2.getAbsolutePath()) && !this.matchesPattern(file2.getAbsolutePath(), null)) {
                    this.postPathEvent(file2.getAbsolutePath());
                    final long size = sizeOf(file2);
                    this.addFileJunk(file2, this.context.getResources().getString(R.string.icloud_zone_cache), this.context.getResources().getString(R.string.icloud_zone_cache), size);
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
        for (final String s4 : this.rootDirs) {
            final String string2 = s4 + File.separator + StringDecoder.decode("");
            final File file3 = new File(string2);
            if (file3.exists()) {
                final File[] listFiles = file3.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    continue;
                }
                for (final File file4 : listFiles) {
                    if (this.cancelled) {
                        return;
                    }
                    if (file4 == null || !file4.exists()) {
                        continue;
                    }
                    final String name = file4.getName();
                    if (TextUtils.isEmpty(name) || !CacheCleaner.matchesRegex(StringDecoder.decode(""), name)) {
                        continue;
                    }
                    if (this.isKnownPackage(name)) {
                        continue;
                    }
                    final File file5 = new File(string2 + File.separator + name);
                    if (file5.exists() && !this.matchesPattern(file5.getAbsolutePath(), null) && !isEmptyDir(file5.getAbsolutePath())) {
                        synchronized (this.pathLock) {
                            this.pendingPaths = new HashSet();
                            this.postPathEvent(name);
                            this.collectAll(file5);
                            this.addRuleItem(this.pendingPaths, file5, new SelectableEntry(file5.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                        }
                    }
                }
                final String string3 = s4 + File.separator + StringDecoder.decode("");
                final File file7 = new File(string3);
                if (!file7.exists()) {
                    continue;
                }
                final File[] listFiles2 = file7.listFiles();
                if (listFiles2 == null || listFiles2.length == 0) {
                    continue;
                }
                for (final File file8 : listFiles2) {
                    if (this.cancelled) {
                        return;
                    }
                    if (file8 == null || !file8.exists()) {
                        continue;
                    }
                    final String name2 = file8.getName();
                    if (TextUtils.isEmpty(name2) || !CacheCleaner.matchesRegex(StringDecoder.decode(""), name2)) {
                        continue;
                    }
                    if (this.isKnownPackage(name2)) {
                        continue;
                    }
                    final File file9 = new File(string3 + File.separator + name2);
                    if (file9.exists() && !this.matchesPattern(file9.getAbsolutePath(), null) && !isEmptyDir(file9.getAbsolutePath())) {
                        synchronized (this.pathLock) {
                            this.pendingPaths = new HashSet();
                            this.postPathEvent(name2);
                            this.collectAll(file9);
                            this.addRuleItem(this.pendingPaths, file9, new SelectableEntry(file9.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                        }
                    }
                }
            }
        }
    }
    
    protected final void scanPatternRules() {
        for (final String s : (Set<String>) this.knownPackages.keySet()) {
            if (this.cancelled) {
                break;
            }
            if (!TextUtils.isEmpty(s)) {
                final String trim = s.trim();
                if (this.knownPackages.get(trim) == null) {
                    continue;
                }
                if (!this.patternMap.containsKey(trim)) {
                    continue;
                }
                for (final DetailBean detailBean : this.patternMap.get(trim)) {
                    Integer value = null;
                    for (final String root : this.rootDirs) {
                        if (this.matchesPattern(root + detailBean.detail, null)) {
                            value = 1;
                            break;
                        }
                    }
                    if (value != null) {
                        continue;
                    }
                    if (detailBean.level == 0) {
                        this.postPathEvent(detailBean.detail);
                        for (final String s2 : this.rootDirs) {
                            final File file = new File(s2 + detailBean.detail);
                            if (!file.exists()) {
                                continue;
                            }
                            this.addCacheItem(file, PackageUtil.getAppLabel(this.context, detailBean.summary), detailBean.summary, detailBean.location, 1 == detailBean.rank);
                        }
                        continue;
                    }
                    for (final String root : this.rootDirs) {
                        if (this.matchesPattern(root + detailBean.detail, this.patternMap.get(trim))) {
                            value = 1;
                            break;
                        }
                    }
                    if (value == null) {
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
    
    private void scanQqResidual() {
        try {
            final Iterator<String> iterator = this.knownPackages.keySet().iterator();
            int n = 0;
            int n2 = 0;
            while (iterator.hasNext()) {
                final String s = iterator.next();
                if (CacheCleaner.matchesRegex(StringDecoder.decode(""), s) || CacheCleaner.matchesRegex(StringDecoder.decode(""), s)) {
                    ++n2;
                }
                if (CacheCleaner.matchesRegex(StringDecoder.decode(""), s)) {
                    ++n;
                }
            }
            if (n2 == 0) {
                for (final String s2 : this.rootDirs) {
                    final File file = new File(s2 + File.separator + StringDecoder.decode(""));
                    if (file.exists() && file.isDirectory() && !isEmptyDir(file.getAbsolutePath()) && !this.matchesPattern(file.getAbsolutePath(), null)) {
                        this.postPathEvent(file.getAbsolutePath());
                        this.addFileJunk(file, this.context.getResources().getString(R.string.qq_game_residual), this.context.getResources().getString(R.string.qq_game_residual), sizeOf(file));
                    }
                    final File file2 = new File(s2 + File.separator + StringDecoder.decode(""));
                    if (!file2.exists() || !file2.isDirectory()) {
                        continue;
                    }
                    for (final File file3 : file2.listFiles()) {
                        if (file3 != null && file3.isDirectory() && !this.knownPackages.keySet().contains(StringDecoder.decode("") + file3.getName()) && !isEmptyDir(file3.getAbsolutePath()) && !this.matchesPattern(file3.getAbsolutePath(), null)) {
                            this.postPathEvent(file3.getAbsolutePath());
                            this.addFileJunk(file3, this.context.getResources().getString(R.string.qq_game_residual), this.context.getResources().getString(R.string.qq_game_residual), sizeOf(file3));
                        }
                    }
                }
            }
            if (n == 0) {
                for (final String s4 : this.rootDirs) {
                    final File file4 = new File(s4 + StringDecoder.decode(""));
                    if (!file4.exists() || !file4.isDirectory() || isEmptyDir(file4.getAbsolutePath())) {
                        continue;
                    }
                    if (this.matchesPattern(file4.getAbsolutePath(), null)) {
                        continue;
                    }
                    final File[] listFiles = file4.listFiles();
                    if (listFiles == null || listFiles.length <= 0) {
                        continue;
                    }
                    for (final File file5 : listFiles) {
                        if (file5 != null && file5.exists() && file5.isDirectory() && !isEmptyDir(file5.getAbsolutePath()) && !this.matchesPattern(file5.getAbsolutePath(), null) && CacheCleaner.matchesRegex(StringDecoder.decode(""), file5.getName())) {
                            this.postPathEvent(file5.getAbsolutePath());
                            this.addFileJunk(file5, this.context.getResources().getString(R.string.mobisystems_residual_files), this.context.getResources().getString(R.string.mobisystems_residual_files), sizeOf(file5));
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
    }
    
    private void scanThumbnails() {
        final Set<String> set = new HashSet<String>();
        set.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + StringDecoder.decode(""));
        for (final String pathname : set) {
            if (this.cancelled) {
                return;
            }
            final File file = new File(pathname);
            if (!file.exists() || !file.isDirectory()) {
                continue;
            }
            try {
                final File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length <= 0) {
                    continue;
                }
                this.postPathEvent(pathname);
                final JunkItem junkItem = new JunkItem(10, null, file.length(), this.thumbnailsFolder, 2, true, file.getPath(), this.thumbnailsFolder, file.getAbsolutePath(), null);
                junkItem.level = 3;
                junkItem.size = sizeOf(file);
                junkItem.count = 2;
                this.postJunkItem(junkItem);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                continue;
            }
            break;
        }
    }
    
    private boolean matchesRule(final String s) {
        try {
            final Iterator<String> iterator = this.residualRules.keySet().iterator();
            while (iterator.hasNext()) {
                final String s2 = iterator.next();
                if (!CacheCleaner.startsWithPath(s, s2)) {
                    continue;
                }
                final Iterator<ItemBean> iterator2 = ((List<ItemBean>) this.residualRules.get(s2)).iterator();
                while (iterator2.hasNext()) {
                    if (this.isKnownPackage(iterator2.next().path)) {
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
    
    protected final void scanTencentCaches() {
        final Set<String> set = new HashSet<String>();
        final Set<String> set2 = new HashSet<String>();
        for (final String s : this.rootDirs) {
            final String string = s + File.separator + StringDecoder.decode("");
            final File file = new File(string);
            if (!file.exists()) {
                continue;
            }
            try {
                final File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    continue;
                }
                for (final File file2 : listFiles) {
                    if (this.cancelled) {
                        return;
                    }
                    if (file2 == null || !file2.exists()) {
                        continue;
                    }
                    final String name = file2.getName();
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    if (this.tryAddCache(name, string, StringDecoder.decode(""), this.context.getString(R.string.tencent_game_cache), this.context.getString(R.string.tencent_game_residual))) {
                        continue;
                    }
                    if (this.tryAddCache(name, string, StringDecoder.decode(""), this.context.getString(R.string.tencent_game_cache), this.context.getString(R.string.qq_game_residual))) {
                        continue;
                    }
                    if (CacheCleaner.matchesRegex(StringDecoder.decode(""), name) && !this.isKnownPackage(name)) {
                        final File file3 = new File(string + File.separator + name);
                        if (file3.exists() && !this.matchesPattern(file3.getAbsolutePath(), null) && !isEmptyDir(file3.getAbsolutePath())) {
                            synchronized (this.pathLock) {
                                this.pendingPaths = new HashSet();
                                this.postPathEvent(name);
                                this.collectAll(file3);
                                this.addRuleItem(this.pendingPaths, file3, new SelectableEntry(file3.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                            }
                        }
                    }
                    boolean b = true;
                    final File file4 = new File(string + File.separator + name + StringDecoder.decode(""));
                    if (file4.exists() && !this.matchesPattern(file4.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file4.getAbsolutePath())) {
                            b = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file4, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            set2.add(file4.getAbsolutePath());
                        }
                    }
                    final File file5 = new File(string + File.separator + name + StringDecoder.decode(""));
                    if (file5.exists() && !this.matchesPattern(file5.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file5.getAbsolutePath())) {
                            b = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file5, "", name, this.context.getString(R.string.image_cache_name), true);
                        }
                        else {
                            set2.add(file5.getAbsolutePath());
                        }
                    }
                    final File file6 = new File(string + File.separator + name + StringDecoder.decode(""));
                    if (file6.exists() && !this.matchesPattern(file6.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file6.getAbsolutePath())) {
                            b = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file6, "", name, this.context.getString(R.string.video_cache_name), true);
                        }
                        else {
                            set2.add(file6.getAbsolutePath());
                        }
                    }
                    final File file7 = new File(string + File.separator + name + StringDecoder.decode(""));
                    if (file7.exists() && !this.matchesPattern(file7.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file7.getAbsolutePath())) {
                            b = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file7, "", name, this.context.getString(R.string.image_cache_name), true);
                        }
                        else {
                            set2.add(file7.getAbsolutePath());
                        }
                    }
                    final File file8 = new File(string + File.separator + name + StringDecoder.decode(""));
                    if (file8.exists() && !this.matchesPattern(file8.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file8.getAbsolutePath())) {
                            b = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file8, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            set2.add(file8.getAbsolutePath());
                        }
                    }
                    final File file9 = new File(string + File.separator + name + StringDecoder.decode(""));
                    if (file9.exists() && !this.matchesPattern(file9.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file9.getAbsolutePath())) {
                            b = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file9, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            set2.add(file9.getAbsolutePath());
                        }
                    }
                    final File file10 = new File(string + File.separator + name + StringDecoder.decode(""));
                    if (file10.exists() && !this.matchesPattern(file10.getAbsolutePath(), null)) {
                        if (!isEmptyDir(file10.getAbsolutePath())) {
                            b = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file10, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            set2.add(file10.getAbsolutePath());
                        }
                    }
                    if (b && this.isExcluded(name, StringDecoder.decode("") + File.separator + name + StringDecoder.decode(""), s)) {
                        final File file11 = new File(string + File.separator + name + StringDecoder.decode(""));
                        if (file11.exists() && !this.matchesPattern(file11.getAbsolutePath(), null)) {
                            if (Build.VERSION.SDK_INT > 22) {
                                if (!this.isKnownPackage(name)) {
                                    set2.add(file11.getAbsolutePath());
                                }
                                else if (!CacheCleaner.getCacheDirNames().contains(name)) {
                                    set.add(file11.getAbsolutePath());
                                }
                            }
                            else if (!this.isKnownPackage(name)) {
                                set2.add(file11.getAbsolutePath());
                            }
                        }
                    }
                    boolean b2 = false;
                    if (CacheCleaner.matchesPattern(name)) {
                        final File file12 = new File(string + File.separator + name + StringDecoder.decode(""));
                        if (file12.exists() && !this.matchesPattern(file12.getAbsolutePath(), null)) {
                            if (!isEmptyDir(file12.getAbsolutePath())) {
                                b2 = true;
                            }
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file12, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                set2.add(file12.getAbsolutePath());
                            }
                        }
                    }
                    if (!b2) {
                        if (CacheCleaner.matchesRegex(StringDecoder.decode(""), name)) {
                            final File file13 = new File(string + File.separator + name + StringDecoder.decode(""));
                            if (file13.exists() && !this.matchesPattern(file13.getAbsolutePath(), null)) {
                                if (this.isKnownPackage(name)) {
                                    this.addCacheItem(file13, "", name, this.context.getString(R.string.cache_name), true);
                                }
                                else {
                                    set2.add(file13.getAbsolutePath());
                                }
                            }
                            final File file14 = new File(string + File.separator + name + StringDecoder.decode(""));
                            if (file14.exists() && !this.matchesPattern(file14.getAbsolutePath(), null)) {
                                if (this.isKnownPackage(name)) {
                                    this.addCacheItem(file14, "", name, this.context.getString(R.string.cache_name), true);
                                }
                                else {
                                    set2.add(file14.getAbsolutePath());
                                }
                            }
                        }
                        final File file15 = new File(string + File.separator + name + StringDecoder.decode(""));
                        if (file15.exists() && !this.matchesPattern(file15.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file15, "", name, this.context.getString(R.string.game_cache), true);
                            }
                            else {
                                set2.add(file15.getAbsolutePath());
                            }
                        }
                        final File file16 = new File(string + File.separator + name + StringDecoder.decode(""));
                        if (file16.exists() && !this.matchesPattern(file16.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file16, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                set2.add(file16.getAbsolutePath());
                            }
                        }
                        final File file17 = new File(string + File.separator + name + StringDecoder.decode(""));
                        if (file17.exists() && !this.matchesPattern(file17.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file17, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                set2.add(file17.getAbsolutePath());
                            }
                        }
                        final File file18 = new File(string + File.separator + name + StringDecoder.decode(""));
                        if (file18.exists() && !this.matchesPattern(file18.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file18, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                set2.add(file18.getAbsolutePath());
                            }
                        }
                        final File file19 = new File(string + File.separator + name + StringDecoder.decode(""));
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
                                    set2.add(file19.getAbsolutePath());
                                }
                            }
                        }
                        final File file20 = new File(string + File.separator + name + StringDecoder.decode(""));
                        if (file20.exists() && !this.matchesPattern(file20.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file20, "", name, this.context.getString(R.string.mi_log_cache), true);
                            }
                            else {
                                set2.add(file20.getAbsolutePath());
                            }
                        }
                        if (CacheCleaner.matchesExcludedPattern(name)) {
                            final File file21 = new File(string + File.separator + name + StringDecoder.decode(""));
                            if (file21.exists() && !this.matchesPattern(file21.getAbsolutePath(), null)) {
                                if (!isEmptyDir(file21.getAbsolutePath())) {
                                    b2 = true;
                                }
                                if (this.isKnownPackage(name)) {
                                    this.addCacheItem(file21, "", name, this.context.getString(R.string.cache_name), true);
                                }
                                else {
                                    set2.add(file21.getAbsolutePath());
                                }
                            }
                        }
                        final File file22 = new File(string + File.separator + name + StringDecoder.decode(""));
                        if (file22.exists() && !b2 && !this.matchesPattern(file22.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file22, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                set2.add(file22.getAbsolutePath());
                            }
                        }
                        final File file23 = new File(string + File.separator + name + StringDecoder.decode(""));
                        if (file23.exists() && !b2 && !this.matchesPattern(file23.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addCacheItem(file23, "", name, this.context.getString(R.string.image_cache_name), true);
                            }
                            else {
                                set2.add(file23.getAbsolutePath());
                            }
                        }
                    }
                    final File file24 = new File(string + File.separator + name + StringDecoder.decode(""));
                    if (file24.exists() && !this.matchesPattern(file24.getAbsolutePath(), null)) {
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file24, "", name, this.context.getString(R.string.test_data_cache), true);
                        }
                        else {
                            set2.add(file24.getAbsolutePath());
                        }
                    }
                    final File file25 = new File(string + File.separator + name + StringDecoder.decode(""));
                    if (file25.exists() && !this.matchesPattern(file25.getAbsolutePath(), null)) {
                        if (this.isKnownPackage(name)) {
                            this.addCacheItem(file25, "", name, this.context.getString(R.string.debug_cache), true);
                        }
                        else {
                            set2.add(file25.getAbsolutePath());
                        }
                    }
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {}
        }
        if (set2.size() > 0) {
            this.addUnityFolders(set2);
        }
        if (set.size() > 0 && !canQueryStats(this.context)) {
            this.addSystemCache(set);
        }
    }
    
    private boolean tryAddCache(final String str, final String str2, final String s, final String s2, final String s3) {
        try {
            if (CacheCleaner.matchesRegex(s, str)) {
                final File file = new File(str2 + File.separator + str);
                if (file.exists() && file.isDirectory() && !isEmptyDir(file.getAbsolutePath()) && !this.matchesPattern(file.getAbsolutePath(), null)) {
                    final String substring = str.substring(0, str.length() - 4);
                    if (this.knownPackages.containsKey(substring)) {
                        this.addCacheItem(file, "", substring, s2, true);
                        return true;
                    }
                    this.postPathEvent(file.getAbsolutePath());
                    this.addFileJunk(file, s3, s3, sizeOf(file));
                    return true;
                }
            }
        }
        catch (Exception ex) {}
        return false;
    }
    
    private void addCacheItem(final File file, String s, final String s2, final String summary, final boolean selectableFlag) {
        if (TextUtils.isEmpty(s)) {
            s = PackageUtil.getAppLabel(this.context, s2);
            if (TextUtils.isEmpty(s)) {
                s = StringDecoder.decode("");
            }
        }
        final JunkItem junkItem = new JunkItem(2, null, 0L, s2, selectableFlag ? 2 : 1, selectableFlag, summary, PackageUtil.sanitize(s).replaceAll("", "") + this.context.getString(R.string.junk_suffix), file.getAbsolutePath(), null);
        junkItem.level = 0;
        junkItem.size = sizeOf(file);
        boolean b = false;
        if (file.isDirectory()) {
            try {
                final File[] listFiles = file.listFiles();
                b = (listFiles != null && listFiles.length > 0);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                b = false;
            }
        }
        else {
            b = (junkItem.size > 0L);
        }
        if (b) {
            this.postJunkItem(junkItem);
        }
    }
    
    private boolean isKnownPackage(final String s) {
        if (!TextUtils.isEmpty(s) && s.indexOf(StringDecoder.decode("")) != -1) {
            final String[] split = s.split("");
            if (split != null) {
                for (final String part : split) {
                    if (!TextUtils.isEmpty(part) && this.knownPackages.containsKey(part.trim())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return !TextUtils.isEmpty(s) && this.knownPackages.containsKey(s);
    }
    
    private void scanKnownApps() {
        try {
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
            for (final String s : folderMap.keySet()) {
                for (final String s2 : this.rootDirs) {
                    final File file = new File(s2 + s);
                    if (file.isDirectory() && !isEmptyDir(file.getAbsolutePath()) && !this.matchesPattern(file.getAbsolutePath(), null)) {
                        int n = 0;
                        String s3 = null;
                        final Map<String, String> arrayMap79 = folderMap.get(s);
                        for (final String s4 : arrayMap79.keySet()) {
                            s3 = arrayMap79.get(s4);
                            for (final String s5 : (Set<String>) this.knownPackages.keySet()) {
                                n = CacheCleaner.matchesRegex(s4, s5) ? n + 1 : n;
                            }
                        }
                        if (n == 0) {
                            this.postPathEvent(file.getAbsolutePath());
                            this.addFileJunk(file, s3, s3, sizeOf(file));
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
    }
    
    private void scanCustomRules() {
        this.junkSize = 0L;
        final ArrayList loadData = ItemListLoader.loadItems(this.context);
        if (loadData.size() > 0) {
            synchronized (this.pathLock) {
                this.pendingPaths = new HashSet();
                for (final JunkGroupState junkGroupState : (ArrayList<JunkGroupState>) loadData) {
                    if (this.cancelled) {
                        return;
                    }
                    if (junkGroupState == null || TextUtils.isEmpty(junkGroupState.title)) {
                        continue;
                    }
                    final File file = new File(junkGroupState.title);
                    if (!file.exists()) {
                        continue;
                    }
                    this.junkSize += sizeOf(file);
                    if (file.isDirectory()) {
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
                    final Set set = this.pendingPaths;
                    final long size = this.junkSize;
                    final JunkItem junkItem = new JunkItem(2, null, 0L, null, 2, true, null, "", "", null);
                    junkItem.level = 41;
                    junkItem.residueFiles = set;
                    junkItem.size = size;
                    junkItem.count = 2;
                    this.postJunkItem(junkItem);
                }
            }
        }
    }
    
    private void scanDegooGame() {
        final ArrayList<String> list = new ArrayList<String>();
        for (final String s : (Set<String>) this.knownPackages.keySet()) {
            if (CacheCleaner.matchesRegex(StringDecoder.decode(""), s)) {
                list.add(s);
            }
        }
        if (list.size() > 0) {
            for (final String s2 : this.rootDirs) {
                final File file = new File(s2 + File.separator + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.matchesPattern(file.getAbsolutePath(), null)) {
                    continue;
                }
                final Iterator<String> iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    this.addCacheItem(file, "", iterator2.next(), this.context.getString(R.string.degoo_game_cache), true);
                }
            }
        }
        else {
            for (final String s3 : this.rootDirs) {
                final File file2 = new File(s3 + File.separator + StringDecoder.decode(""));
                if (!file2.exists() || !file2.isDirectory() || isEmptyDir(file2.getAbsolutePath()) || this.matchesPattern(file2.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file2.getAbsolutePath());
                final long sizeOf = sizeOf(file2);
                this.addFileJunk(file2, this.context.getResources().getString(R.string.degoo_game_residual), this.context.getResources().getString(R.string.degoo_game_residual), sizeOf);
            }
        }
    }
    
    private void scanSixsevenGame() {
        Integer value = null;
        Integer value2 = null;
        Integer value3 = null;
        Integer n = null;
        final Iterator<String> iterator = this.knownPackages.keySet().iterator();
        Integer value4 = null;
        while (iterator.hasNext()) {
            final String s = iterator.next();
            if (!CacheCleaner.matchesRegex(StringDecoder.decode(""), s) && !CacheCleaner.matchesRegex(StringDecoder.decode(""), s)) {
                if (CacheCleaner.matchesRegex(StringDecoder.decode(""), s)) {
                    n = 1;
                }
                else if (CacheCleaner.matchesRegex(StringDecoder.decode(""), s)) {
                    value = 1;
                }
                else if (CacheCleaner.matchesRegex(StringDecoder.decode(""), s)) {
                    value3 = 1;
                }
                else {
                    value2 = (CacheCleaner.matchesRegex(StringDecoder.decode(""), s) ? Integer.valueOf(1) : value2);
                }
            }
            else {
                value4 = 1;
            }
        }
        if (value4 == null) {
            for (final String s2 : this.rootDirs) {
                final File file = new File(s2 + File.separator + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.matchesPattern(file.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file.getAbsolutePath());
                final long sizeOf = sizeOf(file);
                this.addFileJunk(file, this.context.getResources().getString(R.string.sixseven_game_cache), this.context.getResources().getString(R.string.sixseven_game_cache), sizeOf);
            }
        }
        if (n == null) {
            for (final String s3 : this.rootDirs) {
                final File file2 = new File(s3 + File.separator + StringDecoder.decode(""));
                if (!file2.exists() || !file2.isDirectory() || isEmptyDir(file2.getAbsolutePath()) || this.matchesPattern(file2.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file2.getAbsolutePath());
                final long sizeOf2 = sizeOf(file2);
                this.addFileJunk(file2, this.context.getResources().getString(R.string.sinyee_residual), this.context.getResources().getString(R.string.sinyee_residual), sizeOf2);
            }
        }
        if (value == null) {
            for (final String s4 : this.rootDirs) {
                final File file3 = new File(s4 + File.separator + StringDecoder.decode(""));
                if (!file3.exists() || !file3.isDirectory() || isEmptyDir(file3.getAbsolutePath()) || this.matchesPattern(file3.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file3.getAbsolutePath());
                final long sizeOf3 = sizeOf(file3);
                this.addFileJunk(file3, this.context.getResources().getString(R.string.mominis_residual), this.context.getResources().getString(R.string.mominis_residual), sizeOf3);
            }
        }
        if (value3 == null) {
            for (final String s5 : this.rootDirs) {
                final File file4 = new File(s5 + File.separator + StringDecoder.decode(""));
                if (!file4.exists() || !file4.isDirectory() || isEmptyDir(file4.getAbsolutePath()) || this.matchesPattern(file4.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file4.getAbsolutePath());
                final long sizeOf4 = sizeOf(file4);
                this.addFileJunk(file4, this.context.getResources().getString(R.string.herocraft_residual), this.context.getResources().getString(R.string.herocraft_residual), sizeOf4);
            }
        }
        if (value2 == null) {
            for (final String s6 : this.rootDirs) {
                final File file5 = new File(s6 + File.separator + StringDecoder.decode(""));
                if (file5.exists() && file5.isDirectory() && !isEmptyDir(file5.getAbsolutePath()) && !this.matchesPattern(file5.getAbsolutePath(), null)) {
                    this.postPathEvent(file5.getAbsolutePath());
                    final long sizeOf5 = sizeOf(file5);
                    this.addFileJunk(file5, this.context.getResources().getString(R.string.greenleaf_translator), this.context.getResources().getString(R.string.greenleaf_translator), sizeOf5);
                }
                final File file6 = new File(s6 + File.separator + StringDecoder.decode(""));
                if (file6.exists() && file6.isDirectory() && !isEmptyDir(file6.getAbsolutePath()) && !this.matchesPattern(file6.getAbsolutePath(), null)) {
                    this.postPathEvent(file6.getAbsolutePath());
                    final long sizeOf6 = sizeOf(file6);
                    this.addFileJunk(file6, this.context.getResources().getString(R.string.greenleaf_translator), this.context.getResources().getString(R.string.greenleaf_translator), sizeOf6);
                }
            }
        }
    }
    
    private void scanPokercity() {
        Integer value = null;
        for (final String s1 : (Set<String>) this.knownPackages.keySet()) {
            value = ((s1 != null && s1.toLowerCase().startsWith(StringDecoder.decode(""))) ? Integer.valueOf(1) : value);
        }
        if (value == null) {
            for (final String s : this.rootDirs) {
                final File file = new File(s + File.separator + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.matchesPattern(file.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file.getAbsolutePath());
                final long sizeOf = sizeOf(file);
                this.addFileJunk(file, this.context.getResources().getString(R.string.pokercity_residual), this.context.getResources().getString(R.string.pokercity_residual), sizeOf);
            }
        }
    }
    
    private void scanYodawnla() {
        Integer value = null;
        final Iterator<String> iterator = this.knownPackages.keySet().iterator();
        while (iterator.hasNext()) {
            value = (CacheCleaner.matchesRegex(StringDecoder.decode(""), iterator.next()) ? Integer.valueOf(1) : value);
        }
        if (value == null) {
            for (final String s : this.rootDirs) {
                final File file = new File(s + File.separator + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.matchesPattern(file.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file.getAbsolutePath());
                final long sizeOf = sizeOf(file);
                this.addFileJunk(file, this.context.getResources().getString(R.string.yodawnla_game_cache), this.context.getResources().getString(R.string.yodawnla_game_cache), sizeOf);
            }
        }
    }
    
    private void scanGameloft() {
        Integer value = null;
        final Iterator<String> iterator = this.knownPackages.keySet().iterator();
        while (iterator.hasNext()) {
            value = (CacheCleaner.matchesRegex(StringDecoder.decode(""), iterator.next()) ? Integer.valueOf(1) : value);
        }
        if (value == null) {
            for (final String s : this.rootDirs) {
                final File file = new File(s + File.separator + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.matchesPattern(file.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file.getAbsolutePath());
                final long sizeOf = sizeOf(file);
                this.addFileJunk(file, this.context.getResources().getString(R.string.gameloft_game_cache), this.context.getResources().getString(R.string.gameloft_game_cache), sizeOf);
            }
        }
    }
    
    private void scanTuomiAura() {
        final boolean containsKey = this.knownPackages.containsKey(StringDecoder.decode(""));
        Integer value2 = null;
        Integer value3 = null;
        for (final String s : (Set<String>) this.knownPackages.keySet()) {
            value2 = (CacheCleaner.matchesRegex(StringDecoder.decode(""), s) ? Integer.valueOf(1) : value2);
            value3 = ((CacheCleaner.matchesRegex(StringDecoder.decode(""), s) || CacheCleaner.matchesRegex(StringDecoder.decode(""), s)) ? Integer.valueOf(1) : value3);
        }
        if (value3 == null) {
            for (final String s2 : this.rootDirs) {
                final File file = new File(s2 + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.matchesPattern(file.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file.getAbsolutePath());
                final long sizeOf = sizeOf(file);
                this.addFileJunk(file, this.context.getResources().getString(R.string.tuomi_game), this.context.getResources().getString(R.string.tuomi_game), sizeOf);
            }
        }
        if (!containsKey && value2 == null) {
            for (final String s3 : this.rootDirs) {
                final String str = s3 + StringDecoder.decode("");
                final String str2 = s3 + StringDecoder.decode("");
                final File file2 = new File(str);
                if (file2.exists() && file2.isDirectory() && !isEmptyDir(file2.getAbsolutePath()) && !this.matchesPattern(file2.getAbsolutePath(), null)) {
                    this.postPathEvent(file2.getAbsolutePath());
                    final long sizeOf2 = sizeOf(file2);
                    this.addFileJunk(file2, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf2);
                }
                final File file3 = new File(str2);
                if (file3.exists() && file3.isDirectory() && !isEmptyDir(file3.getAbsolutePath()) && !this.matchesPattern(file3.getAbsolutePath(), null)) {
                    this.postPathEvent(file3.getAbsolutePath());
                    final long sizeOf3 = sizeOf(file3);
                    this.addFileJunk(file3, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf3);
                }
            }
        }
        else if (containsKey && value2 == null) {
            for (final String s4 : this.rootDirs) {
                final File file4 = new File(s4 + StringDecoder.decode(""));
                if (!file4.exists() || !file4.isDirectory() || isEmptyDir(file4.getAbsolutePath()) || this.matchesPattern(file4.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file4.getAbsolutePath());
                final long sizeOf4 = sizeOf(file4);
                this.addFileJunk(file4, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf4);
            }
        }
    }
    
    private void scanResidual(final String s, final String s2, final String summary) {
        Integer value = null;
        final Iterator<String> iterator = this.knownPackages.keySet().iterator();
        while (iterator.hasNext()) {
            value = (CacheCleaner.matchesRegex(s, iterator.next()) ? Integer.valueOf(1) : value);
        }
        if (value == null) {
            for (final String s3 : this.rootDirs) {
                final File file = new File(s3 + s2);
                if (!file.exists() || !file.isDirectory()) {
                    continue;
                }
                try {
                    if (isEmptyDir(file.getAbsolutePath()) || this.matchesPattern(file.getAbsolutePath(), null)) {
                        continue;
                    }
                    this.postPathEvent(file.getAbsolutePath());
                    final long sizeOf = sizeOf(file);
                    this.addFileJunk(file, summary, summary, sizeOf);
                }
                catch (Exception ex) {}
            }
        }
    }
    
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
    
    protected final int countPathDepth(final File file) {
        try {
            if (file != null && file.exists()) {
                String s = file.getAbsolutePath();
                if (this.rootDirs != null) {
                    for (final String s2 : this.rootDirs) {
                        if (s.indexOf(s2) != -1) {
                            s = s.substring(s2.length());
                            break;
                        }
                    }
                }
                final String[] split = s.split(File.separator);
                int length;
                if (split != null) {
                    length = split.length;
                }
                else {
                    length = 0;
                }
                return length;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    
    private static boolean canQueryStats(final Context context) {
        return false;
    }
    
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
        return StringDecoder.decode("") + this.runningProcesses + StringDecoder.decode("") + this.patternMap.size() + StringDecoder.decode("") + this.residualRules.size() + StringDecoder.decode("") + this.whitelist.size() + StringDecoder.decode("") + this.rootDirs.size() + StringDecoder.decode("") + this.knownPackages.size() + StringDecoder.decode("") + this.bytesTotal + StringDecoder.decode("") + this.scannedCount + StringDecoder.decode("") + this.scanDirs.size() + StringDecoder.decode("") + this.ruleMap.size() + StringDecoder.decode("");
    }
    
    static void loadSavedJunk(final JunkScanner junkScanner) throws JSONException {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        if (junkScanner.cancelled) {
            return;
        }
        final SharedPreferences preferences = McApplication.getInstance().getPrefs();
        final String string = preferences.getString(McApplication.PREF_SAVED_APPS, StringDecoder.decode(""));
        if (!TextUtils.isEmpty(string) && !string.equals(StringDecoder.decode(""))) {
            final JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                final String string2 = jsonObject.getString(StringDecoder.decode(""));
                final String string3 = jsonObject.getString(StringDecoder.decode(""));
                if (!McApplication.getInstance().getProcessMap().containsKey(string2)) {
                    hashMap.put(string2, string3);
                }
            }
        }
        for (final String s3 : hashMap.keySet()) {
            if (junkScanner.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(s3)) {
                continue;
            }
            final String trim3 = s3.trim();
            if (hashMap.get(trim3) == null) {
                continue;
            }
            final String s4 = hashMap.get(trim3);
            if (!junkScanner.patternMap.containsKey(trim3)) {
                continue;
            }
            for (final DetailBean detailBean : junkScanner.patternMap.get(trim3)) {
                Integer value2 = null;
                for (final String root : junkScanner.rootDirs) {
                    if (junkScanner.matchesPattern(root + detailBean.detail, null)) {
                        value2 = 1;
                        break;
                    }
                }
                if (value2 != null) {
                    continue;
                }
                if (detailBean.level == 0) {
                    junkScanner.postPathEvent(detailBean.detail);
                    for (final String s5 : junkScanner.rootDirs) {
                        final File file6 = new File(s5 + detailBean.detail);
                        final long sizeOf3 = sizeOf(file6);
                        if (!file6.exists()) {
                            continue;
                        }
                        junkScanner.addFileJunk(file6, trim3, s4, sizeOf3);
                    }
                    continue;
                }
                for (final String root : junkScanner.rootDirs) {
                    if (junkScanner.matchesPattern(root + detailBean.detail, junkScanner.patternMap.get(trim3))) {
                        value2 = 1;
                        break;
                    }
                }
                if (value2 != null) {
                    continue;
                }
                try {
                    junkScanner.scanPatternWithNames(detailBean, trim3, s4);
                }
                catch (Exception obj3) {
                    try {
                        obj3.printStackTrace();
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }
        for (final String s : (Set<String>) junkScanner.residualRules.keySet()) {
            Integer value = null;
            if (junkScanner.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            final String trim = s.trim();
            if (junkScanner.residualRules.get(trim) == null) {
                continue;
            }
            for (final String root : junkScanner.rootDirs) {
                if (junkScanner.matchesPattern(root + trim, null)) {
                    value = 1;
                    break;
                }
            }
            if (value != null) {
                continue;
            }
            for (final ItemBean itemBean : (List<ItemBean>) junkScanner.residualRules.get(trim)) {
                if (trim.indexOf(StringDecoder.decode("")) != -1 && trim.lastIndexOf(StringDecoder.decode("")) != trim.indexOf(StringDecoder.decode(""))) {
                    break;
                }
                if (junkScanner.isKnownPackage(itemBean.path)) {
                    value = 1;
                    break;
                }
                if (!TextUtils.isEmpty(itemBean.name)) {
                    final String trim2 = itemBean.name.trim().toLowerCase();
                    if (!TextUtils.isEmpty(trim2) && junkScanner.knownPackages.containsValue(trim2)) {
                        value = 1;
                    }
                    else {
                        value = null;
                    }
                    if (value != null) {
                        break;
                    }
                }
            }
            if (value != null) {
                continue;
            }
            for (final String s2 : junkScanner.rootDirs) {
                final String string4 = s2 + File.separator + trim;
                final ArrayList<String> list = new ArrayList<String>();
                if (string4.indexOf(StringDecoder.decode("")) != -1 && trim.lastIndexOf(StringDecoder.decode("")) != trim.indexOf(StringDecoder.decode(""))) {
                    String substring = string4.substring(string4.indexOf(StringDecoder.decode(""))).replace(StringDecoder.decode(""), "");
                    final String substring2 = string4.substring(0, string4.indexOf(StringDecoder.decode("")));
                    final String replace2 = string4.replace(StringDecoder.decode(""), "");
                    if ((File.separator + trim).split(StringDecoder.decode("")) != null) {
                        try {
                            final File[] listFiles = new File(substring2.substring(0, substring2.lastIndexOf(File.separator) + 1)).listFiles();
                            if (listFiles != null && listFiles.length != 0) {
                                for (final File file2 : listFiles) {
                                    if (junkScanner.cancelled) {
                                        return;
                                    }
                                    if (file2 != null && file2.exists()) {
                                        final Pattern pattern = Pattern.compile(replace2);
                                        junkScanner.pathHelper.stripPrefix(junkScanner.rootDirs, file2.getAbsolutePath());
                                        if (pattern.matcher(file2.getAbsolutePath()).find()) {
                                            substring = file2.getAbsolutePath().substring(substring2.length());
                                            if (!junkScanner.isKnownPackage(substring)) {
                                                list.add(file2.getAbsolutePath());
                                            }
                                        }
                                    }
                                }
                                try {
                                    if (list.size() > 0) {
                                        for (final String path : list) {
                                            final File file = new File(path);
                                            if (file.exists()) {
                                                junkScanner.postPathEvent(string4);
                                                junkScanner.addFileJunk(file, substring, junkScanner.context.getResources().getString(R.string.mobisystems_residual_files), sizeOf(file));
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
                    if (string4.indexOf(StringDecoder.decode("")) != -1) {
                        final String substring3 = string4.substring(0, string4.indexOf(StringDecoder.decode("")));
                        final String[] split = (File.separator + trim).split(StringDecoder.decode(""));
                        if (split == null) {
                            continue;
                        }
                        try {
                            final File[] listFiles2 = new File(substring3).listFiles();
                            if (listFiles2 != null && listFiles2.length != 0) {
                                for (final File file3 : listFiles2) {
                                    if (junkScanner.cancelled) {
                                        return;
                                    }
                                    if (file3 == null || !file3.exists()) {
                                        continue;
                                    }
                                    final String stripPrefixFromList = junkScanner.pathHelper.stripPrefix(junkScanner.rootDirs, file3.getAbsolutePath());
                                    final StringBuilder sb = new StringBuilder();
                                    for (int n = 0; n < split.length; ++n) {
                                        final int length4 = split.length;
                                        if (junkScanner.cancelled) {
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(split[n])) {
                                            sb.append(StringDecoder.decode("") + split[n]);
                                        }
                                        if (split[n].startsWith(StringDecoder.decode(""))) {
                                            break;
                                        }
                                    }
                                    if (!Pattern.compile(sb.toString().replace(StringDecoder.decode(""), "")).matcher(stripPrefixFromList).find()) {
                                        continue;
                                    }
                                    final StringBuilder sb2 = new StringBuilder();
                                    final String[] array2 = new String[split.length];
                                    for (int n2 = 0; n2 < split.length; ++n2) {
                                        if (junkScanner.cancelled) {
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(split[n2]) && split[n2].startsWith(StringDecoder.decode(""))) {
                                            array2[n2] = file3.getName();
                                        }
                                        else {
                                            array2[n2] = split[n2];
                                        }
                                    }
                                    for (final String str : array2) {
                                        if (!TextUtils.isEmpty(str)) {
                                            sb2.append(new StringBuilder().append(StringDecoder.decode("")).append((Object) str).toString());
                                        }
                                    }
                                    list.add(s2 + sb2.toString());
                                }
                            }
                        }
                        catch (OutOfMemoryError outOfMemoryError2) {}
                    }
                    if (list.size() > 0) {
                        for (final String pathname : list) {
                            final File file4 = new File(pathname);
                            if (file4.exists()) {
                                junkScanner.postPathEvent(string4);
                                final long sizeOf = sizeOf(file4);
                                // First non-null rule entry supplies the labels
                                final Iterator<ItemBean> iterator6 = ((List<ItemBean>) junkScanner.residualRules.get(trim)).iterator();
                                ItemBean obj = null;
                                while (iterator6.hasNext() && (obj = iterator6.next()) == null) {
                                }
                                if (obj != null && !junkScanner.matchesRule(trim)) {
                                    junkScanner.addFileJunk(file4, obj.path, obj.name, sizeOf);
                                }
                            }
                        }
                        continue;
                    }
                    final File file5 = new File(string4);
                    if (file5.exists()) {
                        junkScanner.postPathEvent(string4);
                        final long sizeOf2 = sizeOf(file5);
                        final Iterator<ItemBean> iterator8 = ((List<ItemBean>) junkScanner.residualRules.get(trim)).iterator();
                        ItemBean obj2 = null;
                        while (iterator8.hasNext() && (obj2 = iterator8.next()) == null) {
                        }
                        if (obj2 != null && !junkScanner.matchesRule(trim)) {
                            junkScanner.addFileJunk(file5, obj2.path, obj2.name, sizeOf2);
                        }
                    }
                }
            }
        }
    }
    
    protected final void scanPatternWithNames(final DetailBean detailBean, final String s, final String s2) {
        if (this.cancelled) {
            return;
        }
        if (detailBean.detail.indexOf(StringDecoder.decode("")) != -1) {
            String s3 = detailBean.detail.substring(0, detailBean.detail.indexOf(StringDecoder.decode("")));
            final String[] split = detailBean.detail.split(StringDecoder.decode(""));
            if (split == null) {
                return;
            }
            for (final String s4 : this.rootDirs) {
                if (this.cancelled) {
                    return;
                }
                final String string = s4 + s3;
                final File file = new File(string);
                if (!file.exists()) {
                    continue;
                }
                try {
                    final File[] listFiles = file.listFiles();
                    if (listFiles == null || listFiles.length == 0) {
                        continue;
                    }
                    for (final File file2 : listFiles) {
                        if (this.cancelled) {
                            return;
                        }
                        if (file2 == null || !file2.exists()) {
                            continue;
                        }
                        final String stripPrefixFromList = this.pathHelper.stripPrefix(this.rootDirs, file2.getAbsolutePath());
                        final StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < split.length; ++j) {
                            if (this.cancelled) {
                                return;
                            }
                            if (!TextUtils.isEmpty(split[j])) {
                                sb.append(StringDecoder.decode("") + split[j]);
                            }
                            if (split[j].startsWith(StringDecoder.decode(""))) {
                                break;
                            }
                        }
                        if (!Pattern.compile(sb.toString().replace(StringDecoder.decode(""), "")).matcher(stripPrefixFromList).find()) {
                            continue;
                        }
                        final StringBuilder sb2 = new StringBuilder();
                        final String[] array2 = new String[split.length];
                        for (int k = 0; k < split.length; ++k) {
                            if (this.cancelled) {
                                return;
                            }
                            if (!TextUtils.isEmpty(split[k]) && split[k].startsWith(StringDecoder.decode(""))) {
                                array2[k] = file2.getName();
                            }
                            else {
                                array2[k] = split[k];
                            }
                        }
                        for (final String str : array2) {
                            if (!TextUtils.isEmpty(str)) {
                                sb2.append(StringDecoder.decode("") + str);
                            }
                        }
                        final File file3 = new File(s4 + sb2.toString());
                        if (!file3.exists()) {
                            continue;
                        }
                        this.addFileJunk(file3, s, s2, sizeOf(file3));
                    }
                }
                catch (OutOfMemoryError outOfMemoryError) {
                }
            }
        }
    }
    
    static void scanKnownApps(final JunkScanner junkScanner) {
        junkScanner.scanKnownApps();
    }
    
    static void scanThumbnails(final JunkScanner junkScanner) {
        junkScanner.scanThumbnails();
    }
    
    static void scanFolders(final JunkScanner junkScanner) {
        final Context applicationContext = junkScanner.context.getApplicationContext();
        if (applicationContext != null) {
            junkScanner.appDirs = ((McApplication) applicationContext).getSelectedSet();
        }
        final List queryColumnList = WhitelistManager.getInstance(applicationContext).queryColumnList();
        File file = null;
        for (final String s : (Set<String>) junkScanner.scanDirs) {
            file = new File(s);
            if (junkScanner.cancelled) {
                return;
            }
            if (!file.exists() || !s.endsWith(StringDecoder.decode("")) || junkScanner.matchesPattern(file.getParentFile().getAbsolutePath(), null)) {
                continue;
            }
            junkScanner.postPathEvent(file.getPath());
            junkScanner.addFile(file, !CacheCleaner.isWhitelisted(applicationContext, file.getParentFile().getAbsolutePath(), queryColumnList, false));
        }
        final HashSet<String> set = new HashSet<String>(AssetDataManager.getInstance().getNames());
        set.addAll(java.util.Arrays.asList(PathList.getPaths()));
        set.add(StringDecoder.decode(""));
        for (final String s2 : set) {
            for (final String s3 : junkScanner.rootDirs) {
                if (s2.equals(StringDecoder.decode(""))) {
                    scanRecursive(new File(s3 + s2), file, junkScanner, queryColumnList, applicationContext);
                    continue;
                }
                file = new File(s3 + s2);
                final File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length <= 0) {
                    continue;
                }
                for (int i = 0; i < listFiles.length; ++i) {
                    if (junkScanner.cancelled) {
                        return;
                    }
                    if (listFiles[i] != null && listFiles[i].exists() && listFiles[i].getAbsolutePath().endsWith(StringDecoder.decode("")) && listFiles[i].isFile() && !junkScanner.matchesPattern(listFiles[i].getParentFile().getAbsolutePath(), null)) {
                        junkScanner.postPathEvent(listFiles[i].getPath());
                        if (CacheCleaner.containsKeyword(listFiles[i].getParentFile().getAbsolutePath())) {
                            junkScanner.addFile(listFiles[i], false);
                        }
                        else {
                            final boolean whitelisted = CacheCleaner.isWhitelisted(applicationContext, listFiles[i].getParentFile().getAbsolutePath(), queryColumnList, true);
                            junkScanner.addFile(listFiles[i], !whitelisted);
                        }
                    }
                }
            }
        }
        if (junkScanner.appDirs != null && junkScanner.appDirs.size() > 0) {
            for (final String dir : (Set<String>) junkScanner.appDirs) {
                final File[] listFiles2 = new File(dir).listFiles();
                if (listFiles2 != null) {
                    for (final File file3 : listFiles2) {
                        if (junkScanner.cancelled) {
                            return;
                        }
                        if (file3 != null && file3.exists() && file3.getAbsolutePath().endsWith(StringDecoder.decode("")) && file3.isFile() && !junkScanner.matchesPattern(file3.getParentFile().getAbsolutePath(), null)) {
                            junkScanner.postPathEvent(file3.getPath());
                            final boolean whitelisted2 = CacheCleaner.isWhitelisted(applicationContext, file3.getParentFile().getAbsolutePath(), queryColumnList, true);
                            junkScanner.addFile(file3, !whitelisted2);
                        }
                    }
                }
            }
        }
    }
    
    static void scanInstalledPackages(final JunkScanner junkScanner) {
        try {
            junkScanner.scanReady = false;
            junkScanner.bytesFound = 0L;
            junkScanner.bytesTotal = 0L;
            junkScanner.scannedCount = 0;
            junkScanner.startMillis = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT <= 22 || canQueryStats(junkScanner.context)) {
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
        catch (Exception obj) {
            junkScanner.scanReady = true;
            obj.printStackTrace();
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
    
    static void reportRunningProcesses(final JunkScanner junkScanner, final long n) {
        if (n > 0L) {
            final JunkItem junkItem = new JunkItem(2, null, n, "", 2, true, "", "", "", null);
            junkItem.level = 1;
            Collections.sort(junkScanner.runningProcesses, new SizeDescComparator());
            junkItem.processes = junkScanner.runningProcesses;
            junkItem.size = n;
            junkScanner.postJunkItem(junkItem);
        }
    }
    
    public static void reportPath(final JunkScanner junkScanner, final String s) {
        junkScanner.postPathEvent(s);
    }
    
    private void postPathEvent(final String s) {
        if (this.cancelled) {
            return;
        }
        EventBus.getDefault().post(new NameHolder(s));
    }
    
    static {
        TAG = JunkScanner.class.getSimpleName();
    }
    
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
    
    private final class PendingTask implements Runnable
    {
        @Override
        public final void run() {
            JunkScanner.this.scanPatternRules();
            JunkScanner.this.notifyCacheScanned();
        }
    }
    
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
