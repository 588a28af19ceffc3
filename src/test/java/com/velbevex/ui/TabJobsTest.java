/*
 * Exercises TabActivity and the screens around it under Robolectric: the splash, the four tabs and
 * their fragments, the composer menu, the version check and download, the home city prompt and
 * lists, the followed projects, the member and map tabs, and the push intents. Every test begins
 * with a fresh StubService and mounted external storage, and some change the service's data or
 * latest version to steer a screen. The helpers wrap common steps: login saves the preferences the
 * tabs read, click taps a view and checks what it started, dialog waits for an alert by title, and
 * tab switches fragments and runs the posted work.
 */
package com.velbevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.baidu.mapapi.map.MapView;
import com.velbevex.Host;
import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.house.loan.calculator.ComputerActivity;
import com.velbevex.stub.StubService;
import com.velbevex.widget.ComposerLayout;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the start, the four tabs, the updater and the push intents, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class TabJobsTest {
	/**
	 * Service for this test; tests edit its data tables to provoke other replies.
	 */
	private StubService service;

	@Before
	public void setUp() throws Exception {
		service = Host.start();
		// Mounted storage lets the updater write its download to external files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static UserPreferences prefs() {
		// Each call wraps the same application, so the values one call writes are the ones the
		// next reads.
		return new UserPreferences(RuntimeEnvironment.getApplication());
	}

	/** Saves the user as LoginActivity does, the keys the tabs read. */
	private static void login(String id) {
		prefs().saveCustomer_id(id);
		prefs().saveCustomerCode("13800000001");
		// Gender is saved as the male label text, which the member tab shows as the male picture.
		prefs().saveGender(RuntimeEnvironment.getApplication().getString(R.string.userinfo_text_male));
	}

	private static Intent click(Activity from, View root, int id, Class<?> type) {
		// Taps the view inside root, then returns the intent Host.started finds for the expected
		// type.
		root.findViewById(id).performClick();
		return Host.started(from, type);
	}

	private static String title(Dialog dialog) {
		// A null dialog gives an empty title, so polling can begin before any dialog exists.
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getTitle());
	}

	/** Waits for a new alert dialog whose title starts with the given text. */
	private static AlertDialog dialog(String title) {
		// Requires the latest dialog to be showing, so one already dismissed with a matching title
		// does not count.
		Host.waitFor(() -> title(ShadowAlertDialog.getLatestAlertDialog()).startsWith(title)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void tab(TabActivity tabs, int id) {
		tabs.findViewById(id).performClick();
		// Runs the fragment change posted by the radio button's click.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void splashShowsItsPictureAndAdvancesEvenWhenTheServiceFails() {
		// Runs once with the service's normal data and once with dictionary entry "4026" removed;
		// the splash must move on in both passes.
		for (boolean fails : new boolean[] { false, true }) {
			if (fails) {
				service.data().getAsJsonObject("dictionaries").remove("4026");
			}
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			ImageView picture = splash.findViewById(R.id.img_bg1);
			View next = splash.findViewById(R.id.splash_layout2);
			Host.waitFor(() -> {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				// In the failing pass only the next view is awaited, since no picture comes.
				return next.getVisibility() == View.VISIBLE && (fails || picture.getDrawable() != null);
			});
			// The picture is missing exactly in the failing pass.
			assertEquals(fails, picture.getDrawable() == null);
		}
	}

	@Test
	public void tabsSwitchBackAsksToQuitAndTheComposerOpensItsPages() {
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		int[] ids = { R.id.focuse_radio_btn, R.id.vip_radio_btn, R.id.more_radio_btn, R.id.main_radio_btn };
		// index[i] is the fragment position each button shows: focus 1, member 2, more 3, home 0.
		int[] index = { 1, 2, 3, 0 };
		for (int i = 0; i < ids.length; i++) {
			tab(tabs, ids[i]);
			for (int f = 0; f < 4; f++) {
				// Exactly one fragment is visible after each switch.
				assertEquals(f == index[i], tabs.fragments.get(f).isVisible());
			}
			assertTrue(((RadioButton) tabs.findViewById(ids[i])).isChecked());
		}

		ComposerLayout composer = tabs.findViewById(R.id.composerLayout);
		// Menu items 100 to 102: the first and third open web pages with these titles, the second
		// the loan calculator, marked by null.
		String[] titles = { tabs.getString(R.string.brand_introduce), null, tabs.getString(R.string.statement) };
		for (int i = 0; i < 3; i++) {
			// Child 4 opens the menu, as isShow confirms; choosing an item closes it again.
			composer.getChildAt(4).performClick();
			assertTrue(composer.isShow());
			composer.findViewById(100 + i).performClick();
			assertFalse(composer.isShow());
			if (titles[i] == null) {
				Host.started(tabs, ComputerActivity.class);
				continue;
			}
			WebViewActivity page = Host.follow(tabs, WebViewActivity.class);
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
			// i / 2 + 1 gives page type 1 for item 0 and type 2 for item 2.
			assertTrue(page.getIntent().getStringExtra("load_url").endsWith("OtherInfoPage.aspx?type=" + (i / 2 + 1)));
		}
		// the version check: the same version offers nothing, a newer one offers the update
		Host.settle();
		// Remembers the latest dialog so the check can tell whether item 103 added one.
		Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		composer.findViewById(103).performClick();
		Host.settle();
		// At the same version the check adds no dialog.
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		// A newer latest version makes item 103 offer the update3 dialog.
		service.setLatestVersion("1.1");
		composer.findViewById(103).performClick();
		dialog(tabs.getString(R.string.update3));

		tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back asks the login_out question, and yes finishes the tabs.
		dialog(tabs.getString(R.string.login_out)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void aNewerVersionIsDownloadedAndOfferedForInstall() {
		// With a newer version on the service the update dialog appears as soon as the tabs start.
		service.setLatestVersion("1.1");
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		dialog(tabs.getString(R.string.update3)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Accepting update3 leads to update9, whose yes starts the download.
		dialog(tabs.getString(R.string.update9)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// kept in the app's own folder, which other apps cannot write
		File apk = new File(tabs.getExternalFilesDir(null), "app/velbevex/velbevex_customer.apk");
		// The saved file must have the same length as the service's apk file.
		assertEquals(new File("stubs/service/files/velbevex-1.1.apk").length(), apk.length());
		// The install intent views the apk file with the package-archive type, and the tabs
		// finish.
		Intent install = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(tabs.isFinishing());

		// a download that fails closes the screen without offering to install
		service.data().getAsJsonObject("version").addProperty("File", "missing.apk");
		// Keeps the current dialog so the wait below sees the new screen's own update dialog.
		Dialog done = ShadowAlertDialog.getLatestAlertDialog();
		TabActivity again = Robolectric.buildActivity(TabActivity.class).setup().get();
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != done);
		dialog(tabs.getString(R.string.update3)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(again::isFinishing);
		// After the failed download the last dialog shown is not update9.
		assertFalse(title(ShadowAlertDialog.getLatestAlertDialog()).equals(tabs.getString(R.string.update9)));
	}

	@Test
	public void homeAsksToSwitchToTheLocatedCityLoadsItAndOpensItsEntries() {
		// The saved current city differs from the located one, so the home offers to switch to
		// 深圳市.
		prefs().saveCurrentCityName("广州市");
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		dialog(tabs.getString(R.string.mainfm_text1) + "深圳市").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		View home = tabs.mainFm.getView();
		ViewGroup events = home.findViewById(R.id.new_activity_list);
		ViewGroup news = home.findViewById(R.id.vf_message);
		ViewGroup slides = home.findViewById(R.id.guide_viewpager);
		// Events, news and more than one slide must all be loaded before the checks.
		Host.waitFor(() -> events.getChildCount() > 0 && news.getChildCount() > 0 && slides.getChildCount() > 1);
		// Accepting the switch stores the located city's id.
		assertEquals("440300", prefs().loadCurrentCityId());
		String shown = Host.texts(home);
		for (String s : new String[] { "深圳市", "海景花园 滨海大盘", "科技园公寓样板间开放日", "海景花园二期即将加推" }) {
			assertTrue(s, shown.contains(s));
		}
		Set<String> opened = new HashSet<>();
		for (int i = 0; i < slides.getChildCount(); i++) {
			slides.getChildAt(i).findViewById(R.id.page_image).performClick();
			Intent next = shadowOf(tabs).getNextStartedActivity();
			// Each key joins the started class with its project_id and ActivId extras; a missing
			// extra reads as null, so one slide opens project 101 and another event 301.
			opened.add(next.getComponent().getShortClassName() + next.getStringExtra("project_id") + next.getStringExtra("ActivId"));
		}
		assertEquals(Set.of(".ui.HouseDetailActivity101null", ".ui.EventDetailActivitynull301"), opened);
		events.getChildAt(0).performClick();
		assertEquals("302", Host.started(tabs, EventDetailActivity.class).getStringExtra("ActivId"));
		news.getChildAt(0).performClick();
		Intent page = Host.started(tabs, WebViewActivity.class);
		assertEquals(tabs.getString(R.string.new_mesage_detail), page.getStringExtra("title"));
		// News item 401 opens the service's info page for that id.
		assertEquals(service.url() + "/page/info/401", page.getStringExtra("load_url"));

		click(tabs, home, R.id.scan_layout, CaptureActivity.class);
		click(tabs, home, R.id.home_search, SearchHouseListActivity.class);
		click(tabs, home, R.id.middle_see_layout, HouseListActivity.class);
		click(tabs, home, R.id.middle_activity_layout, EventListActivity.class);
		click(tabs, home, R.id.more_activity_layout, EventListActivity.class);
		// The introduce and sign rows need a saved user; without one they open LoginActivity, as
		// the fresh-install test shows.
		login("1001");
		click(tabs, home, R.id.middle_introduce_layout, RecommendCustomerFromHomeActivity.class);
		click(tabs, home, R.id.middle_sign_layout, SignActivity.class);

		// the city picker changes the city and the home reloads it
		Intent pick = click(tabs, home, R.id.location_ly, SearchCityListActivity.class);
		// Type "1" asks the picker for the home city.
		assertEquals("1", pick.getStringExtra("type"));
		SearchCityListActivity picker = Robolectric.buildActivity(SearchCityListActivity.class, pick).setup().get();
		ListView cities = picker.findViewById(R.id.mainLv);
		// Waits until the city list holds more than two rows.
		Host.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 2);
		((EditText) picker.findViewById(R.id.auto_complete_text)).setText("广州市");
		// Typing a city name and tapping search picks it and finishes the picker.
		picker.findViewById(R.id.search_btn).performClick();
		assertTrue(picker.isFinishing());
		// Hands the picker's result to the tabs as their answer to the pick request.
		shadowOf(tabs).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The reload shows through a news title that belongs to the new city.
		Host.waitFor(() -> Host.texts(home).contains("珠江新城御苑获评江景好盘"));
		assertEquals("广州市", ((TextView) home.findViewById(R.id.current_tv)).getText().toString());
		assertEquals("440100", prefs().loadCurrentCityId());
	}

	@Test
	public void followedProjectsListPinnedOpenAndUnfollow() {
		login("1001");
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		tab(tabs, R.id.focuse_radio_btn);
		View focus = tabs.focuseFm.getView();
		ListView followed = focus.findViewById(R.id.value_list);
		// The distance fills in after the row is first drawn, so the wait covers it as well.
		Host.waitFor(() -> followed.getChildCount() == 1
				&& ((TextView) followed.getChildAt(0).findViewById(R.id.location_tv)).getText().length() > 0);
		View row = followed.getChildAt(0);
		TextView name = row.findViewById(R.id.title_tv);
		assertEquals("海景花园", name.getText().toString());
		assertEquals("45000元/平米", ((TextView) row.findViewById(R.id.average_price_tv1)).getText().toString());
		// The distance is two digits starting with 1, followed by km.
		assertTrue(((TextView) row.findViewById(R.id.location_tv)).getText().toString().matches("1[0-9]km"));
		assertEquals(R.drawable.img_kf_01, shadowOf(icon(row)).getCreatedFromResId());
		followed.performItemClick(row, 0, 0);
		assertEquals("101", Host.started(tabs, HouseDetailActivity.class).getStringExtra("project_id"));

		ListView pinned = focus.findViewById(R.id.top_list);
		// The pin button loads pinned projects into the top list and shows it.
		focus.findViewById(R.id.btn_stick_top).performClick();
		Host.waitFor(() -> pinned.getChildCount() == 1 && pinned.getVisibility() == View.VISIBLE);
		assertTrue(Host.texts(pinned).contains("科技园公寓"));
		pinned.performItemClick(pinned.getChildAt(0), 0, 0);
		assertEquals("102", Host.started(tabs, HouseDetailActivity.class).getStringExtra("project_id"));

		// a row reused for a project whose status matches no icon shows none
		find(service.data(), "projects", "ProjectId", "101").addProperty("ProjectStatus", "待售");
		// The collect button reloads the followed list from the changed data.
		focus.findViewById(R.id.btn_collect).performClick();
		// A freshly made row for the changed status has no icon.
		Host.waitFor(() -> followed.getAdapter().getCount() == 1 && icon(followed.getAdapter().getView(0, null, followed)) == null);
		// Passing the old row as convertView returns it reused, and the reuse removes its old
		// icon.
		assertEquals(row, followed.getAdapter().getView(0, row, followed));
		assertNull(icon(row));

		// a refresh (from another tab) before a row's distance is back: the late distance lands on no reloaded row
		tab(tabs, R.id.main_radio_btn);
		// Refreshes the followed list while the home tab is showing.
		tabs.refreshFouseFm.onRefresh();
		Host.waitFor(() -> followed.getAdapter().getCount() == 1);
		// Drawing a row sends its distance request.
		followed.getAdapter().getView(0, null, followed);
		// A second refresh before that reply replaces the rows.
		tabs.refreshFouseFm.onRefresh();
		Host.waitFor(() -> followed.getAdapter().getCount() == 1);
		// A freshly made row has no distance yet, so the late reply wrote into no row shown now.
		assertEquals("", ((TextView) followed.getAdapter().getView(0, null, followed).findViewById(R.id.location_tv)).getText().toString());
		tab(tabs, R.id.focuse_radio_btn);
		Host.waitFor(() -> followed.getAdapter().getCount() == 1);

		// a long press unfollows and reloads
		followed.getOnItemLongClickListener().onItemLongClick(followed, followed.getChildAt(0), 0, 0);
		dialog(tabs.getString(R.string.cancle_value)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> focus.findViewById(R.id.invisible_tv).getVisibility() == View.VISIBLE);
		// Favorite 801 is removed from the service.
		assertNull(find(service.data(), "favorites", "FavoriteId", "801"));
		// With nothing followed the list hides and invisible_tv shows.
		assertEquals(View.GONE, followed.getVisibility());
	}

	private static Drawable icon(View row) {
		// getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
		// icon.
		return ((TextView) row.findViewById(R.id.title_tv)).getCompoundDrawables()[2];
	}

	private static JsonObject find(JsonObject data, String table, String key, String value) {
		// Scans a service table in order and returns the first record whose key equals value as a
		// string, or null when none does.
		for (JsonElement e : data.getAsJsonArray(table)) {
			if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void memberTabShowsTheUserAndOpensTheirScreens() {
		login("1001");
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		tab(tabs, R.id.vip_radio_btn);
		View vip = tabs.vipFm.getView();
		TextView points = vip.findViewById(R.id.user_integral_tv);
		// Points come from the service; 120 is user 1001's balance.
		Host.waitFor(() -> "120".equals(points.getText().toString()));
		// The nickname shows the phone number saved by login.
		assertEquals("13800000001", ((TextView) vip.findViewById(R.id.user_nickname_tv)).getText().toString());
		assertEquals(R.drawable.img_wdkh_men,
				shadowOf(((ImageView) vip.findViewById(R.id.user_img)).getDrawable()).getCreatedFromResId());
		// From this tab the profile opens with type "2".
		assertEquals("2", click(tabs, vip, R.id.userinfo_detail_rl, UserInfoActivity.class).getStringExtra("type"));
		click(tabs, vip, R.id.my_customer_layout, MyCustomerActivity.class);
		click(tabs, vip, R.id.my_order_layout, MyOrderActivity.class);
		click(tabs, vip, R.id.my_activity_layout, MyActivityActivity.class);
		click(tabs, vip, R.id.my_message_layout, MyMessageActivity.class);
	}

	@Test
	public void mapTabDrawsOneMarkerPerProjectAndOpensItsNavigation() {
		// Saves city 440300 so the map loads that city's projects.
		prefs().saveCurrentCityId("440300");
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		// Shows the map tab twice; returning to it must not add a second overlay.
		for (int shown = 0; shown < 2; shown++) {
			tab(tabs, R.id.more_radio_btn);
			MapView map = tabs.moreFm.getView().findViewById(R.id.bmapView);
			Host.waitFor(() -> map.getOverlays().size() > 0);
			Host.settle();
			assertEquals(1, map.getOverlays().size());
			ItemizedOverlay markers = (ItemizedOverlay) map.getOverlays().get(0);
			assertEquals("科技园公寓", markers.getItem(1).getTitle());
			// The single overlay holds three markers, the second of them 科技园公寓.
			assertEquals(3, count(markers));
			tab(tabs, R.id.main_radio_btn);
		}
		ItemizedOverlay markers = (ItemizedOverlay) ((MapView) tabs.moreFm.getView().findViewById(R.id.bmapView)).getOverlays().get(0);
		// Tapping marker 0 opens a navigation web page built from the marker's location and its
		// URL-encoded title and content.
		markers.onTap(0);
		Intent page = Host.started(tabs, WebViewActivity.class);
		assertEquals(tabs.getString(R.string.navigator), page.getStringExtra("title"));
		assertEquals("http://api.map.baidu.com/marker?location=22.5126,113.9436&title=%E6%B5%B7%E6%99%AF%E8%8A%B1%E5%9B%AD"
				+ "&content=%E6%B5%B7%E6%99%AF%E8%8A%B1%E5%9B%AD&output=html",
				page.getStringExtra("load_url"));
	}

	private static int count(ItemizedOverlay overlay) {
		int n = 0;
		try {
			// Asks for indexes upward until getItem returns null or throws
			// IndexOutOfBoundsException; either ends the count at the number of items.
			while (overlay.getItem(n) != null) {
				n++;
			}
		} catch (IndexOutOfBoundsException e) {
		}
		return n;
	}

	@Test
	public void pushIntentsSaveTheBindShowMessagesAndSwitchTabs() {
		ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
		TabActivity tabs = controller.get();
		// A bind response with errcode 0 saves the app id, channel id and user id from
		// response_params.
		controller.newIntent(new Intent("bccsclient.action.RESPONSE").putExtra("method", "method_bind").putExtra("errcode", 0)
				.putExtra("content", "{\"response_params\":{\"appid\":\"A7\",\"channel_id\":\"C7\",\"user_id\":\"U7\"}}"));
		assertEquals("A7", prefs().loadPushAppId());
		// login sends the bound ids to the service
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_submit).performClick();
		Host.waitFor(login::isFinishing);
		// The login sends the bound user and channel ids, which the service stores on the user's
		// record.
		JsonObject user = find(service.data(), "users", "CustomerId", "1001");
		assertEquals("U7", user.get("BaiduUserId").getAsString());
		assertEquals("C7", user.get("ChannelId").getAsString());

		controller.newIntent(new Intent("com.baiud.pushdemo.action.MESSAGE").putExtra("message", "{\"title\":\"开盘\"}"));
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(message.isShowing());
		// The message dialog shows the JSON reformatted, with a space after each colon.
		assertTrue(String.valueOf(shadowOf(message).getMessage()).contains("\"title\": \"开盘\""));

		controller.newIntent(new Intent().putExtra("isvip", true));
		ShadowLooper.idleMainLooper();
		// isvip switches to the member tab, fragment 2, while a user is saved.
		assertTrue(tabs.fragments.get(2).isVisible());
		prefs().clearAll();
		controller.newIntent(new Intent().putExtra("isvip", true));
		ShadowLooper.idleMainLooper();
		// After clearAll the same intent leaves the home fragment 0 showing.
		assertTrue(tabs.fragments.get(0).isVisible());
	}

	@Test
	public void freshInstallOpensEveryTabSendsEntriesToLoginAndShowsServiceErrors() {
		// Sets the location.city system property to a city the service does not serve, so
		// accepting the switch ends in a toast.
		System.setProperty("location.city", "北京市");
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		dialog(tabs.getString(R.string.mainfm_text1) + "北京市").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> "暂未开通该城市：北京市".equals(ShadowToast.getTextOfLatestToast()));
		View home = tabs.mainFm.getView();
		// With no user saved these rows open LoginActivity.
		click(tabs, home, R.id.middle_introduce_layout, LoginActivity.class);
		click(tabs, home, R.id.middle_sign_layout, LoginActivity.class);

		tab(tabs, R.id.focuse_radio_btn);
		// The focus tab shows its empty-state text when no user is saved.
		assertEquals(View.VISIBLE, tabs.focuseFm.getView().findViewById(R.id.invisible_tv).getVisibility());
		tab(tabs, R.id.more_radio_btn);
		tab(tabs, R.id.vip_radio_btn);
		View vip = tabs.vipFm.getView();
		for (int id : new int[] { R.id.my_customer_layout, R.id.my_order_layout, R.id.my_activity_layout, R.id.my_message_layout }) {
			click(tabs, vip, id, LoginActivity.class);
		}
		// the profile row asks no login: the profile opens with no user saved
		Robolectric.buildActivity(UserInfoActivity.class, click(tabs, vip, R.id.userinfo_detail_rl, UserInfoActivity.class)).setup();
		// a user the service no longer knows: the points reply's errorMessage shows
		login("9999");
		// Refreshing the member tab sends the points request with that id, and the reply's
		// errorMessage becomes the toast.
		tabs.refreshVipFm.onRefresh();
		Host.waitFor(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
