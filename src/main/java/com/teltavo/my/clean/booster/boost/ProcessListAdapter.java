package com.teltavo.my.clean.booster.boost;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;
import com.teltavo.my.clean.booster.common.data.StringHolder;
import com.teltavo.my.clean.booster.common.data.TitleHolder;
import com.teltavo.my.clean.booster.common.util.SizeFormatter;

import java.util.List;

public class ProcessListAdapter extends BaseAdapter {
	final MyBoostActivity activity;
	private final Context context;
	private List processes;
	ArrayMap<RunningProcessBean, View> viewByProcess = new ArrayMap();

	public ProcessListAdapter(MyBoostActivity activity, Context context, List processes) {
		this.activity = activity;
		this.context = context;
		this.processes = processes;
	}

	final class CheckClickListener implements View.OnClickListener {

		final ProcessListAdapter owner;

		public final void onClick(View view) {
			final RunningProcessBean info = (RunningProcessBean) view
					.getTag();
			info.checked = !info.checked;
			if (info.checked) {
				EventBus.getDefault().post(new TitleHolder(info.getLabel()));
			} else {
				EventBus.getDefault().post(new StringHolder(info.getLabel()));
			}
			owner.notifyDataSetChanged();
			owner.activity.computeSelectedTotal();
			return;
		}

		CheckClickListener(ProcessListAdapter processlistadapter) {
			owner = processlistadapter;
		}
	}


	public RunningProcessBean getProcessAt(int i) {

		return processes == null ? null : (RunningProcessBean) processes
				.get(i);
	}

	public View getViewForPosition(int i) {
		RunningProcessBean appprocessinfo = getProcessAt(i);
		return (View) viewByProcess.get(appprocessinfo);
	}

	public int getCount() {
		return processes == null ? 0 : processes.size();
	}

	public Object getItem(int i) {
		return getProcessAt(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup parent) {
		ProcessViewHolder holder = null;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.task_list_item_layout, parent,
					false);
			holder = new ProcessViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.process_icon);
			holder.checkView = (TextView) view.findViewById(R.id.item_cb);
			holder.nameView = (TextView) view.findViewById(R.id.tv_processname);
			holder.memView = (TextView) view.findViewById(R.id.tv_mem);
			holder.frontView = view.findViewById(R.id.front);

			holder.checkLayout = view.findViewById(R.id.check_layout);
			view.setTag(holder);
		} else {
			holder = (ProcessViewHolder) view.getTag();
		}

		final RunningProcessBean process = getProcessAt(i);
		final Resources resource = context.getResources();
		holder.frontView.setBackgroundColor(resource.getColor(R.color.backgorund_second_level_color));

		holder.checkLayout.setTag(process);

		holder.checkLayout
				.setOnClickListener(new CheckClickListener(this));

		holder.checkView
				.setBackgroundResource(process.checked ? R.drawable.checked : R.drawable.unchecked);
		if (process.checked) {
			holder.nameView.setTextColor(resource.getColor(R.color.textgray));
			holder.memView
					.setTextColor(resource.getColor(R.color.textgray));
		} else {
			holder.nameView.setTextColor(process.getImportance());
			holder.memView.setTextColor(process.getImportance());
		}

		if (process.selectedFlag) {
			holder.nameView.setText(R.string.clipboard);
			holder.memView.setText(SizeFormatter.formatSizeFull(process.summary.length()));
		} else {
			holder.nameView.setText(process.getPackageName());
			holder.memView.setText(process.getProcessName());
		}
		if (process.selectedFlag) {
			holder.iconView.setImageResource(R.drawable.clipboard);
		} else {
			holder.iconView.setImageDrawable(activity.getAppIcon(process.label));
		}

		viewByProcess.put(process, view);
		view.setTag(R.string.abc_action_bar_home_description, process);

		return view;
	}

}
