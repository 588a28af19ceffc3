/*
 * Shows a customer's footprint entries as rows, each built from a map of "Ctype", "FootDate",
 * "FootSomething" and "ProjectName" strings. Each row has a type icon, a date, a description and a
 * project name. Above and below the icon sit two images whose visibility depends on the row's
 * place in the list, so the first and last rows render differently. A null list yields zero rows
 * and no binding. Each child view is null-checked, so the row layout may omit any of them.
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

import java.util.ArrayList;
import java.util.Map;

public class FootprintListAdapter extends BaseAdapter {

	private ArrayList<Map<String, String>> mList;
	private Context mContext;

	public FootprintListAdapter(Context context, ArrayList<Map<String, String>> list) {

		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so the list view requests no rows.
		return (null == mList) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns null rather than failing when the list is null.
		return (null == mList) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		if (null == convertView) {
			mHolder = new ViewHolder();
			// Inflated without a parent, so no root layout parameters are applied to the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_customer_details_footprint_list_item, null, false);
			mHolder.activity_customer_details_footprint_list_item_img = (ImageView) convertView.findViewById(R.id.activity_customer_details_footprint_list_item_img);
			mHolder.activity_customer_details_footprint_list_item_above_img = (ImageView) convertView.findViewById(R.id.activity_customer_details_footprint_list_item_above_img);
			mHolder.activity_customer_details_footprint_list_item_below_img = (ImageView) convertView.findViewById(R.id.activity_customer_details_footprint_list_item_below_img);
			mHolder.activity_customer_details_footprint_list_item_date_text = (TextView) convertView.findViewById(R.id.activity_customer_details_footprint_list_item_date_text);
			mHolder.activity_customer_details_footprint_list_item_thing_text = (TextView) convertView.findViewById(R.id.activity_customer_details_footprint_list_item_thing_text);
			mHolder.activity_customer_details_footprint_list_item_project_name_text = (TextView) convertView
					.findViewById(R.id.activity_customer_details_footprint_list_item_project_name_text);
			convertView.setTag(mHolder);
		} else {

			mHolder = (ViewHolder) convertView.getTag();
		}
		if (null != mList) {
			if (null != mHolder.activity_customer_details_footprint_list_item_img) {
				// Ctype "1" to "4" pick img_zj_01 to img_zj_04 as the background. Any other value
				// leaves the background as it was.
				if (mList.get(position).get("Ctype").equals("1")) {
					mHolder.activity_customer_details_footprint_list_item_img.setBackgroundResource(R.drawable.img_zj_01);
				} else if (mList.get(position).get("Ctype").equals("2")) {
					mHolder.activity_customer_details_footprint_list_item_img.setBackgroundResource(R.drawable.img_zj_02);
				} else if (mList.get(position).get("Ctype").equals("3")) {
					mHolder.activity_customer_details_footprint_list_item_img.setBackgroundResource(R.drawable.img_zj_03);
				} else if (mList.get(position).get("Ctype").equals("4")) {
					mHolder.activity_customer_details_footprint_list_item_img.setBackgroundResource(R.drawable.img_zj_04);
				}
			}
			if (null != mHolder.activity_customer_details_footprint_list_item_above_img) {
				// On the first row the above image is INVISIBLE, so it still keeps its space in
				// the layout; every other row shows it.
				if (position == 0) {
					mHolder.activity_customer_details_footprint_list_item_above_img.setVisibility(View.INVISIBLE);
				} else {
					mHolder.activity_customer_details_footprint_list_item_above_img.setVisibility(View.VISIBLE);
				}
			}
			if (null != mHolder.activity_customer_details_footprint_list_item_below_img) {
				// On the last row the below image is GONE and takes no space; with three entries,
				// only position 2 drops it.
				if (position == mList.size() - 1) {
					mHolder.activity_customer_details_footprint_list_item_below_img.setVisibility(View.GONE);
				} else {
					mHolder.activity_customer_details_footprint_list_item_below_img.setVisibility(View.VISIBLE);
				}
			}
			if (null != mHolder.activity_customer_details_footprint_list_item_date_text) {
				// A missing key gives null text, which leaves the field empty.
				mHolder.activity_customer_details_footprint_list_item_date_text.setText(mList.get(position).get("FootDate"));
			}
			if (null != mHolder.activity_customer_details_footprint_list_item_thing_text) {
				mHolder.activity_customer_details_footprint_list_item_thing_text.setText(mList.get(position).get("FootSomething"));
			}
			if (null != mHolder.activity_customer_details_footprint_list_item_project_name_text) {
				mHolder.activity_customer_details_footprint_list_item_project_name_text.setText(mList.get(position).get("ProjectName"));
			}

		}
		return convertView;
	}

	/**
	 * Holds the six child views found once at inflation, so recycled rows skip findViewById.
	 */
	private class ViewHolder {

		ImageView activity_customer_details_footprint_list_item_img;
		ImageView activity_customer_details_footprint_list_item_above_img;
		ImageView activity_customer_details_footprint_list_item_below_img;
		TextView activity_customer_details_footprint_list_item_date_text;
		TextView activity_customer_details_footprint_list_item_thing_text;
		TextView activity_customer_details_footprint_list_item_project_name_text;
	}
}
