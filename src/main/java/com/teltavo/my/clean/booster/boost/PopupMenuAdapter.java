package com.teltavo.my.clean.booster.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.data.TextHolder;
import com.teltavo.my.clean.booster.common.view.PopupMenu;
import com.teltavo.my.clean.booster.common.view.PopupMenuItemHolder;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {
	final PopupMenu menu;
	private List items;
    private Context context;

	public PopupMenuAdapter(final PopupMenu popupMenu, Context context, List items) {
		menu = popupMenu;
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return menu.items.size();
	}

	@Override
	public Object getItem(final int i) {
		return menu.items.get(i);
	}

	@Override
	public long getItemId(final int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, final ViewGroup viewgroup) {
        TextHolder textHolder = (TextHolder) items.get(i);
		PopupMenuItemHolder holder = null;
		if (view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.pomenu_item, null);
			holder = new PopupMenuItemHolder();
			view.setTag(holder);
			holder.textView = (TextView) view.findViewById(R.id.textView);
		} else {
			holder = (PopupMenuItemHolder) view.getTag();
		}
		holder.textView.setText(textHolder.getText());
		return view;
	}

}
