/*
 * Checks, without any screen, how a junk group gathers rows, merges them, sums their sizes and
 * ties its check box to its rows, using the model classes directly. group() makes an empty merge
 * group whose stats carry the memory boost title. row() makes a checked leaf for one package.
 * appEntry() makes an app entry for one file of com.example.a.
 */
package com.teltavo.my.clean.booster.jefe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.util.JunkSizeUtil;
import com.teltavo.my.clean.booster.jefe.model.BaseJunk;
import com.teltavo.my.clean.booster.jefe.model.JunkAppGroup;
import com.teltavo.my.clean.booster.jefe.model.JunkItem;
import com.teltavo.my.clean.booster.jefe.model.JunkLeafNode;
import com.teltavo.my.clean.booster.jefe.model.JunkMergeGroup;
import com.teltavo.my.clean.booster.jefe.model.JunkStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JunkRulesTest {

    /**
     * Each call makes a fresh group, so tests share no state. The stats set as junk data are where
     * totalSize is read later.
     */
    private static JunkMergeGroup group() {
        JunkMergeGroup group = new JunkMergeGroup();
        JunkStats stats = new JunkStats();
        stats.type = R.string.memory_boost;
        group.setJunkData(stats);
        return group;
    }

    /**
     * Builds a checked leaf row of the given size, with packageName passed in two argument
     * positions of JunkItem. Starting checked is why the group box begins ticked in the adapter
     * test.
     */
    private static BaseJunk row(String packageName, long size) {
        BaseJunk row = new JunkLeafNode();
        row.setJunkData(new JunkItem(4, null, size, packageName, 2, true, "", packageName, null, null));
        row.setChecked(true);
        return row;
    }

    @Test
    public void rowsOfOnePackageMergeIntoOne() {
        JunkMergeGroup group = group();
        group.addItem(row("com.example.a", 10));
        group.addItem(row("com.example.a", 20));
        group.addItem(row("com.example.b", 30));
        // Three rows over two packages. The two com.example.a rows merge into one, leaving 2
        // items.
        assertEquals(2, group.items.size());
    }

    /**
     * Every entry belongs to com.example.a and passes file in two argument positions, so entries
     * differ only by file path and size.
     */
    private static JunkAppGroup appEntry(String file, long size) {
        JunkAppGroup entry = new JunkAppGroup();
        entry.setJunkData(new JunkItem(2, null, size, "com.example.a", 2, true, "A", file, file, null));
        return entry;
    }

    @Test
    public void entriesOfOneAppJoinItsGroupOnceEachAndCount() {
        JunkMergeGroup group = group();
        group.addAppEntry(appEntry("/sdcard/a/one", 10));
        group.addAppEntry(appEntry("/sdcard/a/two", 20));
        // This entry repeats /sdcard/a/two and must not be added a second time.
        group.addAppEntry(appEntry("/sdcard/a/two", 20));
        assertEquals(1, group.items.size());
        // The one app group holds the two distinct files, and the total counts each file once: 10
        // + 20 = 30, not 50.
        assertEquals(2, ((JunkAppGroup) group.items.get(0)).getChildren().size());
        assertEquals(30L, ((JunkStats) group.getJunkData()).totalSize);
    }

    @Test
    public void groupSizeAddsUpPastTwoGigabytes() {
        JunkMergeGroup group = group();
        for (int i = 0; i < 3; i++) {
            // Three rows of 1L << 30 bytes add up to 3,221,225,472, beyond the int maximum of
            // 2,147,483,647. The formatted size must still end in the GB unit.
            group.addItem(row("com.example." + i, 1L << 30));
        }
        String size = JunkSizeUtil.formatJunkSize(group, "", AppDriver.app());
        assertTrue(size.endsWith(AppDriver.app().getString(R.string.gb)));
    }

    @Test
    public void theGroupCheckBoxChecksAndUnchecksAllItsRows() {
        JunkMergeGroup group = group();
        group.addItem(row("com.example.a", 10));
        group.addItem(row("com.example.b", 20));
        ArrayList<BaseJunk> groups = new ArrayList<>();
        groups.add(group);
        JunkAdapter adapter = new JunkAdapter(AppDriver.app(), groups);
        // Both rows start checked, so the group's box begins ticked.
        assertTrue(adapter.groupChecked[0]);

        // Clicking the header's check box unticks every row and the group flag together.
        adapter.getHeaderView(0, null, new FrameLayout(AppDriver.app())).findViewById(R.id.item_cb).performClick();
        assertFalse(group.items.get(0).checked || group.items.get(1).checked);
        assertFalse(adapter.groupChecked[0]);

        // Adapter position 1 is the second row. Ticking it alone checks that row but leaves the
        // group flag off, because the first row stays unchecked.
        adapter.getView(1, null, new FrameLayout(AppDriver.app())).findViewById(R.id.check_layout).performClick();
        assertTrue(adapter.isItemChecked((JunkItem) group.items.get(1).getJunkData()));
        assertFalse(adapter.groupChecked[0]);
    }
}
