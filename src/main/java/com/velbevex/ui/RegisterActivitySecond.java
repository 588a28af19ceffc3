/*
 * Second registration step: shows a masked copy of the phone number, runs a 60-second countdown
 * that keeps the resend button disabled, and passes the typed verification code together with the
 * phone, city and project from the first step to RegisterActivityThird. The countdown starts in
 * onCreate and again on each resend click, and onDestroy cancels the latest one so that its
 * callbacks stop writing to the views.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.helper.ExitApplication;

public class RegisterActivitySecond extends Activity {
	private Button back_btn;
	private Button register_submit_btn;
	private Button send_btn;
	private TextView send_text;
	private EditText verification_code_et;
	private TextView notice_tv;
	private String cityId;
	private String houseId;
	private String tel_phone;
	private MSMCount count;
	private static final String TAG = RegisterActivitySecond.class
			.getCanonicalName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_second);
		ExitApplication.getInstance().addActivity(this);
		tel_phone = getIntent().getStringExtra("tel_phone");
		cityId = getIntent().getStringExtra("cityId");
		houseId = getIntent().getStringExtra("houseId");

		back_btn = (Button) findViewById(R.id.back_btn);
		register_submit_btn = (Button) findViewById(R.id.register_submit_btn);
		send_btn = (Button) findViewById(R.id.send_btn);
		verification_code_et = (EditText) findViewById(R.id.verification_code_et);
		send_text = (TextView) findViewById(R.id.send_text);
		notice_tv = (TextView) findViewById(R.id.notice_tv);
		String tel1 = "", tel2 = "";
		// Masking needs exactly 11 characters: indices 0 to 2 and 7 to 10 are kept around four
		// asterisks, so 13812345678 shows as 138****5678; any other length leaves both parts empty
		// and only the asterisks appear.
		if (tel_phone != null && tel_phone.length() == 11) {
			tel1 = (String) tel_phone.subSequence(0, 3);
			tel2 = (String) tel_phone.subSequence(7, 11);
		}
		notice_tv.setText(getString(R.string.send_text_21) + tel1 + "****"
				+ tel2 + getString(R.string.send_text_22));
		back_btn.setOnClickListener(onClickListener);
		register_submit_btn.setOnClickListener(onClickListener);
		send_btn.setOnClickListener(onClickListener);
		// The countdown runs 60 000 ms with a tick every 1000 ms, and each tick shows the whole
		// seconds left.
		count = new MSMCount(60 * 1000, 1000);
		count.start();
		send_btn.setEnabled(false);
		send_btn.setBackgroundResource(R.drawable.btn_send_s);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.send_btn:
				// The old timer is replaced without cancelling it; the button is disabled until
				// onFinish, so this click can only arrive after the previous timer has ended.
				count = new MSMCount(60 * 1000, 1000);
				count.start();
				send_btn.setEnabled(false);
				send_btn.setBackgroundResource(R.drawable.btn_send_s);

				break;
			case R.id.register_submit_btn:
				// Only emptiness is checked here; the code itself goes to the server from the
				// third step.
				if (!verification_code_et.getText().toString().equals("")) {
					Intent intent2 = new Intent();
					intent2.putExtra("verification_code", verification_code_et
							.getText().toString());
					intent2.putExtra("tel_phone", tel_phone);
					intent2.putExtra("cityId", cityId);
					intent2.putExtra("houseId", houseId);
					intent2.setClass(RegisterActivitySecond.this,
							RegisterActivityThird.class);
					startActivity(intent2);
				} else {
					Toast.makeText(RegisterActivitySecond.this,
							R.string.send_text_6, Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.back_btn:
				RegisterActivitySecond.this.finish();
				break;

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the latest timer so that onTick and onFinish no longer run against this destroyed
		// activity.
		if (count != null) {
			count.cancel();
		}
	}

	/**
	 * Drives the resend countdown: onTick writes the remaining seconds into send_text, and
	 * onFinish re-enables send_btn with its normal background and label.
	 */
	class MSMCount extends CountDownTimer {

		public MSMCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// With 42 500 ms left, 42500 / 1000 is 42, so the label ends in "(42)".
			send_text.setText(getString(R.string.send_text_2) + "(" + millisUntilFinished
					/ 1000 + ")");
		}

		@Override
		public void onFinish() {
			send_btn.setEnabled(true);
			send_btn.setBackgroundResource(R.drawable.bg_send_btn);
			send_btn.setText(getString(R.string.send_text_1));
		}

	}

}
