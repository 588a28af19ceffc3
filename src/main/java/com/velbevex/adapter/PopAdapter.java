/*
 * Binds each map of a list to one text row of a filter popup, recycling rows through a ViewHolder
 * in the view tag.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevex.R;

import java.util.List;
import java.util.Map;

/**
 * The rows of a filter popup, one "dictionary_name" each. The list is read live, so entries added
 * after the popup is made show too.
 */
public class PopAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, String>> list;

	public PopAdapter(Context c, List<Map<String, String>> list) {
		this.mContext = c;
		// The owner still has to call notifyDataSetChanged after changing this list for an open
		// popup to redraw.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_item, null);
			holder.pop_tv = (TextView) convertView.findViewById(R.id.pop_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A map with no dictionary_name shows an empty row.
		holder.pop_tv.setText(list.get(position).get("dictionary_name"));
		return convertView;
	}

	public final class ViewHolder {
		public TextView pop_tv;
	}
}
