/*
 * Shows the result of one of two calculations, chosen by the int "flag" extra. For LOAN_CREDIT it
 * reads the FormBean "bean" extra, runs the matching CalculatorUtils method and fills the loan
 * layout. For LOAN_TAXE it computes purchase taxes and fees from the "area" and "count" string
 * extras. Any other flag closes the activity. Views are looked up in onCreate before init or init1
 * fills them.
 */
package com.velbevex.house.loan.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevex.R;

import java.text.DecimalFormat;
import java.util.List;

public class ResultActivity extends Activity {
	/**
	 * Tracks whether the monthly payment list is expanded; the first-month row toggles it.
	 */
	private boolean isOpen = false;
	private Button back_btn;
	private TextView refund_type,
					houseTotal,
					stampTax,
					notarialFee, 
					deedTax,
					equityFee,
					shopFee,
					loantotal, 
					loanrate1, 
					loanrate1_tv,
					loanrate2, 
					loan_year, 
					paytotal, 
					interest,
					yuejun_pay,
					firstpay_tv,
					last_pay_t,
					last_pay;
	private View yuejun_layout, 
				line,
				line1,
				loanrate2_ly,
				firstmonth_ly;
	private ListView firstpay_list;
	private ImageView firstpay_iv;
	/**
	 * Uses thousands separators and at most two decimals, so 1234567.891 shows as 1,234,567.89.
	 */
	private DecimalFormat df;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default 0 matches neither code and ends in finish().
		int flag = getIntent().getIntExtra("flag", 0);
		if (flag == CalculatorUtils.LOAN_CREDIT) {
			setContentView(R.layout.loan_computer_result);
			refund_type = (TextView) findViewById(R.id.tv_type);
			loantotal = (TextView) findViewById(R.id.tv_loantotal);

			loanrate1 = (TextView) findViewById(R.id.tv_rate_g);
			loanrate1_tv = (TextView) findViewById(R.id.tv_loanrate);
			loanrate2 = (TextView) findViewById(R.id.tv_rate_s);
			loanrate2_ly = findViewById(R.id.rl_rate_s);

			loan_year = (TextView) findViewById(R.id.tv_years);
			paytotal = (TextView) findViewById(R.id.tv_paytotal);
			interest = (TextView) findViewById(R.id.tv_interest);

			firstmonth_ly = findViewById(R.id.rl_firstmonth);

			yuejun_layout = findViewById(R.id.yuejun_layout);
			yuejun_pay = (TextView) findViewById(R.id.yuejun_pay);
			firstpay_tv = (TextView) findViewById(R.id.tv_first_pay);

			firstpay_iv = (ImageView) findViewById(R.id.iv);

			firstpay_list = (ListView) findViewById(R.id.lv);
			FormBean extra = getIntent().getParcelableExtra("bean");
			df = new DecimalFormat("###,###.##");
			// Returning here also skips the back button setup.
			if (extra == null) {
				finish();
				return;
			}
			// The list is shown only; its rows are disabled.
			firstpay_list.setEnabled(false);
			firstmonth_ly.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isOpen) {
						firstpay_iv.setBackgroundResource(R.drawable.down);
						firstpay_list.setVisibility(View.GONE);
						isOpen = false;
					} else {
						// The list opens only when it is actually hidden.
						if (firstpay_list.getVisibility() == View.GONE) {
							firstpay_iv.setBackgroundResource(R.drawable.up);
							firstpay_list.setVisibility(View.VISIBLE);
							isOpen = true;
						}
					}
				}
			});

			line = findViewById(R.id.line);
			line1 = findViewById(R.id.line1);

			last_pay_t = (TextView) findViewById(R.id.tv_month_pay);
			last_pay = (TextView) findViewById(R.id.tv_last_pay);

			init(extra);
		} else if (flag == CalculatorUtils.LOAN_TAXE) {
			setContentView(R.layout.loan_computer_result1);
			houseTotal = (TextView) findViewById(R.id.tv_house_total);
			stampTax = (TextView) findViewById(R.id.tv_stamp_tax);
			notarialFee = (TextView) findViewById(R.id.tv_notarial_fee);
			deedTax = (TextView) findViewById(R.id.tv_deed_tax);
			equityFee = (TextView) findViewById(R.id.tv_equity_fee);
			shopFee = (TextView) findViewById(R.id.tv_shop_fee);
			init1();
		} else {
			finish();
			return;
		}
		// This runs after either branch, so both layouts need a view with this id.
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressWarnings("static-access")
	private void init1() {
		Intent intent1 = this.getIntent();
		// A missing or non-numeric extra throws here.
		double area = Double.parseDouble(intent1.getStringExtra("area")); // 面积
		double count = Double.parseDouble(intent1.getStringExtra("count")); // 单价
		double z_houseToatal = area * count; // 房屋 总价
		double z_stampTax = z_houseToatal * 0.0005;// 印花税
		double z_notarialFee = z_houseToatal * 0.003;// 公证费
		double z_equityFee = z_houseToatal * 0.003;// 产权登记费
		double z_deedTax = 0.0;// 契税
		// Deed tax is 1.5% when the unit price is at most 9432, otherwise 3%. Example: area 100 at
		// 10000 gives 1000000, stamp tax 500, notarial and registration fees of 3000 each, and
		// deed tax 30000.
		if (count <= 9432) {
			z_deedTax = z_houseToatal * 0.015;
		} else if (count > 9432) {
			z_deedTax = z_houseToatal * 0.03;
		}

		double z_shopFee = 0.0;// 售房单位
		// The flat fee depends on area: up to 120 gives 500, above 120 up to 5000 gives 1500, and
		// above 5000 gives 5000.
		if (area <= 120) {
			z_shopFee = 500;
		} else if (120 < area && area <= 5000) {
			z_shopFee = 1500;
		} else if (area > 5000) {
			z_shopFee = 5000;
		}
		String yuan = this.getResources().getString(R.string.loan_text_yuan);
		// df is created only in onCreate's LOAN_CREDIT branch, so this path makes its own.
		if (df == null) {
			df = new DecimalFormat("###,###.##");
		}
		houseTotal.setText(df.format(z_houseToatal) + yuan);
		stampTax.setText(df.format(z_stampTax) + yuan);
		notarialFee.setText(df.format(z_notarialFee) + yuan);
		equityFee.setText(df.format(z_equityFee) + yuan);
		deedTax.setText(df.format(z_deedTax) + yuan);
		shopFee.setText(df.format(z_shopFee) + yuan);
	}

	private void init(FormBean extra) {
		int loanType = extra.getLoanType();
		String repayType = extra.getRepayType();
		// The term is the integer before the first "-". A value starting "20-" gives 20 years and
		// shows 240月, and a non-numeric prefix throws.
		int loanYear = Integer.parseInt(extra.getLoanYear().split("-")[0]);

		refund_type.setText(repayType);
		loan_year.setText(loanYear * 12 + "月");

		if (loanType == CalculatorUtils.LOAN_MIX) {
			// 按组合贷款处理
			mixLoan(extra, repayType,loanYear);
		} else {
			// 按一般方式处理
			general(extra, repayType,loanYear);
		}
	}

	private void mixLoan(FormBean extra, String repayType,int loanYear) {
		// Entered amounts are in units of 10000, so the displayed total is their sum times 10000.
		double loanTotal = Double.parseDouble(extra.getLoanTotal1())
				+ Double.parseDouble(extra.getLoanTotal2());// 组合贷款总额
		loantotal.setText(df.format(loanTotal * 10000)
				+ getString(R.string.loan_text_yuan));

		// 开始贷款处理
		loanrate1.setText(extra.getLoanRate1() + "%"); // 商业贷款利率
		loanrate2_ly.setVisibility(View.VISIBLE);
		loanrate2.setText(extra.getLoanRate2() + "%"); // 公积贷款利率

		// Amounts are scaled and percentages turned into fractions, so "50" and "4.9" become
		// 500000 and 0.049.
		double loanTotal1 = Double.parseDouble(extra.getLoanTotal1()) * 10000;
		double rate1 = Double.parseDouble(extra.getLoanRate1()) / 100;
		double loanTotal2 = Double.parseDouble(extra.getLoanTotal2()) * 10000;
		double rate2 = Double.parseDouble(extra.getLoanRate2()) / 100;

		// Any repay type other than the equal-principal string resource takes the
		// equal-installment formulas.
		if (repayType.equals(getString(R.string.loan_avr_capital))) {
			CalculatorUtils.LoanInfo info = CalculatorUtils.comAverageCapital(
					loanTotal1, rate1, loanTotal2, rate2, loanYear);
			avrCapital(info);
		} else {
			CalculatorUtils.LoanInfo info = CalculatorUtils.comAverageInterest(
					loanTotal1, rate1, loanTotal2, rate2, loanYear);
			avrInterest(info);
		}
	}

	private void avrInterest(CalculatorUtils.LoanInfo info) {
		// There is one fixed payment, so the first-month section is hidden and the monthly payment
		// row is shown.
		firstmonth_ly.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		line1.setVisibility(View.VISIBLE);
		yuejun_layout.setVisibility(View.VISIBLE);

		paytotal.setText(df.format(info.getTotal())
				+ getString(R.string.loan_text_yuan));
		interest.setText(df.format(info.getInterest())
				+ getString(R.string.loan_text_yuan));
		yuejun_pay.setText(df.format(info.getRepayOfmonth())
				+ getString(R.string.loan_text_yuan));
	}

	private void avrCapital(CalculatorUtils.LoanInfo info) {
		List<Double> list = info.getLoanDetail();
		firstmonth_ly.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);

		last_pay_t.setText(R.string.loan_text_repay2);

		paytotal.setText(df.format(info.getTotal())
				+ getString(R.string.loan_text_yuan));
		interest.setText(df.format(info.getInterest())
				+ getString(R.string.loan_text_yuan));
		// The schedule must not be empty; a zero-year term gives an empty list, and get(0) throws.
		firstpay_tv.setText(df.format(list.get(0))
				+ getString(R.string.loan_text_yuan));
		last_pay.setText(df.format(list.get(list.size() - 1))
				+ getString(R.string.loan_text_yuan));
		firstpay_list.setAdapter(new MyAdapter(ResultActivity.this, list));
		// This must follow setAdapter, because the height is computed from the adapter's rows.
		setListViewHeightBasedOnChildren(firstpay_list);
	}

	
	private void general(FormBean extra, String repayType,int loanYear) {
		double loanTotal = Double.parseDouble(extra.getLoanTotal1()) * 10000;// 贷款总额
		double loanRate = Double.parseDouble(extra.getLoanRate1()) / 100; // 利率
		loanrate1_tv.setText(getString(R.string.loan_text_rate1));
		loanrate1.setText(extra.getLoanRate1() + "%");
		// A single loan has no second rate, so its row is hidden.
		loanrate2_ly.setVisibility(View.GONE);
		loantotal.setText(df.format(loanTotal)
				+ getString(R.string.loan_text_yuan));

		if (repayType.equals(getString(R.string.loan_avr_capital))) {
			CalculatorUtils.LoanInfo info = CalculatorUtils.averageCapital(
					loanTotal, loanRate, loanYear);
			avrCapital(info);
		} else {
			CalculatorUtils.LoanInfo info = CalculatorUtils.averageInterest(
					loanTotal, loanRate, loanYear);
			avrInterest(info);
		}
	}

	private static final class ViewHolder {
		private TextView tv1;
		private TextView tv2;
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// Each pass measures the view for position 0, so every row counts with the first row's
			// height.
			View listItem = listAdapter.getView(0, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There are count-1 dividers. Example: 240 rows of 40 px with 1 px dividers give 9600+239
		// = 9839.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	private final class MyAdapter extends BaseAdapter {
		private List<Double> list;
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<Double> list) {
			inflater = LayoutInflater.from(ResultActivity.this);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is given, and the ViewHolder tag saves
			// repeated lookups when a view is reused.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.loan_result_item, null);
				holder = new ViewHolder();
				holder.tv1 = (TextView) convertView.findViewById(R.id.month_tv);
				holder.tv2 = (TextView) convertView
						.findViewById(R.id.month_tv_repay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			double repayOfmonth = list.get(position);

			// Month labels start at 1, while list indices start at 0.
			holder.tv1.setText((position+1) + getString(R.string.loan_text_month));
			holder.tv2.setText(df.format(repayOfmonth)
					+ getString(R.string.loan_text_yuan));

			return convertView;
		}
	}
}
