/*
 * Edits one profile field chosen by the modify_flag extra and returns the new value in an "info"
 * extra through setResult. initEt sets the input type and title. For sex it replaces the text
 * field with a radio group, preselected from the "select" extra. OK checks the input and finishes
 * with RESULT_OK, while the back button finishes without setting a result.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;

public class ModifyUserInfoActivity extends Activity{
	
	private EditText userInfoET;
	private RadioGroup sex_rg;
	/**
	 * Set to -1 when the extra is missing; then initEt matches no case and OK treats the field as
	 * required text.
	 */
	private int modify_flag;//修改的用户信息标记
	private TextView title_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_userinfo);
		
		View back_btn = findViewById(R.id.back_btn);
		userInfoET = (EditText) findViewById(R.id.user_info_et);
		Button ok_btn = (Button) findViewById(R.id.ok_btn);
		sex_rg=(RadioGroup) findViewById(R.id.sex_rg);
		title_tv=(TextView) findViewById(R.id.title_tv);
		
		ok_btn.setText(R.string.modifyuser_text_1);
		
		modify_flag = getIntent().getIntExtra("modify_flag", -1);
		
		back_btn.setOnClickListener(myListener);
		ok_btn.setOnClickListener(myListener);
		initEt();
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initEt(){
		switch (modify_flag) {
		case UserInfoActivity.FLAG_MODIFY_NAME://修改用户名
			userInfoET.setInputType(InputType.TYPE_CLASS_TEXT);
			title_tv.setText(R.string.modifyuser_text_2);
			break;
		case UserInfoActivity.FLAG_MODIFY_NICKNAME://修改昵称
			userInfoET.setInputType(InputType.TYPE_CLASS_TEXT);
			title_tv.setText("修改昵称");
			break;
		case UserInfoActivity.FLAG_MODIFY_TEL://修改联系电话
			userInfoET.setInputType(InputType.TYPE_CLASS_PHONE);
			title_tv.setText(R.string.modifyuser_text_3);
			break;
		case UserInfoActivity.FLAG_MODIFY_SEX://修改性别
			userInfoET.setVisibility(View.GONE);
			sex_rg.setVisibility(View.VISIBLE);
			String select=getIntent().getStringExtra("select");
			// Selection compares against the localized male and female labels; a "select" value
			// matching neither leaves no button checked.
			if(getString(R.string.userinfo_text_male).equals(select)){
				((RadioButton)sex_rg.getChildAt(0)).setChecked(true);
			}else if(getString(R.string.userinfo_text_female).equals(select)){
				((RadioButton)sex_rg.getChildAt(1)).setChecked(true);
			}
			title_tv.setText(R.string.modifyuser_text_5);
			break;
		case UserInfoActivity.FLAG_MODIFY_MAIL://修改邮箱
			userInfoET.setInputType(InputType.TYPE_CLASS_TEXT);
			title_tv.setText(R.string.modifyuser_text_4);
			break;

		default:
			break;
		}
	}
	
	private View.OnClickListener myListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				// No setResult is called here, so the caller receives Android's default
				// RESULT_CANCELED.
				finish();
				break;
			case R.id.ok_btn:
				if(modify_flag==UserInfoActivity.FLAG_MODIFY_SEX){
					int id = sex_rg.getCheckedRadioButtonId();
					// -1 is RadioGroup's value for no selection, so the user is asked to pick one.
					if(id==-1){
						Toast.makeText(ModifyUserInfoActivity.this, R.string.modifyuser_text_6, Toast.LENGTH_SHORT).show();
						return;
					}else{
						RadioButton button = (RadioButton) findViewById(sex_rg.getCheckedRadioButtonId());
						Intent intent=new Intent();
						// The returned value is the button's localized label, not a code.
						intent.putExtra("info", button.getText().toString());
						ModifyUserInfoActivity.this.setResult(Activity.RESULT_OK, intent);
						finish();
						return;
					}
				}
				
				String value=userInfoET.getText().toString().trim();
				// Only email may be left empty, so it can be cleared; the other fields must be
				// non-blank after trimming, so "   " is rejected.
				if(UserInfoActivity.FLAG_MODIFY_MAIL!=modify_flag&&value.length()<=0){
					Toast.makeText(ModifyUserInfoActivity.this, R.string.modifyuser_text_7, Toast.LENGTH_SHORT).show();
					return;
				}
				
				Intent intent=new Intent();
				intent.putExtra("info", value);
				ModifyUserInfoActivity.this.setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	};


}
