/*
 * Drives the event screens through Robolectric against the stub service, reusing open and toast
 * from CustomerJobsTest. Before each test the stub is rebuilt and the current city is saved as
 * 440300, which picks whose events the lists show. Helpers read an event back from the stub by id.
 * They also add a copy whose signup opens a set number of days from today, so date-dependent
 * states hold whenever the test runs, and they read row and screen texts.
 */
package com.velbevex.ui;

import static com.velbevex.ui.CustomerJobsTest.open;
import static com.velbevex.ui.CustomerJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velbevex.Host;
import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.stub.StubService;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Area D: the events list, an event's detail and applying, and my events. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {
	private StubService service;

	@Before
	public void start() throws Exception {
		service = Host.start();
		// Saved through the app's own preferences, so the list screens read it as the chosen city;
		// the paging test overrides it.
		new UserPreferences(RuntimeEnvironment.getApplication()).saveCurrentCityId("440300");
	}

	/**
	 * Returns the stored event itself, so later reads see the screens' writes to Praised, Readers
	 * and Joined; null when no event has the id.
	 */
	private JsonObject event(String id) {
		for (int i = 0; i < service.data().getAsJsonArray("events").size(); i++) {
			JsonObject e = service.data().getAsJsonArray("events").get(i).getAsJsonObject();
			if (e.get("ActivId").getAsString().equals(id)) {
				return e;
			}
		}
		return null;
	}

	/** A copy of an event under another id, signing up from the given day on. */
	private void copy(String from, String id, int signupFrom) {
		// A deep copy, so the source event is left alone; an unknown source id throws here.
		JsonObject e = event(from).deepCopy();
		e.addProperty("ActivId", id);
		// LocalDate prints as year-month-day; a signupFrom of -5 opens signup five days ago, 1
		// opens it tomorrow.
		e.addProperty("SignupSTime", LocalDate.now().plusDays(signupFrom) + " 09:00:00");
		service.data().getAsJsonArray("events").add(e);
	}

	private static boolean has(JsonArray users, String id) {
		// Matches an entry by value as a JSON string.
		return users.contains(new JsonPrimitive(id));
	}

	private static View row(ListView list, int i) {
		// A fresh row view per call, so it reflects the adapter's current data.
		return list.getAdapter().getView(i, null, list);
	}

	private static String title(ListView list, int i) {
		return text(row(list, i), R.id.activ_title_tv);
	}

	private static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Each tab shows its own event. Praising adds the user to Praised, and the detail button
	 * passes the event id and the source screen. An ended event has nothing to share, and praising
	 * it again is refused.
	 */
	@Test
	public void eventsByTabWithPraiseShareAndDetail() {
		Host.login("13800000001");
		EventListActivity a = open(EventListActivity.class);
		assertEquals("楼盘活动", text(a, R.id.event_title));
		ListView now = a.findViewById(R.id.event_list1), soon = a.findViewById(R.id.event_list2), over = a.findViewById(R.id.event_list3);
		Host.waitFor(() -> now.getAdapter().getCount() == 1);
		assertEquals("海景花园二期开盘", title(now, 0));
		// Either number is accepted because the whole days left depend on the time of day the test
		// runs.
		assertTrue(text(row(now, 0), R.id.actic_end_time_tv).matches("距结束还有(20|21)天"));
		row(now, 0).findViewById(R.id.event_zan).performClick();
		Host.waitFor(() -> "点赞成功".equals(toast()));
		assertTrue(has(event("301").getAsJsonArray("Praised"), "1001"));
		row(now, 0).findViewById(R.id.activ_detail_btn).performClick();
		Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals("301 EventListActivity", detail.getStringExtra("ActivId") + " " + detail.getStringExtra("fromwhere"));

		a.findViewById(R.id.active_btn2).performClick();
		Host.waitFor(() -> soon.getAdapter().getCount() == 1);
		// Switching tabs hides the other tab's list.
		assertEquals(View.GONE, now.getVisibility());
		assertEquals("科技园公寓样板间开放日 活动未开始", title(soon, 0) + " " + text(row(soon, 0), R.id.actic_end_time_tv));
		a.findViewById(R.id.active_btn3).performClick();
		Host.waitFor(() -> over.getAdapter().getCount() == 1);
		assertEquals("海景花园业主答谢会 活动已结束", title(over, 0) + " " + text(row(over, 0), R.id.actic_end_time_tv));
		row(over, 0).findViewById(R.id.event_share).performClick();
		assertEquals("暂无可分享的内容", toast());
		row(over, 0).findViewById(R.id.event_zan).performClick();
		Host.waitFor(() -> "您已经赞过了".equals(toast()));
	}

	/**
	 * Paging: the next page loads when the list rests at its end, and no request goes out past the last page.
	 * A reply for a tab left before it came (Guangzhou has no ended events) leaves the selected tab's paging alone.
	 */
	@Test
	public void pagingStopsAtTheLastPage() {
		// Six copies of event 304 with signup opened five days ago make seven current rows: five
		// on the first page, two on the second.
		new UserPreferences(RuntimeEnvironment.getApplication()).saveCurrentCityId("440100");
		for (int i = 0; i < 6; i++) {
			copy("304", "31" + i, -5);
		}
		EventListActivity a = open(EventListActivity.class);
		ListView now = a.findViewById(R.id.event_list1);
		Host.waitFor(() -> now.getAdapter().getCount() == 5);
		// Leaving for the ended tab and returning at once lets that tab's empty reply arrive while
		// the current tab is selected; the current list must keep its five rows and its paging.
		a.findViewById(R.id.active_btn3).performClick();
		a.findViewById(R.id.active_btn1).performClick();
		Host.waitFor(() -> now.getAdapter().getCount() == 5);
		toEnd(a, now);
		Host.waitFor(() -> now.getAdapter().getCount() == 7);
		// Settled so the second page's loading dialog has come and gone before the shown dialogs
		// are counted.
		Host.settle();
		int shown = ShadowDialog.getShownDialogs().size();
		// At the end of the last page, reaching the end again must add no rows and show no loading
		// dialog.
		toEnd(a, now);
		Host.settle();
		assertEquals(7, now.getAdapter().getCount());
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	private static void toEnd(EventListActivity a, ListView list) {
		// setSelection can lag behind layout, so it is repeated until the last row is really
		// visible.
		Host.waitFor(() -> {
			list.setSelection(list.getCount() - 1);
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		// The idle state at the list's end is what asks for the next page; the screen's listener
		// gets it directly.
		a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void applyFromTheListThenBackRefreshesIt() {
		Host.login("13800000001");
		EventListActivity list = open(EventListActivity.class);
		ListView now = list.findViewById(R.id.event_list1);
		Host.waitFor(() -> now.getAdapter().getCount() == 1);
		row(now, 0).findViewById(R.id.activ_detail_btn).performClick();
		EventDetailActivity d = Host.follow(list, EventDetailActivity.class);
		Button apply = d.findViewById(R.id.apply_btn);
		Host.waitFor(() -> text(d, R.id.act_detail_title).length() > 0);
		// Opening the detail records the user as a reader.
		assertTrue(has(event("301").getAsJsonArray("Readers"), "1001"));
		assertEquals("海景花园 1 立即报名 true", text(d, R.id.act_detail_projectname) + " " + text(d, R.id.act_detail_joined_count) + " "
				+ apply.getText() + " " + apply.isEnabled());
		apply.performClick();
		Host.waitFor(() -> "报名成功".equals(toast()));
		// Applying raises the joined count by one and disables the button.
		assertEquals("2 已报名 false", text(d, R.id.act_detail_joined_count) + " " + apply.getText() + " " + apply.isEnabled());
		assertTrue(has(event("301").getAsJsonArray("Joined"), "1001"));

		d.findViewById(R.id.contact_btn).performClick();
		Intent dial = Shadows.shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:0755-86001001", dial.getAction() + " " + dial.getDataString());
		d.findViewById(R.id.act_detail_projectname_ly).performClick();
		assertEquals("101", Shadows.shadowOf(d).getNextStartedActivity().getStringExtra("project_id"));
		d.findViewById(R.id.back_btn).performClick();
		// Back finishes both the detail and the list it came from, and starts a new list that
		// registers itself as EventListActivity.instance.
		assertTrue(list.isFinishing() && d.isFinishing());
		EventListActivity again = Host.follow(d, EventListActivity.class);
		assertEquals(again, EventListActivity.instance);
	}

	/** The apply button's four states, login before applying, and no requests for a missing id. */
	@Test
	public void applyButtonStates() {
		// With no ActivId the screen finishes at once, without any toast.
		EventDetailActivity none = open(EventDetailActivity.class);
		Host.settle();
		assertTrue(none.isFinishing());
		assertNull(toast());

		EventDetailActivity out = detail("302");
		// Logged out, the button still reads as open; tapping it sends to the login screen instead
		// of applying.
		assertEquals("立即报名 true", state(out));
		out.findViewById(R.id.apply_btn).performClick();
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(out).getNextStartedActivity().getComponent().getClassName());

		Host.login("13800000002");
		// Tomorrow's signup gives the not-yet state, event 303 the ended one, and event 301,
		// already joined by this user, the joined one; all three are disabled.
		copy("302", "305", 1);
		assertEquals("即将报名 false", state(detail("305")));
		assertEquals("报名结束 false", state(detail("303")));
		assertEquals("已报名 false", state(detail("301")));
	}

	private static EventDetailActivity detail(String id) {
		EventDetailActivity d = open(EventDetailActivity.class, "ActivId", id);
		// The title fills only once the detail reply is shown, so this waits for the whole load.
		Host.waitFor(() -> text(d, R.id.act_detail_title).length() > 0);
		return d;
	}

	private static String state(EventDetailActivity d) {
		Button apply = d.findViewById(R.id.apply_btn);
		return apply.getText() + " " + apply.isEnabled();
	}

	@Test
	public void myEventsByTab() {
		Host.login("13800000001");
		MyActivityActivity a = open(MyActivityActivity.class);
		assertEquals("我的活动", text(a, R.id.event_title));
		ListView now = a.findViewById(R.id.event_list1), over = a.findViewById(R.id.event_list3);
		Host.settle();
		// Settled first so the zero is the loaded result, not the empty list before the reply.
		assertEquals(0, now.getAdapter().getCount());
		a.findViewById(R.id.active_btn3).performClick();
		Host.waitFor(() -> over.getAdapter().getCount() == 1);
		assertFalse(now.isShown());
		assertEquals("海景花园业主答谢会", title(over, 0));
		row(over, 0).findViewById(R.id.activ_detail_btn).performClick();
		assertEquals("MyActivityActivity", Shadows.shadowOf(a).getNextStartedActivity().getStringExtra("fromwhere"));
	}
}
