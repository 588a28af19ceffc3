/*
 * Binds a list of dictionary entries to rows of the item_state_dialog_list_1 layout, each a button
 * whose background reflects the entry's ischecked flag and a name from dictionary_name. The
 * adapter never changes a flag itself; a tap on the button is only passed, with its position, to
 * the listener given to setOnCheckBoxClickListener.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velbevex.R;

import java.util.List;
import java.util.Map;

public class MyStateDialogListAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, String>> list = null;
	private OnCheckBoxClickListener listener;
	/**
	 * Stored from the constructor; both values lead to the same name text in getView.
	 */
	private int type;
	
	public interface OnCheckBoxClickListener {
		public void onClick(View v, int position);
	}

	public void setOnCheckBoxClickListener(OnCheckBoxClickListener listener) {
		this.listener = listener;
	}

	public MyStateDialogListAdapter(Context c, List<Map<String, String>> list,int type) {
		mContext = c;
		this.list = list;
		this.type=type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_state_dialog_list_1, null);
			holder.button=(Button)convertView.findViewById(R.id.button);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only logging: when the parent's child count equals position, every row's ischecked value
		// is written to the debug log.
		if (parent.getChildCount() == position)
		{  
			for (int i = 0; i < list.size(); i++) {  
			Log.d("debug44444","ischecked"+list.get(i).get("ischecked"));
			}
		}
		// Every row must carry ischecked; "0" shows btn_dialog_n and any other value btn_dialog_s,
		// so the background changes only when the row is bound again.
		if(list.get(position).get("ischecked").equals("0")){
			holder.button.setBackgroundResource(R.drawable.btn_dialog_n);
		}else{
			holder.button.setBackgroundResource(R.drawable.btn_dialog_s);
		}
		// Set again on each bind so a recycled view reports the position it now shows.
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v, position);
				}
				
			}

		});
		if(type==1){
			holder.name_tv.setText(list.get(position).get("dictionary_name"));
		}else{
			holder.name_tv.setText(list.get(position).get("dictionary_name"));
		}

		return convertView;
	}

	public final class ViewHolder {
		public CheckBox checkBox;
		public Button button;
		public TextView name_tv;
	}
}
