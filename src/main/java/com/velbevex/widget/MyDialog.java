/*
 * Builds a themed Dialog from one layout. The Builder only stores the title, message, list
 * adapter, button texts and listeners. create inflates the layout and fills each view that the
 * layout actually has, hiding the message or the list when none was given. It then wires the two
 * buttons and sets the window to 80% of the screen width. Views a layout lacks are skipped, so a
 * layout may carry only some of the ids.
 */
package com.velbevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevex.R;

/**
 * A dialog in the dialog_state_layout family: a title, a message or a list, and the sure and
 * cancel buttons. Built with MyDialog.Builder; each button calls its listener, then closes.
 */
public class MyDialog extends Dialog {

	/**
	 * theme is the dialog style; the Builder always passes R.style.choice_dialog.
	 */
	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private int layoutId = R.layout.dialog_state_layout1;
		private BaseAdapter adapter;
		private String confirmText;
		private String backText;
		private DialogInterface.OnClickListener confirmListener;
		private DialogInterface.OnClickListener backListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(int title) {
			// Resolves the resource at once through the builder's context.
			this.title = context.getString(title);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * The layout to show instead of dialog_state_layout1, one with the same ids.
		 */
		public Builder setLayoutId(int layoutId) {
			this.layoutId = layoutId;
			return this;
		}

		/**
		 * Rows of the list; they handle their own taps.
		 */
		public Builder setAdapter(BaseAdapter adapter) {
			this.adapter = adapter;
			return this;
		}

		/**
		 * @param text
		 *            the button text, or null for the layout's own (确定)
		 */
		public Builder setConfirmButton(String text,
				DialogInterface.OnClickListener listener) {
			this.confirmText = text;
			this.confirmListener = listener;
			return this;
		}

		/**
		 * @param text
		 *            the button text, or null for the layout's own (取消)
		 */
		public Builder setBackButton(String text,
				DialogInterface.OnClickListener listener) {
			this.backText = text;
			this.backListener = listener;
			return this;
		}

		/**
		 * Settings are read at this call, so later setter calls do not change a dialog already
		 * created, and each call builds a new dialog.
		 */
		public MyDialog create() {
			final MyDialog dialog = new MyDialog(context, R.style.choice_dialog);
			View layout = LayoutInflater.from(context).inflate(layoutId, null);
			dialog.setContentView(layout);

			TextView title_textview = (TextView) layout.findViewById(R.id.title_textview);
			if (title_textview != null) {
				// A null title leaves the view empty rather than hidden.
				title_textview.setText(title);
			}
			TextView dialog_content_tv = (TextView) layout.findViewById(R.id.dialog_content_tv);
			if (dialog_content_tv != null) {
				if (message != null) {
					dialog_content_tv.setText(message);
				} else {
					dialog_content_tv.setVisibility(View.GONE);
				}
			}
			ListView dialog_state_list = (ListView) layout.findViewById(R.id.dialog_state_list);
			if (dialog_state_list != null) {
				if (adapter != null) {
					dialog_state_list.setAdapter(adapter);
				} else {
					dialog_state_list.setVisibility(View.GONE);
				}
			}
			// The sure button reports BUTTON_POSITIVE to its listener and the cancel button
			// reports BUTTON_NEGATIVE.
			setButton(dialog, layout.findViewById(R.id.sure_layout), confirmText,
					confirmListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, layout.findViewById(R.id.cancle_layout), backText,
					backListener, DialogInterface.BUTTON_NEGATIVE);

			// 对话框宽度为屏幕的80%
			Window window = dialog.getWindow();
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.gravity = Gravity.CENTER;
			// For example, a 1080-pixel-wide screen gives an 864-pixel dialog; the screen size
			// comes from the context's resources.
			wl.width = (int) (dm.widthPixels * 0.8);
			window.setAttributes(wl);
			return dialog;
		}

		/**
		 * Does nothing when the layout has no such button. Otherwise the first text found inside
		 * it gets the new text, and any tap runs the listener, if set, with the dialog and which,
		 * then always dismisses.
		 */
		private void setButton(final MyDialog dialog, View button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (button == null) {
				return;
			}
			if (text != null) {
				TextView label = findText(button);
				if (label != null) {
					label.setText(text);
				}
			}
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
		}

		/**
		 * Searches depth first in child order and returns the first TextView, which is the view
		 * itself when it is one, or null when none is found.
		 */
		private TextView findText(View v) {
			if (v instanceof TextView) {
				return (TextView) v;
			}
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					TextView t = findText(g.getChildAt(i));
					if (t != null) {
						return t;
					}
				}
			}
			return null;
		}
	}
}
