/*
 * Computes mortgage repayment figures for two schemes and returns them as LoanInfo results.
 * averageCapital builds an equal-principal schedule whose monthly payments fall over time.
 * averageInterest computes a single fixed monthly payment. The two com methods run one scheme for
 * each of two loans over the same term and add the results field by field. Rates come in as annual
 * fractions, since ResultActivity divides the entered percentage by 100 first, and terms come in
 * as whole years.
 */
package com.velbevex.house.loan.calculator;

import java.util.ArrayList;
import java.util.List;

/**
 * 房贷计算器
 * 
 */
public final class CalculatorUtils {
	
	/**
	 * These codes are compared with ints from the calling screen: LOAN_CREDIT and LOAN_TAXE
	 * against ResultActivity's "flag" extra, and LOAN_MIX against FormBean's loan type.
	 */
	public static final  int LOAN_CREDIT = 0x1110;
	public static final  int LOAN_TAXE = 0x1111;
	public static final  int LOAN_BUSSINESS = 0x2220;
	public static final  int LOAN_RESERVED = 0x2221;
	public static final  int LOAN_MIX = 0x2222;

	
	/**
	 * 等额本金计算
	 * @param capital 借贷总金额
	 * @param rateOfyear 年利率 例如：6.5% 6.55% 6% 
	 * @param loanPeriod 借贷期限（单位：年）
	 * @return loanInfo对象
	 */
	public static LoanInfo averageCapital(double capital, final double rateOfyear, int loanPeriod) {
		int period = loanPeriod * 12;
		double rateOfmonth = rateOfyear / 12;//月利率
		double capitalOfmonth = capital / period;//每月应还本金
		// This is the declining balance times the monthly rate, summed over all months, which
		// reduces to capital*rate*(period+1)/2. Example: 120000 at 0.06 for 1 year gives period
		// 12, a monthly rate of 0.005, and 120000*0.005*13/2 = 3900.
		double interest = capital*rateOfmonth*(period+1) / 2; //利息总额
		double total = capital + interest;//还款总额
		List<Double> li = new ArrayList<Double>();
		for (int i = 1; i <= period; i++) {
			// This is the balance still owed at the start of month i. In the example, month 1 pays
			// 10000+120000*0.005 = 10600 and month 12 pays 10000+10000*0.005 = 10050.
			double remain = capital-(i-1)*capitalOfmonth;//剩余本金
			li.add(capitalOfmonth+remain*rateOfmonth);
		}
		// repayOfmonth is not set here and stays 0.0, so the per-month amounts are read from
		// loanDetail. Period is stored in months.
		LoanInfo lo = new LoanInfo();

		lo.setCapital(capital);
		lo.setPeriod(period);
		lo.setRateOfyear(rateOfyear);
		lo.setInterest(interest);
		lo.setTotal(total);
		lo.setLoanDetail(li);

		return lo;
	}
	
	/**
	 * 等额本息计算公式
	 * @param capital 借贷总金额
	 * @param rateOfyear 年利率 例如：6.5% 6.55% 6%
	 * @param period 借贷期限（单位：年）
	 */
	public static LoanInfo averageInterest(
			double capital, double rateOfyear, int period) {
		int period2month = period * 12;
		double rateOfmonth = rateOfyear / 12;
		
		double pow = Math.pow((1 + rateOfmonth), period2month);
		// This is the annuity formula P*r*(1+r)^n/((1+r)^n-1). Example: 120000 at 0.06 for 1 year
		// gives pow ≈ 1.06168 and about 10327.97 a month, with interest ≈ 3935.6. A zero rate
		// makes pow-1 zero, and the result is NaN.
		double repayOfmonth = capital * rateOfmonth * (pow/(pow-1));
		double total = repayOfmonth * period2month;
		double interest = total - capital;
		
		LoanInfo lo = new LoanInfo();
		lo.setCapital(capital);
		// Here period is the term in years as passed in, and loanDetail stays null.
		lo.setPeriod(period);
		lo.setRateOfyear(rateOfyear);
		lo.setInterest(interest);
		lo.setTotal(total);
		lo.setRepayOfmonth(repayOfmonth);
		
		return lo;
		 
	}
	
	/**
	 * 组合贷款（等额本息）
	 * @param loanTotal1	商业贷款总额
	 * @param rate1		商业贷款利率	
	 * @param loanTotal2	公积贷款总额
	 * @param rate2		公积贷款利率
	 * @param loanYear	贷款年限
	 * @return	组合贷款信息
	 */
	public static LoanInfo comAverageInterest(
			double loanTotal1, double rate1, double loanTotal2,
			double rate2, int loanYear) {
		// Both parts share loanYear, so they run for the same number of months. Amounts are
		// summed, while the two rates are kept apart in rateOfyear and rateOfyear2.
		LoanInfo info = new LoanInfo();
		LoanInfo info1 = averageInterest(loanTotal1, rate1, loanYear);
		LoanInfo info2 = averageInterest(loanTotal2, rate2, loanYear);
		
		info.setCapital(info1.getCapital() + info2.getCapital());
		info.setInterest(info1.getInterest() + info2.getInterest());
		info.setPeriod(loanYear);
		info.setRateOfyear(rate1);
		info.setRateOfyear2(rate2);
		info.setTotal(info1.getTotal() + info2.getTotal());
		info.setRepayOfmonth(info1.getRepayOfmonth() + info2.getRepayOfmonth());
		return info;
	}
	
