/*
 * Drives the house screens through Robolectric against the stub service. They cover the home tab's
 * house list and its filter popups, the search screen and its choice dialogs, and a project's
 * detail with its actions and similar-project history. They also cover followed houses, the city
 * picker and both map screens. Before each test the stub is rebuilt and the screens' static lists
 * are emptied, since they outlive any one activity. home opens the tab screen and waits until
 * locating saves the city. rows renders a list's rows twice around a settle so each row's own
 * look-ups show, while pop, pick and choose drive popups, list taps and choice dialogs.
 */
package com.velbevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velbevex.Host;
import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.stub.StubService;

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

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Area B: house list and search, project detail, followed houses, city picker, maps, location. */
@RunWith(RobolectricTestRunner.class)
public class HouseJobsTest {
	/**
	 * The stub behind every request, rebuilt before each test.
	 */
	private StubService service;

	@Before
	public void setUp() throws Exception {
		service = Host.start();
		// the screens' static lists, as in a fresh process
		HouseListActivity.housedataList.clear();
		// The similar-project test's check that projectPicsList holds two pictures depends on
		// these lists starting empty.
		HouseDetailActivity.projectPicsList.clear();
		HouseDetailActivity.houseTypeList.clear();
		HouseDetailActivity.projectVideosList.clear();
		HouseDetailActivity.peripheralSupportPicsList.clear();
	}

	/** The home tab, loaded for the located city. */
	private TabActivity home() {
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		UserPreferences prefs = new UserPreferences(tabs);
		// Locating finishes after setup returns, so this waits for the saved city id instead of
		// reading it at once.
		Host.waitFor(() -> "440300".equals(prefs.loadCurrentCityId()));
		return tabs;
	}

	private static <T extends Activity> T open(Class<T> type, String key, String value) {
		return Robolectric.buildActivity(type, new Intent().putExtra(key, value)).setup().get();
	}

	/** The texts of the rows the list's adapter gives, a row ending with "|", once the rows' own look-ups are done. */
	private static String rows(ListView list) {
		// A list with no adapter yet counts as no rows and gives the empty string.
		int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
		for (int i = 0; i < n; i++) {
			// This first pass only makes each row start its look-ups, such as its distance; the
			// views are dropped.
			list.getAdapter().getView(i, null, list);
		}
		Host.settle();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// Each row's texts on one line, newlines turned to spaces and ending with |, so two
			// rows give "A x|B y|".
			sb.append(Host.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('|');
		}
		return sb.toString();
	}

	private static ListView pop(View header) {
		header.performClick();
		// The latest popup of the application is taken to be the one the header just opened.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) pop.getContentView().findViewById(R.id.pop_list);
	}

