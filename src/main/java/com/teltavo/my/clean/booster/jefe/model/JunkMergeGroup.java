/*
 * Merges junk entries while keeping a running total in the group's JunkStats payload. addItem
 * folds a new entry into the first existing one whose JunkItem matches by a rule chosen from the
 * new item's id, package name or path, and grows sizes only when the merge brings new content.
 * addAppEntry does the same for JunkAppGroup entries by turning each into a JunkChildItem under a
 * matching app group. The payload must be a JunkStats and every item's payload a JunkItem, or the
 * casts fail; clearItems resets the totals, and the two size getters recompute from the items.
 */
package com.teltavo.my.clean.booster.jefe.model;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public final class JunkMergeGroup extends JunkGroup{

    // Merges the entry into the first matching one; appends it only when nothing matches.
    @Override
    public final void addItem(BaseJunk baseJunk) {
        boolean merged = false;
        Iterator<BaseJunk> it = this.items.iterator();
        while (it.hasNext()) {
            BaseJunk childJunk = it.next();
            // Id 1: a match needs both summaries non-empty and equal, and the new entry is then
            // dropped with no size change.
            if (((JunkItem) baseJunk.getJunkData()).id == 1) {
                if (TextUtils.isEmpty(((JunkItem) childJunk.getJunkData()).summary) || TextUtils.isEmpty(((JunkItem) baseJunk.getJunkData()).summary) || !((JunkItem) childJunk.getJunkData()).summary.equals(((JunkItem) baseJunk.getJunkData()).summary)) {
                    continue;
                }
                merged = true;
            } else if (((JunkItem) baseJunk.getJunkData()).id == 5) {
                if (TextUtils.isEmpty(((JunkItem) baseJunk.getJunkData()).summary) || ((JunkItem) baseJunk.getJunkData()).path == null || ((JunkItem) childJunk.getJunkData()).path == null || !((JunkItem) childJunk.getJunkData()).path.equals(((JunkItem) baseJunk.getJunkData()).path)) {
                    continue;
                }
                JunkListNode existingNode = (JunkListNode) childJunk;

                List existingChildren = existingNode.getChildren();
                if (!existingChildren.contains(((JunkItem) baseJunk.getJunkData()).summary)) {
                    ((JunkItem) existingNode.getJunkData()).size += ((JunkItem) baseJunk.getJunkData()).size;

                    ((JunkStats) getJunkData()).totalSize += ((JunkItem) baseJunk.getJunkData()).size;


                    existingChildren.add(((JunkItem) baseJunk.getJunkData()).summary);

                }
                merged = true;
            } else if (((JunkItem) baseJunk.getJunkData()).packageName != null) {
                if (!((JunkItem) baseJunk.getJunkData()).packageName.equals(((JunkItem) childJunk.getJunkData()).packageName)) {
                    continue;
                }
                merged = true;
            } else {
                if (((JunkItem) baseJunk.getJunkData()).path == null || !((JunkItem) baseJunk.getJunkData()).path.equals(((JunkItem) childJunk.getJunkData()).path)) {
                    continue;
                }
                if (((JunkItem) childJunk.getJunkData()).level == 4 && ((JunkItem) baseJunk.getJunkData()).residueFiles != null && !((JunkItem) childJunk.getJunkData()).residueFiles.containsAll(((JunkItem) baseJunk.getJunkData()).residueFiles)) {
                    ((JunkItem) childJunk.getJunkData()).residueFiles.addAll(((JunkItem) baseJunk.getJunkData()).residueFiles);
                    ((JunkStats) getJunkData()).totalSize += ((JunkItem) baseJunk.getJunkData()).size;
                    ((JunkItem) childJunk.getJunkData()).size += ((JunkItem) baseJunk.getJunkData()).size;
                }
                merged = true;
            }
            // Reaching this point means a match, so only the first matching item is merged into.
            break;
        }
        // An unmatched entry adds its full size to the total and is appended, which also updates
        // the mirror.
        if (!merged) {
            ((JunkStats) getJunkData()).totalSize += ((JunkItem) baseJunk.getJunkData()).size;

            super.addItem(baseJunk);

        }
    }

    /**
     * Inserting never merges: the size is counted and the entry placed at the index even if it
     * duplicates another.
     */
    @Override
    public final void insertItem(BaseJunk baseJunk, int index) {
        ((JunkStats) getJunkData()).totalSize += ((JunkItem) baseJunk.getJunkData()).size;

        super.insertItem(baseJunk, index);
    }

    /**
     * A level 1 entry is kept once at the head; any other becomes a JunkChildItem that joins the
     * first app group whose JunkItem isSameJunkItem accepts, or else starts a new group; totals
     * grow only when something new is added.
     */
    public final void addAppEntry(JunkAppGroup baseJunk) {
        JunkItem appItem = (JunkItem) baseJunk.getJunkData();

        if (((JunkItem) baseJunk.getJunkData()).level != 1) {
            JunkChildItem childItem = new JunkChildItem();
            childItem.icon = appItem.bitmap;
            childItem.removable = true;
            childItem.size = appItem.size;
            // The child's checked flag takes the item's system flag, and expandable takes its
            // hidden flag.
            childItem.checked = appItem.system;
            childItem.expandable = appItem.hidden;
            if (childItem.expandable) {
                childItem.initSubItems();
                childItem.subtitle = appItem.description;
            }
            if (TextUtils.isEmpty(appItem.title)) {
                childItem.label = appItem.path;
            } else {
                childItem.label = appItem.title;
            }
            // This summary-based package name is what the duplicate checks below compare.
            childItem.packageName = appItem.summary;
            // An entry of an app that already has a group is merged into that group.
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i) instanceof JunkAppGroup) {
                    JunkAppGroup appGroup = (JunkAppGroup) this.items.get(i);
                    JunkItem groupItem = (JunkItem) appGroup.getJunkData();
                    if (groupItem.isSameJunkItem(appItem)) {
                        // An expandable child folds into an existing child with the same non-empty
                        // subtitle by adding its package name to subItems once, raising that
                        // child's size, the group item's size and the total.
                        for (JunkChildItem existingChild : (List<JunkChildItem>) appGroup.getChildren()) {
                            if (childItem.expandable) {
                                if (!TextUtils.isEmpty(existingChild.packageName) && !TextUtils.isEmpty(childItem.packageName) && !TextUtils.isEmpty(childItem.subtitle) && !TextUtils.isEmpty(existingChild.subtitle) && childItem.subtitle.equals(existingChild.subtitle) && existingChild.subItems != null && !existingChild.subItems.contains(childItem.packageName)) {
                                    existingChild.subItems.add(childItem.packageName);
                                    ((JunkStats) getJunkData()).totalSize += appItem.size;

                                    existingChild.size += appItem.size;
                                    groupItem.size += appItem.size;
                                    return;
                                }
                            } else if (!TextUtils.isEmpty(existingChild.packageName) && existingChild.packageName.equals(childItem.packageName)) {
                                // this entry is in the group already
                                return;
                            }
                        }
                        // Calling initSubItems again swaps in a fresh empty list, so the child's
                        // own package name becomes its only sub item.
                        if (childItem.expandable) {
                            childItem.initSubItems();
                            childItem.subItems.add(childItem.packageName);
                        }
                        ((JunkStats) getJunkData()).totalSize += appItem.size;

                        groupItem.size += appItem.size;
                        // No child matched, so the new child joins this group, its size reaches
                        // the group item and the total, and the search ends at this first matching
                        // group.
                        appGroup.addEntry(childItem);
                        return;
                    }
                }
            }
            // No group matched: the child goes into the entry's own group, which is appended as a
            // new item.
            if (childItem.expandable) {
                childItem.initSubItems();
                childItem.subItems.add(childItem.packageName);
            }
            ((JunkStats) getJunkData()).totalSize += appItem.size;
            baseJunk.addEntry(childItem);

            super.addItem(baseJunk);

        } else if (!(this.items.size() > 0 && ((JunkItem) this.items.get(0).getJunkData()).level == 1)) {
            ((JunkStats) getJunkData()).totalSize += appItem.size;

            // A level 1 entry goes to the front only when the first item is not level 1 already,
            // so addAppEntry keeps out a second one with no size change.
            super.insertItem(baseJunk, 0);
        }
    }

    @Override
    public final void clearItems() {
        ((JunkStats) getJunkData()).totalSize = 0;

        ((JunkStats) getJunkData()).selectedSize = 0;

        // Both totals drop to zero along with the lists.
        super.clearItems();
    }


    /**
     * Sums the current sizes of checked items only. Example: items of 100 checked and 40 unchecked
     * give 100.
     */
    public final long getCheckedSize() {
        long result = 0;
        for (BaseJunk baseJunk : this.items) {
            if (baseJunk.checked) {

                result += ((JunkItem) baseJunk.getJunkData()).size;

            }
        }
        return result;
    }


    /**
     * Sums every item's current size, including sizes grown by merges.
     */
    public final long getTotalSize() {
        long result = 0;
        for (BaseJunk baseJunk : this.items) {

            result += ((JunkItem) baseJunk.getJunkData()).size;

        }
        return result;
    }
}
