/*
 * Binds a list of string maps, one per message, to rows of the item_my_message layout with project
 * name, address, date, message title, message content and a picture. Pictures load through
 * ImageLoader at width imageW, and a callback sets the ImageView's height from the bitmap's aspect
 * ratio, so rows differ in height. Because that height stays on a recycled view, the holder
 * remembers the layout's original height and restores it whenever a row falls back to the
 * placeholder.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velbevex.R;
import com.velbevex.net.ImageLoader;

import java.util.List;
import java.util.Map;

public class MyMessageAdapter extends BaseAdapter implements ListAdapter{
	private LayoutInflater inflater;
	private List<Map<String, String>> list = null;
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Display width for loaded pictures, used both for the load request and for the height
	 * calculation.
	 */
	private int imageW;

	public MyMessageAdapter(Context context, List<Map<String, String>> list,
			int imageW) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		imageLoader = new ImageLoader(context);
		this.imageW = imageW;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, while getItemId returns the position itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_my_message, null);
			holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
			holder.address_tv = (TextView) view.findViewById(R.id.address_tv);
			holder.message_from_tv = (TextView) view.findViewById(R.id.message_from_tv);
			holder.message_title_tv = (TextView) view.findViewById(R.id.message_title_tv);
			holder.message_content_tv = (TextView) view.findViewById(R.id.message_content_tv);
			holder.house_img = (ImageView) view.findViewById(R.id.house_img);
			// Height from the freshly inflated layout, taken before any image callback has resized
			// this view.
			holder.placeholderH = holder.house_img.getLayoutParams().height;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title_tv.setText(list.get(position).get("ProjectName"));
		holder.address_tv.setText(list.get(position).get("Address"));
		String date = list.get(position).get("Create_date");
		if(date!=null)
			holder.message_from_tv.setText(date.split(" ")[0]);
		holder.message_title_tv.setText(list.get(position).get("message_title"));
		holder.message_content_tv.setText(list.get(position).get("message_content"));

		// 绑定楼盘图片
		String picFilePath = list.get(position).get("Url");
		if ((picFilePath == null) || (picFilePath.equals(""))|| (picFilePath.equals("null") )) {
			// Restores the layout height, since an earlier row bound to this recycled view may
			// have resized it to its picture.
			holder.house_img.getLayoutParams().height = holder.placeholderH;
			holder.house_img.setImageResource(R.drawable.demo_zh1);
		} else {
			imageLoader.DisplayImage(list.get(position).get("Url"),
					holder.house_img,imageW,new ImageLoader.ImageCallBack() {
						
						@Override
						public void handleImageCallBack(ImageView iView, Bitmap bm) {
							 // 按图片宽高比计算显示高度
							 int	imageH = bm.getHeight() * imageW / bm.getWidth();  
							 iView.getLayoutParams().height= imageH;
							 iView.setImageBitmap(bm);
						}
					});
		}

		return view;
	}

	public class ViewHolder {
		public ImageView house_img;
		public int placeholderH;
		public TextView title_tv,address_tv,message_from_tv,message_title_tv,message_content_tv;
	}
	
}