	private static void pick(ListView list, int position) {
		// A fresh row view is passed as the clicked view, and the position doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static JsonObject project(StubService service, String id) {
		// Returns the stored object itself, so adding properties to it changes what the stub
		// serves next.
		for (var p : service.data().getAsJsonArray("projects")) {
			if (p.getAsJsonObject().get("ProjectId").getAsString().equals(id)) {
				return p.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Three projects for the located city, and popups whose first entry is all; the last state,
	 * position 4, leaves only the shop, whose tap opens its detail.
	 */
	@Test
	public void houseList() {
		TabActivity tabs = home();
		tabs.findViewById(R.id.middle_see_layout).performClick();
		HouseListActivity list = Host.follow(tabs, HouseListActivity.class);
		ListView houses = list.findViewById(R.id.house_list);
		Host.waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 3);
		assertEquals("深圳", ((TextView) list.findViewById(R.id.current_tv)).getText().toString());
		String shown = rows(houses);
		// The third distance is matched only by form, three digits in metres, while the first two
		// are whole kilometres.
		assertTrue(shown, shown.matches("海景花园 12km 深圳市南山区滨海大道88号 海景 45000 元/平米 电话 \\|科技园公寓 11km .*\\|福田中心商铺 \\d{3}m .*\\|"));
		assertEquals("全部 |2万以下 |2-3万 |3-5万 |5万以上 |", rows(pop(list.findViewById(R.id.price_layout))));
		assertEquals("全部 |住宅 |公寓 |商铺 |别墅 |", rows(pop(list.findViewById(R.id.type_layout))));
		ListView states = pop(list.findViewById(R.id.state_layout));
		assertEquals("全部 |在售 |预售 |售罄 |在租 |", rows(states));
		pick(states, 4);
		Host.waitFor(() -> houses.getAdapter().getCount() == 1);
		assertTrue(rows(houses).startsWith("福田中心商铺"));
		pick(houses, 0);
		assertEquals("103", Host.started(list, HouseDetailActivity.class).getStringExtra("project_id"));
	}

	/** The list's filters reach the service: each header's pick narrows the list, an empty result says so. */
	@Test
	public void houseListFilters() {
		// no current city yet: the service lists every city's projects
		project(service, "102").addProperty("ProjectStatus", "");
		// With no city saved, all five projects are listed; the status blanked on project 102
		// above is what leaves its row without a status icon.
		ActivityController<HouseListActivity> screen = Robolectric.buildActivity(HouseListActivity.class).setup();
		HouseListActivity list = screen.get();
		ListView houses = list.findViewById(R.id.house_list);
		Host.waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 5);
		pick(pop(list.findViewById(R.id.type_layout)), 2);
		Host.waitFor(() -> houses.getAdapter().getCount() == 1);
		// Settled so the list has laid out its child again before getChildAt is read.
		Host.settle();
		// the row view of 海景花园 now shows 科技园公寓, with no label or status icon of its own
		TextView title = houses.getChildAt(0).findViewById(R.id.title_tv);
		assertEquals("科技园公寓", title.getText().toString());
		assertEquals(null, title.getCompoundDrawables()[2]);
		assertEquals("", ((TextView) houses.getChildAt(0).findViewById(R.id.label_tv)).getText().toString());
		// The second price pick returns nothing, and an empty result shows a toast rather than a
		// silent empty list.
		pick(pop(list.findViewById(R.id.price_layout)), 4);
		Host.waitFor(() -> houses.getAdapter().getCount() == 1 && rows(houses).startsWith("福田中心商铺"));
		pick(pop(list.findViewById(R.id.price_layout)), 1);
		Host.waitFor(() -> houses.getAdapter().getCount() == 0);
		assertEquals("没有找到相关楼盘", ShadowToast.getTextOfLatestToast());
		// Type position 0, all, brings back all five rows.
		pick(pop(list.findViewById(R.id.type_layout)), 0);
		Host.waitFor(() -> houses.getAdapter().getCount() == 5);
		// the list is left before a row's distance is back: the late distance finds no row to break
		HouseListActivity.housedataList.get(0).remove("distance");
		// With its distance removed, rendering row 0 starts a new distance look-up; the screen is
		// destroyed before that reply is handled, and settling runs it against the gone screen
		// without a failure.
		houses.getAdapter().getView(0, null, houses);
		screen.pause().stop().destroy();
		Host.settle();
	}

	@Test
	public void search() {
		TabActivity tabs = home();
		tabs.findViewById(R.id.home_search).performClick();
		SearchHouseListActivity search = Host.follow(tabs, SearchHouseListActivity.class);
		ListView houses = search.findViewById(R.id.house_list);
		((TextView) search.findViewById(R.id.search_et)).setText("花园");
		search.findViewById(R.id.search_btn).performClick();
		// The keyword matches one project, whose tap opens its detail.
		Host.waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 1);
		assertTrue(rows(houses).startsWith("海景花园 12km"));
		pick(houses, 0);
		assertEquals("101", Host.started(search, HouseDetailActivity.class).getStringExtra("project_id"));
	}

