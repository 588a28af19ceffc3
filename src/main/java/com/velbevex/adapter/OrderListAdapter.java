/*
 * Binds a list of string maps, one per reservation, to rows of the item_my_order_list layout.
 * getView recycles row views through a ViewHolder kept in each view's tag. It fills the project
 * name and a status icon, the reservation time, the contact phone and a picture loaded by
 * ImageLoader. It also sets a phone button that opens the dialer or shows a message when no number
 * is present.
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
import com.velbevex.net.ImageLoader;

import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Each map holds string values keyed by server field names such as ProjectName, ReserTime,
	 * ContactPhone and Url; the adapter only reads it, so count and positions follow the list as
	 * the caller holds it.
	 */
	private List<Map<String, String>> list = null;
	private ImageLoader imageLoader;/* 下载图片的利器 */
	public OrderListAdapter(Context context, List<Map<String, String>> list) {
		mContext = context;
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
		// The id is the position itself, so it identifies a row only for the list's current order.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and looked up only when no recycled view is offered, so findViewById
		// runs once per row view rather than once per bind.
		if (view == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the layout params on the row's root element are
			// not applied.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_order_list, null);
			holder.house_name_tv = (TextView) view
					.findViewById(R.id.house_name_tv);
			holder.order_time = (TextView) view
					.findViewById(R.id.order_time);
			holder.tel_tv = (TextView) view
					.findViewById(R.id.tel_tv);
			holder.house_img = (ImageView) view
					.findViewById(R.id.house_img);
			holder.phone_img = (ImageView) view
					.findViewById(R.id.phone_img);
			holder.sale_state_img = (ImageView) view
					.findViewById(R.id.sale_state_img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}
		
		// Compared as text, so only exactly "false" hides the badge; a reused row shows it again.
		holder.sale_state_img.setVisibility(list.get(position).get("HotProperty").equals("false") ? View.INVISIBLE : View.VISIBLE);
		
		if (list.get(position).get("ProjectName") != null) {
			holder.house_name_tv.setText(list.get(position).get("ProjectName"));
		}
		// Cleared before the status check so that a recycled row does not keep the previous item's
		// icon when the new status matches none of the four strings.
		holder.house_name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if (list.get(position).get("ProjectStatusName") != null) {
			String stats = list.get(position).get("ProjectStatusName");
			// The status is matched against localized string resources, so the server text must
			// equal one of them; any other status shows no drawable.
			if (mContext.getString(R.string.fmfocuse_zaishou).equals(stats)) {
				holder.house_name_tv.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.img_kf_01, 0);
			} else if (mContext.getString(R.string.fmfocuse_shouqing).equals(stats)) {
				holder.house_name_tv.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.img_kf_02, 0);
			} else if (mContext.getString(R.string.fmfocuse_yushou).equals(stats)) {
				holder.house_name_tv.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.img_kf_03, 0);
			} else if (mContext.getString(R.string.fmfocuse_zaizu).equals(stats)) {
				holder.house_name_tv.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.img_kf_04, 0);
			}
		}
		if(list.get(position).get("ReserTime") != null) {
			holder.order_time.setText(list.get(position).get("ReserTime"));
		}
		// A number counts as absent when it is null, empty or the literal text "null"; the text is
		// then blanked so a reused row shows no old number.
		if (list.get(position).get("ContactPhone") != null
				&& !list.get(position).get("ContactPhone").equals("")
				&& !list.get(position).get("ContactPhone").equals("null")) {

			holder.tel_tv.setText(list.get(position).get("ContactPhone"));

		} else {
			holder.tel_tv.setText("");
		}
		String url = list.get(position).get("Url");
		// Uses the same three-way absent check as the phone; without a usable URL the fixed
		// demo_zh1 picture replaces whatever a reused row showed.
		if (url != null && !url.equals("") && !url.equals("null")) {
			imageLoader.DisplayImage(list.get(position).get("Url"), holder.house_img, 50);
		} else {
			holder.house_img.setImageResource(R.drawable.demo_zh1);
		}

		// The listener is replaced on every bind and captures this position, so a click reads the
		// list entry at click time and repeats the phone check.
		holder.phone_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (list.get(position).get("ContactPhone") != null
						&& !list.get(position).get("ContactPhone").equals("")
						&& !list.get(position).get("ContactPhone")
								.equals("null")) {

					Intent intent = new Intent();
			            // ACTION_DIAL opens the dialer with the number filled in and does not
			            // place the call itself.
			            intent.setAction(Intent.ACTION_DIAL);
			            intent.setData(Uri.parse("tel:"+list.get(position).get("ContactPhone")));
			            mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext,
							mContext.getString(R.string.eventdetail_text_1),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}

	

	/**
	 * Caches the six child views of one row so that rebinding a reused row needs no further
	 * lookups.
	 */
	public final class ViewHolder {
		public TextView house_name_tv, order_time, tel_tv;
		public ImageView house_img, phone_img, sale_state_img;
		
	}
}
