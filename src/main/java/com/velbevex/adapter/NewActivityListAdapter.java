/*
 * Binds a list of activity entries to rows of the item_new_activity_list layout with title,
 * project name, start date and, for the first three rows only, a numbered read or unread icon.
 * Tapping a row switches that icon to its read form on screen and opens EventDetailActivity with
 * the row's ActivId as an extra. The click listener sits on the whole row view and is set again on
 * each bind, so a recycled view carries its current position.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevex.R;
import com.velbevex.net.ImageLoader;
import com.velbevex.ui.EventDetailActivity;

import java.util.List;
import java.util.Map;

public class NewActivityListAdapter extends BaseAdapter {
	private Context mContext;
	private int type;
	private List<Map<String, String>> list = null;
	private ImageLoader imageLoader;

	public NewActivityListAdapter(Context c, List<Map<String, String>> list,
			int type) {
		mContext = c;
		this.list = list;
		imageLoader = new ImageLoader(mContext);
		this.type = type;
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
					R.layout.item_new_activity_list, null);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.pj_name_tv = (TextView) convertView
					.findViewById(R.id.pj_name_tv);
			holder.house_img = (ImageView) convertView
					.findViewById(R.id.house_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title_tv.setText(list.get(position).get("ActivTitle"));
		holder.pj_name_tv.setText(list.get(position).get("ProjectName"));
		// Every row must carry ActivStartTime; only the text before its first space is shown.
		holder.time_tv.setText(list.get(position).get("ActivStartTime")
				.split(" ")[0]);
		// parseBoolean is true only for "true" in any letter case, so a missing or other IsReaded
		// value counts as unread.
		boolean isRead = Boolean.parseBoolean(list.get(position).get("IsReaded"));
		// Only positions 0 to 2 show an icon here. Later rows show none.
		switch (position) {
		case 0:
			if (isRead) {
				holder.house_img.setImageResource(R.drawable.img_news_01_s);
			} else {
				holder.house_img.setImageResource(R.drawable.img_news_01_n);
			}
			break;
		case 1:
			if (isRead) {
				holder.house_img.setImageResource(R.drawable.img_news_02_s);
			} else {
				holder.house_img.setImageResource(R.drawable.img_news_02_n);
			}
			break;
		case 2:
			if (isRead) {
				holder.house_img.setImageResource(R.drawable.img_news_03_s);
			} else {
				holder.house_img.setImageResource(R.drawable.img_news_03_n);
			}
			break;
		default:
			// Clears any icon left on a recycled view by one of the first three rows.
			holder.house_img.setImageDrawable(null);
			break;
		}

		// Captured so the listener changes the icon of the view this row is bound to.
		final ImageView iv = holder.house_img;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read again at tap time; the tap only swaps the icon and leaves IsReaded in the
				// map as it is, so the next bind draws the icon from the map again.
				boolean isRead = Boolean.parseBoolean(list.get(position).get("IsReaded"));
				switch (position) {
				case 0:
					if (!isRead) {
						iv.setImageResource(R.drawable.img_news_01_s);
					} 
					break;
				case 1:
					if (!isRead) {
						iv.setImageResource(R.drawable.img_news_02_s);
					}  
					break;
				case 2:
					if (!isRead) {
						iv.setImageResource(R.drawable.img_news_03_s);
					}  
					break;
				}


				Intent intent = new Intent();
				intent.setClass(mContext, EventDetailActivity.class);
				intent.putExtra("ActivId", list.get(position).get("ActivId"));
				mContext.startActivity(intent);

			}

		});
		return convertView;
	}

	public class ViewHolder {
		public ImageView house_img;
		public TextView title_tv, time_tv, pj_name_tv;
	}
}
