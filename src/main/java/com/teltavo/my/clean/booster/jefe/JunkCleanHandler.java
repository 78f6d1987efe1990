/*
 * Receives scan results as Messages and files each JunkItem into a group of the activity's
 * junkGroups, chosen by msg.what: 2 goes to group 0, 3 to 1, 8 to 2, 16 to 3 and 7 to 4. Each
 * added size is accumulated in activity.junkBytes and reported through sendSizeMessage. Message 1
 * refreshes the size text and message 6 shows the result fragment. After every message, including
 * unknown ones, postScanDone prompts the scan fragment to redraw. The activity is held weakly;
 * once it has been collected, messages are dropped.
 */
package com.teltavo.my.clean.booster.jefe;

import android.os.Handler;
import android.os.Message;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;
import com.teltavo.my.clean.booster.jefe.model.BaseJunk;
import com.teltavo.my.clean.booster.jefe.model.JunkAppGroup;
import com.teltavo.my.clean.booster.jefe.model.JunkItem;
import com.teltavo.my.clean.booster.jefe.model.JunkLeafNode;
import com.teltavo.my.clean.booster.jefe.model.JunkListNode;
import com.teltavo.my.clean.booster.jefe.model.JunkMergeGroup;
import com.teltavo.my.clean.booster.jefe.model.JunkStats;

import java.lang.ref.WeakReference;

class JunkCleanHandler extends Handler {
    private static final String TAG = JunkCleanHandler.class.getSimpleName();
    private WeakReference<MyJunkCleanActivity> activityRef;

