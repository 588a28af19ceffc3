/*
 * Shows a list of string maps as checkable rows and returns the edited list when the confirm area
 * is tapped. Each map's "ischecked" value is "1" or "0". Row taps come back from the adapter's
 * callback and change those values in place. The confirm handler passes that same list to the
 * registered listener and then dismisses, while cancel only dismisses. onCreate also sizes the
 * window from the measured heights of the title bar, the button bar and every list row.
 */
package com.velbevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevex.R;
import com.velbevex.adapter.MyStateDialogListAdapter;

import java.util.List;
import java.util.Map;

public class MyStateDialog extends Dialog{
	
	
	private Context mContext;
	private RelativeLayout cancle_layout, sure_layout, title_layout, bottom_button_layout;
	private TextView title_textview;
	private OnDialogSureListener listener;
	/**
	 * The same reference passed to the constructor is shared with the adapter, so row taps change
	 * the caller's maps right away, even when the dialog is later cancelled.
	 */
	private List<Map<String,String>>list;
	private String title;
	private int type;
	private ListView dialog_state_list;
	private MyStateDialogListAdapter myStateDialogListAdapter;
	
	public void setOnDialogSureListener(OnDialogSureListener listener){
		this.listener=listener;
	}

	public interface OnDialogSureListener{
		public void onClick(List<Map<String,String>> list);
	}
	
	
	/**
	 * This is the only constructor that stores list, title and type, and onCreate reads all three.
	 */
	public MyStateDialog(Context context, int theme,
			List<Map<String, String>> list, String title, int type) {
		super(context, theme);
		this.mContext = context;
		this.list=list;
		this.title = title;
		this.type = type;
	}
	
	public MyStateDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public MyStateDialog(Context context, int theme, String title) {
		super(context, theme);
		this.mContext = context;
	}

	public MyStateDialog(Context context, int theme, String title,
			String submitString) {
		super(context, theme);
		this.mContext = context;
	}

	public MyStateDialog(Context context, int theme, String title,
			String cancelString, String submitString) {
		super(context, theme);
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_state_layout);
		
		title_textview=(TextView)findViewById(R.id.title_textview);
		title_textview.setText(title);
		
		dialog_state_list=(ListView)findViewById(R.id.dialog_state_list);
		
		cancle_layout = (RelativeLayout) findViewById(R.id.cancle_layout);
		sure_layout = (RelativeLayout) findViewById(R.id.sure_layout);
		bottom_button_layout = (RelativeLayout) findViewById(R.id.bottom_button_layout);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		
		for(int i=0;i<list.size();i++){
			Log.d("statedialog232323","ischecked"+list.get(i).get("ischecked"));
		}
		myStateDialogListAdapter=new MyStateDialogListAdapter(mContext, list, type);
		myStateDialogListAdapter.setOnCheckBoxClickListener(new MyStateDialogListAdapter.OnCheckBoxClickListener() {
			
			@Override
			public void onClick(View v, int position) {
				// type 1 allows a single selection, otherwise each item toggles
				if (type == 1) {
					// Checking the tapped row and then clearing every other row leaves exactly one
					// row checked. Tapping an already checked row keeps it checked.
					list.get(position).put("ischecked", "1");
					for (int i = 0; i < list.size(); i++) {
						if (i != position) {
							list.get(i).put("ischecked", "0");
						}
					}
					myStateDialogListAdapter.notifyDataSetChanged();
				}else {
					// Every map must hold an "ischecked" value here, because equals is called on
					// whatever get returns.
					if(list.get(position).get("ischecked").equals("1")){
						list.get(position).put("ischecked", "0");
					}else {
						list.get(position).put("ischecked", "1");
					}
					myStateDialogListAdapter.notifyDataSetChanged();
				}
			}
		});
		dialog_state_list.setAdapter(myStateDialogListAdapter);
		
		
		
		cancle_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		sure_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					// The listener gets the shared list itself, not a snapshot.
					listener.onClick(list);
				}
				dismiss();
			}
		});
		
		
		// A measure spec of 0 means UNSPECIFIED, so each bar reports its natural height before the
		// window is laid out.
		bottom_button_layout.measure(0, 0); 
		title_layout.measure(0, 0);
		Window window = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity= Gravity.CENTER;
        // For example, a screen 1080 px wide gives a dialog 864 px wide.
        wl.width=(int) (dm.widthPixels * 0.8);
        // The extra 30 px is added on top of the measured content.
        wl.height=bottom_button_layout.getMeasuredHeight()+title_layout.getMeasuredHeight()+setListViewHeightBasedOnChildren(dialog_state_list)+30;
        // Above 80% of the screen height, the height drops to 60%. With 1920 px, anything over
        // 1536 becomes 1152, while heights between 1152 and 1536 are kept.
        if (wl.height>dm.heightPixels*0.8) {
			wl.height=(int) (dm.heightPixels*0.6);
		}
        window.setAttributes(wl);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}
	
	/**
	 * Builds every row with getView and a null recycled view, measures it unconstrained, then adds
	 * one divider between each pair of rows. Three 100 px rows with 2 px dividers give 304. With
	 * zero rows it returns minus one divider height.
	 */
	public int setListViewHeightBasedOnChildren(ListView listView) {   
		ListAdapter listAdapter = listView.getAdapter();   
		if (listAdapter == null) {
		    return 0;   
		}   
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);  
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}     
		return totalHeight +listView.getDividerHeight() * (listAdapter.getCount() - 1);
	} 
	
}