	/** Ticks rows of the choice dialog a search header opens, confirms, and gives the names it listed. */
	private static String choose(Activity screen, int header, int... positions) {
		screen.findViewById(header).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.dialog_state_list);
		// Names are read before any tick, so they list every choice.
		String names = rows(list);
		for (int p : positions) {
			list.getAdapter().getView(p, null, list).findViewById(R.id.button).performClick();
		}
		// Confirming applies all the ticks at once.
		dialog.findViewById(R.id.sure_layout).performClick();
		return names;
	}

	/** The search's choice dialogs list the right dictionaries, and what is ticked narrows the search. */
	@Test
	public void searchFilters() {
		SearchHouseListActivity search = Robolectric.buildActivity(SearchHouseListActivity.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The search screen first loads behind a loading dialog, which must close before the
		// headers are used.
		Host.waitFor(() -> !loading.isShowing());
		ListView houses = search.findViewById(R.id.house_list);
		// The dialogs list no all entry. Types 1 and 2 leave two projects, and prices 2 and 3 then
		// leave only the shop, so each dialog's ticks add to the earlier ones. State 0 then leaves
		// none and toasts.
		assertEquals("住宅 |公寓 |商铺 |别墅 |", choose(search, R.id.type_layout, 1, 2));
		Host.waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 2);
		assertTrue(rows(houses).matches("科技园公寓 .*\\|福田中心商铺 .*\\|"));
		assertEquals("2万以下 |2-3万 |3-5万 |5万以上 |", choose(search, R.id.price_layout, 2, 3));
		Host.waitFor(() -> houses.getAdapter().getCount() == 1 && rows(houses).startsWith("福田中心商铺"));
		assertEquals("在售 |预售 |售罄 |在租 |", choose(search, R.id.state_layout, 0));
		Host.waitFor(() -> houses.getAdapter().getCount() == 0);
		assertEquals("没有找到相关楼盘", ShadowToast.getTextOfLatestToast());
	}

	private static HouseDetailActivity detail(String projectId, String name) {
		HouseDetailActivity detail = open(HouseDetailActivity.class, "project_id", projectId);
		TextView title = detail.findViewById(R.id.house_title);
		// After the title matches, the settle lets the lists and pictures that load later come in.
		Host.waitFor(() -> name.contentEquals(title.getText()));
		Host.settle();
		return detail;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int count(Activity screen, int id) {
		return ((ListView) screen.findViewById(id)).getAdapter().getCount();
	}

	/**
	 * Project 101 seen by the logged-in user with one added video: every section filled, then
	 * follow, reserve, praise and share, each link's started screen and extras, and last a similar
	 * project that must not keep the earlier button states.
	 */
	@Test
	public void projectDetail() {
		Host.login("13800000002");
		JsonObject video = new JsonObject();
		// Both addresses point at the stub, so the video's picture can load.
		video.addProperty("FullName", service.url() + "/files/tour.mp4");
		video.addProperty("PicFullName", service.url() + "/files/blue.png");
		project(service, "101").add("Videos", new JsonArray());
		project(service, "101").getAsJsonArray("Videos").add(video);
		HouseDetailActivity detail = detail("101", "海景花园");
		assertEquals("海景", text(detail, R.id.house_label_tv));
		assertEquals("45000", text(detail, R.id.average_price_tv));
		assertEquals("南山滨海大盘，坐拥一线海景。\n小区自带幼儿园与商业街。", text(detail, R.id.house_intro_tv));
		assertEquals("深圳市南山区滨海大道88号", text(detail, R.id.address_tv));
		ViewPager pager = detail.findViewById(R.id.photo_viewpager);
		// Two photos with two dots, two house types, two events and one similar project, whose row
		// has trailing spaces trimmed before comparing.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.dot_layout)).getChildCount());
		assertEquals(2, count(detail, R.id.house_detail_list));
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.event_list)).getChildCount());
		assertEquals("科技园公寓 38000 |", rows(detail.findViewById(R.id.same_house_list)).replaceAll(" +\\|", " |"));
		assertTrue(rows(detail.findViewById(R.id.related_info_list)).startsWith("海景花园二期即将加推"));

		detail.findViewById(R.id.favourite_btn).performClick();
		// Following makes the button unclickable, the sign the reply came back.
		Host.waitFor(() -> !detail.findViewById(R.id.favourite_btn).isClickable());
		assertTrue(service.data().getAsJsonArray("favorites").toString().contains("\"CustomerID\":\"1002\",\"ProjectID\":\"101\",\"IsTop\":\"False\""));
		detail.findViewById(R.id.reservation_btn).performClick();
		Host.waitFor(() -> "已预约".equals(text(detail, R.id.reservation_btn)));
		assertTrue(service.data().getAsJsonArray("orders").toString().contains("\"CustomerId\":\"1002\",\"ProjectId\":\"101\""));
		detail.findViewById(R.id.good_img).performClick();
		// Praise adds exactly this user.
		Host.waitFor(() -> project(service, "101").getAsJsonArray("Praised").toString().equals("[\"1002\"]"));
		int toasts = ShadowToast.shownToastCount();
		detail.findViewById(R.id.transmit_img).performClick();
		// Sharing from the detail shows no toast at all.
		assertEquals(toasts, ShadowToast.shownToastCount());

		detail.findViewById(R.id.tel_number_tv).performClick();
		assertEquals("tel:0755-86001001", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.recommend_btn).performClick();
		// The recommend button passes the project and its city on.
		Intent recommend = Host.started(detail, RecommendCustomerFromHomeActivity.class);
		assertEquals("101 海景花园 440300 深圳市", recommend.getStringExtra("ProjectId") + " " + recommend.getStringExtra("ProjectName")
				+ " " + recommend.getStringExtra("CityId") + " " + recommend.getStringExtra("CityName"));
		detail.findViewById(R.id.video_img).performClick();
		// The video opens the photo viewer with type 0, a house type row with type 1.
		assertEquals("0", Host.started(detail, ViewPhotoActivity.class).getStringExtra("type"));
		pick(detail.findViewById(R.id.house_detail_list), 1);
		assertEquals("1", Host.started(detail, ViewPhotoActivity.class).getStringExtra("type"));
		pager.getChildAt(0).findViewById(R.id.page_image).performClick();
		// Tapping the first pager photo opens the viewer at the first of two.
		ViewPhotoActivity photos = Host.follow(detail, ViewPhotoActivity.class);
		Host.settle();
		assertTrue(Host.texts(photos.getWindow().getDecorView()).contains("1/2"));
		detail.findViewById(R.id.address_image).performClick();
		Intent map = Host.started(detail, NewMapActivity.class);
		// PosX and PoxY are the keys the map screen is given, with type 1.
		assertEquals("113.9436 22.5126 1", map.getStringExtra("PosX") + " " + map.getStringExtra("PoxY") + " " + map.getStringExtra("type"));
		((ViewGroup) detail.findViewById(R.id.event_list)).getChildAt(0).performClick();
		// The event row is started for a result.
		assertEquals("301", shadowOf(detail).getNextStartedActivityForResult().intent.getStringExtra("ActivId"));
		pick(detail.findViewById(R.id.related_info_list), 0);
		assertEquals(service.url() + "/page/info/401", Host.started(detail, WebViewActivity.class).getStringExtra("load_url"));

		// a similar project the user neither follows nor reserved: neither button keeps the last one's marks
		pick(detail.findViewById(R.id.same_house_list), 0);
		// The similar project loads into this same screen.
		Host.waitFor(() -> "科技园公寓".equals(text(detail, R.id.house_title)));
		// The follow button is back to the platform's default background and reservation to its
		// plain label.
		assertEquals(android.R.drawable.btn_default, shadowOf(detail.findViewById(R.id.favourite_btn).getBackground()).getCreatedFromResId());
		assertEquals(detail.getString(R.string.reservation), text(detail, R.id.reservation_btn));
	}

	/** The dot count, with the first dot marked and no other, then the ticker's event titles. */
	private static String dotsAndEvents(Activity screen) {
		ViewGroup dots = screen.findViewById(R.id.dot_layout);
		for (int i = 0; i < dots.getChildCount(); i++) {
			// Only the first dot is enabled, marking the first photo.
			assertEquals(i == 0, dots.getChildAt(i).isEnabled());
		}
		StringBuilder sb = new StringBuilder().append(dots.getChildCount()).append(' ');
		ViewGroup events = screen.findViewById(R.id.event_list);
		for (int i = 0; i < events.getChildCount(); i++) {
			sb.append(((TextView) events.getChildAt(i).findViewById(R.id.title_tv)).getText()).append('|');
		}
		return sb.toString();
	}

	/** A similar project reloads the screen; back returns to the one before with its own rows only, then closes. */
	@Test
	public void similarProjectAndBack() {
		// The similar project replaces everything on the screen; back restores the earlier project
		// with only its own rows, photos and events, and a second back, with no project left to
		// return to, finishes the screen.
		HouseDetailActivity detail = detail("101", "海景花园");
		pick(detail.findViewById(R.id.same_house_list), 0);
		TextView title = detail.findViewById(R.id.house_title);
		Host.waitFor(() -> "科技园公寓".contentEquals(title.getText()));
		Host.settle();
		assertEquals("海景花园 45000 |", rows(detail.findViewById(R.id.same_house_list)).replaceAll(" +\\|", " |"));
		assertEquals(1, count(detail, R.id.house_detail_list));
		assertEquals("1 科技园公寓样板间开放日|", dotsAndEvents(detail));
		detail.findViewById(R.id.back_btn).performClick();
		Host.waitFor(() -> "海景花园".contentEquals(title.getText()));
		Host.settle();
		assertEquals("科技园公寓 38000 |", rows(detail.findViewById(R.id.same_house_list)).replaceAll(" +\\|", " |"));
		assertEquals(2, count(detail, R.id.house_detail_list));
		assertEquals("2 海景花园二期开盘|海景花园业主答谢会|", dotsAndEvents(detail));
		// Two means the similar project's pictures did not stay in the static list.
		assertEquals(2, HouseDetailActivity.projectPicsList.size());
		assertFalse(detail.isFinishing());
		detail.findViewById(R.id.back_btn).performClick();
		assertTrue(detail.isFinishing());
	}

	/**
	 * IsTop of the stored favourite with this id as the stored string; null when none.
	 */
	private static String favorite(StubService service, String id) {
		for (var f : service.data().getAsJsonArray("favorites")) {
			if (f.getAsJsonObject().get("FavoriteId").getAsString().equals(id)) {
				return f.getAsJsonObject().get("IsTop").getAsString();
			}
		}
		return null;
	}

	/**
	 * Followed houses of the logged-in user in the saved city. phone_img on a row puts that follow
	 * on top: the first is stored as on top, the second gets the already-on-top toast. Tapping a
	 * row opens its detail.
	 */
	@Test
	public void followedHouses() {
		Host.login("13800000001");
		new UserPreferences(RuntimeEnvironment.getApplication()).saveCurrentCityId("440300");
		FouseHouseListActivity followed = Robolectric.buildActivity(FouseHouseListActivity.class).setup().get();
		ListView houses = followed.findViewById(R.id.house_list);
		Host.waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 2);
		assertTrue(rows(houses).matches("海景花园 在售 .*\\|科技园公寓 预售 .*\\|"));
		houses.getAdapter().getView(0, null, houses).findViewById(R.id.phone_img).performClick();
		Host.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("True", favorite(service, "801"));
		houses.getAdapter().getView(1, null, houses).findViewById(R.id.phone_img).performClick();
		Host.waitFor(() -> "该楼盘已置顶".equals(ShadowToast.getTextOfLatestToast()));
		pick(houses, 1);
		assertEquals("102", Host.started(followed, HouseDetailActivity.class).getStringExtra("project_id"));

		// a reload reply whose item lacks a field: the list shows what was read, and the failure
		followed.handleCallback.handleData(new String[] { "200", "{\"errorCode\":\"000000\",\"returnObj\":[{\"ProjectID\":\"101\"}]}" }, 80400021);
		// The handler was called directly with a success code and an item holding only its project
		// id; settling lets the list redraw.
		Host.settle();
		assertEquals(0, houses.getChildCount());
		assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
	}

	private static void addCity(StubService service, String id, String name) {
		// Added to the stub before any screen asks for cities.
		JsonObject city = new JsonObject();
		city.addProperty("CityId", id);
		city.addProperty("CityName", name);
		service.data().getAsJsonArray("cities").add(city);
	}

	/**
	 * Opened from the location link with type 1, the picker lists a header row, then each city
	 * under its first letter; picking one both returns it and saves it as current.
	 */
	@Test
	public void cityPicker() {
		addCity(service, "350200", "厦门市");
		addCity(service, "500000", "重庆市");
		TabActivity tabs = home();
		tabs.findViewById(R.id.location_ly).performClick();
		SearchCityListActivity picker = Host.follow(tabs, SearchCityListActivity.class);
		assertEquals("1", picker.getIntent().getStringExtra("type"));
		ListView cities = picker.findViewById(R.id.mainLv);
		Host.waitFor(() -> cities.getAdapter() != null);
		// Row 0 carries the current and located cities; the rest sort by the letter shown.
		assertEquals("当前城市 定位城市 深圳市 重新定位 |C 重庆市 |G 广州市 |S 深圳市 |X 厦门市 |", rows(cities));
		// Position 2 is the city under G.
		pick(cities, 2);
		Intent result = shadowOf(picker).getResultIntent();
		// cueerntcity and cueerntcityId are the keys the picker writes.
		assertEquals("广州市 440100", result.getStringExtra("cueerntcity") + " " + result.getStringExtra("cueerntcityId"));
		UserPreferences prefs = new UserPreferences(tabs);
		assertEquals("广州市 440100", prefs.loadCurrentCityName() + " " + prefs.loadCurrentCityId());
		// The tab sees the result only once it is handed back this way.
		shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
		Host.settle();
		assertEquals("广州市", text(tabs, R.id.current_tv));
	}

	/** Type "2": the side bar jumps to a letter, row 0 re-locates, the search box completes; nothing is saved. */
	@Test
	public void cityPickerRules() {
		addCity(service, "350200", "厦门市");
		UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());
		prefs.saveCurrentLocationCityName("深圳市");
		SearchCityListActivity picker = open(SearchCityListActivity.class, "type", "2");
		ListView cities = picker.findViewById(R.id.mainLv);
		Host.waitFor(() -> cities.getAdapter() != null);
		Host.settle();
		View bar = picker.findViewById(R.id.mySideBar);
		// The bar is taken as 27 equal slots; 24.5 slots down is the middle of slot 24, expected
		// to be X.
		float letter = bar.getHeight() / 27f;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letter * 24.5f, 0));
		Host.settle();
		// Rows are header 0, G 1, S 2 and X 3, so the jump selects position 3.
		assertEquals("X 3", text(picker, R.id.letterTv) + " " + cities.getSelectedItemPosition());
		// One second of main-looper time hides the letter overlay.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, picker.findViewById(R.id.letterTv).getVisibility());

		// Once this property is set, re-locating from row 0 shows and saves that city.
		System.setProperty("location.city", "北京市");
		View located = cities.getChildAt(0);
		located.findViewById(R.id.refresh_nam).performClick();
		Host.settle();
		assertEquals("北京市", ((TextView) located.findViewById(R.id.city_name)).getText().toString());
		assertEquals("北京市", prefs.loadCurrentLocationCityName());
		// That city is not among the stub's cities, so choosing row 0 is refused.
		cities.performItemClick(located, 0, 0);
		assertEquals("定位城市暂未开通", ShadowToast.getTextOfLatestToast());

		AutoCompleteTextView box = picker.findViewById(R.id.auto_complete_text);
		box.setText("厦");
		// Suggestions come from the loaded cities; this one character leaves one.
		Host.waitFor(() -> box.getAdapter().getCount() == 1);
		box.showDropDown();
		pick((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 0);
		assertEquals("厦门市", box.getText().toString());
		// With type 2 the search returns the typed city but leaves the saved current city id
		// unset.
		picker.findViewById(R.id.search_btn).performClick();
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("厦门市 350200", result.getStringExtra("cueerntcity") + " " + result.getStringExtra("cueerntcityId"));
		assertEquals(null, prefs.loadCurrentCityId());

		// no network, so no cities: a search by button or by Enter finds none and the picker stays
		shadowOf(picker.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// With no active network the cities never load, so neither search finds the typed city.
		SearchCityListActivity offline = open(SearchCityListActivity.class, "type", "2");
		((TextView) offline.findViewById(R.id.auto_complete_text)).setText("厦门市");
		offline.findViewById(R.id.search_btn).performClick();
		assertEquals("没有找到该城市", ShadowToast.getTextOfLatestToast());
		// Reset so the Enter check sees only its own toast.
		ShadowToast.reset();
		offline.findViewById(R.id.auto_complete_text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("没有找到该城市", ShadowToast.getTextOfLatestToast());
		// The picker stays open after both failed searches.
		assertFalse(offline.isFinishing());
	}

	/**
	 * The city header of the list screen opens the project map: one overlay with a marker per
	 * project in list order. The surroundings map places its own overlay, whose tap fills the
	 * popup, and each nearby search with no result toasts once and adds no overlay.
	 */
	@Test
	public void maps() throws Exception {
		TabActivity tabs = home();
		tabs.findViewById(R.id.middle_see_layout).performClick();
		HouseListActivity list = Host.follow(tabs, HouseListActivity.class);
		list.findViewById(R.id.current_tv).performClick();
		MapActivity projects = Host.follow(list, MapActivity.class);
		MapView view = projects.findViewById(R.id.bmapsView);
		// Markers appear only after the projects load.
		Host.waitFor(() -> view.getOverlays().size() == 1);
		ItemizedOverlay markers = (ItemizedOverlay) view.getOverlays().get(0);
		assertEquals("海景花园 科技园公寓 福田中心商铺", markers.getItem(0).getTitle() + " " + markers.getItem(1).getTitle() + " "
				+ markers.getItem(2).getTitle());
		markers.onTap(1);
		// Tapping marker 1 opens a web page whose address carries latitude, then longitude, and
		// the title percent-encoded as UTF-8.
		assertEquals("http://api.map.baidu.com/marker?location=22.5405,113.953&title=%E7%A7%91%E6%8A%80%E5%9B%AD%E5%85%AC%E5%AF%93"
				+ "&content=%E7%A7%91%E6%8A%80%E5%9B%AD%E5%85%AC%E5%AF%93&output=html",
				Host.started(projects, WebViewActivity.class).getStringExtra("load_url"));

		NewMapActivity around = Robolectric.buildActivity(NewMapActivity.class,
				new Intent().putExtra("PosX", "113.9436").putExtra("PoxY", "22.5126").putExtra("type", "1")).setup().get();
		MapView map = around.findViewById(R.id.mapView);
		assertTrue(((NewMapActivity.LocationOverlay) map.getOverlays().get(0)).dispatchTap());
		// popupTextName is private, so it is read by reflection.
		Field name = NewMapActivity.class.getDeclaredField("popupTextName");
		name.setAccessible(true);
		assertEquals("我的楼盘位置", ((TextView) name.get(around)).getText().toString());
		int toasts = ShadowToast.shownToastCount();
		around.findViewById(R.id.rl_poi_hospital).performClick();
		Host.settle();
		// Exactly one more toast per search, so a repeated toast would fail.
		assertEquals("抱歉，未找到结果 " + (toasts + 1), ShadowToast.getTextOfLatestToast() + " " + ShadowToast.shownToastCount());
		around.findViewById(R.id.rl_poi_way).performClick();
		Host.settle();
		assertEquals("抱歉，未找到结果 " + (toasts + 2), ShadowToast.getTextOfLatestToast() + " " + ShadowToast.shownToastCount());
		// Only the position overlay remains after both searches.
		assertEquals(1, map.getOverlays().size());
	}
}
