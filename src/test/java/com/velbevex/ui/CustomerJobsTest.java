/*
 * Drives the customer screens through Robolectric against a stub service that Host.start rebuilds
 * before every test. Each test logs in through Host where it needs to and opens a screen with
 * open. It acts on the views, then waits with Host.waitFor or Host.settle for the asynchronous
 * replies. Finally it checks both what the screen shows and what the stub's JSON store now holds.
 * open, toast and text are static and package-visible so EventJobsTest reuses them; pick drives
 * the picker dialog, and customer reads a stored customer back by phone.
 */
package com.velbevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbevex.Host;
import com.velbevex.R;
import com.velbevex.entity.SortModel;
import com.velbevex.stub.StubService;
import com.velbevex.widget.MyDialog;
import com.velbevex.widget.MyStateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area D: recommending a customer, my customers and their footprints, orders, messages, and the state dialog. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
	/**
	 * The stub behind every request, rebuilt before each test, so records one test adds or edits
	 * never reach the next.
	 */
	private StubService service;

	@Before
	public void start() throws Exception {
		// data() on the returned service is the live store the screens read and write, which is
		// how tests seed records and check results.
		service = Host.start();
	}

	/**
	 * Runs the screen through setup(), so it is created, started, resumed and visible before the
	 * caller touches it. Extras come as alternating key and value strings, e.g. ("Flag",
	 * "house_detail", "ProjectId", "202") gives two extras; an odd count throws on the missing
	 * value.
	 */
	static <T extends Activity> T open(Class<T> type, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Text of the test's most recent toast, or null when none was shown.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Waits for the picker dialog, taps the row showing the text, and confirms. */
	private static void pick(String text) {
		// The picker shows only after its data arrives, so this polls until the latest dialog is a
		// showing MyDialog.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = d.findViewById(R.id.dialog_state_list);
		// Every row whose texts contain the wanted text is clicked, not only the first, and a
		// substring matches too; with no match the dialog is still confirmed.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Host.texts(row).contains(text)) {
				row.performClick();
			}
		}
		d.findViewById(R.id.sure_layout).performClick();
	}

	/**
	 * Scans the stub's customers by Tel and returns the stored object itself, so later reads see
	 * later edits; null means no record exists, which the checks test relies on.
	 */
	private JsonObject customer(String tel) {
		for (JsonElement c : service.data().getAsJsonArray("customers")) {
			if (c.getAsJsonObject().get("Tel").getAsString().equals(tel)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Picking a city fills the project field with a default, picking another project shows its
	 * title, and the stored record gets the logged-in user's id and the chosen project. The second
	 * send for the same phone first shows a confirmation dialog; the stored name changes only
	 * after confirming, and the record then holds two footprints, one per recommendation.
	 */
	@Test
	public void recommendFromHomeThenAgainFromAProject() {
		Host.login("13800000002");
		RecommendCustomerFromHomeActivity a = open(RecommendCustomerFromHomeActivity.class);
		a.findViewById(R.id.customer_city_sel).performClick();
		pick("广州市");
		assertEquals("珠江新城御苑", text(a, R.id.customer_house_sel));
		a.findViewById(R.id.customer_house_sel).performClick();
		pick("白云山庄");
		Host.waitFor(() -> a.findViewById(R.id.house_layout).getVisibility() == View.VISIBLE);
		assertEquals("广州市|白云山庄|白云山庄", text(a, R.id.customer_city_sel) + "|" + text(a, R.id.customer_house_sel) + "|" + text(a, R.id.house_title));
		type(a, R.id.customer_name_et, "赵敏");
		type(a, R.id.customer_tel_et, "13911112222");
		a.findViewById(R.id.recommend_btn).performClick();
		// A successful recommendation finishes the screen, so waiting for finishing waits for the
		// reply.
		Host.waitFor(a::isFinishing);
		assertEquals("推荐成功", toast());
		assertEquals("1002|202|赵敏", customer("13911112222").get("UserId").getAsString() + "|"
				+ customer("13911112222").get("ProjectId").getAsString() + "|" + customer("13911112222").get("CustomerName").getAsString());

		// The same customer from the project's page: the service asks, and confirming resends with AlwaysCustomer "1".
		RecommendCustomerFromHomeActivity b = open(RecommendCustomerFromHomeActivity.class, "Flag", "house_detail", "ProjectName", "白云山庄",
				"CityName", "广州市", "ProjectId", "202", "CityId", "440100");
		Host.waitFor(() -> b.findViewById(R.id.house_layout).getVisibility() == View.VISIBLE);
		type(b, R.id.customer_name_et, "赵敏敏");
		type(b, R.id.customer_tel_et, "13911112222");
		b.findViewById(R.id.recommend_btn).performClick();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否更改？", ((TextView) ask.findViewById(R.id.title_textview)).getText().toString());
		// Read before confirming: the unconfirmed send has not overwritten the stored name.
		assertEquals("赵敏", customer("13911112222").get("CustomerName").getAsString());
		ask.findViewById(R.id.sure_layout).performClick();
		Host.waitFor(b::isFinishing);
		assertEquals("赵敏敏", customer("13911112222").get("CustomerName").getAsString());
		assertEquals(2, customer("13911112222").getAsJsonArray("Foot").size());
	}

	/**
	 * The project card screen shows the extras it was opened with and stores the recommendation
	 * under the logged-in user and the given project id; here the success toast is what the test
	 * waits for.
	 */
	@Test
	public void recommendFromAProjectCard() {
		Host.login("13800000001");
		RecommendCustomerActivity a = open(RecommendCustomerActivity.class, "ProjectName", "海景花园", "Commission", "成交总价的1%",
				"CityName", "深圳市", "ProjectId", "101", "CityId", "440300");
		assertEquals("海景花园|成交总价的1%|深圳市", text(a, R.id.house_name_tv) + "|" + text(a, R.id.house_price_tv) + "|" + text(a, R.id.city_name_tv));
		type(a, R.id.customer_name_et, "孙丽");
		type(a, R.id.customer_tel_et, "13922223333");
		a.findViewById(R.id.recommend_btn).performClick();
		Host.waitFor(() -> "成功".equals(toast()));
		assertEquals("1001|101", customer("13922223333").get("UserId").getAsString() + "|" + customer("13922223333").get("ProjectId").getAsString());
	}

	/** The checks before a recommendation is sent: name, phone, city, project and login, on both screens. */
	@Test
	public void recommendChecks() {
		// Logged out, even the city picker is refused with the login toast; logged in, the project
		// picker is refused until a city is chosen.
		RecommendCustomerFromHomeActivity out = open(RecommendCustomerFromHomeActivity.class);
		out.findViewById(R.id.customer_city_sel).performClick();
		assertEquals("请先登录", toast());
		Host.login("13800000002");
		RecommendCustomerFromHomeActivity a = open(RecommendCustomerFromHomeActivity.class);
		a.findViewById(R.id.customer_house_sel).performClick();
		assertEquals("请先选择意向城市", toast());
		View send = a.findViewById(R.id.recommend_btn);
		// Spaces alone count as no name; then ten digits fail the eleven-digit rule, and with name
		// and phone valid the missing city is what remains.
		type(a, R.id.customer_name_et, "  ");
		send.performClick();
		assertEquals("请输入客户姓名", toast());
		type(a, R.id.customer_name_et, "赵敏");
		type(a, R.id.customer_tel_et, "1391111222");
		send.performClick();
		assertEquals("请输入11位手机号码", toast());
		type(a, R.id.customer_tel_et, "13911112222");
		send.performClick();
		assertEquals("请选择城市", toast());
		// Opened from a project page with only a city, the project check is the last one left;
		// none of the refused attempts stored anything.
		RecommendCustomerFromHomeActivity c = open(RecommendCustomerFromHomeActivity.class, "Flag", "house_detail", "CityName", "广州市", "CityId", "440100");
		Host.settle();
		type(c, R.id.customer_name_et, "赵敏");
		type(c, R.id.customer_tel_et, "13911112222");
		c.findViewById(R.id.recommend_btn).performClick();
		assertEquals("请选择楼盘", toast());
		assertNull(customer("13911112222"));

		// This screen reports an empty phone both by toast and as an error on the field, and a
		// phone starting with 2 as a format error on the field.
		RecommendCustomerActivity r = open(RecommendCustomerActivity.class, "ProjectId", "101", "CityId", "440300");
		r.findViewById(R.id.recommend_btn).performClick();
		assertEquals("请输入客户姓名", toast());
		type(r, R.id.customer_name_et, "孙丽");
		r.findViewById(R.id.recommend_btn).performClick();
		EditText tel = r.findViewById(R.id.customer_tel_et);
		assertEquals("请输入正确的客户手机号码|请输入手机号码", toast() + "|" + tel.getError());
		tel.setText("23922223333");
		r.findViewById(R.id.recommend_btn).performClick();
		assertEquals("手机号码格式不正确", tel.getError().toString());
		// Settled so any request the last tap might have started has finished before checking
		// nothing was stored.
		Host.settle();
		assertNull(customer("23922223333"));
	}

	@Test
	public void myCustomersSortedFilteredSearchedThenFootprints() {
		Host.login("13800000001");
		JsonArray store = service.data().getAsJsonArray("customers");
		// Each copy keeps every other field of the first stored customer, with a new id, name and
		// phone; with the user's two earlier customers they make the 14 rows, and the new names
		// sort ahead, putting the two earlier ones at positions 12 and 13.
		for (int i = 0; i < 12; i++) {
			JsonObject c = store.get(0).getAsJsonObject().deepCopy();
			c.addProperty("CustomerId", "9" + i);
			c.addProperty("CustomerName", "安" + i);
			c.addProperty("Tel", "1370000000" + i);
			store.add(c);
		}
		MyCustomerActivity a = open(MyCustomerActivity.class);
		ListView list = a.findViewById(R.id.customer_list);
		Host.waitFor(() -> list.getAdapter().getCount() == 14);
		assertEquals("刘强|王芳", ((SortModel) list.getAdapter().getItem(12)).getCustomerName() + "|"
				+ ((SortModel) list.getAdapter().getItem(13)).getCustomerName());
		// each letter's first row shows the letter above it, the next rows do not
		View header = list.getAdapter().getView(12, null, list).findViewById(R.id.catalog);
		// Position 12 is the first under its letter, so its catalog shows the letter; position 1
		// follows position 0 under the same letter, so its catalog is hidden.
		assertEquals(View.VISIBLE + " L", header.getVisibility() + " " + ((TextView) header).getText());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.catalog).getVisibility());
		// The side bar's "W" brings 王芳 into view.
		View bar = a.findViewById(R.id.sidrbar);
		// The last row starts out of view, so the jump below is what brings it in.
		assertTrue(list.getLastVisiblePosition() < 13);
		// The bar is taken as 27 equal slots; 22.5 slots down is the middle of slot 22, expected
		// to stand for W, and an ACTION_DOWN alone moves the list.
		float y = bar.getHeight() * (22.5f / 27);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
		Host.settle();
		assertEquals(13, list.getLastVisiblePosition());

		// A status is chosen (已认购 is status 3), then the search applies it.
		a.findViewById(R.id.customerStatus).performClick();
		// Choosing only relabels the field; the list stays at 14 rows until a search runs.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("已认购", text(a, R.id.customerStatus));
		assertEquals(14, list.getAdapter().getCount());
		EditText search = a.findViewById(R.id.customerSearch);
		// The search action sends the empty name with the chosen status, which leaves one match.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Host.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("刘强", ((SortModel) list.getAdapter().getItem(0)).getCustomerName());
		a.findViewById(R.id.customerStatus).performClick();
		// Item 0 is chosen before the name search, so the name alone decides what follows.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		search.setText("王");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Host.waitFor(() -> list.getAdapter().getCount() == 1 && "王芳".equals(((SortModel) list.getAdapter().getItem(0)).getCustomerName()));

		list.performItemClick(null, 0, 0);
		FootPrintActivity f = Host.follow(a, FootPrintActivity.class);
		assertEquals("王芳的足迹", text(f, R.id.title_tv));
		ListView steps = f.findViewById(R.id.foot_print_list);
		// Rows 1 and 2 are the recommendation and the visit, each with its own icon; only the
		// earlier one draws the connector below it.
		Host.waitFor(() -> steps.getAdapter().getCount() == 3);
		assertTrue(Host.texts(steps).contains("由陈明置业顾问跟进"));
		ListAdapter rows = steps.getAdapter();
		View first = rows.getView(1, null, steps), last = rows.getView(2, null, steps);
		assertEquals("推荐客户王芳|王芳到访售楼处", text(first, R.id.activity_customer_details_footprint_list_item_thing_text) + "|"
				+ text(last, R.id.activity_customer_details_footprint_list_item_thing_text));
		assertEquals(R.drawable.img_zj_01, icon(first));
		assertEquals(R.drawable.img_zj_02, icon(last));
		assertEquals(View.VISIBLE, first.findViewById(R.id.activity_customer_details_footprint_list_item_below_img).getVisibility());
		assertEquals(View.GONE, last.findViewById(R.id.activity_customer_details_footprint_list_item_below_img).getVisibility());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The resource id the icon's background was created from, read through Robolectric's drawable
	 * shadow, so icons compare as ids.
	 */
	private static int icon(View row) {
		return Shadows.shadowOf(row.findViewById(R.id.activity_customer_details_footprint_list_item_img).getBackground()).getCreatedFromResId();
	}

	@Test
	public void myOrders() {
		Host.login("13800000001");
		// A copy of the first order moved to project 101 with an empty phone; with the user's
		// other order this makes two rows.
		JsonObject hot = service.data().getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
		hot.addProperty("ReserId", "602");
		hot.addProperty("ProjectId", "101");
		hot.addProperty("ReserTime", "2015-01-01 10:00:00");
		hot.addProperty("ContactPhone", "");
		service.data().getAsJsonArray("orders").add(hot);
		MyOrderActivity a = open(MyOrderActivity.class);
		ListView list = a.findViewById(R.id.order_list);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		ListAdapter rows = list.getAdapter();
		View row = rows.getView(0, null, list);
		assertEquals("科技园公寓", text(row, R.id.house_name_tv));
		// Row 0's project is not hot, so its badge is INVISIBLE; the same view is then redrawn for
		// row 1, so the following checks read row 1's name and its empty phone as empty text.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.sale_state_img).getVisibility());
		// The hot project's row, drawn in the reused view, shows its badge again.
		assertEquals(View.VISIBLE, rows.getView(1, row, list).findViewById(R.id.sale_state_img).getVisibility());
		assertEquals("海景花园", text(row, R.id.house_name_tv));
		assertEquals("", text(row, R.id.tel_tv));

		// Row 0 is drawn back into the view first, so the phone button belongs to row 0; the
		// intent only opens the dialer with the number.
		rows.getView(0, row, list).findViewById(R.id.phone_img).performClick();
		Intent dial = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:13800000001", dial.getAction() + " " + dial.getDataString());
		list.performItemClick(null, 0, 0);
		assertEquals("102", Shadows.shadowOf(a).getNextStartedActivity().getStringExtra("project_id"));
	}

	@Test
	public void myMessagesWithPicturesAtScreenWidth() {
		Host.login("13800000001");
		MyMessageActivity a = open(MyMessageActivity.class);
		ListView list = a.findViewById(R.id.message_list);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("科技园公寓|预约成功", text(row, R.id.title_tv) + "|" + text(row, R.id.message_title_tv));
		ImageView img = row.findViewById(R.id.house_img);
		Host.waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
		int width = a.getResources().getDisplayMetrics().widthPixels - 2 * a.getResources().getDimensionPixelSize(R.dimen.msg_image_margin);
		// The height keeps a 96 by 64 ratio, multiplying before dividing so there is one
		// truncation: a 300 px width gives 300 * 64 = 19200, and 19200 / 96 = 200.
		assertEquals(width * 64 / 96, img.getLayoutParams().height);
	}

	/** The state dialog where the house search uses it: toggled rows, confirm, and a height that counts the button bar. */
	@Test
	@Config(qualifiers = "h640dp")
	public void stateDialogOfTheHouseSearch() {
		// At 640dp screen height, the window height of the house search's state dialog must be the
		// sum of its rows, the three dividers between four rows, the title, the whole button bar
		// and a further 30.
		SearchHouseListActivity a = open(SearchHouseListActivity.class);
		Host.settle();
		a.findViewById(R.id.state_layout).performClick();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyStateDialog);
		MyStateDialog d = (MyStateDialog) ShadowDialog.getLatestDialog();
		ListView list = d.findViewById(R.id.dialog_state_list);
		assertEquals(4, list.getAdapter().getCount());
		int rows = 0;
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// measure(0, 0) passes unspecified specs, so each row takes its natural height.
			row.measure(0, 0);
			rows += row.getMeasuredHeight();
			// Rows 1 and 2 are ticked, which gives their buttons the selected background checked
			// below.
			if (i == 1 || i == 2) {
				row.findViewById(R.id.button).performClick();
			}
		}
		View bar = d.findViewById(R.id.bottom_button_layout), title = d.findViewById(R.id.title_layout), sure = d.findViewById(R.id.sure_layout);
		bar.measure(0, 0);
		title.measure(0, 0);
		sure.measure(0, 0);
		// The bar holds more than the confirm button, so counting only the button would give a
		// smaller height.
		assertTrue(bar.getMeasuredHeight() > sure.getMeasuredHeight());
		assertEquals(bar.getMeasuredHeight() + title.getMeasuredHeight() + rows + 3 * list.getDividerHeight() + 30, d.getWindow().getAttributes().height);
		assertEquals(R.drawable.btn_dialog_s, Shadows.shadowOf(list.getAdapter().getView(2, null, list).findViewById(R.id.button).getBackground())
				.getCreatedFromResId());
		d.findViewById(R.id.sure_layout).performClick();
		// Confirming closes the dialog and reruns the search with the ticked states, leaving two
		// projects whose items are maps keyed by field name.
		assertFalse(d.isShowing());
		ListView houses = a.findViewById(R.id.house_list);
		Host.waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 2);
		assertEquals("科技园公寓", ((java.util.Map<?, ?>) houses.getAdapter().getItem(0)).get("ProjectName"));
	}
}
