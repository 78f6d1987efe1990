/*
 * Shows the running size of up to five junk categories while a scan runs. postScanDone posts a
 * JunkCategory event. Each event makes onEventMainThread refresh the TextView at index i from
 * group i of the host MyJunkCleanActivity's junkGroups. The fragment listens from onResume until
 * onStop.
 */
package com.teltavo.my.clean.booster.jefe;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.JunkSizeUtil;
import com.teltavo.my.clean.booster.jefe.model.BaseJunk;
import com.teltavo.my.clean.booster.jefe.model.JunkCategory;
import com.teltavo.my.clean.booster.jefe.model.JunkMergeGroup;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the size of each junk category while scanning.
 */
public class JCScanFragment extends Fragment {
    private View rootView;
    private ArrayList<BaseJunk> junkItems;
    /**
     * Index i maps to group i of junkGroups: cache, spare APK, residual files, ad files and
     * memory-boost cache, in the order bound by bindSizeViews.
     */
    private TextView[] sizeViews = new TextView[5];

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Static, so the scan handler can trigger a refresh without holding this fragment.
     */
    static void postScanDone() {
        JunkCategory event = new JunkCategory();
        EventBus.getDefault().post(event);
    }

    private void bindSizeViews() {
        sizeViews[0] = (TextView) findView(R.id.cache_size);
        sizeViews[1] = (TextView) findView(R.id.spare_apk_size);
        sizeViews[2] = (TextView) findView(R.id.residual_files_size);
        sizeViews[3] = (TextView) findView(R.id.ad_files_size);
        sizeViews[4] = (TextView) findView(R.id.mem_boost_cache_size);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps the fragment object across configuration changes; the view
        // and the cached list are still rebuilt in each onCreateView.
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.fragment_junk_scan, container, false);
        bindSizeViews();
        // the sizes shown are those of the scanning screen's groups
        junkItems = ((MyJunkCleanActivity) getActivity()).junkGroups;
        return rootView;
    }

    /**
     * Delivered on the main thread; each update is still posted to its view, so the text changes
     * on a later pass of the UI loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkCategory event) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        if (junkItems != null) {
            for (int i = 0; i < sizeViews.length; i++) {
                final TextView sizeView = sizeViews[i];
                // The loop stops at the first index with no group; with 3 groups, only the first
                // three views update.
                if (junkItems.size() <= i) {
                    return;
                }
                // The group is captured as a final local, so the posted runnable formats the group
                // object that sits at this index now.
                final JunkMergeGroup mergeGroup = (JunkMergeGroup) junkItems.get(i);
                sizeView.post(new Runnable() {
                    @Override
                    public void run() {
                        // formatJunkSize receives the view's current text together with the group,
                        // so the new text is computed from both.
                        sizeView.setText(JunkSizeUtil
                                .formatJunkSize(mergeGroup,
                                        sizeView.getText().toString(), getActivity()));
                    }
                });
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop means size events posted while the fragment is stopped are not
        // applied.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
