/*
 * Flattens a list of groups into one row list for a sticky-header list: positions run through the
 * first group's rows, then the second's, and each row's header id is the index of its group. Every
 * group must be a JunkMergeGroup and every row's data a JunkItem, because both are cast unchecked.
 * Row and header check boxes flip the BaseJunk checked flags directly, and each change goes
 * through notifyDataSetChanged, which recomputes groupChecked before redrawing. boundRows weakly
 * records which view last showed which row, so findViewFor can find an item's visible view.
 */
package com.teltavo.my.clean.booster.jefe;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.util.CommonUtil;
import com.teltavo.my.clean.booster.jefe.model.BaseJunk;
import com.teltavo.my.clean.booster.jefe.model.JunkItem;
import com.teltavo.my.clean.booster.jefe.model.JunkMergeGroup;
import com.teltavo.my.clean.booster.jefe.model.JunkStats;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The scan result: one sticky header per junk group (name, size, a check box for the whole group)
 * over that group's rows (label, size, check box).
 */
class JunkAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context context;
    private final ArrayList<BaseJunk> groups;
    /**
     * Weak keys let discarded views drop out; a recycled view is put again with its new row in
     * getView, so each view maps to the row it last showed.
     */
    private final Map<View, BaseJunk> boundRows = new WeakHashMap<>();
    // per group: every row of it is checked
    public boolean[] groupChecked;

    JunkAdapter(Context context, ArrayList<BaseJunk> groups) {
        this.context = context;
        this.groups = groups;
        // Sized once here, so the number of groups must not change for the adapter's lifetime.
        this.groupChecked = new boolean[groups.size()];
        updateGroupChecked();
    }

    private JunkMergeGroup group(int index) {
        return (JunkMergeGroup) groups.get(index);
    }

    /**
     * Subtracts group sizes in turn: with sizes 3 and 2, position 4 is not below 3, leaves 1, and
     * 1 < 2 gives group 1; positions past the end give -1.
     */
    private int groupOf(int position) {
        for (int i = 0; i < groups.size(); i++) {
            int count = group(i).items.size();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        return -1;
    }

    private void updateGroupChecked() {
        for (int i = 0; i < groups.size(); i++) {
            // A group with no rows counts as fully checked, because all starts true and nothing
            // clears it.
            boolean all = true;
            for (BaseJunk row : group(i).items) {
                all &= row.checked;
            }
            groupChecked[i] = all;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputed before the base call so that headers redrawn by the list read current values.
        updateGroupChecked();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Headers are not counted; only rows are, so an empty group contributes no row and never
        // shows a header.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += group(i).items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The same walk as groupOf, returning the row itself; positions past the end give null.
        for (int i = 0; i < groups.size(); i++) {
            int count = group(i).items.size();
            if (position < count) {
                return group(i).items.get(position);
            }
            position -= count;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns a Boolean so null can mean the item is in no row; callers must check for null before
     * unboxing.
     */
    public Boolean isItemChecked(JunkItem item) {
        BaseJunk row = rowOf(item);
        return row == null ? null : row.checked;
    }

    public View findViewFor(JunkItem item) {
        for (Map.Entry<View, BaseJunk> entry : boundRows.entrySet()) {
            // Compared by identity, so an equal but distinct JunkItem is not found; the first
            // matching view still held is returned.
            if (entry.getValue().getJunkData() == item) {
                return entry.getKey();
            }
        }
        return null;
    }

    private BaseJunk rowOf(JunkItem item) {
        for (int i = 0; i < groups.size(); i++) {
            for (BaseJunk row : group(i).items) {
                // Identity comparison, the same as in findViewFor.
                if (row.getJunkData() == item) {
                    return row;
                }
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused; every field below is set again so nothing from its previous
        // row remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.task_list_item_layout, parent, false);
        }
        final BaseJunk row = (BaseJunk) getItem(position);
        JunkItem item = (JunkItem) row.getJunkData();
        ImageView icon = (ImageView) view.findViewById(R.id.process_icon);
        // Prefers the drawable and falls back to the bitmap; a null bitmap clears the image.
        if (item.icon != null) {
            icon.setImageDrawable(item.icon);
        } else {
            icon.setImageBitmap(item.bitmap);
        }
        ((TextView) view.findViewById(R.id.tv_processname)).setText(TextUtils.isEmpty(item.title) ? item.path : item.title);
        ((TextView) view.findViewById(R.id.tv_mem)).setText(CommonUtil.formatSize(context, item.size));
        view.findViewById(R.id.item_cb).setBackgroundResource(row.checked ? R.drawable.checked : R.drawable.unchecked);
        // A new listener on each bind captures this row, replacing the listener left from the
        // view's previous row.
        view.findViewById(R.id.check_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row.setChecked(!row.checked);
                // Flipping one row can change its group's all-checked state, which
                // notifyDataSetChanged recomputes.
                notifyDataSetChanged();
            }
        });
        // Recorded after binding, overwriting any entry this view had for an earlier row.
        boundRows.put(view, row);
        return view;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.junk_group_header, parent, false);
        }
        // position is a row position; the header shown is the group that contains that row.
        final int index = groupOf(position);
        final JunkMergeGroup group = group(index);
        ((TextView) view.findViewById(R.id.tv_title)).setText(((JunkStats) group.getJunkData()).type);
        ((TextView) view.findViewById(R.id.tv_mem)).setText(CommonUtil.formatSize(context, group.getTotalSize()));
        // The box shows the derived groupChecked value, not the group's own flag set below.
        view.findViewById(R.id.item_cb).setBackgroundResource(groupChecked[index] ? R.drawable.checked : R.drawable.unchecked);
        view.findViewById(R.id.item_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the derived state: a partly checked group (false) becomes fully
                // checked, and a fully checked group becomes fully unchecked.
                boolean check = !groupChecked[index];
                group.setChecked(check);
                for (BaseJunk row : group.items) {
                    row.setChecked(check);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // All rows of one group share this id, which tells the list where a new header begins.
        return groupOf(position);
    }
}
