/*
 * Drives the member screens under Robolectric against the StubService that Host starts: the
 * profile screen UserInfoActivity with its ModifyUserInfoActivity sub-screen, the avatar capture
 * and crop flow, the daily sign-in screen and an information item. Each test logs in through Host
 * and opens screens with the helpers shared from AccountJobsTest. It then acts on views and checks
 * toasts, started intents, the saved UserPreferences and the user record the service holds. The
 * modify and save helpers keep the order the profile screen needs: edit mode must be on before
 * rows react, and a second tap on edit opens the save confirmation.
 */
package com.velbevex.ui;

import static com.velbevex.ui.AccountJobsTest.click;
import static com.velbevex.ui.AccountJobsTest.open;
import static com.velbevex.ui.AccountJobsTest.pickCity;
import static com.velbevex.ui.AccountJobsTest.set;
import static com.velbevex.ui.AccountJobsTest.str;
import static com.velbevex.ui.AccountJobsTest.tapAndPick;
import static com.velbevex.ui.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velbevex.Host;
import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.stub.StubService;

import java.io.File;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Area C: profile and avatar, daily sign-in and an information item, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
	/**
	 * Service returned by Host.start for this test; user() and stored() read its user records, so
	 * a save can be checked on the service side.
	 */
	private StubService service;
	/**
	 * Preferences over the Robolectric application, the store the screens read and write, so a
	 * test can seed values and check what a screen saved.
	 */
	private UserPreferences pref;

	@Before
	public void setUp() throws Exception {
		// A fresh service per test, so data changed by one test never reaches another.
		service = Host.start();
		pref = new UserPreferences(RuntimeEnvironment.getApplication());
		pref.saveCurrentLocationCityName("深圳市");
	}

	@Test
	public void profileEditAndSaveKeepsTheChoices() {
		Host.login("13800000002");
		// Type "2" is the value the member tab sends for this screen; with it the screen finishes
		// after a save.
		UserInfoActivity info = open(UserInfoActivity.class, new Intent().putExtra("type", "2"));
		String shown = Host.texts(info.getWindow().getDecorView());
		for (String s : new String[] { "李娜", "13800000002", str(R.string.userinfo_text_female), "广州市", "珠江新城御苑", "自然来访" }) {
			// The trailing newline keeps a value from matching only the start of a longer text.
			assertTrue(s, shown.contains(s + "\n"));
		}
		// Until edit mode is on the rows take no taps; the edit button turns them on.
		assertFalse(info.findViewById(R.id.user_name_ly).isClickable());
		click(info, R.id.edit_btn);
		assertTrue(info.findViewById(R.id.user_type_lay).isClickable());
		// Each row opens ModifyUserInfoActivity through modify, which passes the sub-screen's
		// result back to the profile screen.
		modify(info, R.id.user_name_ly, m -> set(m, R.id.user_info_et, "王芳"));
		modify(info, R.id.user_nickname_ly, m -> set(m, R.id.user_info_et, "fangfang"));
		// Checks the first radio button of the sex group; the stored Gender below becomes 1, while
		// the original female user was stored as 0.
		modify(info, R.id.user_sex_ly, m -> ((RadioButton) ((RadioGroup) m.findViewById(R.id.sex_rg)).getChildAt(0)).setChecked(true));
		modify(info, R.id.user_mail_ly, m -> set(m, R.id.user_info_et, "wf@example.com"));
		pickCity(info, info.findViewById(R.id.user_city_ly), "深圳市");
		tapAndPick(info, R.id.user_care_house_linear, "科技园公寓");
		// Choosing the property type 拓客 shows the team row, and a team must then be picked before
		// saving.
		tapAndPick(info, R.id.user_type_lay, "拓客");
		assertEquals(View.VISIBLE, info.findViewById(R.id.tuoke_lay).getVisibility());
		tapAndPick(info, R.id.user_tuoke_lay, "科苑拓客组");
		save(info);
		// The screen finishes once the save has gone through, so waiting on isFinishing places the
		// checks after the reply.
		Host.waitFor(info::isFinishing);
		assertEquals(str(R.string.userinfo_modify_success), ShadowToast.getTextOfLatestToast());
		// Fields follow the order in stored(): name, code, gender, mail, city id 440300 for the
		// picked city, project 102, property 2 and team group 21.
		String expected = "王芳 fangfang 1 wf@example.com 440300 102 2 21";
		assertEquals(expected, stored());
		// The screen also writes the chosen names into the preferences.
		assertEquals("深圳市 科技园公寓 拓客 科苑拓客组", pref.loadCityName() + " " + pref.loadProjectName() + " " + pref.loadPropertyName() + " " + pref.loadTuokeName());
		// the next visit loads the new ids beside the new names, and saving sends them back
		UserInfoActivity again = open(UserInfoActivity.class, new Intent().putExtra("type", "2"));
		assertEquals(View.VISIBLE, again.findViewById(R.id.tuoke_lay).getVisibility());
		click(again, R.id.edit_btn);
		// Saving without touching any row must resend the same ids, so the stored record stays
		// equal to expected.
		save(again);
		Host.waitFor(again::isFinishing);
		assertEquals(expected, stored());
	}

	@Test
	public void avatarFromCameraOrGalleryIsCroppedAndUploaded() {
		Host.login("13800000002");
		// Reports external storage as mounted so the camera option can write its capture to a
		// file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserInfoActivity info = open(UserInfoActivity.class, new Intent().putExtra("type", "2"));
		click(info, R.id.edit_btn);
		click(info, R.id.user_img);
		// Item 0 of the picture chooser is the camera, item 1 the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The capture goes to a fixed file, and that same Uri must reach the crop request.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(photo.getPath().endsWith("velbevex_customer/pic/touxiang.jpg"));
		// The camera result carries no intent; the screen reads the photo from the file it named.
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());
		// The crop asks for a 200-pixel wide output returned inside the result's data extra.
		assertEquals(200, crop.getIntExtra("outputX", 0));
		assertTrue(crop.getBooleanExtra("return-data", false));
		// Cropped picture: a 200 by 200 bitmap filled with one colour.
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff3366cc);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The local photo path is saved after the upload, so waiting on it places the checks after
		// the reply.
		Host.waitFor(() -> pref.loadCustomerPhotoLocal() != null);
		assertEquals(str(R.string.userinfo_modify_success), ShadowToast.getTextOfLatestToast());
		// The service stores the avatar under a path ending with the customer id, here 1002.
		assertTrue(user("1002").get("CustomerPhoto").getAsString().endsWith("/avatar/1002.jpg"));
		assertTrue(new File(pref.loadCustomerPhotoLocal()).isFile());
		// The result intent carries the local path back to whatever screen opened the profile.
		assertEquals(pref.loadCustomerPhotoLocal(), shadowOf(info).getResultIntent().getStringExtra("touxiangPath"));

		click(info, R.id.user_img);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
		// The gallery request asks for any image content.
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", gallery.getAction() + " " + gallery.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(picked, crop.getData());
		// A crop result with an empty intent holds no bitmap, and the screen answers with the
		// userinfo_text_9 toast.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals(str(R.string.userinfo_text_9), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileChecksAndLogout() {
		Host.login("13800000002");
		// Type "1" is the other entry point; Back then behaves differently, as checked further
		// down.
		UserInfoActivity info = open(UserInfoActivity.class, new Intent().putExtra("type", "1"));
		// backing out of the city picker, with or without a result, keeps the city
		click(info, R.id.edit_btn);
		click(info, R.id.user_city_ly);
		Intent picker = shadowOf(info).getNextStartedActivity();
		shadowOf(info).receiveResult(picker, Activity.RESULT_OK, null);
		shadowOf(info).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertEquals("广州市", text(info, R.id.user_city_tv));
		tapAndPick(info, R.id.user_type_lay, "拓客");
		save(info);
		// Property type 拓客 with no team blocks the save with this toast.
		assertEquals("必须选择拓客团队", ShadowToast.getTextOfLatestToast());
		tapAndPick(info, R.id.user_type_lay, "自然来访");
		// Switching back to 自然来访 hides the team row again.
		assertEquals(View.GONE, info.findViewById(R.id.tuoke_lay).getVisibility());
		// A mail without an at sign fails the mail check on save.
		modify(info, R.id.user_mail_ly, m -> set(m, R.id.user_info_et, "wf.example.com"));
		save(info);
		assertEquals(str(R.string.userinfo_text_12), ShadowToast.getTextOfLatestToast());
		// declining the dialog leaves without saving
		click(info, R.id.back_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the negative button's posted work on the main looper before checking that the
		// screen closes.
		ShadowLooper.idleMainLooper();
		assertTrue(info.isFinishing());
		// The record keeps the original values: gender 0, empty mail, city 440100, project 201,
		// property 1 and an empty team id.
		assertEquals("李娜 13800000002 0  440100 201 1 ", stored());
		// not editing: Back with type "1" goes to the tabs and leaves the screen open
		pref.saveTel("12345");
		UserInfoActivity other = open(UserInfoActivity.class, new Intent().putExtra("type", "1"));
		// onKeyDown is called directly, which runs the screen's own Back handling.
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(TabActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertFalse(other.isFinishing());
		click(other, R.id.edit_btn);
		save(other);
		assertEquals(str(R.string.userinfo_text_11), ShadowToast.getTextOfLatestToast());
		// the second screen's checks: a name is needed, a mail may be empty, a sex must be chosen
		ModifyUserInfoActivity m = open(ModifyUserInfoActivity.class, new Intent().putExtra("modify_flag", UserInfoActivity.FLAG_MODIFY_NAME));
		click(m, R.id.ok_btn);
		assertEquals(str(R.string.modifyuser_text_7), ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		m = open(ModifyUserInfoActivity.class, new Intent().putExtra("modify_flag", UserInfoActivity.FLAG_MODIFY_MAIL));
		click(m, R.id.ok_btn);
		// An empty mail is accepted and handed back as an empty info extra.
		assertEquals("", shadowOf(m).getResultIntent().getStringExtra("info"));
		m = open(ModifyUserInfoActivity.class, new Intent().putExtra("modify_flag", UserInfoActivity.FLAG_MODIFY_SEX));
		click(m, R.id.ok_btn);
		assertEquals(str(R.string.modifyuser_text_6), ShadowToast.getTextOfLatestToast());
		// log out
		click(other, R.id.btn_logout);
		// Logout clears the saved customer id.
		assertNull(pref.loadCustomer_id());
		Intent next = shadowOf(other).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The isvip flag is set on the intent that starts the login screen.
		assertTrue(next.getBooleanExtra("isvip", false));
		assertTrue(other.isFinishing());
	}

	@Test
	public void dailySignInFromHome() {
		// 13800000001 is the user whose record holds 120 points.
		Host.login("13800000001");
		// setup() runs the tab screen through create, start and resume so its views exist.
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		click(tabs, R.id.middle_sign_layout);
		// Host.follow builds the activity the tab screen started, from the intent it sent.
		SignActivity sign = Host.follow(tabs, SignActivity.class);
		TextView point = sign.findViewById(R.id.point);
		Host.waitFor(() -> "120".equals(point.getText().toString()));
		// Lets the rest of the loading replies land before the name and picture are checked.
		Host.settle();
		assertEquals("张伟", text(sign, R.id.sign_name));
		// The hint row stays hidden until the user has signed in today.
		assertEquals(View.GONE, sign.findViewById(R.id.sign_hint_ly).getVisibility());
		assertNotNull(((ImageView) sign.findViewById(R.id.sign_toux)).getDrawable());
		click(sign, R.id.sign_rule);
		AlertDialog rules = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.sign_rule), shadowOf(rules).getTitle().toString());
		assertTrue(shadowOf(rules).getMessage().toString().startsWith("每天签到一次得5积分"));
		rules.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		View qd = sign.findViewById(R.id.sign_qd);
		qd.performClick();
		// One sign-in adds 5 points, so 120 becomes 125, and the button turns off.
		Host.waitFor(() -> "125".equals(point.getText().toString()));
		assertFalse(qd.isEnabled());
		assertEquals("签到成功，已连续签到1天，+5积分", text(sign, R.id.sign_hint));
		// signed in today: the next visit shows the button off and the run of days
		SignActivity again = open(SignActivity.class, new Intent());
		Host.waitFor(() -> again.findViewById(R.id.sign_hint_ly).getVisibility() == View.VISIBLE);
		assertFalse(again.findViewById(R.id.sign_qd).isEnabled());
		// The hint is sign_hint_text filled with a run of 1 day.
		assertEquals(sign.getString(R.string.sign_hint_text, "1"), text(again, R.id.sign_hint));
	}

	@Test
	public void informationItem() {
		// The item id goes in the name extra; its picture arrives after a download, so the test
		// waits for a drawable.
		RelatedInfoActivity item = open(RelatedInfoActivity.class, new Intent().putExtra("name", "401"));
		ImageView picture = item.findViewById(R.id.info_img);
		Host.waitFor(() -> picture.getDrawable() != null);
		assertEquals("海景花园二期即将加推", text(item, R.id.info_title_tv));
		// Only the time part is fixed, so just the ending is checked.
		assertTrue(text(item, R.id.info_time_tv).endsWith(" 10:00:00"));
		assertEquals("海景花园二期将于本月加推三栋。\n欢迎来电咨询。", text(item, R.id.info_content_tv));
		open(RelatedInfoActivity.class, new Intent().putExtra("name", "999"));
		// An id with no item shows the service's message as a toast.
		Host.waitFor(() -> "资讯不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the second screen from a row, fills it, confirms, and hands its result back. */
	private static void modify(UserInfoActivity info, int row, Consumer<ModifyUserInfoActivity> fill) {
		info.findViewById(row).performClick();
		// Peeks rather than takes, so Host.follow can still find the started intent; the peeked
		// intent is the request the result must answer.
		Intent sent = shadowOf(info).peekNextStartedActivity();
		ModifyUserInfoActivity m = Host.follow(info, ModifyUserInfoActivity.class);
		fill.accept(m);
		click(m, R.id.ok_btn);
		// Delivers the sub-screen's result code and intent to the profile screen as the answer to
		// that request.
		shadowOf(info).receiveResult(sent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
	}

	/** A second tap on edit asks whether to save; yes submits. */
	private static void save(UserInfoActivity info) {
		click(info, R.id.edit_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the confirm click before the test goes on.
		ShadowLooper.idleMainLooper();
	}

	private JsonObject user(String id) {
		// Looks up a service record by its CustomerId field.
		return AccountJobsTest.user(service, "CustomerId", id);
	}

	private String stored() {
		// Joins the listed fields of customer 1002 in the given order, so one string compares the
		// whole saved profile.
		return AccountJobsTest.fields(user("1002"), "CustomerName CustomerCode Gender EMail FocusCity FocusProjectId Property TokeGroupId");
	}
}
