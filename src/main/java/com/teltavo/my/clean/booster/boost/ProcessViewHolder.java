package com.teltavo.my.clean.booster.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ProcessViewHolder {

	ImageView iconView;
	TextView nameView;
	TextView memView;
	TextView checkView;
	View frontView;
	View checkLayout;

	final ProcessListAdapter owner;

	ProcessViewHolder(ProcessListAdapter processlistadapter) {
		super();
		owner = processlistadapter;
	}
}
