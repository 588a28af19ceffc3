/*
 * Walks the account screens through their own UI against the StubService returned by Host.start.
 * It covers login, one-screen and three-step registration, and password reset, each with its input
 * checks. Tests open screens directly or follow the intent a tap starts, fill fields, tap buttons,
 * and wait on toasts, finishing or started intents. Results are read from the service's users
 * array and from UserPreferences. The helpers at the end pick cities through the real
 * SearchCityListActivity and pick projects and teams from list dialogs.
 */
package com.velbevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbevex.Host;
import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.stub.StubService;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Area C: login, registration (one screen and three steps) and password reset, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * Replaced for each test by Host.start, then read for the SMS codes it issues and the user
	 * records it keeps.
	 */
	private StubService service;

	@Before
	public void setUp() throws Exception {
		service = Host.start();
		// the home screen has located the device, as it does at every start (the picker's first row)
		new UserPreferences(RuntimeEnvironment.getApplication()).saveCurrentLocationCityName("深圳市");
	}

	@Test
	public void loginSavesTheUserAndOpensTheMemberTab() {
		ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class).setup();
		UserPreferences pref = new UserPreferences(RuntimeEnvironment.getApplication());
		// Push ids saved before login are expected on the user record afterwards as BaiduUserId
		// and ChannelId.
		pref.savePushUserId("pu1");
		pref.savePushChannelId("ch1");
		LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isvip", true));
		login(login, "13800000001", "123456");
		// Login ends by finishing the screen, so finishing marks the reply as handled.
		Host.waitFor(login::isFinishing);
		assertEquals("1001 张伟 " + str(R.string.userinfo_text_male) + " 海景花园 13800000001", pref.loadCustomer_id() + " " + pref.loadCustomerName()
				+ " " + pref.loadGender() + " " + pref.loadProjectName() + " " + pref.loadLoginUserName());
		assertEquals("pu1 ch1", fields(user("13800000001"), "BaiduUserId ChannelId"));
		// the password is kept only as a salted hash: neither as typed nor as the service's MD5
		String kept = pref.loadPassword();
		assertFalse(kept, kept.contains("123456") || kept.contains(fields(user("13800000001"), "PassWord")));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
		// The started intent is delivered to the already running TabActivity, which then selects
		// the member tab.
		tabs.newIntent(next);
		assertTrue(((RadioButton) tabs.get().findViewById(R.id.vip_radio_btn)).isChecked());
	}

	@Test
	public void loginChecksAndBack() {
		LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isvip", true));
		// Empty fields are caught in order, user name before password.
		login(login, "", "");
		assertEquals(str(R.string.input_username), ShadowToast.getTextOfLatestToast());
		login(login, "13800000001", "");
		assertEquals(str(R.string.input_password), ShadowToast.getTextOfLatestToast());
		login(login, "13800000001", "111111");
		// A wrong password is reported with the service's message, and no customer id is saved.
		Host.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(new UserPreferences(login).loadCustomer_id());
		// Back is consumed: onKeyDown returns true and, rather than finishing, the screen starts
		// TabActivity with isvip kept true.
		assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isvip", false));
		assertFalse(login.isFinishing());
	}

	@Test
	public void registrationFromLoginOpensTheProfile() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		click(login, R.id.register_layout);
		RegisterActivity reg = Host.follow(login, RegisterActivity.class);
		// Choosing another city after a project clears the project, so it must be picked again for
		// 深圳市.
		pickCity(reg, reg.findViewById(R.id.reg_foucs_city), "广州市");
		tapAndPick(reg, R.id.reg_foucs_floor, "白云山庄");
		pickCity(reg, reg.findViewById(R.id.reg_foucs_city), "深圳市");
		assertEquals("", text(reg, R.id.reg_foucs_floor));
		tapAndPick(reg, R.id.reg_foucs_floor, "海景花园");
		// Picking 拓客 as the kind reveals the team row, which then offers that project's teams.
		tapAndPick(reg, R.id.reg_other, "拓客");
		assertEquals(View.VISIBLE, reg.findViewById(R.id.reg_type_tuoke_layout).getVisibility());
		tapAndPick(reg, R.id.reg_type_tuoke, "海景拓客二组");
		String tel = "13900000009";
		set(reg, R.id.reg_tel, tel);
		Button code = reg.findViewById(R.id.reg_img_2);
		// Sending a code starts a countdown. The button is disabled, and after one second its text
		// ends with the seconds label. After 60 more seconds it is enabled again with its first
		// text.
		code.performClick();
		Host.waitFor(() -> str(R.string.reg_text9).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(code.isEnabled());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(code.getText().toString().endsWith(str(R.string.reg_second)));
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(code.isEnabled());
		assertEquals(str(R.string.reg_text1), code.getText().toString());
		set(reg, R.id.reg_tel_auth_code, service.smsCode(tel));
		set(reg, R.id.reg_password, "abcdef");
		set(reg, R.id.reg_password_confirm, "abcdef");
		// The typed code is the one the service issued for this number, read back through smsCode.
		click(reg, R.id.reg_submit);
		// peek leaves the intent queued so Host.follow can still take it.
		Host.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		// The new user record stores the chosen city, project, kind and team as codes, not names.
		assertEquals("440300 101 2 12", fields(user(tel), "FocusCity FocusProjectId Property TokeGroupId"));
		UserInfoActivity info = Host.follow(reg, UserInfoActivity.class);
		assertEquals("1", info.getIntent().getStringExtra("type"));
		String shown = Host.texts(info.getWindow().getDecorView());
		for (String s : new String[] { tel, "深圳市", "海景花园", "拓客", "海景拓客二组" }) {
			// Screen texts are joined with newlines, so appending \n matches each value as a whole
			// field.
			assertTrue(s, shown.contains(s + "\n"));
		}
	}

	@Test
	public void threeStepRegistration() {
		RegisterActivityFirst first = open(RegisterActivityFirst.class, new Intent());
		pickCity(first, first.findViewById(R.id.city_layout), "深圳市");
		tapAndPick(first, R.id.house_layout, "海景花园");
		pickCity(first, first.findViewById(R.id.city_layout), "广州市");
		assertEquals("", text(first, R.id.house_text));
		tapAndPick(first, R.id.house_layout, "白云山庄");
		String tel = "13900000008";
		set(first, R.id.tel_et, tel);
		click(first, R.id.register_submit_btn);
		Host.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
		RegisterActivitySecond second = Host.follow(first, RegisterActivitySecond.class);
		// The notice masks the number, keeping its first three and last four digits.
		assertTrue(text(second, R.id.notice_tv).contains("139****0008"));
		Button send = second.findViewById(R.id.send_btn);
		// The send button starts disabled and is enabled after 61 seconds; tapping it disables it
		// again.
		assertFalse(send.isEnabled());
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(send.isEnabled());
		send.performClick();
		assertFalse(send.isEnabled());
		set(second, R.id.verification_code_et, service.smsCode(tel));
		click(second, R.id.register_submit_btn);
		RegisterActivityThird third = Host.follow(second, RegisterActivityThird.class);
		set(third, R.id.password_et, "abcdef");
		set(third, R.id.confirm_password_et, "abcdef");
		click(third, R.id.register_submit_btn);
		Host.waitFor(() -> shadowOf(third).peekNextStartedActivity() != null);
		// Step three ends on the profile screen opened with type "1". The stored CustomerId
		// matches the one saved locally.
		assertEquals("1", Host.follow(third, UserInfoActivity.class).getIntent().getStringExtra("type"));
		assertEquals("440100 202 " + new UserPreferences(third).loadCustomer_id(), fields(user(tel), "FocusCity FocusProjectId CustomerId"));
	}

	@Test
	public void registrationChecks() {
		RegisterActivity reg = open(RegisterActivity.class, new Intent());
		Button code = reg.findViewById(R.id.reg_img_2);
		code.performClick();
		// With no number the code button reports send_text_3. A number starting with 2 gets
		// send_text_4, and the button stays enabled.
		assertEquals(str(R.string.send_text_3), ShadowToast.getTextOfLatestToast());
		set(reg, R.id.reg_tel, "23900000001");
		code.performClick();
		assertEquals(str(R.string.send_text_4), ShadowToast.getTextOfLatestToast());
		assertTrue(code.isEnabled());
		// Order checks: the project needs a city, and the kind needs a city and a project. Until
		// then the team row stays hidden.
		click(reg, R.id.reg_foucs_floor);
		assertEquals(str(R.string.please_input_city), ShadowToast.getTextOfLatestToast());
		tapAndPick(reg, R.id.reg_other, "拓客");
		assertEquals(str(R.string.please_input_city_house), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, reg.findViewById(R.id.reg_type_tuoke_layout).getVisibility());
		set(reg, R.id.reg_tel, "13800000001");
		code.performClick();
		// A registered number is refused with the service's message, and the button stays
		// disabled.
		Host.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(code.isEnabled());
		// Each row holds code, password, confirmation and the expected string id kept as text. The
		// last row passes the field checks and is still stopped, with send_text_14.
		String[][] steps = { { "", "", "", "" + R.string.send_text_6 }, { "1", "12345", "12345", "" + R.string.please_input_password },
				{ "1", "abcdef", "abcdeg", "" + R.string.send_text_7 }, { "1", "abcdef", "abcdef", "" + R.string.send_text_14 } };
		for (String[] s : steps) {
			set(reg, R.id.reg_tel_auth_code, s[0]);
			set(reg, R.id.reg_password, s[1]);
			set(reg, R.id.reg_password_confirm, s[2]);
			click(reg, R.id.reg_submit);
			assertEquals(str(Integer.parseInt(s[3])), ShadowToast.getTextOfLatestToast());
		}
		pickCity(reg, reg.findViewById(R.id.reg_foucs_city), "深圳市");
		tapAndPick(reg, R.id.reg_foucs_floor, "海景花园");
		tapAndPick(reg, R.id.reg_other, "拓客");
		click(reg, R.id.reg_submit);
		// With city, project and kind set, 拓客 still needs a team before submit goes through.
		assertEquals("必须选择拓客团队", ShadowToast.getTextOfLatestToast());
		tapAndPick(reg, R.id.reg_type_tuoke, "海景拓客一组");
		set(reg, R.id.reg_tel, "13900000007");
		click(reg, R.id.reg_submit);
		// The typed code 1 is rejected by the service, and no user is created for the number.
		Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(user("13900000007"));

		RegisterActivityFirst first = open(RegisterActivityFirst.class, new Intent());
		click(first, R.id.register_submit_btn);
		assertEquals(str(R.string.please_input_city), ShadowToast.getTextOfLatestToast());
		click(first, R.id.house_layout);
		assertEquals(str(R.string.please_input_city), ShadowToast.getTextOfLatestToast());
		pickCity(first, first.findViewById(R.id.city_layout), "深圳市");
		set(first, R.id.tel_et, "1380000");
		click(first, R.id.register_submit_btn);
		// A short number is flagged on the field itself rather than by a toast.
		assertEquals(str(R.string.send_text_4), ((EditText) first.findViewById(R.id.tel_et)).getError().toString());
		set(first, R.id.tel_et, "13800000002");
		click(first, R.id.register_submit_btn);
		Host.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// A registered number keeps the first step from moving on.
		assertNull(shadowOf(first).getNextStartedActivity());
		// Later steps open directly when given the number as the tel_phone extra. Step two refuses
		// an empty code.
		RegisterActivitySecond second = open(RegisterActivitySecond.class, new Intent().putExtra("tel_phone", "13900000006"));
		click(second, R.id.register_submit_btn);
		assertEquals(str(R.string.send_text_6), ShadowToast.getTextOfLatestToast());
		RegisterActivityThird third = open(RegisterActivityThird.class, new Intent().putExtra("tel_phone", "13900000006"));
		set(third, R.id.password_et, "abcdef");
		set(third, R.id.confirm_password_et, "abcdeg");
		click(third, R.id.register_submit_btn);
		assertEquals(str(R.string.send_text_7), ShadowToast.getTextOfLatestToast());
		set(third, R.id.password_et, "abc");
		set(third, R.id.confirm_password_et, "abc");
		click(third, R.id.register_submit_btn);
		// A matching pair that is too short gets please_input_password1.
		assertEquals(str(R.string.please_input_password1), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordResetThenLogin() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		click(login, R.id.forget_layout);
		ForgetPasswordActivity reset = Host.follow(login, ForgetPasswordActivity.class);
		Button send = reset.findViewById(R.id.send_btn);
		set(reset, R.id.tel_et, "13800000002");
		send.performClick();
		// The button disables once the send goes through. The countdown then shows send_text_2
		// with the seconds in brackets, as in registration.
		Host.waitFor(() -> !send.isEnabled());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(send.getText().toString().startsWith(str(R.string.send_text_2) + "("));
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(send.isEnabled());
		assertEquals(str(R.string.send_text_1), send.getText().toString());
		set(reset, R.id.verification_code_et, service.smsCode("13800000002"));
		set(reset, R.id.password_et, "654321");
		set(reset, R.id.confirm_password_et, "654321");
		click(reset, R.id.register_submit_btn);
		// A successful reset finishes with send_text_10. The login screen, still open, then signs
		// in with the new password.
		Host.waitFor(reset::isFinishing);
		assertEquals(str(R.string.send_text_10), ShadowToast.getTextOfLatestToast());
		login(login, "13800000002", "654321");
		Host.waitFor(login::isFinishing);
		assertEquals("1002", new UserPreferences(login).loadCustomer_id());
	}

	@Test
	public void passwordResetChecks() {
		ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, new Intent());
		EditText tel = reset.findViewById(R.id.tel_et);
		click(reset, R.id.send_btn);
		// An empty number is flagged on the field here, not by a toast.
		assertEquals(str(R.string.send_text_3), tel.getError().toString());
		set(reset, R.id.tel_et, "13900000005");
		click(reset, R.id.send_btn);
		Host.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// An unregistered number is refused by the service, and the send button stays usable.
		assertTrue(reset.findViewById(R.id.send_btn).isEnabled());
		// Rows hold number, code, password and the expected string id. The confirmation stays
		// empty throughout, so a non-empty password reports a mismatch and an empty one the
		// password hint.
		String[][] steps = { { "", "", "", "" + R.string.send_text_66 }, { "13800000001", "", "", "" + R.string.send_text_6 },
				{ "13800000001", "1", "abc", "" + R.string.send_text_7 }, { "13800000001", "1", "", "" + R.string.please_input_password } };
		for (String[] s : steps) {
			set(reset, R.id.tel_et, s[0]);
			set(reset, R.id.verification_code_et, s[1]);
			set(reset, R.id.password_et, s[2]);
			click(reset, R.id.register_submit_btn);
			assertEquals(str(Integer.parseInt(s[3])), ShadowToast.getTextOfLatestToast());
		}
		set(reset, R.id.password_et, "abcdef");
		set(reset, R.id.confirm_password_et, "abcdef");
		click(reset, R.id.register_submit_btn);
		// With every field valid, code 1 is still rejected by the service and the screen stays
		// open.
		Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reset.isFinishing());
	}

	// ---- helpers shared with ProfileJobsTest

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass points the passed intent at type. setup then takes the activity through create,
		// start and resume.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Fills both fields and submits. The outcome arrives later through toasts or finishing.
	 */
	static void login(LoginActivity login, String name, String password) {
		set(login, R.id.login_username, name);
		set(login, R.id.login_password, password);
		click(login, R.id.login_submit);
	}

	/** Taps the row, picks the city in the real picker and hands its result back. */
	static void pickCity(Activity from, View row, String city) {
		row.performClick();
		// The request is peeked before following it, so the result can be returned against that
		// same intent.
		Intent sent = shadowOf(from).peekNextStartedActivity();
		SearchCityListActivity picker = Host.follow(from, SearchCityListActivity.class);
		assertEquals("2", picker.getIntent().getStringExtra("type"));
		ListView list = picker.findViewById(R.id.mainLv);
		Host.waitFor(() -> list.getAdapter() != null);
		// Starts at 1 to pass over the first row, which holds the located city saved in setUp.
		// Every row whose name matches is clicked.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			if (city.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("name"))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		assertTrue(picker.isFinishing());
		// Hands the picker's result code and intent back to the opener as the answer to the peeked
		// request.
		shadowOf(from).receiveResult(sent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Taps a row that opens a list dialog (after its fetch) and picks the entry shown as the given text. */
	static void tapAndPick(Activity a, int id, String entry) {
		a.findViewById(id).performClick();
		// The dialog's list arrives after a fetch, so the wait covers the dialog showing and its
		// list view existing.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.spinner_listview) != null);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Project and team entries are both matched on ProjectName, and the click passes no
			// row view.
			if (entry.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("ProjectName"))) {
				list.performItemClick(null, i, i);
			}
		}
	}

	JsonObject user(String tel) {
		return user(service, "Tel", tel);
	}

	static String fields(JsonObject u, String keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys.split(" ")) {
			// Values are joined with single spaces. A missing key makes get return null, and the
			// call throws.
			sb.append(sb.length() > 0 ? " " : "").append(u.get(k).getAsString());
		}
		return sb.toString();
	}

	static JsonObject user(StubService service, String key, String value) {
		for (JsonElement e : service.data().getAsJsonArray("users")) {
			// The first user whose field equals the value wins. When none does the result is null,
			// which the failed-registration check relies on.
			if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
