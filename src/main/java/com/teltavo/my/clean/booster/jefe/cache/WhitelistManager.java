/*
 * Keeps the sets of package names and paths that junk scanning should spare, built from system
 * packages, built-in names, user packages and rows of a writable database. One shared instance
 * comes from getInstance, whose first context is kept statically and used while constructing to
 * open both databases and fill the sets. After register, EventBus events drive the rest on
 * background threads: AppInfo events insert junkwhitelist rows, StringHolder and TitleHolder
 * events set a package's state in userigorelist and move it between recordedSet and nameSet, and
 * CounterHolder events answer with a ScanConfig. The query and update methods are synchronized on
 * the instance, so handlers on different threads do not interleave their writes and set changes.
 */
package com.teltavo.my.clean.booster.jefe.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltavo.my.clean.booster.boost.bean.ProcessCleaner;
import com.teltavo.my.clean.booster.common.data.AppInfo;
import com.teltavo.my.clean.booster.common.data.CounterHolder;
import com.teltavo.my.clean.booster.common.data.NameSets;
import com.teltavo.my.clean.booster.common.data.ScanConfig;
import com.teltavo.my.clean.booster.common.data.StringHolder;
import com.teltavo.my.clean.booster.common.data.TitleHolder;
import com.teltavo.my.clean.booster.common.util.AppPackageUtils;
import com.teltavo.my.clean.booster.common.util.DatabaseManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhitelistManager {

    /**
     * Set by the first getInstance call and cleared by release, so the next getInstance builds a
     * fresh manager.
     */
    private static WhitelistManager instance = null;
    /**
     * Captured only while no instance exists; the dbHelper field initializer reads it, so it must
     * be set before the constructor runs.
     */
    private static Context appContext = null;
    private SQLiteDatabase writeDb = null;
    private SQLiteDatabase readDb = null;
    private Set<String> systemWhitelist = new HashSet<>();
    private Set<String> userWhitelist = new HashSet<>();
    /**
     * System package names, plus the package ProcessCleaner resolves, filled in the constructor.
     */
    private Set<String> protectedSet = new HashSet<>();
    /**
     * Starts as the result of queryRecordedSet; markIgnored adds to it and markRestored removes
     * from it, so it follows this instance's userigorelist changes.
     */
    private Set<String> recordedSet = new HashSet<>();
    /**
     * The counterpart of recordedSet: getAllowedPackages subtracts it, markRestored adds a name
     * and markIgnored removes one.
     */
    private Set<String> nameSet = new HashSet<>();
    /**
     * Shared by queryColumnList and queryRawColumnList, which both hold the instance lock while
     * using it.
     */
    private Cursor cursor = null;
    /**
     * Created during field initialization, before the constructor body, from the static context;
     * readDb is opened through it.
     */
    private AssetDatabaseOpener dbHelper = new AssetDatabaseOpener(appContext);

    /**
     * Lazily creates the single instance; being static synchronized, two first calls on different
     * threads still build only one.
     */
    public static synchronized WhitelistManager getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            instance = new WhitelistManager();
        }
        return instance;
    }

    /**
     * Opens the read database through the asset helper and the write database through
     * DatabaseManager, then fills the sets; queryRecordedSet and queryNameSet need writeDb and
     * give empty sets when it is null.
     */
    public WhitelistManager() {
        readDb = dbHelper.openDatabase(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
        writeDb = DatabaseManager.getInstance(appContext).getDatabase(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
        protectedSet = AppPackageUtils.getSystemPackageNames();
        // The package returned here joins protectedSet only when it is non-null.
        String launcherPkg = ProcessCleaner.getResolvedActivityPackage(appContext);
        if (launcherPkg != null) {
            protectedSet.add(launcherPkg);
        }
        systemWhitelist = NameSets.createNameSet();
        userWhitelist = AppPackageUtils.getUserPackageNames(appContext);
        recordedSet = queryRecordedSet();
        nameSet = queryNameSet();
    }

    /**
     * EventBus throws when a subscriber registers twice, so the check makes repeated calls
     * harmless.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Concatenates recordedSet, systemWhitelist and userWhitelist, then drops every occurrence of
     * any name in nameSet; a name in two source sets appears twice. Example: recorded {a}, system
     * {a, b}, user {c}, nameSet {b} gives a, a and c. An exception returns the list as far as it
     * got.
     */
    public final synchronized List<String> getAllowedPackages() {
        List<String> result = new ArrayList<>();
        try {
            result.addAll(recordedSet);
            result.addAll(systemWhitelist);
            result.addAll(userWhitelist);
            result.removeAll(nameSet);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Collects the first column of every row of a parameterized query on writeDb; gives an empty
     * list when writeDb is null and the rows read so far on an exception.
     */
    public final synchronized List<String> queryJunkPatches() {
        List<String> result = new ArrayList<>();
        try {
            if (writeDb != null) {
                Cursor queryResult = writeDb.rawQuery(com.teltavo.my.clean.booster.common.StringDecoder.decode(""), new String[]{com.teltavo.my.clean.booster.common.StringDecoder.decode("")});
                while (queryResult.moveToNext()) {
                    result.add(queryResult.getString(0));
                }
                queryResult.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same row pattern into a set, so duplicate values collapse; unlike its siblings it prints the
     * stack trace of a failure.
     */
    public final synchronized Set<String> queryRecordedSet() {
        Set<String> result = new HashSet<>();
        try {
            if (writeDb != null) {
                Cursor queryResult = writeDb.rawQuery(com.teltavo.my.clean.booster.common.StringDecoder.decode(""), new String[]{com.teltavo.my.clean.booster.common.StringDecoder.decode("")});
                while (queryResult.moveToNext()) {
                    result.add(queryResult.getString(0));
                }
                queryResult.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads one named column from every row of a table query with one selection argument, looking
     * the column index up by name on each row.
     */
    public final synchronized List<String> queryColumnList() {
        List<String> result = new ArrayList<>();
        try {
            String tableName = com.teltavo.my.clean.booster.common.StringDecoder.decode("");
            if (writeDb != null) {
                cursor = writeDb.query(tableName, new String[]{com.teltavo.my.clean.booster.common.StringDecoder.decode("")}, com.teltavo.my.clean.booster.common.StringDecoder.decode(""), new String[]{com.teltavo.my.clean.booster.common.StringDecoder.decode("")}, null, null, null, null);
                while (cursor.moveToNext() != false) {
                    result.add(cursor.getString(cursor.getColumnIndex(com.teltavo.my.clean.booster.common.StringDecoder.decode(""))));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Runs an argument-free raw query and collects one named column from each row.
     */
    public final synchronized List<String> queryRawColumnList() {
        List<String> result = new ArrayList<>();
        try {
            if (writeDb != null) {
                cursor = writeDb.rawQuery(com.teltavo.my.clean.booster.common.StringDecoder.decode(""), null);
                while (cursor.moveToNext() != false) {
                    result.add(cursor.getString(cursor.getColumnIndex(com.teltavo.my.clean.booster.common.StringDecoder.decode(""))));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Collects the first column of each row; the CounterHolder handler sends this list with
     * MODE_ONE.
     */
    public final synchronized List<String> queryPatchNames() {
        List<String> result = new ArrayList<>();
        try {
            if (writeDb != null) {
                Cursor queryResult = writeDb.rawQuery(com.teltavo.my.clean.booster.common.StringDecoder.decode(""), new String[]{com.teltavo.my.clean.booster.common.StringDecoder.decode("")});
                while (queryResult.moveToNext()) {
                    result.add(queryResult.getString(0));
                }
                queryResult.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Fills the initial nameSet from the first column of each row; a failure gives an empty or
     * partial set with no logging.
     */
    public final synchronized Set<String> queryNameSet() {
        Set<String> result = new HashSet<>();
        try {
            if (writeDb != null) {
                Cursor queryResult = writeDb.rawQuery(com.teltavo.my.clean.booster.common.StringDecoder.decode(""), new String[]{com.teltavo.my.clean.booster.common.StringDecoder.decode("")});
                while (queryResult.moveToNext()) {
                    result.add(queryResult.getString(0));
                }
                queryResult.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Clearing instance first means the next getInstance builds a new manager with the new
     * context, while this one stops receiving events.
     */
    public void release() {
        instance = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ASYNC mode runs the handler on an EventBus background thread, keeping database writes off
     * the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(AppInfo appInfo) {
        // The version code picks the row kind: TYPE_ANDROID stores the label as a type 1 row,
        // while TYPE_SYSTEM and TYPE_APP store label as patch, version name as package and package
        // name as descript, with type 2 or 3.
        if (AppInfo.TYPE_ANDROID == appInfo.getVersionCode() && writeDb != null) {
            insertPatchEntry(appInfo.getLabel());
        }
        if (AppInfo.TYPE_SYSTEM == appInfo.getVersionCode()) {
            insertPackageEntry(appInfo.getLabel(), appInfo.getVersionName(), appInfo.getPackageName());
        }
        if (AppInfo.TYPE_APP == appInfo.getVersionCode()) {
            insertPackageEntryType3(appInfo.getLabel(), appInfo.getVersionName(), appInfo.getPackageName());
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(StringHolder data) {
        // Failures from markIgnored are swallowed, so the handler ends silently.
        try {
            markIgnored(data.getValue());
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(TitleHolder data) {
        // Failures from markRestored are swallowed in the same way.
        try {
            markRestored(data.getTitle());
        } catch (Exception e) {
        }
    }

    /**
     * Reads the static CounterHolder count, not the event: MODE_TO_BE_OPEN posts a MODE_ONE config
     * with queryPatchNames, MODE_GO_ON a MODE_TWO config with queryJunkPatches, both with the
     * allowed packages and userWhitelist; any other count posts nothing.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(CounterHolder event) {
        if (CounterHolder.getCount() == CounterHolder.MODE_TO_BE_OPEN) {
            EventBus.getDefault().post(new ScanConfig(getAllowedPackages(), userWhitelist, queryPatchNames(), ScanConfig.MODE_ONE));
        }
        if (CounterHolder.getCount() == CounterHolder.MODE_GO_ON) {
            EventBus.getDefault().post(new ScanConfig(getAllowedPackages(), userWhitelist, queryJunkPatches(), ScanConfig.MODE_TWO));
        }
    }

    /**
     * Deleting the matching type 1 row before inserting means repeated events for one path leave a
     * single row rather than duplicates.
     */
    private final synchronized void insertPatchEntry(String path) {
        try {
            if (writeDb != null) {
                writeDb.execSQL("delete from  junkwhitelist where patch=? and type=1;", new Object[]{path});
                writeDb.execSQL("insert into junkwhitelist(patch,type) values(?,1);commit;", new Object[]{path});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same delete-then-insert for type 2, keyed by patch and package; the third argument goes into
     * descript.
     */
    private final synchronized void insertPackageEntry(String path, String packageName, String description) {
        try {
            if (writeDb != null) {
                writeDb.execSQL("delete from  junkwhitelist where patch=? and package=? and type=2;", new Object[]{path, packageName});
                writeDb.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,2);commit;", new Object[]{path, packageName, description});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Identical to insertPackageEntry except that rows carry type 3, so both kinds can coexist for
     * the same patch and package.
     */
    private final synchronized void insertPackageEntryType3(String path, String packageName, String description) {
        try {
            if (writeDb != null) {
                writeDb.execSQL("delete from  junkwhitelist where patch=? and package=? and type=3;", new Object[]{path, packageName});
                writeDb.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,3);commit;", new Object[]{path, packageName, description});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes state 1 with insert or replace, then moves the name into recordedSet and out of
     * nameSet, so getAllowedPackages includes it; the sets change only when the SQL succeeds, and
     * a null name or database does nothing.
     */
    private final synchronized void markIgnored(String packageName) {
        if (writeDb != null) {
            if (packageName != null) {
                try {
                    writeDb.execSQL("insert or replace into userigorelist(pkgname,state) values(?,1);commit;", new Object[]{packageName});
                    recordedSet.add(packageName);
                    nameSet.remove(packageName);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The reverse of markIgnored: state 2, out of recordedSet and into nameSet, so
     * getAllowedPackages filters the name out even if another source set holds it.
     */
    private final synchronized void markRestored(String title) {
        if (writeDb != null) {
            if (title != null) {
                try {
                    writeDb.execSQL("insert or replace into userigorelist(pkgname,state) values(?,2);commit;", new Object[]{title});
                    recordedSet.remove(title);
                    nameSet.add(title);
                } catch (Exception e) {
                }
            }
        }
    }
}
