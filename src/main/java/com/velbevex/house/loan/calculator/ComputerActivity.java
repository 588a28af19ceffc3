/*
 * Runs a house-loan and deed-tax calculator screen that collects inputs and hands them to
 * ResultActivity, which does the arithmetic. At start it asks a network task for current rates;
 * handleCallback fills four parallel arrays that feed the two rate dialogs. Two inflated child
 * layouts, the credit form and the tax form, take turns in loan_container, and tab_flag records
 * which one is showing, so the compute and reset buttons act on that form. dynamicLayout(kind)
 * shows the rows for commercial, housing-fund or mixed loans and stores the kind in btn_flag,
 * which submitCredit switches on to choose the fields it checks and puts into the FormBean. The
 * commercial rate field shows f1, the picked base rate, times the multiplier typed in rate_s.
 */
package com.velbevex.house.loan.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComputerActivity extends Activity {

    private Button back_btn;
    /**
     * tab_flag always holds one of the two tab buttons, and the listeners compare it by reference
     * to know which form is on screen.
     */
    private Button btn_loan_credit, btn_loan_taxe, tab_flag;   // 贷款 税费 切换按钮
    private RadioGroup loan_kind, rg;   // 贷款类型 还款方式
    private LinearLayout loan_container;

    private View layout_credit, layout_taxe;
    private TextView loantotal1_v, loantotal2_v;
    private EditText price1_v, price2_v;    // 公积金贷款总额 商业贷款总额
    private View loantotal2_layout;
    private View loanRate1_layout, loanRate2_layout;
    private Button loanYear_v;  // 贷款年限
    private EditText loanRate1_v, loanRate2_v;  // 公积金 商业贷款利率
    private TextView loanRate1_t, loanRate2_t;  // 公积金 商业贷款利率
    private View line1;
    private Button selectRate_v, selectRate_v1;
    private TextView tv3, tv5;

    private EditText houseArea, houseUnitCount; // 契税计算器

    /**
     * Each value is also an index into kinds, so the radio button at kinds[i] selects kind i.
     */
    private int btn_flag = 0;   // 0-纯商业贷款 1- 纯公积金贷款 2- 组合贷款
    /**
     * This is an index into loan_years, not a count of years: 19 is the twentieth entry, and
     * submitCredit sends 19 + 1 = 20 as the prefix of the year string.
     */
    private int sel_loan_year_posi = 19;    // 贷款年限 默认是20年
    private String[] loan_years;
    private int sel_loan_rate_posi = 0;
    private int sel_loan_rate_posi1 = 0;
    /**
     * These fields stay null until a successful reply. loan_rates holds commercial labels such as
     * Name(rate%) plus a last custom entry, and loan_rates1 holds the bare commercial rates at the
     * same indexes, with "" for the custom slot.
     */
    private String[] loan_rates;
    private String[] loan_rates1;
    /**
     * loan_rates_1 holds the housing-fund labels and loan_rates2 the bare fund rates, with one
     * entry per rate name and no custom slot.
     */
    private String[] loan_rates_1;
    private String[] loan_rates2;

    private DecimalFormat df;
    private EditText rate_s;

    /**
     * f1 is the commercial base rate that is picked now, and 0 for the custom entry; f2 keeps the
     * first commercial rate from the reply, so reset can restore it.
     */
    private float f1, f2;

    private float standard_rate_s = 6.55f;

    /**
     * This is the index of the custom entry in loan_rates, which equals the number of commercial
     * rates.
     */
    private int customRatePosition;

    FormBean bean = new FormBean();
    /**
     * The order matches the btn_flag codes: commercial, housing fund, mixed.
     */
    int[] kinds = new int[]{R.id.btn_loan_s, R.id.btn_loan_g,
            R.id.btn_loan_mix};
    /**
     * This is the last radio id already handled, so a repeated callback for the same button does
     * not redo the layout.
     */
    private int checkedRadioId;

    String loan_total_s;
    String loan_rate_s;
    String loan_total_g;
    String loan_rate_g;

    /**
     * Starts the rate request, wires the top buttons, inflates both child forms and looks up their
     * views, then calls init, which needs those views to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_computer);

        initInterestRate();

        back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ComputerActivity.this.finish();
            }
        });

        btn_loan_credit = (Button) findViewById(R.id.btn_loan_credit);
        btn_loan_taxe = (Button) findViewById(R.id.btn_loan_taxe);
        btn_loan_credit.setOnClickListener(myClickListener0);
        btn_loan_taxe.setOnClickListener(myClickListener0);

        Button btn_count = (Button) findViewById(R.id.btn_computer);
        btn_count.setOnClickListener(resultListener);
        Button btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(resetListener);

        loan_container = (LinearLayout) findViewById(R.id.loan_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The child forms are inflated with no parent and kept in fields, so switching tabs
        // detaches and reattaches the same views and what was typed is kept.
        layout_credit = inflater.inflate(R.layout.loan_child_1, null);
        Resources res = getResources();
        df = new DecimalFormat("#0.00");

        tv3 = (TextView) layout_credit.findViewById(R.id.tv3);
        tv5 = (TextView) layout_credit.findViewById(R.id.tv5);
        rate_s = (EditText) layout_credit.findViewById(R.id.rate_s);
        // Each edit of the multiplier recomputes the commercial rate. Text that does not parse,
        // such as "" or ".", throws and is ignored, so the rate field keeps its value.
        rate_s.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String ze = s.toString();
                    float f = Float.valueOf(ze);
                    // Only a multiplier from 0 to 1, inclusive, is applied. For example f1 = 6.55
                    // and 0.85 give about 5.57 in loanRate2_v. A value out of range only takes
                    // focus back and writes nothing.
                    if (f < 0 || f > 1) {
                        rate_s.requestFocus();
                    } else {
                        float l = f1 * f;
                        loanRate2_v.setText(new StringBuilder().append(l).toString());
                    }
                } catch (Exception e) {
                }

            }
        });

        // On leaving the field the same range check runs again, and this time a value out of range
        // also shows a toast and keeps focus on the field.
        rate_s.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        String ze = rate_s.getText().toString();
                        float f = Float.valueOf(ze);
                        if (f < 0 || f > 1) {
                            Toast.makeText(ComputerActivity.this, "请输入0到1的小数", Toast.LENGTH_SHORT).show();
                            rate_s.requestFocus();
                        } else {
                            float l = f1 * f;
                            loanRate2_v.setText(new StringBuilder().append(l).toString());
                        }
                    }
                } catch (Exception e) {
                }

            }
        });

        loan_kind = (RadioGroup) layout_credit.findViewById(R.id.loan_kind);
        // The initial checked id is taken before the listener is attached, so the first real
        // change is seen as different.
        checkedRadioId = loan_kind.getCheckedRadioButtonId();
        loan_kind
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        if (checkedRadioId != checkedId) {
                            // The checked id is mapped to its index in kinds, and that index
                            // becomes the loan kind.
                            for (int i = 0; i < kinds.length; i++) {
                                if (checkedId == kinds[i])
                                    dynamicLayout(i);
                            }
                            checkedRadioId = checkedId;
                        }
                    }
                });
        rg = (RadioGroup) layout_credit.findViewById(R.id.loan_repay_type);

        loantotal1_v = (TextView) layout_credit.findViewById(R.id.tv_loantotal);
        loantotal2_v = (TextView) layout_credit.findViewById(R.id.tv_loantotal_s);
        price1_v = (EditText) layout_credit.findViewById(R.id.et_price_g);
        price2_v = (EditText) layout_credit.findViewById(R.id.et_price_s);
        loantotal2_layout = layout_credit.findViewById(R.id.rl_loan_s);

        loan_years = res.getStringArray(R.array.loan_years);
        loanYear_v = (Button) layout_credit.findViewById(R.id.btn_years);
        // The button shows the label of the default entry, index 19.
        loanYear_v.setText(loan_years[sel_loan_year_posi]);
        loanYear_v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSelectYear();
            }
        });

        line1 = layout_credit.findViewById(R.id.line);
        loanRate1_v = (EditText) layout_credit.findViewById(R.id.et_rate_g);
        loanRate1_t = (TextView) layout_credit.findViewById(R.id.tv_loanrate);
        loanRate1_layout = layout_credit.findViewById(R.id.ll_rate_g);
        selectRate_v1 = (Button) layout_credit.findViewById(R.id.btn_rate1);
        selectRate_v = (Button) layout_credit.findViewById(R.id.btn_rate);
        loanRate2_v = (EditText) layout_credit.findViewById(R.id.et_rate_s);
        loanRate2_t = (TextView) layout_credit.findViewById(R.id.tv_loanrate_s);
        loanRate2_layout = layout_credit.findViewById(R.id.ll_rate_s);

        // The tax form is inflated now but is only added to the container when its tab is picked.
        layout_taxe = inflater.inflate(R.layout.loan_child_2, null);
        houseArea = (EditText) layout_taxe.findViewById(R.id.tv_housearea);
        houseUnitCount = (EditText) layout_taxe.findViewById(R.id.tv_house_unitcost);

        init();
    }

    /**
     * Receives the rate reply. result[1] holds the JSON text, and only the success code leads into
     * building the arrays. Entry i of RateName is paired with entry i of BusinessLoan and of
     * AccumulatedFund.
     */
    MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

        @Override
        public void handleData(String[] result, int serviceTag) {
            // Without a network the task hands on no result: the rates stay empty, to be typed.
            if (result == null) {
                Toast.makeText(ComputerActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject o = new JSONObject(result[1]);
                if (o.getString("errorCode").equals("000000")) {
                    JSONObject returnObj = new JSONObject(o.getString("returnObj"));
                    JSONArray rateName = returnObj.getJSONArray("RateName");
                    JSONArray businessLoan = returnObj.getJSONArray("BusinessLoan");// 商业贷款
                    JSONArray accumulatedFund = returnObj.getJSONArray("AccumulatedFund");// 公积金贷款
                    customRatePosition = businessLoan.length();
                    if (rateName.length() > 0) {
                        // The commercial arrays get one extra slot for the custom entry. For
                        // example three names give loan_rates a length of 4, with "自定义利率" at index
                        // 3, and customRatePosition becomes 3.
                        loan_rates = new String[rateName.length() + 1];
                        loan_rates1 = new String[rateName.length() + 1];
                        loan_rates_1 = new String[rateName.length()];
                        loan_rates2 = new String[rateName.length()];
                        for (int i = 0; i < businessLoan.length(); i++) {
                            loan_rates[i] = rateName.getJSONObject(i)
                                    .getString("Name")
                                    + "("
                                    + businessLoan.getJSONObject(i).getString(
                                    "BusinessLoanRate") + "%)";

                            loan_rates_1[i] = rateName.getJSONObject(i)
                                    .getString("Name")
                                    + "("
                                    + accumulatedFund.getJSONObject(i).getString(
                                    "AccumulatedFundRate") + "%)";
                            loan_rates1[i] = businessLoan.getJSONObject(i)
                                    .getString("BusinessLoanRate");
                            loan_rates2[i] = accumulatedFund.getJSONObject(i).getString("AccumulatedFundRate");
                        }
                        loan_rates[businessLoan.length()] = "自定义利率";
                        // An empty rate for the custom slot makes Float.valueOf throw in
                        // showSelectRate, which sets f1 to 0 and blanks the rate field so the user
                        // can type a rate.
                        loan_rates1[businessLoan.length()] = "";
                        // The first commercial rate becomes both the working base rate and the
                        // value that reset restores.
                        f1 = Float.valueOf(loan_rates1[0]);
                        f2 = f1;

                        // The rate fields and selector labels are prefilled with the first entry
                        // of each list.
                        loanRate1_v.setText(loan_rates2[0]);
                        loanRate2_v.setText(loan_rates1[0]);
                        selectRate_v1.setText(loan_rates_1[0]);
                        // The selector buttons get their click listeners only here, once the
                        // arrays they index exist.
                        selectRate_v1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSelectRate1();
                            }
                        });
                        selectRate_v.setText(loan_rates[0]);
                        selectRate_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSelectRate();
                            }
                        });

                    }
                } else {
                    // The server's own error text is shown, and the fields stay as they were.
                    Toast.makeText(ComputerActivity.this, o.getString("errorMessage"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Text that is not valid JSON, or that lacks a key such as returnObj or RateName,
                // ends up here.
                Toast.makeText(ComputerActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the request string with JsonGenerateUtil and starts MyGetDataTask with service tag
     * 0x556, which delivers the reply to handleCallback. An exception here is swallowed, so the
     * screen still opens without rates.
     */
    private void initInterestRate() {
        String tag = "3";
        String userID = "81";
        String key = "YOUR_API_KEY";
        String param = "192.168.1.1";
        JSONObject jsonObject = new JSONObject();
        try {
            String phoneSec = JsonGenerateUtil.generateJsonMoreInObj(param, userID,
                    tag, userID, key, jsonObject);
            new MyGetDataTask(this, handleCallback, 0x556,
                    false).execute(new String[]{phoneSec});
        } catch (Exception e) {
        }
    }

    /**
     * Starts on the credit tab with its button highlighted, attaches the credit form and selects
     * commercial loans, kind 0.
     */
    private void init() {
        tab_flag = btn_loan_credit;
        btn_loan_credit.setBackgroundResource(R.color.loan_btn_1);
        btn_loan_credit.setTextColor(getResources().getColor(R.color.white));
        loan_container.addView(layout_credit);
        dynamicLayout(0);
    }

    /**
     * 动态改变页面控件的隐藏显示
     *
     * @param kind
     */
    public void dynamicLayout(int kind) {
        btn_flag = kind;
        if (kind == 0) {
            // 纯商业贷款
            loantotal2_layout.setVisibility(View.GONE);
            loanRate1_layout.setVisibility(View.GONE);
            loanRate2_layout.setVisibility(View.VISIBLE);
            loantotal1_v.setText(R.string.loan_text_total);
            loantotal2_v.setText(R.string.loan_text_total);
            loanRate1_t.setText(getString(R.string.loan_text_rate1));
            loanRate2_t.setText(getString(R.string.loan_text_rate1));
            line1.setVisibility(View.GONE);

        } else if (1 == kind) {
            // 纯公积金贷款
            loantotal2_layout.setVisibility(View.GONE);
            loanRate1_layout.setVisibility(View.VISIBLE);
            loanRate2_layout.setVisibility(View.GONE);
            loantotal1_v.setText(R.string.loan_text_total);
            loantotal2_v.setText(R.string.loan_text_total);
            loanRate1_t.setText(getString(R.string.loan_text_rate1));
            loanRate2_t.setText(getString(R.string.loan_text_rate1));
            line1.setVisibility(View.GONE);

        } else if (2 == kind) {
            // 组合贷款
            loantotal2_layout.setVisibility(View.VISIBLE);
            loanRate1_layout.setVisibility(View.VISIBLE);
            loanRate2_layout.setVisibility(View.VISIBLE);
            loantotal1_v.setText(R.string.loan_text_total_g);
            loantotal2_v.setText(R.string.loan_text_total_s);
            loanRate1_t.setText(R.string.loan_text_rate_g);
            loanRate2_t.setText(R.string.loan_text_rate_s);
            line1.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the housing-fund rate list and copies the bare rate at the chosen index into
     * loanRate1_v. No multiplier applies to this rate.
     */
    private void showSelectRate1() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle(getString(R.string.loan_text_rate1))
                .setSingleChoiceItems(loan_rates_1, sel_loan_rate_posi1,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                sel_loan_rate_posi1 = which;
                                selectRate_v1.setText(loan_rates_1[which]);
                                loanRate1_v.setText(loan_rates2[which]);

                                dialog.dismiss();
                            }

                        }).create().show();
    }

    /**
     * Shows the commercial list. The chosen entry sets f1, and the field is rewritten as f1 times
     * the current multiplier.
     */
    private void showSelectRate() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle(getString(R.string.loan_text_rate1))
                .setSingleChoiceItems(loan_rates,
                        sel_loan_rate_posi, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                sel_loan_rate_posi = which;
                                selectRate_v.setText(loan_rates[which]);

                                try {
                                    f1 = Float.valueOf(loan_rates1[which]);
                                } catch (Exception e) {
                                    f1 = 0;
                                }
                                String ze = rate_s.getText().toString();
                                float f;
                                // A multiplier that does not parse, such as "", counts as 1, so the
                                // picked rate is written as it is.
                                try {
                                    f = Float.valueOf(ze);
                                } catch (NumberFormatException e) {
                                    f = 1;
                                }
                                // A product of 0, which comes from the custom entry or a
                                // multiplier of 0, blanks the field. For example f1 = 4.9 with an
                                // empty multiplier gives 4.9 * 1 = 4.9.
                                if (f1 * f == 0) {
                                    loanRate2_v.setText("");
                                } else {
                                    loanRate2_v
                                            .setText(new StringBuilder().append(f1 * f).toString());

                                }
                                // 最后一项是自定义利率,不显示倍率输入
                                if (which == customRatePosition) {
                                    tv3.setVisibility(View.GONE);
                                    tv5.setVisibility(View.GONE);
                                    rate_s.setVisibility(View.GONE);
                                } else {
                                    tv3.setVisibility(View.VISIBLE);
                                    tv5.setVisibility(View.VISIBLE);
                                    rate_s.setVisibility(View.VISIBLE);
                                }

                                dialog.dismiss();
                            }

                        }).create().show();
    }

    /**
     * Stores the chosen index and label. submitCredit later combines both into the year string.
     */
    private void showSelectYear() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle(getString(R.string.loan_text_loanyear))
                .setSingleChoiceItems(loan_years, sel_loan_year_posi,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                sel_loan_year_posi = which;
                                loanYear_v.setText(loan_years[which]);

                                dialog.dismiss();
                            }

                        }).create().show();
    }

    /**
     * 提交 (契税计算)
     */
    private void submitTaxe() {
        // Only empty input is rejected. Area and unit cost are passed to ResultActivity as
        // strings, unparsed, with the tax flag.
        String area = houseArea.getText().toString().trim();
        if(area.equals("")){
            Toast.makeText(this, R.string.loan_hint13, Toast.LENGTH_SHORT).show();
            return;
        }
        String cost = houseUnitCount.getText().toString().trim();
        if(cost.equals("")){
            Toast.makeText(this, R.string.loan_hint14, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent it = new Intent(this, ResultActivity.class);
        it.putExtra("area", area);
        it.putExtra("count", cost);
        it.putExtra("flag", CalculatorUtils.LOAN_TAXE);
        startActivity(it);
    }

    /**
     * 提交 (贷款计算)
     */
    private void submitCredit(){
        // Checks the fields that the current btn_flag shows and starts ResultActivity with the
        // FormBean. Any failed check shows a toast and breaks out of the switch without starting
        // it.
        Intent it = new Intent(this, ResultActivity.class);
        it.putExtra("flag", CalculatorUtils.LOAN_CREDIT);

        // rg sits in the credit form, and that form is attached whenever this method runs from
        // resultListener, so the lookup through the activity finds the checked button.
        RadioButton rb = (RadioButton) findViewById(rg
                .getCheckedRadioButtonId());
        String repayType = rb.getText().toString();
        // Builds the year string from the index and the label. For example index 19 gives "20-"
        // followed by the button's text.
        String loanYear = new StringBuilder().append(sel_loan_year_posi + 1)
                .append("-").append(loanYear_v.getText().toString()).toString();

        bean.setRepayType(repayType);
        bean.setLoanYear(loanYear);
        switch (btn_flag) {
            case 0:
                // 纯商业贷款
                loan_total_s = price1_v.getText().toString().trim();
                if (loan_total_s.equals("")) {
                    Toast.makeText(this, R.string.loan_hint1, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                // A lone "." is caught on its own; any other malformed number is passed on as it
                // is.
                if (loan_total_s.equals(".")) {
                    Toast.makeText(this, R.string.loan_hint2,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                loan_rate_s = loanRate2_v.getText().toString().trim();
                if (loan_rate_s.equals("")) {
                    Toast.makeText(this, R.string.loan_hint3, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (loan_rate_s.equals(".")) {
                    Toast.makeText(this, R.string.loan_hint4,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                bean.setLoanTotal1(loan_total_s);
                bean.setLoanRate1(loan_rate_s);
                bean.setLoanType(CalculatorUtils.LOAN_BUSSINESS);
                it.putExtra("bean", bean);
                startActivity(it);
                break;
            case 1:
                // 纯公积金贷款
                loan_total_g = price1_v.getText().toString().trim();
                if (loan_total_g.equals("")) {
                    Toast.makeText(this, R.string.loan_hint1, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (loan_total_g.equals(".")) {
                    Toast.makeText(this, R.string.loan_hint2,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                loan_rate_g = loanRate1_v.getText().toString().trim();
                if (loan_rate_g.equals("")) {
                    Toast.makeText(this, R.string.loan_hint3, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (loan_rate_g.equals(".")) {
                    Toast.makeText(this, R.string.loan_hint4,
                            Toast.LENGTH_SHORT).show();
                    break;
                }

                bean.setLoanTotal1(loan_total_g);
                bean.setLoanRate1(loan_rate_g);
                bean.setLoanType(CalculatorUtils.LOAN_RESERVED);
                it.putExtra("bean", bean);
                startActivity(it);
                break;
            case 2:
                // 组合贷款
                loan_total_g = price1_v.getText().toString().trim();
                loan_rate_g = loanRate1_v.getText().toString().trim();
                loan_total_s = price2_v.getText().toString().trim();
                loan_rate_s = loanRate2_v.getText().toString().trim();

                if (loan_total_g.equals("")) {
                    Toast.makeText(this, R.string.loan_hint5, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (loan_total_g.equals(".")) {
                    Toast.makeText(this, R.string.loan_hint6,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                if (loan_total_s.equals("")) {
                    Toast.makeText(this, R.string.loan_hint7, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (loan_total_s.equals(".")) {
                    Toast.makeText(this, R.string.loan_hint8,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                if (loan_rate_g.equals("")) {
                    Toast.makeText(this, R.string.loan_hint9, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (loan_rate_g.equals(".")) {
                    Toast.makeText(this, R.string.loan_hint10,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                if (loan_rate_s.equals("")) {
                    Toast.makeText(this, R.string.loan_hint11, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (loan_rate_s.equals(".")) {
                    Toast.makeText(this, R.string.loan_hint12,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                bean.setLoanTotal1(loan_total_g);
                bean.setLoanRate1(loan_rate_g);
                bean.setLoanTotal2(loan_total_s);
                bean.setLoanRate2(loan_rate_s);
                bean.setLoanType(CalculatorUtils.LOAN_MIX);
                it.putExtra("bean", bean);
                startActivity(it);
                break;

            default:
                break;
        }
    }

    /**
     * Clicking the tab that is already selected does nothing. Otherwise the colours swap, and the
     * old form is removed before the new one is added, so the container holds one form at a time.
     */
    private View.OnClickListener myClickListener0 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (tab_flag != v) {
                tab_flag = (Button) v;
                if (v == btn_loan_credit) { // 贷款计算器
                    btn_loan_credit.setBackgroundResource(R.color.loan_btn_1);
                    btn_loan_credit.setTextColor(getResources().getColor(
                            R.color.white));
                    btn_loan_taxe.setBackgroundResource(R.color.loan_btn_2);
                    btn_loan_taxe.setTextColor(getResources().getColor(
                            R.color.black));
                    loan_container.removeView(layout_taxe);
                    loan_container.addView(layout_credit);
                } else if (v == btn_loan_taxe) {    // 契税计算器
                    btn_loan_taxe.setBackgroundResource(R.color.loan_btn_1);
                    btn_loan_taxe.setTextColor(getResources().getColor(
                            R.color.white));
                    btn_loan_credit.setBackgroundResource(R.color.loan_btn_2);
                    btn_loan_credit.setTextColor(getResources().getColor(
                            R.color.black));
                    loan_container.removeView(layout_credit);
                    loan_container.addView(layout_taxe);
                }
            }

        }
    };

    /**
     * The compute button acts on whichever form tab_flag says is showing.
     */
    private View.OnClickListener resultListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (tab_flag == btn_loan_credit) {  // 贷款计算结果
                submitCredit();
            } else if (tab_flag == btn_loan_taxe) { // 契税计算
                submitTaxe();
            }
        }
    };

    /**
     * On the credit tab this resets the repayment type, totals and years and sets the commercial
     * selection back to its first entry. On the tax tab it only clears the two tax fields.
     */
    private View.OnClickListener resetListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (tab_flag == btn_loan_credit) {
                ((RadioButton) rg.getChildAt(0)).setChecked(true);
                price1_v.setText("");
                price2_v.setText("");
                sel_loan_year_posi = 19;
                loanYear_v.setText(loan_years[sel_loan_year_posi]);

                // The housing-fund rate field is set to the fixed text 4.50, not to a fetched
                // rate.
                loanRate1_v.setText("4.50");
                // The first commercial entry again: its base rate, and the multiplier it shows.
                sel_loan_rate_posi = 0;
                f1 = f2;
                // No rates have come without a network or after a failed reply.
                if (loan_rates != null) {
                    selectRate_v.setText(loan_rates[0]);
                }
                loanRate2_v.setText(new StringBuilder().append(f2).toString());
                tv3.setVisibility(View.VISIBLE);
                tv5.setVisibility(View.VISIBLE);
                rate_s.setVisibility(View.VISIBLE);
                // rate_s's TextWatcher rewrites loanRate2_v with f1 * 1.0, the same first rate.
                rate_s.setText("1.0");
            } else if (tab_flag == btn_loan_taxe) {
                houseArea.setText("");
                houseUnitCount.setText("");
            }
        }
    };
}
