/*
 * Binds a list of string maps, one per property, to rows of the item_house_list layout: name with
 * a status icon, address, label, whole-number price, distance from the user and a picture. getView
 * reuses recycled views through a ViewHolder kept in the tag and rewrites the fields on each bind.
 * Distance is found lazily: the first bind of a row without a "distance" entry starts a
 * BaiduLocationHelper lookup whose callback writes formatted text into that row's map and calls
 * notifyDataSetChanged, so the next bind reads the stored text. The phone icon opens the dialer
 * itself instead of reporting to a listener.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.baidu.location.BaiduLocationHelper;
import com.velbevex.net.ImageLoader;

import java.util.List;
import java.util.Map;

public class HouseListAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, String>> list = null;
	private ImageLoader imageLoader;

	/**
	 * The list is held by reference, and this adapter writes "distance" entries back into its
	 * maps.
	 */
	public HouseListAdapter(Context c, List<Map<String, String>> list) {
		mContext = c;
		this.list = list;
		imageLoader = new ImageLoader(c);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_house_list, null);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.address_tv = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.label_tv = (TextView) convertView
					.findViewById(R.id.label_tv);
			holder.location_tv = (TextView) convertView
					.findViewById(R.id.location_tv);
			holder.price_tv = (TextView) convertView
					.findViewById(R.id.price_tv);
			holder.price_tv1 = (TextView) convertView
					.findViewById(R.id.price_tv1);
			holder.house_img = (ImageView) convertView
					.findViewById(R.id.house_img);
			holder.sale_state_img = (ImageView) convertView
					.findViewById(R.id.sale_state_img);
			holder.phone_img = (ImageView) convertView
					.findViewById(R.id.phone_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		} 
		// Every row must carry HotProperty; only "false" hides the hot badge, and INVISIBLE keeps
		// its space.
		if(list.get(position).get("HotProperty").equals("false")){
			holder.sale_state_img.setVisibility(View.INVISIBLE);
		} else {
			holder.sale_state_img.setVisibility(View.VISIBLE);
		}
		
		// Set again on each bind so a recycled view dials the number of the row it now shows.
		holder.phone_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number must be non-null, non-empty and not the text "null", else a short
				// toast is shown; ACTION_DIAL opens the dialer with the number filled in and does
				// not place the call.
				if ((list.get(position).get("SalesTel") != null)&& (!list.get(position).get("SalesTel").equals(""))&& (!list.get(position).get("SalesTel").equals("null"))) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.DIAL");
					intent.setData(Uri.parse("tel:"
							+ list.get(position).get("SalesTel")));
					mContext.startActivity(intent);
				}else{
					Toast.makeText(mContext, mContext.getString(R.string.eventdetail_text_1), Toast.LENGTH_SHORT).show();
				}

			}
		});

		// 根据销售状态的不同给楼盘名称右侧设置不同图标
		holder.title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Because the icon was cleared just above, an empty, missing or unmatched status leaves
		// the title with no icon.
		if (list.get(position).get("ProjectStatus") != null && !list.get(position).get("ProjectStatus").equals("")) {
			String status = list.get(position).get("ProjectStatus");
			// The status must equal one of these string resources exactly, in the current locale's
			// text. A status that matches none of them shows no icon.
			if (mContext.getString(R.string.fmfocuse_shouqian).equals(status)) {
				holder.title_tv
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_kf_00,
								0);
			} else if (mContext.getString(R.string.fmfocuse_zaishou).equals(status)) {
				holder.title_tv
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_kf_01,
								0);
			} else if (mContext.getString(R.string.fmfocuse_shouqing).equals(status)) {
				holder.title_tv
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_kf_02,
								0);
			} else if (mContext.getString(R.string.fmfocuse_yushou).equals(status)) {
				holder.title_tv
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_kf_03,
								0);
			} else if (mContext.getString(R.string.fmfocuse_zaizu).equals(status)) {
				holder.title_tv
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_kf_04,
								0);
			} else if (mContext.getString(R.string.fmfocuse_weipan).equals(status)) {
				holder.title_tv
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_kf_05,
								0);
			}
		}
		if (list.get(position).get("ProjectName") != null && !list.get(position).get("ProjectName").equals("")) {
			holder.title_tv.setText(list.get(position).get("ProjectName"));
		}
		if (list.get(position).get("Address") != null && !list.get(position).get("Address").equals("")){
			holder.address_tv.setText(list.get(position).get("Address"));
		} else {
			holder.address_tv.setText("");
		}
		if(list.get(position).get("Label") != null && !list.get(position).get("Label").equals("")){
			holder.label_tv.setText(list.get(position).get("Label"));
		} else {
			holder.label_tv.setText("");
		}
		// A price such as "12500.75" is cut at the first dot and shown as "12500"; a missing,
		// empty or "null" price hides price_tv and puts the userinfo_text_1 string in price_tv1 in
		// place of the price_style text.
		String price = list.get(position).get("Price");
		if ((price != null) && !price.equals("null") && price.length()>0) {
			// 去掉小数部分
			int dotIndex = price.indexOf(".");
			if (dotIndex >= 0) {
				price = price.substring(0, dotIndex);
			}
			holder.price_tv.setText(price);
			holder.price_tv.setVisibility(View.VISIBLE);
			holder.price_tv1.setText(R.string.price_style);
			holder.price_tv1.setVisibility(View.VISIBLE);
		} else {
			holder.price_tv.setVisibility(View.GONE);
			holder.price_tv1.setText(R.string.userinfo_text_1);
		}
		if (list.get(position).get("ProjectName") != null && !list.get(position).get("ProjectName").equals(""))
			holder.title_tv.setText(list.get(position).get("ProjectName"));

		final Map<String, String> map = list.get(position);
		String dis = map.get("distance");
		// A lookup starts only while the row has no "distance" entry; once one is stored, later
		// binds reuse it.
		if (dis == null) {
			if ((map.get("PoxY") != null) && (map.get("PosX") != null)&& (!map.get("PoxY").equals("null"))&& (!map.get("PosX").equals("null"))) {
				// The result goes into the map this lookup was started for, so it stays with its
				// row even if this view has since been recycled, or the list cleared or refilled.
				new BaiduLocationHelper(mContext, 3, position,
						list.get(position).get("PosX"),
						list.get(position).get("PoxY"), new LocatCallback() {

							@Override
							public void handleResult(double distance, int pos) {
								String disText;
								// Above 1000 the value is rounded to whole kilometres, so 1500.0
								// gives (int)(1.5 + 0.5) = 2, "2km"; otherwise whole metres, so
								// 999.6 gives "1000m" and exactly 1000.0 also gives "1000m".
								if (distance > 1000.0) {
									disText = (int) (distance / 1000.0 + 0.5)+ "km";
								} else {
									disText = (int) (distance + 0.5) + "m";
								}
								map.put("distance", disText);
								// Makes the list rebind so location_tv picks up the stored text.
								HouseListAdapter.this.notifyDataSetChanged();
							}

						}).Start();
			} else {
				// Without both coordinates the row is marked "0m" and no lookup starts; the rebind
				// this triggers finds the entry already set.
				map.put("distance", "0m");
				HouseListAdapter.this.notifyDataSetChanged();
			}
		}
		// On the first bind of a row whose lookup is still running this is null, shown as empty
		// text until the callback's notify rebinds the row.
		holder.location_tv.setText(map.get("distance"));

		// 绑定楼盘图片
		String picFilePath = list.get(position).get("FullName");
		// No FullName, an empty one or "null" shows the placeholder picture.
		if ((picFilePath == null) || (picFilePath.equals(""))|| (picFilePath.equals("null"))) {
			holder.house_img.setImageResource(R.drawable.demo_zh1);
		} else {
			imageLoader.DisplayImage(list.get(position).get("FullName"),
					holder.house_img, 50);
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView title_tv;
		public TextView address_tv;
		public TextView label_tv;
		public TextView location_tv;
		public TextView price_tv;
		public TextView price_tv1;
		public ImageView house_img;
		public ImageView sale_state_img;
		public ImageView phone_img;
	}

	/**
	 * Receives a finished lookup's distance and the position it was started for; the callback
	 * above formats the distance as m or km and does not use pos.
	 */
	public interface LocatCallback {
		void handleResult(double distance, int pos);
	}
}
