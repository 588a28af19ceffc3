/*
 * Feeds a city-picker list from maps holding "name", "py" and "ishot" values. Row 0 is always
 * drawn as the current-location row, with its city name and a refresh button shown. Later rows
 * show the city name, plus an initial-letter header only where that letter changes among non-hot
 * cities. Rows are recycled through a tag-held ViewHolder, so every branch resets the visibility
 * it changes.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velbevex.R;
import com.velbevex.baidu.location.BaiduLocationHelper;

import java.util.List;
import java.util.Map;

public class CityListAdapter extends BaseAdapter{

	private Context context;

	private List<Map<String, Object>> list;

	public CityListAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		// A null list is treated as empty rather than failing.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_citylist_loaction, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.catalog = (TextView) convertView.findViewById(R.id.catalogTv);
			holder.city_name = (TextView) convertView.findViewById(R.id.city_name);
			holder.refresh_nam = (Button) convertView.findViewById(R.id.refresh_nam);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.refresh_nam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The refresh button's parent holds the city-name TextView as its second child,
				// and that view is what the location helper receives; the callback passed here
				// does nothing.
				new BaiduLocationHelper(context, (TextView)((ViewGroup)v.getParent()).getChildAt(1), 2, new BaiduLocationHelper.LocationCallback() {
					@Override
					public void callback(double lat, double lon,String city) {

					}
                })
				.Start(); 
			}
		});
		// 当前分类表的首字母
		String catalog = ("" + list.get(position).get("py")).substring(0, 1);

		// Both branches set city_name and refresh_nam visibility, because a recycled view may come
		// from the other kind of row. The letter above comes from "py" after prefixing "", so a
		// missing value yields the text "null" and the letter "n" rather than a null.
		if (position == 0) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(R.string.current_city);
			holder.city_name.setVisibility(View.VISIBLE);
			holder.refresh_nam.setVisibility(View.VISIBLE);
			holder.title.setText(R.string.location);
			holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_search_adress, 0, 0, 0);
			holder.city_name.setText((String) list.get(0).get("name"));
		}else{
			holder.city_name.setVisibility(View.INVISIBLE);
			holder.refresh_nam.setVisibility(View.INVISIBLE);
			// Hot cities never get a header. Other rows compare their letter with the previous
			// row's: "beijing" followed by "baoding" both give "b", so the second row hides its
			// header. Position is at least 1 here, so position - 1 is always valid.
			if (list.get(position).get("ishot").equals("0")) {
				// 上一个分类表的首字母
				String lastCatalog = ("" + list.get(position - 1).get("py")).substring(0, 1);
				if (catalog.equals(lastCatalog)) {
					holder.catalog.setVisibility(View.GONE);
				} else {
					holder.catalog.setVisibility(View.VISIBLE);
					holder.catalog.setText(catalog);
				}
			} else {
				holder.catalog.setVisibility(View.GONE);
			}

			holder.title.setText((String) list.get(position).get("name"));
            // Clears the location icon that row 0 sets, in case this view was recycled from that
            // row.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		}
		return convertView;

	}

	public final class ViewHolder {

		public TextView title;

		public TextView catalog;
		
		public TextView city_name;
		
		public Button refresh_nam;
	}
}