    JunkCleanHandler(MyJunkCleanActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        JunkLeafNode leaf;
        JunkListNode listLeaf;
        MyJunkCleanActivity activity = activityRef.get();
        // An early return here also skips postScanDone.
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            // The object must be a Long, or the cast throws; the text itself is refreshed from the
            // activity's own state.
            case 1:
                if (msg.obj != null) {
                    ((Long) msg.obj).longValue();
                    activity.updateSizeText();
                }
                break;
            case 6:

                activity.showResultFragment();
                break;
            // Only items flagged system are used. An item with count 2 becomes a single leaf; any
            // other count becomes an app group.
            case 2:
                if (msg.obj != null) {
                    final JunkItem roughItem = (JunkItem) msg.obj;
                    JunkAppGroup appGroup = null;
                    if (roughItem.system) {
                        if (roughItem.count == 2) {
                            leaf = new JunkLeafNode();
                            // Items start checked; a path equal to any entry in selectedPaths
                            // leaves them unchecked.
                            boolean isCheck = true;
                            for (String path : MyJunkCleanActivity.selectedPaths) {
                                if (path != null && roughItem.path != null && path.equals(roughItem.path)) {
                                    isCheck = false;
                                }
                            }
                            leaf.setJunkData(roughItem);
                            leaf.setChecked(isCheck);
                            // If group 0 is missing, the leaf is dropped, but its size is still
                            // added to junkBytes below.
                            if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
                                // Levels 1 and 7 are renamed to the system-cache label and placed
                                // at the front of group 0.
                                if (roughItem.level == 1 || roughItem.level == 7) {
                                    roughItem.packageName = activity.getString(R.string.system_cache);
                                    roughItem.path = activity.getString(R.string.system_cache);
                                    ((JunkMergeGroup) activity.junkGroups.get(0)).insertItem(leaf, 0);
                                } else {
                                    // A level 41 item is renamed to the custom-scan label and
                                    // placed right after a leading system-cache entry. For
                                    // example, [cache(level 1), X] becomes [cache, custom, X], [X]
                                    // becomes [custom, X], and an empty group just gets the item.
                                    if (roughItem.level == 41) {
                                        if (((JunkMergeGroup) activity.junkGroups.get(0)).getItems().size() == 0) {
                                            roughItem.packageName = activity.getString(R.string.customscan_title);
                                            roughItem.path = activity.getString(R.string.customscan_title);
                                            ((JunkMergeGroup) activity.junkGroups.get(0)).addItem(leaf);
                                        } else if (((JunkItem) ((JunkMergeGroup) activityRef.get().junkGroups.get(0)).getItems().get(0).getJunkData()).level == 1
                                                || ((JunkItem) ((JunkMergeGroup) activityRef.get().junkGroups.get(0)).getItems()
                                                .get(0).getJunkData()).level == 7) {
                                            roughItem.packageName = activity.getString(R.string.customscan_title);
                                            roughItem.path = activity.getString(R.string.customscan_title);
                                            ((JunkMergeGroup) activity.junkGroups.get(0)).insertItem(leaf, 1);
                                        } else {
                                            roughItem.packageName = activity.getString(R.string.customscan_title);
                                            roughItem.path = activity.getString(R.string.customscan_title);
                                            ((JunkMergeGroup) activity.junkGroups.get(0)).insertItem(leaf, 0);
                                        }
                                    } else {
                                        ((JunkMergeGroup) activity.junkGroups.get(0)).addItem(leaf);
                                    }
                                }
                            }
                        } else {
                            appGroup = new JunkAppGroup();

                            // Only level 1 groups are renamed and given one child per entry in
                            // processes, so processes must be non-null for level 1.
                            if (roughItem.level == 1) {
                                roughItem.path = activity.getString(R.string.system_cache);
                                roughItem.packageName = activity.getString(R.string.system_cache);
                                for (RunningProcessBean processBean : roughItem.processes) {
                                    appGroup.addEntry(MyJunkCleanActivity.toProcessItem(processBean));
                                }
                            }

                            boolean isCheck = true;
                            for (String path : MyJunkCleanActivity.selectedPaths) {
                                if (path != null && roughItem.path != null && path.equals(roughItem.path)) {
                                    isCheck = false;
                                }
                            }
                            appGroup.setJunkData(roughItem);
                            appGroup.setChecked(isCheck);
                            if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
                                ((JunkMergeGroup) activity.junkGroups.get(0)).addAppEntry(appGroup);
                            }
                        }
                        // Both the leaf and the app-group shapes count toward the total.
                        activity.junkBytes += roughItem.size;
                        activity.sendSizeMessage(activity.junkBytes);
                    }
                }
                break;
            case 3:
                if (msg.obj != null) {
                    final JunkItem roughItem = (JunkItem) msg.obj;
                    leaf = new JunkLeafNode();
                    leaf.setJunkData(roughItem);
                    // Here the item is checked exactly when it is flagged system.
                    leaf.setChecked(roughItem.system);

                    // Size is counted only when group 1 exists.
                    if (activity.junkGroups != null && activity.junkGroups.size() > 1) {
                        ((JunkMergeGroup) activity.junkGroups.get(1)).addItem(leaf);
                        activity.junkBytes += roughItem.size;
                        activity.sendSizeMessage(activity.junkBytes);
                    }
                }
                break;
            // Uses whitelistPaths to uncheck matches. The item's summary becomes the single child
            // line.
            case 8:
                if (msg.obj != null) {
                    final JunkItem roughItem = (JunkItem) msg.obj;
                    listLeaf = new JunkListNode();
                    boolean isCheck = true;
                    for (String path : MyJunkCleanActivity.whitelistPaths) {
                        if (path != null && roughItem.path != null && path.equals(roughItem.path)) {
                            isCheck = false;
                        }
                    }

                    listLeaf.setJunkData(roughItem);
                    listLeaf.setChecked(isCheck);
                    listLeaf.getChildren().add(roughItem.summary);
                    if (activity.junkGroups != null && activity.junkGroups.size() > 2) {
                        ((JunkMergeGroup) activity.junkGroups.get(2)).addItem(listLeaf);
                        activity.junkBytes += roughItem.size;
                        activity.sendSizeMessage(activity.junkBytes);
                    }
                }
                break;
            case 7:
                if (msg.obj != null) {
                    final JunkItem roughItem = (JunkItem) msg.obj;
                    // Items without a package name or not flagged system are ignored, with no size
                    // counted.
                    if (roughItem.packageName != null && roughItem.system) {
                        leaf = new JunkLeafNode();
                        leaf.setJunkData(roughItem);
                        leaf.setChecked(true);
                        if (activity.junkGroups != null && activity.junkGroups.size() > 4) {
                            boolean isFind = false;
                            // Entries with the same package grow by the new size instead of
                            // receiving a duplicate row. For example, an entry of 10 plus a new 5
                            // becomes 15, and the group's totalSize also grows by 5, once.
                            for (BaseJunk junk : ((JunkMergeGroup) activity.junkGroups.get(4)).items) {
                                String packageName = ((JunkItem) junk.getJunkData()).packageName;
                                if (packageName != null && roughItem.packageName != null
                                        && packageName.equals(roughItem.packageName)) {
                                    ((JunkItem) junk.getJunkData()).size += roughItem.size;
                                    isFind = true;
                                }
                            }
                            if (isFind) {
                                ((JunkStats) ((JunkMergeGroup) activity.junkGroups.get(4)).getJunkData()).totalSize += roughItem.size;
                            } else if (((JunkItem) leaf.getJunkData()).checked) {
                                ((JunkMergeGroup) activity.junkGroups.get(4)).insertItem(leaf, 0);
                            } else {
                                ((JunkMergeGroup) activity.junkGroups.get(4)).addItem(leaf);
                            }
                            // The size is counted once per message, whether it was merged into an
                            // entry or inserted as a new one.
                            activity.junkBytes += roughItem.size;
                            activity.sendSizeMessage(activity.junkBytes);
                        }
                    }
                }
                break;
            case 16:
                if (msg.obj != null) {
                    final JunkItem roughItem = (JunkItem) msg.obj;

                    boolean isCheck = true;
                    // Paths in excludedPaths leave the item unchecked.
                    for (String path : MyJunkCleanActivity.excludedPaths) {
                        if (path != null && roughItem.path != null && path.equals(roughItem.path)) {
                            isCheck = false;
                        }
                    }
                    if (roughItem.system) {
                        // Only count 2 items are shown in group 3, yet every system item, shown or
                        // not, adds to junkBytes.
                        if (roughItem.count == 2) {
                            leaf = new JunkLeafNode();
                            leaf.setJunkData(roughItem);
                            leaf.setChecked(isCheck);
                            if (activity.junkGroups != null && activity.junkGroups.size() > 3) {
                                ((JunkMergeGroup) activity.junkGroups.get(3)).addItem(leaf);
                            }
                        }
                        activity.junkBytes += roughItem.size;
                        activity.sendSizeMessage(activity.junkBytes);
                    }
                }
                break;
            case 5:
                if (msg.obj != null) {
                }
                break;
            default:
                break;
        }
        // Sent after every message, so the scan fragment redraws even for message types that
        // changed nothing.
        JCScanFragment.postScanDone();
        super.handleMessage(msg);
    }
}
