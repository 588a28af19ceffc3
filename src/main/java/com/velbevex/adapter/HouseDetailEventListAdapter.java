/*
 * Binds a list of string maps to event rows. Each row caches its TextViews in a ViewHolder in its
 * tag, so recycled rows skip findViewById. The list is held, not copied, so the owner must call
 * notifyDataSetChanged after changing it.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevex.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Shows the events of a project, one row per map, with the title, the days left and the number
 * of people who joined.
 */
public class HouseDetailEventListAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, String>> list = null;

	public HouseDetailEventListAdapter(Context c, List<Map<String, String>> list) {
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
					R.layout.item_house_detail_event_list, null);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.act_detail_end_day = (TextView) convertView
					.findViewById(R.id.act_detail_end_day);
			holder.act_detail_joined_count = (TextView) convertView
					.findViewById(R.id.act_detail_joined_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		holder.title_tv.setText(map.get("ActivTitle"));
		// 活动剩余天数, counted up as on the detail page: 36 hours left shows 2 days
		holder.act_detail_end_day.setText("");
		try {
			// Dashes become slashes before the legacy Date.parse. A missing ActivEndTime or
			// unparsable text throws here and is caught, leaving the text empty.
			long end = Date.parse(map.get("ActivEndTime").replace("-", "/"));
			long now = System.currentTimeMillis();
			if (end > now) {
				// Whole days by integer division, plus one: 1 hour left shows 1 day and exactly 24
				// hours shows 2. An event at or past its end shows nothing.
				int act_day = (int) ((end - now) / (1000 * 3600 * 24)) + 1;
				holder.act_detail_end_day.setText("还有" + act_day + "天");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.act_detail_joined_count.setText(map.get("UserNum"));
		return convertView;
	}

	public final class ViewHolder {
		public TextView title_tv;
		public TextView act_detail_end_day;
		public TextView act_detail_joined_count;
	}
}
