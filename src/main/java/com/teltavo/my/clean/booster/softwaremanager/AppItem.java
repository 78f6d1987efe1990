/*
 * Holds one installed package's details for the app list: package name, label, icon, user-app and
 * internal-storage flags, version name, uid and a size value. The scanner sets each value one at a
 * time.
 */
package com.teltavo.my.clean.booster.softwaremanager;

import android.graphics.drawable.Drawable;

public class AppItem {
	public long getCacheSize() {
		return cacheSize;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	private String packageName;
	private String label;
	private Drawable icon;
	private boolean userApp;
	private boolean internal;
	private String versionName;
	private int uid;
	/**
	 * Despite its name, the scanner's stats callback stores the sum of cache, code and data bytes
	 * here, and it may arrive after the item is already listed.
	 */
	private long cacheSize;

	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setInternal(boolean internal) {
		this.internal = internal;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setUserApp(boolean userApp) {
		this.userApp = userApp;
	}

	public String getLabel() {
		return label;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isInternal() {
		return internal;
	}

}
