/*
 * Backs a list of installed apps. It keeps AppItem rows in a mutable list that callers fill with
 * addApps, shorten with removeByPackage or empty with clear. It draws each row through a recycled
 * ViewHolder, showing the icon, the label and the formatted cache size. Each row's button records
 * an analytics event tagged with a location, then starts an activity whose data URI ends in that
 * row's package name. The adapter never refreshes itself, so callers must notify the view after
 * they change the list.
 */
package com.teltavo.my.clean.booster.softwaremanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends BaseAdapter {

    /**
     * Public and changed in place; getCount and getItem read it directly.
     */
    public List<AppItem> apps;
    LayoutInflater inflater = null;
    private Context context;

    public AppListAdapter(Context context) {

        inflater = LayoutInflater.from(context);
        this.context = context;

        apps = new ArrayList<AppItem>();
        apps.clear();
    }

    public void clear() {
        apps.clear();
    }

    /**
     * Removes only the first item whose package name matches. A null or empty name, or a name with
     * no match, leaves the list unchanged. The match is removed after the loop, because removing
     * inside the for-each would break its iterator.
     */
    public void removeByPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            AppItem resultItem = null;
            for (AppItem appItem : apps) {
                if (TextUtils.equals(appItem.getPackageName(), packageName)) {
                    resultItem = appItem;
                    break;
                }
            }
            if (resultItem != null) {
                apps.remove(resultItem);
            }
        }
    }

    /**
     * Null or empty input does nothing; otherwise items are appended after existing ones, with no
     * duplicate check.
     */
    public void addApps(List<AppItem> appList) {
        if (appList == null || appList.size() == 0) {

            return;
        }
        apps.addAll(appList);
    }

    public int getCount() {

        return apps.size();
    }

    public Object getItem(int index) {

        return apps.get(index);
    }

    /**
     * The position doubles as the id, so ids shift when an earlier item is removed.
     */
    public long getItemId(int index) {

        return index;
    }

    public View getView(int index, View view, ViewGroup parent) {

        ViewHolder holder;

        // Without a recycled row, the layout is inflated and its child views are cached in a
        // holder on the tag; recycled rows reuse that holder and skip findViewById.
        if (view == null) {

            view = inflater.inflate(R.layout.listview_software, null);


            holder = new ViewHolder();

            holder.appIcon = (ImageView) view.findViewById(R.id.app_icon);
            holder.appName = (TextView) view.findViewById(R.id.app_name);
            holder.appSize = (TextView) view.findViewById(R.id.app_size);
            holder.uninstallButton = (TextView) view
                    .findViewById(R.id.riple_uninstall);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AppItem item = (AppItem) getItem(index);
        // A null item leaves the recycled row's previous icon and texts in place.
        if (item != null) {

            holder.appIcon.setImageDrawable(item.getIcon());

            holder.appName.setText(item.getLabel());
            if (item.isInternal()) {


                holder.appSize
                        .setText(FileSizeFormatter.formatSize(item.getCacheSize()));
            } else {

                holder.appSize
                        .setText(FileSizeFormatter.formatSize(item.getCacheSize()));
            }
        }
        // The listener is reset on every bind so a recycled row's button acts on the current item,
        // which is captured as final for the anonymous class.
        holder.uninstallButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LocationInfoBean locationInfoBean = new LocationInfoBean(v.getContext());
                // The event carries one entry: the location from LocationInfoBean under a decoded
                // key.
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""),
                        locationInfoBean.getLocation());
                MobclickAgent.onEvent(v.getContext(), IntentKeys.EVENT_UNINSTALL_CLICK, map);

                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                intent.addCategory(StringDecoder.decode(""));
                // The URI is a decoded prefix followed by the package name; the activity starts
                // from the adapter's context, not the clicked view's.
                intent.setData(Uri.parse(StringDecoder.decode("") + item.getPackageName()));
                context.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder {

        ImageView appIcon;
        TextView appName, appSize;
        TextView uninstallButton;

    }
}
