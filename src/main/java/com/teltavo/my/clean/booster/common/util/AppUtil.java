/*
 * Static helpers over SharedPreferences, the package manager and Android system services.
 * getPreference and putPreference read and write one typed value per key in a named preferences
 * file, and the small save/get wrappers route decoded keys in the app-state file through them. A
 * second preferences file holds one string that encodes a map from package name to app label.
 * cacheInstalledApps builds that string on a background thread if it is absent; getStoredValue,
 * storeEntryIfAbsent and removeStoredValue parse it with parseMap, change the map and write it
 * back with serializeMap, and they do nothing until the string exists. createShortcutOnce records
 * a flag after broadcasting the install request and skips the broadcast while that flag reads
 * true.
 */
package com.teltavo.my.clean.booster.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.main.McApplication;
import com.teltavo.my.clean.booster.main.MyShortCutActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class AppUtil {

    private static final String TAG = AppUtil.class.getSimpleName();

    public static int counter = 0;

    /**
     * Formats the timestamp with a decoded pattern, splits the text on a decoded separator and
     * parses the second piece as an int; any failure, such as too few pieces or a non-numeric
     * piece, returns 0.
     */
    public static int extractDatePart(long val){
        int res = 0;
        try{
            Date date=new Date(val);
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            String str = format.format(date);
            String[] arr = str.split(StringDecoder.decode(""));
            res = Integer.valueOf(arr[1]);
        } catch(Exception ignore){
        }
        return res;
    }

    /**
     * A null defaultVal returns null without reading preferences. Otherwise a stored value of type
     * cls wins, and the default is used only when it already has cls's boxed type, else a zero
     * value. Example: getStoredLong passes int 0 for Long.class, so on a missing key the Integer
     * default fails the Long check and 0L is returned, which keeps its (Long) cast valid. For any
     * cls other than the five listed, the result is null unless the stored value matches.
     */
    public static Object getPreference(Context con, String prefFile, String key, Class<?> cls, Object defaultVal) {
        Object obj = null;
        if (defaultVal != null) {
            SharedPreferences pref = con.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
            // a value stored under this key with another type reads as the default
            Object stored = pref.getAll().get(key);
            if (cls.isInstance(stored)) {
                obj = stored;
            } else if (cls == Boolean.class) {
                obj = defaultVal instanceof Boolean ? defaultVal : false;
            } else if (cls == Float.class) {
                obj = defaultVal instanceof Float ? defaultVal : 0f;
            } else if (cls == Integer.class) {
                obj = defaultVal instanceof Integer ? defaultVal : 0;
            } else if (cls == Long.class) {
                obj = defaultVal instanceof Long ? defaultVal : 0l;
            } else if (cls == String.class) {
                obj = defaultVal instanceof String ? defaultVal : null;
            }
        }
        return obj;
    }

    // the installed apps' labels; hidden keys are all the same here, so a value of another type is no map
    private static String readLabelMap(SharedPreferences pref) {
        Object value = pref.getAll().get(StringDecoder.decode(""));
        // A missing key also gives null, which every caller treats as the label cache not being
        // built yet.
        return value instanceof String ? (String) value : null;
    }

    /**
     * CommonUtil.getKey delegates here, and this calls back into CommonUtil.getDefaultValue.
     */
    public static String buildKey() {
        return CommonUtil.getDefaultValue() + getPrefKey();
    }

    /**
     * Parses the whole map on each call. The result is null when the cache is missing, when the
     * key is absent, or when the key was stored with an empty value, since parseMap maps that to
     * null.
     */
    public static String getStoredValue(Context con,String key){
        SharedPreferences pref = con.getSharedPreferences(StringDecoder.decode(""),
                Context.MODE_PRIVATE);
        pref.edit();
        String pairsText = readLabelMap(pref);
        if(pairsText != null){
            Map <String,String> pairs = parseMap(pairsText);
            if(pairs.containsKey(key))
                return pairs.get(key);
        }
        return null;
    }

    /**
     * Each entry is written as key, decoded pair separator, value, with a decoded entry separator
     * between entries but not after the last; a null value becomes empty text. parseMap turns such
     * text back into the same map only if no key or value contains a separator character, and an
     * empty value comes back as null.
     */
    public static String serializeMap(Map map)
    {
        StringBuffer sb = new StringBuffer();
        Set entries = map.entrySet();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(entry.getKey().toString())
                    .append(StringDecoder.decode(""))
                    .append(entry.getValue() == null ? "" : entry.getValue().toString()).append(
                    it.hasNext() ? StringDecoder.decode("") : "");
        }

        return sb.toString();
    }

    /**
     * Stored as a Long under a decoded key in the app-state file.
     */
    public static void saveTimestamp(Context con,long time){
        putPreference(con, IntentKeys.APP_STATE_PREFS, StringDecoder.decode(""), time);
    }

    /**
     * Existing values are never overwritten, and nothing is written while the cache string is
     * missing. When a key is added, the whole map is serialized again and committed synchronously.
     */
    public static void storeEntryIfAbsent(Context con,String key, String val){
        SharedPreferences pref = con.getSharedPreferences(StringDecoder.decode(""),
                Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        String pairsText =readLabelMap(pref);
        if(pairsText != null){
            Map <String,String> pairs = parseMap(pairsText);
            if(!pairs.containsKey(key)) {
                pairs.put(key, val);
                editor.putString(StringDecoder.decode(""), serializeMap(pairs));
                editor.commit();
            }
        }
    }

    /**
     * Only Boolean, Float, Integer, Long and String are written; any other object, or null, writes
     * nothing, though commit still runs. Commit is synchronous, so the value can be read as soon
     * as this returns.
     */
    public static void putPreference(Context con, String prefFile, String key, Object obj) {
        SharedPreferences pref = con.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else if (obj instanceof String) {
            editor.putString(key, (String) obj);
        }
        editor.commit();
    }

    /**
     * Returns false when there is no active network.
     */
    public static boolean isNetworkAvailable(Context activity) {
        ConnectivityManager manager = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        return networkinfo != null ? networkinfo.isAvailable() : false;
    }

    /**
     * Checks the permission for this app's own package through McApplication.appContext, which
     * must already be set.
     */
    public static boolean hasPermission(String perm) {
        return (PackageManager.PERMISSION_GRANTED == McApplication.appContext.getPackageManager().checkPermission(
                perm, McApplication.appContext.getPackageName()));
    }

    /**
     * Returns empty text if the package lookup fails.
     */
    public static String getVersionName()
    {
        PackageManager pm=McApplication.appContext.getPackageManager();
        String version="";
        try {
            version=pm.getPackageInfo(McApplication.appContext.getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Looks up this process's pid among the running app processes; the result is null if the pid
     * is not listed.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (Object o : am.getRunningAppProcesses()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) o;
            try {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return processName;
    }

    /**
     * Returns the removed value, or null when the cache is missing or the key is absent. The map
     * is rewritten and committed only when something was removed.
     */
    public static String removeStoredValue(Context con,String key){
        String val = null;
        SharedPreferences pref = con.getSharedPreferences(StringDecoder.decode(""),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String pairsText = readLabelMap(pref);
        if(pairsText != null){
            Map <String,String> pairs = parseMap(pairsText);
            if(pairs.containsKey(key)) {
                val = pairs.get(key);
                pairs.remove(key);
                editor.putString(StringDecoder.decode(""), serializeMap(pairs));
                editor.commit();
            }
        }
        return val;
    }

    public static void saveInstallTime(Context con,long time){
        putPreference(con, IntentKeys.APP_STATE_PREFS, StringDecoder.decode(""), time);
    }

    /**
     * True only when FLAG_SYSTEM is set; an unknown package logs the exception and returns false.
     */
    public static boolean isSystemApp(String packageName) {
        PackageManager pm = McApplication.appContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 16384);
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the inter_nation_nal string resource against decoded values in order; the first
     * match picks its URI, and if none match the last URI is returned.
     */
    public static Uri getLocalizedUri(Context context) {
        String inter_nation_nal = context.getString(R.string.inter_nation_nal);
        if (StringDecoder.decode("").equals(inter_nation_nal)) {
            return Uri.parse("");
        }
        if (StringDecoder.decode("").equals(inter_nation_nal)) {
            return Uri.parse("");
        }
        if (StringDecoder.decode("").equals(inter_nation_nal)) {
            return Uri.parse("");
        }
        if (StringDecoder.decode("").equals(inter_nation_nal)) {
            return Uri.parse("");
        }
        return Uri.parse("");
    }
    
    /**
     * Prefixes the package name with a decoded string; a null package returns null rather than a
     * URI.
     */
    public static Uri buildUri(String pkg) {
        if (pkg == null)
            return null;
        return Uri.parse(StringDecoder.decode("") + pkg);
    }

    /**
     * Appending the int versionCode to the initial String turns it into text; the initial value is
     * returned if the lookup fails.
     */
    public static String getVersionCode()
    {
        PackageManager pm=McApplication.appContext.getPackageManager();
        String version="";
        try {
            version=version+ pm.getPackageInfo(McApplication.appContext.getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void saveString(Context con,String val){
        putPreference(con, IntentKeys.APP_STATE_PREFS, StringDecoder.decode(""), val);
    }

    /**
     * Used by getMetaDataValue for its lookup; returns the initial empty text if the package
     * cannot be found.
     */
    public static String getOwnPackageName()
    {
        PackageManager pm=McApplication.appContext.getPackageManager();
        String packageName="";
        try {
            packageName=pm.getPackageInfo(McApplication.appContext.getPackageName(),0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Splits on the decoded entry separator characters, then splits each token on the pair
     * separator characters. The first piece is the key, the second is the value or null, and any
     * further pieces are dropped. A duplicate key keeps its last value, and empty input gives an
     * empty map.
     */
    public static Map parseMap(String str)
    {
        Map<String, String> map = new HashMap<String, String>();

        StringTokenizer st = new StringTokenizer(str, StringDecoder.decode(""));
        while (st.hasMoreTokens()) {
            StringTokenizer st2 = new StringTokenizer(st.nextToken(), StringDecoder.decode(""));
            String key = st2.nextToken();
            String val = st2.hasMoreTokens() ? st2.nextToken() : null;
            map.put(key, val);
        }

        return map;
    }

    /**
     * Asks the launcher to remove the shortcut named after the app. The target intent is built the
     * same way as in installShortcut. A false flag is then stored under a decoded key.
     */
    public static void requestShortcut(Context con){
        Intent shortcutintent = new Intent(
                "com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                con.getString(R.string.app_name));
        Intent intent = new Intent();
        intent.setAction(McApplication.getAppContext().getPackageName()
                + StringDecoder.decode(""));
        intent.setAction(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        intent.setClass(con, MyShortCutActivity.class);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        con.sendBroadcast(shortcutintent);
        putPreference(con, IntentKeys.APP_STATE_PREFS,
                StringDecoder.decode(""), false);
    }

    public static String getPrefKey() {
        return StringDecoder.decode("");
    }

    /**
     * The flag is read with a Boolean default, so the cast cannot fail. While it reads false, the
     * shortcut is requested and the flag is set to true, so later calls skip the broadcast.
     */
    public static void createShortcutOnce(Context con){
        if (!(Boolean) (AppUtil.getPreference(con, IntentKeys.APP_STATE_PREFS,
                StringDecoder.decode(""), Boolean.class, false))) {
            installShortcut(con);
            putPreference(con, IntentKeys.APP_STATE_PREFS,
                    StringDecoder.decode(""), true);
        }
    }

    /**
     * Reads a string from the application meta-data bundle. The result is null if the key is
     * absent, and the initial empty text if the package lookup fails.
     */
    public static String getMetaDataValue() {
        PackageManager pm=McApplication.appContext.getPackageManager();
        String meta="";
        try {
            ApplicationInfo ai;
            ai = pm.getApplicationInfo(getOwnPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle =ai.metaData;
            meta=aBundle.getString(StringDecoder.decode(""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * Index 0 holds the default display's width and index 1 its height.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int mWidth = manager.getDefaultDisplay().getWidth();
        int mHeight = manager.getDefaultDisplay().getHeight();
        int[] screenSize = {mWidth, mHeight};
        return screenSize;

    }

    /**
     * Formats the current time with a decoded pattern in the default locale; any failure returns
     * null.
     */
    public static String getCurrentDate(){
        String str_date = null;
        try{
            Date date=new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            str_date = format.format(date);
        } catch(Exception ignore){
        }
        return str_date;
    }

    /**
     * Only starts the label cache build, which runs on its own thread, so the cache may still be
     * missing when this returns.
     */
    public static void init(Context con) {
        cacheInstalledApps(con);
    }

    /**
     * Builds the map only when no cache string exists yet. It maps each installed package name to
     * its loaded label, so once it is built it is not refreshed here; later additions come only
     * through storeEntryIfAbsent.
     */
    public static void cacheInstalledApps(final Context con){
        new Thread(new Runnable(){
            @Override
            public void run() {
                SharedPreferences pref = con.getSharedPreferences(StringDecoder.decode(""),
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                String pairsText = readLabelMap(pref);
                if(pairsText == null) {
                    Map <String,String> appinfo_map = new HashMap <String, String>();
                    List<PackageInfo> packages = con.getPackageManager().
                            getInstalledPackages(0);
                    for (int i = 0; i < packages.size(); i++) {
                        PackageInfo packageInfo = packages.get(i);
                        appinfo_map.put(packageInfo.packageName, packageInfo.applicationInfo.loadLabel(con.getPackageManager()).toString());
                    }
                    editor.putString(StringDecoder.decode(""), serializeMap(appinfo_map));
                    editor.commit();
                }
            }
        }).start();
    }

    /**
     * Whole seconds since the epoch, truncated by integer division and then parsed into an int.
     */
    public static int getCurrentSeconds(){
        return Integer.valueOf(String.valueOf(System.currentTimeMillis() / 1000L));

    }

    /**
     * The int default 0 reaches getPreference, which returns 0L for a missing key.
     */
    public static long getStoredLong(Context con){
        return (Long)AppUtil.getPreference(con, IntentKeys.APP_STATE_PREFS,
                StringDecoder.decode(""), Long.class,0);
    }

    /**
     * Returns the empty default when the key is missing or holds a non-String value.
     */
    public static String getStoredString(Context con){
        return (String)AppUtil.getPreference(con, IntentKeys.APP_STATE_PREFS,
                StringDecoder.decode(""), String.class,"");
    }

    /**
     * Broadcasts the install request with the app name, a false boolean under a decoded extra key,
     * the quickicon bitmap and a launch intent for MyShortCutActivity. Only createShortcutOnce
     * calls it, which then sets the flag.
     */
    private static void installShortcut(Context con) {
        Intent shortcutintent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                con.getString(R.string.app_name));
        shortcutintent.putExtra(StringDecoder.decode(""), false);

        Parcelable icon = BitmapFactory.decodeResource(con.getResources(), R.drawable.quickicon);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        Intent intent = new Intent();
        intent.setAction(McApplication.getAppContext().getPackageName()
                + StringDecoder.decode(""));
        intent.setAction(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        intent.setClass(con, MyShortCutActivity.class);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        con.sendBroadcast(shortcutintent);
    }
}
