/*
 * Shows scan results in an expandable sticky-header list and runs the clean step when a JunkSource
 * event arrives. setData must supply the groups before the view is built, because the adapter is
 * created from them in onCreateView. While resumed, the fragment is registered with EventBus, so
 * postCleanRequest reaches onEventAsync only then. That handler scrolls to the first checked item,
 * disables the list and posts cleanRequest, which emits one JunkHolder per checked item and then a
 * finish event. Ad slot 28 is preloaded in onCreate, shown in onResume and released in
 * onDestroyView.
 */
package com.teltavo.my.clean.booster.jefe;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.jefe.model.BaseJunk;
import com.teltavo.my.clean.booster.jefe.model.JunkHolder;
import com.teltavo.my.clean.booster.jefe.model.JunkItem;
import com.teltavo.my.clean.booster.jefe.model.JunkMergeGroup;
import com.teltavo.my.clean.booster.jefe.model.JunkSource;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class JCResultFragment extends Fragment {

    /**
     * Every entry is cast to JunkMergeGroup, and each child's data to JunkItem, by both the scroll
     * and the collect loops; any other type throws ClassCastException.
     */
    public ArrayList<BaseJunk> junkItems;
    private String title;
    /**
     * Static, so it is shared by all instances and outlives this fragment; each clean run replaces
     * it with the adapter's group array.
     */
    public static boolean[] selectionStates = { false, false, false,
            false, false };
    private ExpandableStickyListHeadersListView listView;
    private JunkAdapter adapter;
    private ViewGroup adContainer;

    /**
     * The target position adds the sizes of all earlier groups to the index within the current
     * group. With groups of 3 and 4 items and the first checked item at j=1 of the second group,
     * it selects 3+1 = 4. When nothing is checked, the list is left where it is.
     */
    public void scrollToFirstSelected() {
        int scrollItemPosition = 0;
        for (int i = 0; i < junkItems.size(); i++) {
            JunkMergeGroup group = (JunkMergeGroup) junkItems.get(i);
            for (int j = 0; j < group.items.size(); j++) {
                BaseJunk data = group.items.get(j);
                JunkItem item = (JunkItem) data.getJunkData();
                // A null result is treated the same as unchecked.
                Boolean checked = adapter.isItemChecked(item);
                if (checked != null && checked) {
                    listView.setSelection(scrollItemPosition + j);
                    return;
                }
            }
            scrollItemPosition += group.items.size();
        }
    }
    public JCResultFragment() {
    }

    /**
     * Must run before onCreateView, or the adapter is built on a null list.
     */
    public void setData(ArrayList<BaseJunk> data, String title) {
        this.junkItems = data;
        this.title = title;
    }

    /**
     * Delivered to every registered subscriber of JunkSource, including this fragment's
     * onEventAsync while it is resumed.
     */
    public void postCleanRequest() {
        EventBus.getDefault().post(new JunkSource());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.preloadAd(28);
        try
        {
            Log.i("MyCleaner", "random: " + Math.random());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getPackageManager();
        View view = inflater.inflate(R.layout.fragment_junk_scan_result, container, false);
        // The ad container is looked up in the host activity's layout, not in this fragment's
        // view.
        adContainer = (ViewGroup) getActivity().findViewById(R.id.adbanner_container);
        listView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.list);
        adapter = new JunkAdapter(getActivity(), junkItems);
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

                @Override
                public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                    // A header click toggles its section: expanded sections collapse and collapsed
                    // ones expand.
                    if (!listView.isHeaderCollapsed(headerId)) {
                        listView.collapse(headerId);
                    } else {
                        listView.expand(headerId);
                    }
                }
            });
        }
        try
        {
            Log.i("MyCleaner", "random: " + Math.random());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try
        {
            Log.i("MyCleaner", "random: " + Math.random());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        AdCacheService.releaseAd(28);
    }

    /**
     * Posted onto the list view by onEventAsync, so it runs on the UI thread after the scroll and
     * disable have been applied.
     */
    private Runnable cleanRequest = new Runnable() {
        // Posts a JunkHolder with flag 1 for each checked item, in group and item order, and then
        // signals the activity through setCleaningFlag.
        private void collectSelectedItems() {
            ArrayList<View> views = new ArrayList<View>();
            for (int i = 0; i < junkItems.size(); i++) {
                JunkMergeGroup group = (JunkMergeGroup) junkItems.get(i);
                for (int j = 0; j < group.items.size(); j++) {
                    BaseJunk data = group.items.get(j);
                    JunkItem item = (JunkItem) data.getJunkData();
                    Boolean checked = adapter.isItemChecked(item);
                    if (checked != null && checked) {
                        JunkHolder holder = new JunkHolder();
                        holder.setFlag(1);
                        holder.setJunk(data);
                        EventBus.getDefault().post(holder);
                        View v = adapter.findViewFor(item);
                        if (v != null && !views.contains(v)) {
                            views.add(v);
                        }
                    }
                }
            }
            setCleaningFlag();
        }

        private void setCleaningFlag() {
            MyJunkCleanActivity.postFinishEvent(false);
        }

        public void run() {
            // Assigns the adapter's array itself, so later changes to adapter.groupChecked show
            // through selectionStates.
            selectionStates = adapter.groupChecked;
            Activity activity = getActivity();
            // getActivity can be null once the fragment is detached. The timestamp is then
            // skipped, but the selected items are still posted.
            if (activity != null) {
                AppUtil.saveTimestamp(activity, System.currentTimeMillis());
            }
            collectSelectedItems();
        }
    };

    /**
     * With the default EventBus thread mode this runs on the poster's thread; the actual clean is
     * moved to the UI thread by listView.post.
     */
    @Subscribe
    public void onEventAsync(JunkSource event) {
        scrollToFirstSelected();
        // Disabling the list stops the checked set from changing between the scroll and the
        // deferred collection.
        listView.setEnabled(false);
        listView.post(cleanRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        try
        {
            Log.i("MyCleaner", "random: " + Math.random());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Unregistering here means clean requests posted while the fragment is paused are not
        // handled.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdCacheService.showAd(28, adContainer);

        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        try
        {
            Log.i("MyCleaner", "random: " + Math.random());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
