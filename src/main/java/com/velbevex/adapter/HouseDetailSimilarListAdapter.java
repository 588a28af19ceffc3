/*
 * Binds a list of string maps to rows of similar projects through a ViewHolder in each row's tag,
 * reading ProjectName and Price.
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
 * Shows the projects of a similar price, one row per map, with the name and the price.
 */
public class HouseDetailSimilarListAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, String>> list = null;

	public HouseDetailSimilarListAdapter(Context c, List<Map<String, String>> list) {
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
					R.layout.item_house_detail_similar_list, null);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing name passes null and shows as an empty line.
		holder.title_tv.setText(list.get(position).get("ProjectName"));
		// 楼盘价格; a missing, empty or "null" price shows the no-price text
		String price = list.get(position).get("Price");
		// The literal text "null" counts as missing, the same as null or empty. Any other value,
		// such as "12000", is shown unchanged, with no unit added.
		if ((price == null) || (price.equals("")) || (price.equals("null"))) {
			holder.price_tv.setText(R.string.userinfo_text_1);
		} else {
			holder.price_tv.setText(price);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView title_tv;
		public TextView price_tv;
	}
}
