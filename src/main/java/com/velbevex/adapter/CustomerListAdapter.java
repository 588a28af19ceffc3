/*
 * Shows customer rows built from SortModel items, each with a name, project, time, phone, status
 * icon and photo, grouped under letter headers. A row's section is the char code of its sort
 * letter. getPositionForSection scans for the first row with that letter, and getView shows the
 * header only on that row. updateListView swaps in a new list and triggers a redraw. Text fields
 * are written only when the value is neither null nor the text "null", and photos load through one
 * ImageLoader created per adapter.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velbevex.R;
import com.velbevex.entity.SortModel;
import com.velbevex.net.ImageLoader;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = null;
	private Context mContext;
	private ImageLoader imageLoader;

	public CustomerListAdapter(Context c, List<SortModel> list) {
		this.mContext = c;
		this.list = list;
		imageLoader = new ImageLoader(c);
	}

	public int getCount() {
		// Expects a non-null list, since there is no empty fallback here.
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * Replaces the backing list and asks the list view to redraw; the old list is no longer read
	 * after this.
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_customer_list, null);
			viewHolder.customer_name_tv = (TextView) view.findViewById(R.id.customer_name_tv);
			viewHolder.introduce_house_name = (TextView) view.findViewById(R.id.introduce_house_name);
			viewHolder.time_tv = (TextView) view.findViewById(R.id.time_tv);
			viewHolder.tel_tv = (TextView) view.findViewById(R.id.tel_tv);
			viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
			viewHolder.customer_img = (ImageView) view.findViewById(R.id.customer_img);
			viewHolder.customer_status_img = (ImageView) view.findViewById(R.id.customer_status_img); 
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		SortModel mContent = list.get(position);
		int section = getSectionForPosition(position);
		// Example with sort letters "A", "A", "B": position 1 has section 65, and the first row
		// starting with 'A' is 0. So position 1 hides its header, while positions 0 and 2 show
		// one.
		if (position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(mContent.getSortLetters());
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}
		String status = mContent.getStatus();
		// Status "0" and any number above 5 share the img_client_001_s icon, while "1" to "5" each
		// map to their own drawable. A non-numeric status is logged and no icon is set for it.
		if(status!=null&&!status.equals("null")&&status.length()>0){
			try {
				int statusCode = Integer.parseInt(status);
				switch (statusCode) {
				case 0:
					viewHolder.customer_status_img.setImageResource(R.drawable.img_client_001_s);
					break;
				case 1:
					viewHolder.customer_status_img.setImageResource(R.drawable.img_client_001);
					break;
				case 2:
					viewHolder.customer_status_img.setImageResource(R.drawable.img_client_002);
					break;
				case 3:
					viewHolder.customer_status_img.setImageResource(R.drawable.img_client_003);
					break;
				case 4:
					viewHolder.customer_status_img.setImageResource(R.drawable.img_client_004);
					break;
				case 5:
					viewHolder.customer_status_img.setImageResource(R.drawable.img_client_005);
					break;
				default:
					viewHolder.customer_status_img.setImageResource(R.drawable.img_client_001_s);
					break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (mContent.getCustomerName()!=null&&!mContent.getCustomerName().equals("null")){
			viewHolder.customer_name_tv.setText(mContent.getCustomerName());
		}
		if (mContent.getProjectName()!=null&&!mContent.getProjectName().equals("null")){
			viewHolder.introduce_house_name.setText(mContent.getProjectName());
		}
		if (mContent.getRecTime()!=null&&!mContent.getRecTime().equals("null")){
			viewHolder.time_tv.setText(mContent.getRecTime());
		}
		if (mContent.getTel()!=null&&!mContent.getTel().equals("null")){
			viewHolder.tel_tv.setText(mContent.getTel());
		}
		String path = mContent.getCustomerPhoto();
		// An empty, null or "null" path shows the default drawable instead of loading, so a
		// recycled row does not keep an earlier customer's photo.
		if (path!=null&&!path.equals("")&&!path.equals("null")){
			imageLoader.DisplayImage(path,viewHolder.customer_img,50);
		}else{
			viewHolder.customer_img.setImageResource(R.drawable.img_wdkh_men);
		}
		return view;
	}

	public final class ViewHolder {
		public ImageView customer_img,customer_status_img;
		public TextView customer_name_tv,introduce_house_name,time_tv,tel_tv,catalog;
	}
	@Override
	public int getSectionForPosition(int position) {
		// Returns the first sort letter's char code, e.g. 'B' gives 66, so section numbers are
		// letter codes rather than indices counted from 0.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// The scan is linear in the list length and returns -1 when no row starts with the letter.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
