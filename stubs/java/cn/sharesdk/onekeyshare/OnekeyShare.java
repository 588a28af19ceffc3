// Stand-in for ShareSDK's OnekeyShare: keeps what is set on it; no share screen is shown.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

	private String imageUrl;
	private int notificationIcon;
	private String notificationTitle;
	private String title;
	private String text;
	private String url;
	private boolean silent;
	private String platform;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setNotification(int icon, String title) {
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void show(Context context) {
	}
}
