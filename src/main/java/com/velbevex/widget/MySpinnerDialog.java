/*
 * A Dialog that lists choices. The constructor stores the title and the list; onCreate inflates
 * the layout, fills the title, binds the list through SpinnerAdapter and sizes the window to 80%
 * of the screen width. A row tap closes the dialog first and then tells the listener the row's
 * position, which indexes the list passed in.
 */
package com.velbevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevex.R;

import java.util.List;
import java.util.Map;

/**
 * A title over a list of choices, each row showing the map's "ProjectName". Tapping a row hands its
 * position to the listener and closes the dialog.
 */
public class MySpinnerDialog extends Dialog {

	private Context mContext;
	private String title;
	/**
	 * The same list the caller passed in; the adapter reads it directly, and position p in a tap
	 * means list.get(p).
	 */
	private List<Map<String, String>> list;
	private OnChildItemClickListener listener;

	public interface OnChildItemClickListener {
		public void onListItemClick(View v, int position);
	}

	/**
	 * May be set before or after show, because the row handler reads the field at tap time.
	 */
	public void setOnChildItemClickListener(OnChildItemClickListener listener) {
		this.listener = listener;
	}

	public MySpinnerDialog(Context context, String title, int theme,
			List<Map<String, String>> list) {
		super(context, theme);
		this.mContext = context;
		this.title = title;
		this.list = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_spinner_layout);
		TextView spinner_title_textView = (TextView) findViewById(R.id.spinner_title_textView);
		spinner_title_textView.setText(title);
		ListView spinner_listview = (ListView) findViewById(R.id.spinner_listview);
		spinner_listview.setAdapter(new SpinnerAdapter());
		spinner_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dismiss();
				if (listener != null) {
					listener.onListItemClick(view, position);
				}
			}
		});

		// 对话框宽度为屏幕的80%
		Window window = getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		// The width comes from the window's display: 0.8 of a 720-pixel display gives 576.
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.width = (int) (dm.widthPixels * 0.8);
		window.setAttributes(wl);
	}

	private class SpinnerAdapter extends BaseAdapter {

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
			// Rows are recycled: a new row is inflated only when the list has none to reuse, and
			// the text is always rewritten.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.my_spinner_item, null);
			}
			TextView spinner_item_content = (TextView) convertView
					.findViewById(R.id.spinner_item_content);
			// An entry without "ProjectName" gives null, which shows as an empty row.
			spinner_item_content.setText(list.get(position).get("ProjectName"));
			return convertView;
		}
	}
}
