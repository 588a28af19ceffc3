/*
 * Binds a list of string maps, one per property, to rows of the item_fouse_house_list layout
 * showing sale status, name, address, phone, price, a hot badge and a picture. getView inflates a
 * row only when no recycled view is offered, caches its child views in a ViewHolder kept in the
 * view's tag, and then fills every field from that row's map. Taps on the phone icon are not
 * handled here but passed, with the row position, to the listener given to
 * setOnFouseClickListener, while pictures come through an ImageLoader built in the constructor.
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

public class FouseHouseListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference rather than copied; getCount and getView index straight into it.
	 */
	private List<Map<String, String>> list = null;
	private ImageLoader imageLoader;

	private OnFouseClickListener onClickListener;

	public interface OnFouseClickListener {
		public void onClick(View v, int position);
	}

	/**
	 * Only one listener is kept; a later call replaces it, and with none set, phone taps do
	 * nothing.
	 */
	public void setOnFouseClickListener(OnFouseClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public FouseHouseListAdapter(Context c, List<Map<String, String>> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fouse_house_list, null);
			holder.sale_state_tv = (TextView) convertView
					.findViewById(R.id.sale_state_tv);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.address_tv = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.tel_tv = (TextView) convertView.findViewById(R.id.tel_tv);
			holder.price_tv = (TextView) convertView
					.findViewById(R.id.price_tv);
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
		
		// Every row must carry HotProperty; only the exact text "false" hides the badge, and
		// INVISIBLE keeps its space so the row layout does not shift.
		if(list.get(position).get("HotProperty").equals("false")){
			holder.sale_state_img.setVisibility(View.INVISIBLE);
		} else {
			holder.sale_state_img.setVisibility(View.VISIBLE);
		}
		
		// Set again on each bind because a recycled view may now show another row; the listener
		// field is read at tap time, so one set after binding still gets the taps.
		holder.phone_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onClick(v, position);
				}
			}

		});
		// Each text is rewritten on every bind, with "" for a missing key, so a recycled view
		// keeps none of the previous row's text.
		if (list.get(position).get("ProjectStatus") != null)
			holder.sale_state_tv.setText(list.get(position).get(
					"ProjectStatus"));
		else
			holder.sale_state_tv.setText("");
		if (list.get(position).get("ProjectName") != null)
			holder.title_tv.setText(list.get(position).get("ProjectName"));
		else
			holder.title_tv.setText("");
		if (list.get(position).get("Address") != null)
			holder.address_tv.setText(list.get(position).get("Address"));
		else
			holder.address_tv.setText("");
		if (list.get(position).get("SalesTel") != null)
			holder.tel_tv.setText(list.get(position).get("SalesTel"));
		else
			holder.tel_tv.setText("");
		if (list.get(position).get("Price") != null)
			holder.price_tv.setText(list.get(position).get("Price"));
		else
			holder.price_tv.setText("");
		// 绑定楼盘图片
		String picFilePath = list.get(position).get("PicFullName");
		// A missing path, an empty one or the literal text "null" shows the bundled placeholder
		// picture instead of a download.
		if ((picFilePath == null) || (picFilePath.equals("")) || (picFilePath.equals("null") )) {
			holder.house_img.setImageResource(R.drawable.demo_zh1);
		} else {
			imageLoader.DisplayImage(list.get(position).get("PicFullName"),
					holder.house_img, 50);
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView sale_state_tv;
		public TextView title_tv;
		public TextView address_tv;
		public TextView tel_tv;
		public TextView price_tv;
		public ImageView house_img;
		public ImageView sale_state_img;
		public ImageView phone_img;
	}
}
