/*
 * Binds a list of string maps, one per house type, to rows of the item_house_detail_house_list
 * layout, each showing a type name, a description and a picture. A row is inflated only when no
 * recycled view is offered, and its child views are cached in a ViewHolder stored in the view's
 * tag so later binds skip the lookups.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevex.R;
import com.velbevex.net.ImageLoader;

import java.util.List;
import java.util.Map;

public class HouseDetailHouseListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference; getCount and getView index straight into it.
	 */
	private List<Map<String, String>> list = null;
	private ImageLoader imageLoader;
	

	public HouseDetailHouseListAdapter(Context c, List<Map<String, String>> list) {
		mContext = c;
		this.list = list;
		imageLoader = new ImageLoader(mContext);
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
					R.layout.item_house_detail_house_list, null);
			holder.house_area_tv = (TextView) convertView
					.findViewById(R.id.house_area_tv);
			holder.house_type_tv = (TextView) convertView
					.findViewById(R.id.house_type_tv);
			holder.house_img = (ImageView) convertView
					.findViewById(R.id.house_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Values go to setText with no fallback; a missing key passes null, which a TextView shows
		// as empty text.
		holder.house_type_tv.setText(list.get(position).get("HouseTypeName"));
		// house_area_tv shows the HouseDesc value.
		holder.house_area_tv.setText(list.get(position).get("HouseDesc"));
		// 绑定户型图片
		String backPicFilePath = list.get(position).get("AppImage");
		// No AppImage, an empty one or the text "null" shows the placeholder; otherwise
		// ImageLoader fetches the picture into house_img.
		if ((backPicFilePath == null) || (backPicFilePath.equals(""))|| (backPicFilePath.equals("null"))) {
			holder.house_img.setImageResource(R.drawable.demo_zh1);
		} else {
			imageLoader.DisplayImage(list.get(position).get("AppImage"),
					holder.house_img, 50);
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView house_type_tv;
		public TextView house_area_tv;
		public ImageView house_img;
	}
}
