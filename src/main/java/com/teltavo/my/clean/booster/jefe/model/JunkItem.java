/*
 * Holds one junk entry for an app, with its size, package, path and display state. The constructor
 * seeds exactly one child entry into entries. The per-kind file sets and the process list start
 * null and are left for other code to fill. Two items count as the same when their package names
 * match.
 */
package com.teltavo.my.clean.booster.jefe.model;

import static com.teltavo.my.clean.booster.common.StringDecoder.decode;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JunkItem
implements Serializable {
    public int id;
    public Bitmap bitmap;
    public long size;
    public String packageName;
    public int flags;
    public boolean system;
    public String title;
    public int count = 1;
    public String path;
    public String summary;
    public boolean running;
    public int state;
    public String description = "";
    public int level = 0;
    public Drawable icon;
    public boolean checked = false;
    public String label = "";
    public Set tempFiles;
    public Set apkFiles;
    public Set logFiles;
    public boolean expanded = false;
    public boolean selected;
    public boolean hidden = false;
    public List entries;
    public Set cacheFiles;
    public Set residueFiles;
    public List<RunningProcessBean> processes;

    /**
     * The label argument is stored as summary and appName as title; running starts false and state
     * 0.
     */
    public JunkItem(int id, Bitmap bitmap, long size,
                      String packageName, int flags, boolean system,
                      String appName, String path, String label,
                      Bitmap iconBitmap) {
        this.id = id;
        this.bitmap = bitmap;
        this.size = size;
        this.packageName = packageName;
        this.flags = flags;
        this.system = system;
        this.title = appName;
        this.path = path;
        this.running = false;
        this.state = 0;
        this.summary = label;

        this.entries = new ArrayList<>();

        // The child starts checked, takes appName as its label and summary as its packageName; for
        // example appName "App" with label "Cache" gives a child labelled "App" whose packageName
        // is "Cache".
        JunkChildItem child = new JunkChildItem();

        child.icon = iconBitmap;
        child.checked = true;
        child.label = appName;
        child.packageName = this.summary;
        this.entries.add(child);
    }

    /**
     * Only packageName is compared, so size, path and id are ignored; this item's packageName must
     * be non-null or equals throws.
     */
    public final boolean isSameJunkItem(JunkItem otherItem) {
        return this.packageName.equals(otherItem.packageName);
    }

    /**
     * Appends packageName, path, title, summary, id and size in that order, each preceded by a
     * decoded separator, plus one more at the end.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decode(""));
        sb.append(this.packageName);
        sb.append(decode(""));
        sb.append(this.path);
        sb.append(decode(""));
        sb.append(this.title);
        sb.append(decode(""));
        sb.append(this.summary);
        sb.append(decode(""));
        sb.append(this.id);
        sb.append(decode(""));
        sb.append(this.size);
        sb.append(decode(""));

        return sb.toString();
    }
}
