/*
 * Exercises ComputerActivity end to end. Each test opens it, waits for the rate list fetched at
 * start, fills its fields, taps calculate and reads the ResultActivity that starts. Shown figures
 * are checked against the formulas in annuity and principal. Amounts are typed in units of 10,000
 * yuan and read back in yuan. Year and rate choices are made by index in list dialogs through
 * pick.
 */
package com.velbevex.house.loan.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velbevex.Host;
import com.velbevex.R;
import com.velbevex.ui.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The loan calculator: each loan kind and repayment method, the input checks and reset, the tax and fee bands. */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest {

	@Test
	public void eachKindAndRepaymentAgainstTheFormulas() throws Exception {
		Host.start();
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		tabs.findViewById(101).performClick();
		ComputerActivity c = Host.follow(tabs, ComputerActivity.class);
		// The rate button stays empty until the rate table arrives, so a non-empty text marks the
		// screen as ready.
		Host.waitFor(() -> text(c, R.id.btn_rate).length() > 0);
		// the rate table from the service: each button shows its own kind's first rate
		assertEquals("基准利率(4.90%)", text(c, R.id.btn_rate));
		assertEquals("基准利率(3.25%)", text(c, R.id.btn_rate1));
		assertEquals("4.90", text(c, R.id.et_rate_s));
		assertEquals("20年", text(c, R.id.btn_years));

		// commercial, equal instalments: 100万 over 10 years at 4.90% x 0.9
		set(c, R.id.rate_s, "0.9");
		// The multiplier scales the picked base rate: 4.90 × 0.9 = 4.41, which et_rate_s shows
		// once the multiplier is typed.
		assertEquals(4.41, Double.parseDouble(text(c, R.id.et_rate_s)), 1e-4);
		// Dialog item k is k+1 years, so item 9 gives 10 years, shown below as 120 months.
		pick(c, R.id.btn_years, 9);
		set(c, R.id.et_price_g, "100");
		ResultActivity r = calc(c);
		// At 4.41% the monthly rate is 0.003675, and over 120 months the annuity comes to about
		// 10,320 yuan a month.
		double m = annuity(1e6, 4.41, 120);
		// The typed 100 is in units of 10,000 yuan, hence 1,000,000元. A single loan's amount goes
		// into et_price_g even when it is commercial.
		assertEquals("1,000,000元", text(r, R.id.tv_loantotal));
		assertEquals("120月", text(r, R.id.tv_years));
		assertEquals("等额本息", text(r, R.id.tv_type));
		// The second-rate row is hidden for this single loan and shown for the combined loan
		// further down.
		assertEquals(View.GONE, r.findViewById(R.id.rl_rate_s).getVisibility());
		assertEquals(m, amount(r, R.id.yuejun_pay), 0.01);
		assertEquals(m * 120, amount(r, R.id.tv_paytotal), 0.01);
		assertEquals(m * 120 - 1e6, amount(r, R.id.tv_interest), 0.01);

		// provident fund, equal principal: 60万 over 20 years at the picked 2.93%
		((RadioButton) c.findViewById(R.id.btn_loan_g)).setChecked(true);
		((RadioButton) c.findViewById(R.id.loan_captial)).setChecked(true);
		pick(c, R.id.btn_years, 19);
		// Provident item 1 is the base 3.25% at 90%, which is 2.925. It is shown rounded to 2.93,
		// and the expected figures use 2.93.
		pick(c, R.id.btn_rate1, 1);
		assertEquals("基准利率9折(2.93%)", text(c, R.id.btn_rate1));
		assertEquals("2.93", text(c, R.id.et_rate_g));
		set(c, R.id.et_price_g, "60");
		r = calc(c);
		// Month one pays 2,500 principal plus 600,000 × 2.93/1200 = 1,465 interest, 3,965 in all.
		// Each later month pays about 6.10 less interest.
		double[] p = principal(6e5, 2.93, 240);
		assertEquals("等额本金", text(r, R.id.tv_type));
		assertEquals("2.93%", text(r, R.id.tv_rate_g));
		assertEquals(p[0], amount(r, R.id.tv_first_pay), 0.01);
		assertEquals(p[1], amount(r, R.id.tv_last_pay), 0.01);
		assertEquals(p[2], amount(r, R.id.tv_paytotal), 0.01);
		assertEquals(p[2] - 6e5, amount(r, R.id.tv_interest), 0.01);
		ListView lv = r.findViewById(R.id.lv);
		// Tapping the first-month row opens the month-by-month schedule, with one row per month.
		// Its last row is labelled 240月 and shows the same last payment as the summary.
		r.findViewById(R.id.rl_firstmonth).performClick();
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals(240, lv.getAdapter().getCount());
		String row = Host.texts(lv.getAdapter().getView(239, null, lv));
		assertTrue(row, row.startsWith("240月\n") && row.contains(text(r, R.id.tv_last_pay)));

		// combined: provident 40万 at 2.93% and commercial 60万 at a custom 5.0%, over 30 years
		((RadioButton) c.findViewById(R.id.btn_loan_mix)).setChecked(true);
		((RadioButton) c.findViewById(R.id.loan_interest)).setChecked(true);
		pick(c, R.id.btn_years, 29);
		// Item 3 is the custom rate: it empties et_rate_s and hides the multiplier, so the rate
		// typed next is used unscaled.
		pick(c, R.id.btn_rate, 3);
		assertEquals("自定义利率", text(c, R.id.btn_rate));
		assertEquals("", text(c, R.id.et_rate_s));
		assertEquals(View.GONE, c.findViewById(R.id.rate_s).getVisibility());
		set(c, R.id.et_price_g, "40");
		set(c, R.id.et_price_s, "60");
		set(c, R.id.et_rate_s, "5.0");
		r = calc(c);
		// The combined payment is the sum of two separate annuities, one per part at its own rate.
		m = annuity(4e5, 2.93, 360) + annuity(6e5, 5.0, 360);
		assertEquals("1,000,000元", text(r, R.id.tv_loantotal));
		assertEquals("360月", text(r, R.id.tv_years));
		assertEquals("5.0%", text(r, R.id.tv_rate_s));
		assertEquals(View.VISIBLE, r.findViewById(R.id.rl_rate_s).getVisibility());
		assertEquals(m, amount(r, R.id.yuejun_pay), 0.01);
		assertEquals(m * 360 - 1e6, amount(r, R.id.tv_interest), 0.01);

		// combined, equal principal
		((RadioButton) c.findViewById(R.id.loan_captial)).setChecked(true);
		// Only the repayment method changes here. The same amounts, rates and term are
		// recalculated, and each figure is the sum of the two parts' equal-principal schedules.
		r = calc(c);
		double[] g = principal(4e5, 2.93, 360), s = principal(6e5, 5.0, 360);
		assertEquals(g[0] + s[0], amount(r, R.id.tv_first_pay), 0.01);
		assertEquals(g[1] + s[1], amount(r, R.id.tv_last_pay), 0.01);
		assertEquals(g[2] + s[2], amount(r, R.id.tv_paytotal), 0.01);
		assertEquals(g[2] + s[2] - 1e6, amount(r, R.id.tv_interest), 0.01);
	}

	@Test
	public void inputChecksAndReset() throws Exception {
		ComputerActivity c = open();
		// one loan: amount, then rate; only "" and "." are refused
		String[][] one = { { "", "4.90", "loan_hint1" }, { ".", "4.90", "loan_hint2" }, { "10", "", "loan_hint3" },
				{ "10", ".", "loan_hint4" } };
		// Each row holds amount, rate and the name of the string the refusal must show. Every row
		// fills the earlier fields validly, so only its own field fails.
		for (String[] k : one) {
			set(c, R.id.et_price_g, k[0]);
			set(c, R.id.et_rate_s, k[1]);
			refused(c, k[2]);
		}
		// combined: provident amount, commercial amount, provident rate, commercial rate
		((RadioButton) c.findViewById(R.id.btn_loan_mix)).setChecked(true);
		// Rows follow the order of the checks. Each row keeps the previous fields valid and breaks
		// the next one with "" or ".".
		String[][] mix = { { "", "", "", "", "loan_hint5" }, { ".", "", "", "", "loan_hint6" }, { "10", "", "", "", "loan_hint7" },
				{ "10", ".", "", "", "loan_hint8" }, { "10", "10", "", "", "loan_hint9" }, { "10", "10", ".", "", "loan_hint10" },
				{ "10", "10", "3", "", "loan_hint11" }, { "10", "10", "3", ".", "loan_hint12" } };
		for (String[] k : mix) {
			set(c, R.id.et_price_g, k[0]);
			set(c, R.id.et_price_s, k[1]);
			set(c, R.id.et_rate_g, k[2]);
			set(c, R.id.et_rate_s, k[3]);
			refused(c, k[4]);
		}
		// a multiplier outside 0..1 leaves the rate and is refused when focus leaves
		set(c, R.id.et_rate_s, "4.90");
		// Focus goes to the multiplier first because the check fires when focus leaves it. Moving
		// focus to et_price_g below is what brings the toast.
		c.findViewById(R.id.rate_s).requestFocus();
		set(c, R.id.rate_s, "1.5");
		assertEquals("4.90", text(c, R.id.et_rate_s));
		c.findViewById(R.id.et_price_g).requestFocus();
		assertEquals("请输入0到1的小数", ShadowToast.getTextOfLatestToast());

		// a cleared multiplier takes the picked rate as it is
		set(c, R.id.rate_s, "");
		pick(c, R.id.btn_rate, 1);
		// 4.41 is item 1's own rate, 4.90 × 0.9, with no further scaling from the cleared
		// multiplier.
		assertEquals("4.41", text(c, R.id.et_rate_s));

		// reset after the custom rate restores the first rate and its multiplier
		pick(c, R.id.btn_rate, 3);
		((RadioButton) c.findViewById(R.id.loan_captial)).setChecked(true);
		pick(c, R.id.btn_years, 4);
		// Reset is tried from a changed state: custom rate, equal principal and 5 years (item 4).
		// Every restored value therefore differs from what was set.
		c.findViewById(R.id.btn_reset).performClick();
		assertTrue(((RadioButton) c.findViewById(R.id.loan_interest)).isChecked());
		assertEquals("", text(c, R.id.et_price_g) + text(c, R.id.et_price_s));
		assertEquals("20年", text(c, R.id.btn_years));
		assertEquals("4.50", text(c, R.id.et_rate_g));
		assertEquals("1.0", text(c, R.id.rate_s));
		assertEquals(View.VISIBLE, c.findViewById(R.id.rate_s).getVisibility());
		assertEquals("基准利率(4.90%) 4.9", text(c, R.id.btn_rate) + " " + text(c, R.id.et_rate_s));

		// deed-tax tab: area, then unit price; reset clears both
		c.findViewById(R.id.btn_loan_taxe).performClick();
		// With both fields empty the area is checked first (hint13). Once an area is typed, the
		// unit price is checked (hint14).
		refused(c, "loan_hint13");
		set(c, R.id.tv_housearea, "100");
		refused(c, "loan_hint14");
		set(c, R.id.tv_house_unitcost, "9000");
		c.findViewById(R.id.btn_reset).performClick();
		assertEquals("", text(c, R.id.tv_housearea) + text(c, R.id.tv_house_unitcost));

		// with no network the calculator opens without rates, says so, and resets
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ComputerActivity offline = Robolectric.buildActivity(ComputerActivity.class).setup().get();
		Host.settle();
		assertEquals(c.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		offline.findViewById(R.id.btn_reset).performClick();
		// Reset with no rate table loaded leaves the rate button empty.
		assertEquals("", text(offline, R.id.btn_rate));
	}

	@Test
	public void taxAndFeeBandsAtTheirEdges() throws Exception {
		ComputerActivity c = open();
		c.findViewById(R.id.btn_loan_taxe).performClick();
		// area, unit price, deed tax rate, seller fee
		double[][] cases = { { 120, 9432, 0.015, 500 }, { 120.5, 9432.5, 0.03, 1500 }, { 5000, 100, 0.015, 1500 },
				{ 5000.5, 100, 0.015, 5000 } };
		// Rows come in pairs on and just past a band edge: 120 against 120.5 square metres, and
		// 5000 against 5000.5. The last two columns are the expected deed-tax rate and the flat
		// seller fee.
		for (double[] k : cases) {
			set(c, R.id.tv_housearea, String.valueOf(k[0]));
			set(c, R.id.tv_house_unitcost, String.valueOf(k[1]));
			ResultActivity r = calc(c);
			// Every percentage charge is taken of area × unit price. For example, 120 × 9432 =
			// 1,131,840 gives stamp tax 565.92 and notarial and equity fees of 3,395.52 each.
			double total = k[0] * k[1];
			assertEquals(total, amount(r, R.id.tv_house_total), 0.01);
			assertEquals(total * 0.0005, amount(r, R.id.tv_stamp_tax), 0.01);
			assertEquals(total * 0.003, amount(r, R.id.tv_notarial_fee), 0.01);
			assertEquals(total * 0.003, amount(r, R.id.tv_equity_fee), 0.01);
			assertEquals(total * k[2], amount(r, R.id.tv_deed_tax), 0.01);
			// The seller fee is a flat amount rather than a share of the total, so it is compared
			// with the table value directly.
			assertEquals(k[3], amount(r, R.id.tv_shop_fee), 0.001);
		}
	}

	/** Monthly payment of an annuity loan: P·r / (1 − (1+r)^−n), r the monthly rate. */
	private static double annuity(double capital, double percent, int months) {
		// Converts percent per year to a monthly fraction: 4.41 becomes 0.003675.
		double r = percent / 1200;
		return capital * r / (1 - Math.pow(1 + r, -months));
	}

	/** Equal principal, month by month: {first month, last month, total repaid}. */
	private static double[] principal(double capital, double percent, int months) {
		double r = percent / 1200, part = capital / months, owed = capital, total = 0, first = 0, pay = 0;
		// owed drops by one principal part after each month is added. Month k therefore pays
		// interest on capital − k × part, and the last month pays interest on a single part.
		for (int k = 0; k < months; k++, owed -= part) {
			pay = part + owed * r;
			first = k == 0 ? pay : first;
			total += pay;
		}
		// pay still holds the final month when the loop ends, which is why it serves as the last
		// payment.
		return new double[] { first, pay, total };
	}

	private static ComputerActivity open() throws Exception {
		Host.start();
		ComputerActivity c = Robolectric.buildActivity(ComputerActivity.class).setup().get();
		// Host.start runs before the activity is built, and the wait makes every test begin with
		// the rate table in place.
		Host.waitFor(() -> text(c, R.id.btn_rate).length() > 0);
		return c;
	}

	private static ResultActivity calc(ComputerActivity c) {
		c.findViewById(R.id.btn_computer).performClick();
		// Returns the ResultActivity the calculate tap started. The same ComputerActivity is
		// reused for later calculations.
		return Host.follow(c, ResultActivity.class);
	}

	/** Calculate is refused with the named hint and opens nothing. */
	private static void refused(ComputerActivity c, String hint) {
		// Clearing toasts first keeps a toast left by an earlier step from satisfying the check.
		ShadowToast.reset();
		c.findViewById(R.id.btn_computer).performClick();
		// Hints are named rather than given as ids so the tables can list names. An unknown name
		// yields id 0, and getString then throws.
		int id = c.getResources().getIdentifier(hint, "string", c.getPackageName());
		assertEquals(hint, c.getString(id), ShadowToast.getTextOfLatestToast());
		// A refused calculation must start nothing, so no intent may be queued.
		assertNull(shadowOf(c).getNextStartedActivity());
	}

	private static void pick(Activity a, int button, int item) {
		a.findViewById(button).performClick();
		// Clicks the item in the most recent alert dialog, which is the one the button tap just
		// opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static void set(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A shown amount such as "1,234.5元" as a number. */
	private static double amount(Activity a, int id) {
		// Any other text around the number makes parseDouble throw, which fails the test.
		return Double.parseDouble(text(a, id).replace(",", "").replace("元", ""));
	}
}
