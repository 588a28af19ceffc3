/*
 * Lists events from ActivListBean items, showing a title, joined-user count, timing label and
 * photo, with praise, share and detail actions on each row. The timing label compares the current
 * time against the parsed start and end times. While an event is running, the label shows days
 * left, rounded, with its edges colored black. Praise and share both check for a stored customer
 * id first and open LoginActivity when there is none. Praise posts a request through MyGetDataTask
 * and bumps the local count on success. The detail button opens EventDetailActivity with the event
 * id and the flag given at construction.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.velbevex.R;
import com.velbevex.datacenter.ActivListBean;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.ImageLoader;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.ui.EventDetailActivity;
import com.velbevex.ui.LoginActivity;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ActivListBean> list = null;
	/**
	 * Passed unchanged to EventDetailActivity as the "fromwhere" extra.
	 */
	private String flag;
	public EventListAdapter(Context c, List<ActivListBean> list, String flag) {
		this.mContext = c;
		this.list = list;
		this.flag = flag;
	}
	/**
	 * Swaps the backing list and redraws; the list must not be null, since getCount reads its size
	 * directly.
	 */
	public  void setData(List<ActivListBean> data){
		this.list = data;
		notifyDataSetChanged();	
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
		return 0;
	}

	@Override
	public View getView(int position,View cv, ViewGroup parent) {
		// Declared final so the click listeners below can capture this row's bean.
		final ActivListBean item = list.get(position);
		ViewHolder vh;
		if (cv == null) {
			vh = new ViewHolder();
			cv = LayoutInflater.from(mContext).inflate(R.layout.item_event_list, null);
			vh.activ_title_tv = (TextView) cv.findViewById(R.id.activ_title_tv);
			vh.activ_joined_count_tv = (TextView) cv.findViewById(R.id.activ_joined_count_tv);
			vh.active_time_tv = (TextView) cv.findViewById(R.id.actic_end_time_tv);
			// 赞的点击事件
			vh.activ_praise_layout = cv.findViewById(R.id.event_zan);
			// 分享我的点击事件
			vh.activ_share_layout = cv.findViewById(R.id.event_share);
			// 活动详情按钮
			vh.activ_detail_btn = (Button) cv.findViewById(R.id.activ_detail_btn);
			// 楼盘图片 
			vh.activ_img = (ImageView) cv.findViewById(R.id.house_img);
			cv.setTag(vh);
		} else {
			vh = (ViewHolder) cv.getTag();
		}
		vh.activ_title_tv.setText(item.getActivTitle());
		vh.activ_joined_count_tv.setText(item.getUserNum());

		try {
			String endTime1 = item.getActivEndTime();
			String startTime1 = item.getActivStartTime();
			// Dashes become slashes so Date.parse can read the stored time strings. Any parse
			// failure lands in the catch below and leaves the label text unchanged.
			long end1 = Date.parse(endTime1.replace("-", "/"));
			long start1 = Date.parse(startTime1.replace("-", "/"));
			long now = System.currentTimeMillis();
			if (now < start1) {
				vh.active_time_tv.setText(R.string.end_time_text1);
			} else if (now > end1) {
				vh.active_time_tv.setText(R.string.end_time_text2);
			} else {
				// 剩余天数，四舍五入
				int day = (int) (((end1 - now) / (24 * 60 * 60 * 1000D)) + 0.5);
				String str = mContext.getString(R.string.end_time_text,day);
				SpannableStringBuilder   style=new  SpannableStringBuilder(str); 
				int black = mContext.getResources().getColor(R.color.black);
				// Colors the first five characters and the last character black, so the formatted
				// string must be at least five characters long.
				style.setSpan(new ForegroundColorSpan(black), 0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(black), style.length()-1, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				vh.active_time_tv.setText(style);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String path = item.getActivPhoto();
		if (path != null && !path.equals("") && !path.equals("null")) {
			// A fresh ImageLoader is made for each bound row; an empty, null or "null" path shows
			// the demo_zh1 placeholder instead.
			new ImageLoader(mContext).DisplayImage(path, vh.activ_img, 200);
		} else {
			vh.activ_img.setImageResource(R.drawable.demo_zh1);
		}
		// Listeners are reattached on every bind, so a recycled view acts on the bean now at this
		// position.
		vh.activ_praise_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String customerId = new UserPreferences(mContext).loadCustomer_id();
				if(customerId == null){
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}else{
					clickPraise(item);
				}
			}
		});
		vh.activ_share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String customerId = new UserPreferences(mContext).loadCustomer_id();
				if(customerId == null){
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}else{
					showShare(false, null, item);
				}
			}
		});
		vh.activ_detail_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,EventDetailActivity.class);
				// "ActivId" and "fromwhere" are the extra keys the detail screen receives.
				intent.putExtra("ActivId", item.getActivId());
				intent.putExtra("fromwhere", flag);
				mContext.startActivity(intent);
			}
		});
		return cv;

	}
	private final class ViewHolder {
		public TextView activ_title_tv,activ_joined_count_tv,active_time_tv,active_house_count_tv;
		public ImageView activ_img;
		public Button activ_detail_btn;
		public View activ_praise_layout,activ_share_layout;
	}
	// 自定义的弹窗分享
		private void showShare(boolean silent, String platform,final ActivListBean item) {
			// Sharing needs an event photo; without one, only a toast is shown. Title and link are
			// added only when present. A platform is set only when one is given, which the single
			// caller here never does.
			OnekeyShare oks = new OnekeyShare();
			String path = item.getActivPhoto();
			if(path!=null&&!path.equals("")&&!path.equals("null")){
				oks.setImageUrl(path);
				oks.setNotification(R.drawable.ic_launcher, mContext.getString(R.string.app_name));
				String projectName = item.getProjectName();
				if (projectName!=null&&!projectName.equals("")&&!projectName.equals("null")) {
					oks.setTitle(projectName);
				}
				String shareURL = item.getShareURL();
				if (shareURL!=null&&!shareURL.equals("")&&!shareURL.equals("null")) {
					oks.setUrl(shareURL);
				}
				oks.setSilent(silent);
				if (platform != null) {
					oks.setPlatform(platform);
				}
				oks.show(mContext);
			}else{
				Toast.makeText(mContext, mContext.getString(R.string.EventListAdapter_text1), Toast.LENGTH_SHORT).show();
			}
		}	
		// 赞
		private void clickPraise(final ActivListBean item) {
			// The request body carries praise type "1", the customer id and the event id. It is
			// wrapped with service code 80500001, which is also the tag the task is created with.
			String customerId = new UserPreferences(mContext).loadCustomer_id();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("PraiseType", "1");
				jsonObject.put("CustomerID", customerId);
				jsonObject.put("ObjectId", item.getActivId());
			} catch (Exception e) {
			}
			String valueNew = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "81", "3", customerId, "80500001", jsonObject);
			MyGetDataTask task = new MyGetDataTask(mContext, new MyGetDataTask.HandleCallback() {
				@Override
				public void handleData(String[] values, int serviceTag) {
					try {
						// The server reply arrives as JSON in values[1]. An errorCode of "000000"
						// marks success; any other code shows the server's errorMessage.
						JSONObject json = new JSONObject(values[1]);
						String errorCode = json.getString("errorCode");
						String errorMessage = json.getString("errorMessage");
						if ("000000".equals(errorCode)) {
							Toast.makeText(mContext, R.string.event_praise_success, Toast.LENGTH_SHORT).show();
							try {
								// The praise count is stored as text, so it is parsed, incremented
								// and written back. A non-numeric count is logged and the list is
								// not redrawn.
								int praise = Integer.valueOf(item.getPraiseNum());
								item.setPraiseNum(String.valueOf(praise + 1));
								EventListAdapter.this.notifyDataSetChanged();
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}, 80500001, true);
			task.execute(valueNew);
		}
}