	/**
	 * 组合贷款（等额本金）
	 * @param loanTotal1	商业贷款总额
	 * @param rate1		商业贷款利率	
	 * @param loanTotal2	公积贷款总额
	 * @param rate2		公积贷款利率
	 * @param loanYear	贷款年限
	 * @return	组合贷款信息
	 */
	public static LoanInfo comAverageCapital(
			double loanTotal1, double rate1, double loanTotal2,
			double rate2, int loanYear) {
		LoanInfo info = new LoanInfo();
		LoanInfo info1 = averageCapital(loanTotal1, rate1, loanYear);
		LoanInfo info2 = averageCapital(loanTotal2, rate2, loanYear);
		
		info.setCapital(info1.getCapital() + info2.getCapital());
		info.setInterest(info1.getInterest() + info2.getInterest());
		info.setPeriod(loanYear);
		info.setRateOfyear(rate1);
		info.setRateOfyear2(rate2);
		info.setTotal(info1.getTotal() + info2.getTotal());
		// Both parts come from averageCapital, so this adds two zeros.
		info.setRepayOfmonth(info1.getRepayOfmonth() + info2.getRepayOfmonth());
		
		List<Double> detail1 = info1.getLoanDetail();
		List<Double> detail2 = info2.getLoanDetail();
		// Payments are added month by month. The sizes match because both schedules were built
		// from the same loanYear.
		if(detail1!=null&&detail2!=null){
			if(detail1.size()==detail2.size()){
				List<Double> de = new ArrayList<Double>();
				for(int i=0;i<detail1.size();i++){
					de.add(detail1.get(i)+detail2.get(i));
				}
				info.setLoanDetail(de);
			}
		}
		return info;
	}
	
	
	//贷款信息
	 static final class LoanInfo {
		private double capital;
		private double period;
		private double rateOfyear;
		private double rateOfyear2;
		private double interest;
		private double total;
		private double repayOfmonth;
		private List<Double> loanDetail;
		public double getRateOfyear2() {
			return rateOfyear2;
		}
		public void setRateOfyear2(double rateOfyear2) {
			this.rateOfyear2 = rateOfyear2;
		}
		public double getCapital() {
			return capital;
		}
		public void setCapital(double capital) {
			this.capital = capital;
		}
		public double getPeriod() {
			return period;
		}
		public void setPeriod(double period) {
			this.period = period;
		}
		public double getRateOfyear() {
			return rateOfyear;
		}
		public void setRateOfyear(double rateOfyear) {
			this.rateOfyear = rateOfyear;
		}
		public double getInterest() {
			return interest;
		}
		public void setInterest(double interest) {
			this.interest = interest;
		}
		public double getTotal() {
			return total;
		}
		public void setTotal(double total) {
			this.total = total;
		}
		public double getRepayOfmonth() {
			return repayOfmonth;
		}
		public void setRepayOfmonth(double repayOfmonth) {
			this.repayOfmonth = repayOfmonth;
		}
		public List<Double> getLoanDetail() {
			return loanDetail;
		}
		public void setLoanDetail(List<Double> loanDetail) {
			this.loanDetail = loanDetail;
		}
	}
	 
	//每月贷款详细
		 static final class LoanDetail1 {
			private double capitalOfmonth;
			private double interestOfmonth;
			private double repayAmountOfmonth;
			private double remain; //剩余本金
			public double getCapitalOfmonth() {
				return capitalOfmonth;
			}
			public void setCapitalOfmonth(double capitalOfmonth) {
				this.capitalOfmonth = capitalOfmonth;
			}
			public double getInterestOfmonth() {
				return interestOfmonth;
			}
			public void setInterestOfmonth(double interestOfmonth) {
				this.interestOfmonth = interestOfmonth;
			}
			public double getRepayAmountOfmonth() {
				return repayAmountOfmonth;
			}
			public void setRepayAmountOfmonth(double repayAmountOfmonth) {
				this.repayAmountOfmonth = repayAmountOfmonth;
			}
			
			
			public double getRemain() {
				return remain;
			}
			public void setRemain(double remain) {
				this.remain = remain;
			}
			@Override
			public String toString() {
				return "LoanInfo [capitalOfmonth=" + capitalOfmonth + ", interestOfmonth="
						+ interestOfmonth + ", repayAmountOfmonth=" + repayAmountOfmonth
						+ ", remain=" + remain
						+ "]";
			}
			
		}
}
