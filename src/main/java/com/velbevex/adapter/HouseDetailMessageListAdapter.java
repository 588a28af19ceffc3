/*
 * Binds a list of string maps to news rows through a ViewHolder kept in each row's tag, reading
 * the keys Title and PublishTime from the map at that position.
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
 * Shows the news of a project, one row per map, with the title and the day it was published.
 */
public class HouseDetailMessageListAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, String>> list = null;

	public HouseDetailMessageListAdapter(Context c, List<Map<String, String>> list) {
		mContext = c;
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_house_detail_message_list, null);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing Title passes null, which TextView shows as empty.
		holder.title_tv.setText(list.get(position).get("Title"));
		// 发布时间只显示日期: "2014-05-06 10:20:00" shows "2014-05-06"
		String time = list.get(position).get("PublishTime");
		// A missing value or the literal text "null" shows empty. A time with no space shows
		// whole, and an empty string stays empty.
		holder.time_tv.setText(time == null || time.equals("null") ? "" : time.split(" ")[0]);
		return convertView;
	}

	public final class ViewHolder {
		public TextView title_tv;
		public TextView time_tv;
	}
}
