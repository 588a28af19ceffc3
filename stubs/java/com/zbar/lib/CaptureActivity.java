// Stand-in for zbar's CaptureActivity, a camera scanner: shows the scan screen; no camera is here to scan.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

import com.velbevex.R;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
	}
}
