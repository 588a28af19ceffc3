/*
 * Carries the loan form's raw text input between screens as a Parcelable. Amounts, rates and the
 * term stay strings and are parsed only by the receiver. writeToParcel and createFromParcel must
 * handle the fields in the same order, so a new field goes into both at the same position.
 */
package com.velbevex.house.loan.calculator;

import android.os.Parcel;
import android.os.Parcelable;

public class FormBean implements Parcelable {
	/**
	 * Compared with CalculatorUtils.LOAN_MIX to choose the combined-loan path.
	 */
	private int loanType;
	private String repayType;
	/**
	 * ResultActivity reads the integer before the first "-" as the term in years.
	 */
	private String loanYear;
	/**
	 * ResultActivity multiplies amounts by 10000. A single loan uses only amount 1 and rate 1.
	 */
	private String loanTotal1;
	private String loanTotal2;
	/**
	 * Rates are percentages that the receiver divides by 100.
	 */
	private String loanRate1;
	private String loanRate2;

	public int getLoanType() {
		return loanType;
	}

	public void setLoanType(int loanType) {
		this.loanType = loanType;
	}

	public String getRepayType() {
		return repayType;
	}

	public void setRepayType(String repayType) {
		this.repayType = repayType;
	}

	public String getLoanYear() {
		return loanYear;
	}

	public void setLoanYear(String loanYear) {
		this.loanYear = loanYear;
	}

	public String getLoanTotal1() {
		return loanTotal1;
	}

	public void setLoanTotal1(String loanTotal1) {
		this.loanTotal1 = loanTotal1;
	}

	public String getLoanTotal2() {
		return loanTotal2;
	}

	public void setLoanTotal2(String loanTotal2) {
		this.loanTotal2 = loanTotal2;
	}

	public String getLoanRate1() {
		return loanRate1;
	}

	public void setLoanRate1(String loanRate1) {
		this.loanRate1 = loanRate1;
	}

	public String getLoanRate2() {
		return loanRate2;
	}

	public void setLoanRate2(String loanRate2) {
		this.loanRate2 = loanRate2;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no content flags.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(loanType);
		dest.writeString(repayType);
		dest.writeString(loanYear);
		dest.writeString(loanTotal1);
		dest.writeString(loanTotal2);
		dest.writeString(loanRate1);
		dest.writeString(loanRate2);
	}
	
	public static final Parcelable.Creator<FormBean> CREATOR = new Creator<FormBean>() {

		@Override
		public FormBean createFromParcel(Parcel source) {
			FormBean fb = new FormBean();
			fb.setLoanType(source.readInt());
			fb.setRepayType(source.readString());
			fb.setLoanYear(source.readString());
			fb.setLoanTotal1(source.readString());
			fb.setLoanTotal2(source.readString());
			fb.setLoanRate1(source.readString());
			fb.setLoanRate2(source.readString());
			return fb;
		}

		@Override
		public FormBean[] newArray(int size) {
			return new FormBean[size];
		}
	};
}
