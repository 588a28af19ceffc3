/*
 * Collects a person's name, an 11-character phone number, an optional remark, a city and a
 * project, and posts them to the server. City and project choices start from saved preferences or
 * intent extras. They can be changed through two list dialogs whose data is fetched on demand, and
 * they live in the four sel strings that submit reads. Each request goes through MyGetDataTask
 * with a callback that checks result for null, result[0] for "200" and the JSON errorCode for
 * "000000" before using returnObj. Picking a project, or opening with house-detail extras, calls
 * showThisHouse, which fills and reveals the project panel.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.adapter.CommissionBean;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.ImageLoader;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.widget.MyDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendCustomerFromHomeActivity extends Activity {

    private static final String TAG = "RecommendCustomerFromHomeActivity";
    private Button back_btn, recommend_btn;
    private EditText customer_name_et, customer_tel_et, customer_remark_et;
    private TextView customer_city_sel, customer_house_sel;

    private View house_layout;
    private TextView house_title, house_address, house_contents;
    /**
     * Cached city entries from loadCityData. Each bean stores the city id and name in its
     * ProjectId and ProjectName slots, and a project that comes with that city in ProId and
     * ProName. While the list is empty, a city tap fetches from the server; once it is filled, the
     * tap reopens the dialog without a request.
     */
    private ArrayList<CommissionBean> citys = new ArrayList<>();
    /**
     * These four fields hold the current choice, and an empty string means nothing has been
     * chosen. The house tap and submit both compare selCitysId with "" before going on, and submit
     * also checks selHouseId.
     */
    private String selCityName = "";
    private String selCitysId = "";
    private String selHouseName = "";
    private String selHouseId = "";
    /**
     * Projects for the chosen city. The list is created on the first non-empty reply and refilled
     * in place after that. MyMultiAdapter reads it directly, so the project dialog is opened only
     * after it has been filled.
     */
    private ArrayList<CommissionBean> cbs;
    /**
     * Supplies the user id to every request builder. In the city, project and submit paths, a null
     * id stops the request with a toast before anything is sent.
     */
    private UserPreferences prefer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_customer_from_home);

        back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customer_name_et = (EditText) findViewById(R.id.customer_name_et);
        customer_tel_et = (EditText) findViewById(R.id.customer_tel_et);
        customer_remark_et = (EditText) findViewById(R.id.customer_remark_et);
        customer_city_sel = (TextView) findViewById(R.id.customer_city_sel);
        customer_house_sel = (TextView) findViewById(R.id.customer_house_sel);
        recommend_btn = (Button) findViewById(R.id.recommend_btn);
        house_layout = findViewById(R.id.house_layout);
        house_title = (TextView) findViewById(R.id.house_title);
        house_address = (TextView) findViewById(R.id.house_address);
        house_contents = (TextView) findViewById(R.id.house_content);

        // The listener is already non-null here because field initializers run before onCreate.
        recommend_btn.setOnClickListener(myListener);

        prefer = new UserPreferences(this);
        // Prefilling from preferences happens only when the saved property name equals this
        // literal. Otherwise the selectors show prompt text and every sel field stays "". In both
        // branches the two selectors are made clickable.
        if( prefer.loadPropertyName() != null&&"拓客".equals(prefer.loadPropertyName())){
            customer_city_sel.setOnClickListener(myListener);
            customer_house_sel.setOnClickListener(myListener);
         customer_city_sel.setText(prefer.loadCityName());
         customer_house_sel.setText(prefer.loadProjectName());
            String pName = prefer.loadProjectName();
            String pCityNa = prefer.loadCityName();
            String pId =prefer.loadFocusProjectId();
            String pCId =prefer.loadFocusCity();

            // A null preference value leaves its field at "", so later checks still treat that
            // part as unchosen.
            if (pName != null) {
                selHouseName = pName;
            }
            if (pCityNa != null) {
                selCityName = pCityNa;
            }
            if (pId != null) {
                selHouseId = pId;
            }
            if (pCId != null) {
                selCitysId = pCId;
            }
        }
        else {
            customer_city_sel.setOnClickListener(myListener);
            customer_house_sel.setOnClickListener(myListener);

          customer_city_sel.setText("选择意向城市");
            customer_house_sel.setText("感兴趣的楼盘(可选)");
        }
        // This runs after the preference prefill, so a "house_detail" launch overwrites those
        // values. Any extra that is missing keeps whatever the preferences supplied.
        String flag = getIntent().getStringExtra("Flag");
        if (flag != null && flag.equals("house_detail")) {

            String pName = getIntent().getStringExtra("ProjectName");
            String pCityNa = getIntent().getStringExtra("CityName");
            String pId =getIntent().getStringExtra("ProjectId");
            String pCId =getIntent().getStringExtra("CityId");

            if (pName != null) {
                selHouseName = pName;
            }
            if (pCityNa != null) {
                selCityName = pCityNa;
            }
            if (pId != null) {
                selHouseId = pId;
            }
            if (pCId != null) {
                selCitysId = pCId;
            }

            // Requests the project panel at once. If there is neither a ProjectId extra nor a
            // saved id, the request is sent with an empty id.
            showThisHouse(selHouseId);
            customer_city_sel.setText(selCityName);
            customer_house_sel.setText(selHouseName);
        }

    }

    /**
     * One listener serves the city selector, the house selector and the submit button, and tells
     * them apart by identity.
     */
    private final View.OnClickListener myListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == customer_city_sel) {
                // Cities are fetched only once. Later taps reuse the cached list, so the server is
                // not asked again while this activity lives.
                if (citys.size() > 0){
                    showCityDialog();
                }
                else{
                    loadCityData();
                }
            } else if (v == customer_house_sel) {
                // The project list depends on a chosen city, so without one only a toast is shown.
                if (selCitysId.equals("")) {
                    Toast.makeText(RecommendCustomerFromHomeActivity.this, "请先选择意向城市", Toast.LENGTH_SHORT).show();
                } else
                selectHouseDialog();
            } else if (v == recommend_btn) {
                // "0" marks a first submission. The server's confirmation path calls submit again
                // with "1".
                submit("0");

            }
        }

        // Asks the server for the projects of selCitysId. If any come back, it replaces the
        // contents of cbs and opens the project dialog. The city check repeats the caller's check,
        // so the method does not rely on it.
        private void selectHouseDialog() {

            String customerId = prefer.loadCustomer_id();
            if (customerId == null) {
                Toast.makeText(RecommendCustomerFromHomeActivity.this,  getString(R.string.recommendCustomer_text_1), Toast.LENGTH_SHORT).show();
                return;
            }
            if (selCitysId.equals("")) {
                Toast.makeText(RecommendCustomerFromHomeActivity.this, getString(R.string.recommendCustomer_text_2), Toast.LENGTH_SHORT).show();
            } else {
                String valueNew = JsonGenerateUtil.generateJsonVersion("192.168.1.1", "81", "3",
                        customerId, "80400020", selCitysId);
                new MyGetDataTask(RecommendCustomerFromHomeActivity.this, new MyGetDataTask.HandleCallback() {

                    @Override
                    public void handleData(String[] result, int serviceTag) {
                        // A null result is reported as a network error and a non-"200" status as a
                        // data failure. Only a "200" body is parsed.
                        if (result != null) {
                            if ("200".equals(result[0])) {
                                try {
                                    JSONObject json = new JSONObject(result[1]);
                                    String errorCode = json.getString("errorCode");
                                    if ("000000".equals(errorCode)) {
                                        String returnObj = json.getString("returnObj");
                                        // returnObj arrives as a string and is parsed a second
                                        // time as a JSON array.
                                        JSONArray array = new JSONArray(returnObj);
                                        if (array.length() > 0) {
                                            if (cbs == null) {
                                                cbs = new ArrayList<>();
                                            }
                                            // The list is cleared before refilling so that
                                            // projects from an earlier city don't remain. An empty
                                            // reply never reaches this line, so it leaves the old
                                            // list as it was.
                                            cbs.clear();
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject j = array.getJSONObject(i);
                                                CommissionBean cb = new CommissionBean();
                                                cb.setProjectId(j.getString("ProjectId"));
                                                String projectName =j.getString("ProjectName");
                                                cb.setProjectName(projectName);
                                                cb.setCommission(j.getString("Commission"));
                                                cb.setUrl(j.getString("Url"));
                                                cbs.add(cb);
                                            }
                                            showCommissionDialog();
                                        } else {
                                            Log.e(TAG, getString(R.string.recommendCustomer_text_3));
                                            Toast.makeText(RecommendCustomerFromHomeActivity.this,
                                                    getString(R.string.recommendCustomer_text_4), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        String errorStr = json.getString("errorMessage");
                                        Toast.makeText(RecommendCustomerFromHomeActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    Log.e("MyDownloadTask", getString(R.string.recommendCustomer_text_5));
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(RecommendCustomerFromHomeActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RecommendCustomerFromHomeActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 80400020, true).execute(valueNew);
            }
        }

        // Fetches the city list with an empty payload and appends the results to citys. The
        // listener only calls this while citys is empty, so entries are not doubled.
        private void loadCityData() {
            String customerId = prefer.loadCustomer_id();
            if (customerId == null) {
                Toast.makeText(RecommendCustomerFromHomeActivity.this,  getString(R.string.recommendCustomer_text_1), Toast.LENGTH_SHORT).show();
                return;
            }
            final String protocolCode = "907000008";
            String valueNew = JsonGenerateUtil.generateJsonVersion("192.168.1.1", "81", "3",
                    customerId, protocolCode, "");
            new MyGetDataTask(RecommendCustomerFromHomeActivity.this, new MyGetDataTask.HandleCallback() {

                @Override
                public void handleData(String[] result, int serviceTag) {
                    if (result != null) {
                        if ("200".equals(result[0])) {
                            try {
                                JSONObject json = new JSONObject(result[1]);
                                String errorCode = json.getString("errorCode");
                                if ("000000".equals(errorCode)) {
                                    String returnObj = json.getString("returnObj");
                                    JSONArray array = new JSONArray(returnObj);
                                    if (array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject j = array.getJSONObject(i);
                                                CommissionBean bean = new CommissionBean();
                                                bean.setProjectId(j.getString("CityId"));
                                                bean.setProjectName(j.getString("CityName"));
                                                bean.setProId(j.getString("ProjectId"));
                                                bean.setProName(j.getString("ProjectName"));
                                                // Pre-marks entries whose name contains the current
                                                // city name; for example, a current name "Shen"
                                                // marks "Shenzhen". Because contains is used,
                                                // several entries can start out marked. With no
                                                // current name, nothing is marked.
                                                if(selCityName.length()>0&&j.getString("CityName").contains(selCityName))
                                                    bean.setSelected(true);
                                                citys.add(bean);
                                            }
                                            showCityDialog();

                                    } else {
                                        Log.e(TAG,  getString(R.string.recommendCustomer_text_6));
                                        Toast.makeText(RecommendCustomerFromHomeActivity.this,
                                                getString(R.string.recommendCustomer_text_7), Toast.LENGTH_SHORT).show();
                                        // Only the selector text is reset; the sel fields keep
                                        // their values.
                                        customer_city_sel.setText(R.string.recommendCustomer_please_select);
                                    }
                                } else {
                                    String errorStr = json.getString("errorMessage");
                                    Toast.makeText(RecommendCustomerFromHomeActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(RecommendCustomerFromHomeActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RecommendCustomerFromHomeActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }, 907000008, true).execute(valueNew);
        }
    };

    private boolean cityAndHouseFlag = false;
    /**
     * Validates in this order: name, phone, city, project, user id. It stops at the first failure
     * and shows that check's toast. The phone check counts characters after trimming, so "138 0000
     * 0000" is 13 characters long and is rejected even though it has 11 digits. AlwaysCustomer is
     * passed into the request unchanged.
     */
    private void submit(final String AlwaysCustomer) {
        final String customerName = customer_name_et.getText().toString().trim();
        if (customerName.length() == 0) {
            Toast.makeText(RecommendCustomerFromHomeActivity.this, getString(R.string.recommendCustomer_submit_text_1), Toast.LENGTH_SHORT).show();
        } else {
            final String customerTel = customer_tel_et.getText().toString().trim();
            if (customerTel.length() != 11) {
                Toast.makeText(RecommendCustomerFromHomeActivity.this, getString(R.string.recommendCustomer_submit_text_3), Toast.LENGTH_SHORT).show();
            } else {
                if (selCitysId.equals("")) {
                    Toast.makeText(RecommendCustomerFromHomeActivity.this,getString(R.string.recommendCustomer_submit_text_4), Toast.LENGTH_SHORT).show();
                    } else
                if (selHouseId.equals("")) {
                    Toast.makeText(RecommendCustomerFromHomeActivity.this,getString(R.string.recommendCustomer_submit_text_5), Toast.LENGTH_SHORT).show();
                } else {
                    final String customerMark = customer_remark_et.getText().toString().trim();
                    String customerId = prefer.loadCustomer_id();
                    if (customerId == null) {
                        Toast.makeText(RecommendCustomerFromHomeActivity.this,  getString(R.string.recommendCustomer_text_1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The request body is made of the trimmed form fields, the two sel ids and the
                    // flag, wrapped by generateJsonMoreInObj.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("UserId", customerId);
                        jsonObject.put("RecName", customerName);
                        jsonObject.put("RecTel", customerTel);
                        jsonObject.put("Memo", customerMark);
                        jsonObject.put("CityId", selCitysId);
                        jsonObject.put("ProjectId", selHouseId);
                        jsonObject.put("AlwaysCustomer", AlwaysCustomer);

                        String valueNew = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "81", "3",
                                customerId, "80400013", jsonObject);
                        new MyGetDataTask(RecommendCustomerFromHomeActivity.this, new MyGetDataTask.HandleCallback() {

                            @Override
                            public void handleData(String[] result, int serviceTag) {
                                if (result != null) {
                                    if ("200".equals(result[0])) {
                                        try {
                                            JSONObject json = new JSONObject(result[1]);
                                            String errorCode = json.getString("errorCode");
                                            // On success a toast is shown and the activity closes,
                                            // so the filled form can't be sent a second time.
                                            if ("000000".equals(errorCode)) {
                                                Toast.makeText(RecommendCustomerFromHomeActivity.this, getString(R.string.recommendCustomer_submit_text_6), Toast.LENGTH_SHORT).show();
                                                RecommendCustomerFromHomeActivity.this.finish();
                                            } else if ("1".equals(errorCode)) {
                                                new MyDialog.Builder(RecommendCustomerFromHomeActivity.this).setTitle("是否更改？").setMessage(json.getString("returnObj"))
                                                        .setLayoutId(R.layout.dialog_state_layout2).setConfirmButton(null, new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        submit("1");
                                                    }
                                                }).setBackButton(null, new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        return;
                                                    }
                                                }).create().show();
                                            } else {
                                                String errorStr = json.getString("errorMessage");
                                                Toast.makeText(RecommendCustomerFromHomeActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(RecommendCustomerFromHomeActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(RecommendCustomerFromHomeActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 80400013, true).execute(valueNew);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Lists cbs through MyMultiAdapter. On confirm, the marked project becomes the choice, its
     * name goes into the selector, and its panel is loaded. If nothing is marked, the earlier
     * choice stays.
     */
    private void showCommissionDialog() {
        new MyDialog.Builder(this).setTitle(R.string.recommendCustomer_dialog_text_1).setAdapter(new MyMultiAdapter(RecommendCustomerFromHomeActivity.this))
                .setConfirmButton(null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every marked entry is applied in turn, so if several were marked the
                        // last one wins. The adapter's row click leaves only the tapped entry
                        // marked.
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isSelected()) {
                                selHouseName = cbs.get(i).getProjectName();
                                selHouseId = cbs.get(i).getProjectId();
                                customer_house_sel.setText(selHouseName);
                                showThisHouse(selHouseId);
                            }
                        }
                    }
                }).setBackButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * Loads details for projectId. When ProjectInfo has at least one entry, the panel shows the
     * first entry's name, address and commission text and becomes visible. If ProjectInfo is
     * empty, the panel is left as it was.
     */
    protected void showThisHouse(String projectId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", prefer.loadCustomer_id());
            jsonObject.put("ProjectId", projectId);
            String valueNew = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "0", "3",
                    prefer.loadCustomer_id(), "80400015", jsonObject);
            new MyGetDataTask(RecommendCustomerFromHomeActivity.this, new MyGetDataTask.HandleCallback() {

                @Override
                public void handleData(String[] result, int serviceTag) {
                    if (result != null) {
                        if ("200".equals(result[0])) {
                            try {
                                JSONObject json = new JSONObject(result[1]);
                                String errorCode = json.getString("errorCode");
                                if ("000000".equals(errorCode)) {
                                    // returnObj and its ProjectInfo member each arrive as strings
                                    // and are parsed again as JSON.
                                    JSONObject o1 = new JSONObject(json.getString("returnObj"));
                                    JSONArray ProjectInfoJsonArray = new JSONArray(o1.getString("ProjectInfo"));
                                    if (ProjectInfoJsonArray.length() != 0) {
                                        JSONObject ProjectInfoJson = ProjectInfoJsonArray.optJSONObject(0);
                                        house_title.setText(ProjectInfoJson.getString("ProjectName"));
                                        house_address.setText(ProjectInfoJson.getString("Address"));
                                        house_contents.setText(ProjectInfoJson.getString("Commission"));
                                        house_layout.setVisibility(View.VISIBLE);
                                    }



                                } else {
                                    String errorStr = json.getString("errorMessage");
                                    Toast.makeText(RecommendCustomerFromHomeActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(RecommendCustomerFromHomeActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RecommendCustomerFromHomeActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }, 80400013, true).execute(valueNew);
        } catch (Exception e) {

        }

    }

    /**
     * Lists citys through MySingleAdapter. On confirm, a marked city is applied only when its name
     * differs from selCityName, so confirming the current city again keeps the chosen project.
     */
    private void showCityDialog() {
        new MyDialog.Builder(this).setTitle(R.string.recommendCustomer_dialog_text_2).setAdapter(new MySingleAdapter(RecommendCustomerFromHomeActivity.this))
                .setBackButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setConfirmButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                for(int i = 0; i < citys.size(); i++){
                    if(citys.get(i).isSelected()){
                        String currCityName=citys.get(i).getProjectName();
                        // Changing city hides and blanks the panel, and the project carried by
                        // that city entry becomes the new project choice. For example, with city
                        // "A" and project P1, confirming city "B" whose entry carries P2 sets
                        // selHouseId to P2's id and shows P2's name in the selector. The panel
                        // stays hidden until a project is picked again through the project dialog.
                        if(!currCityName.equals(selCityName)){
                              house_layout.setVisibility(View.GONE);
                        house_title.setText("");
                        house_address.setText("");
                        house_contents.setText("");
                            selHouseName = citys.get(i).getProName();
                            selHouseId = citys.get(i).getProId();
                            customer_house_sel.setText(citys.get(i).getProName());
                        selCityName =currCityName;
                        selCitysId = citys.get(i).getProjectId();
                        customer_city_sel.setText(selCityName);
                        }
                    }
                }
            }
        }).create().show();
    }



    /**
     * Row adapter over cbs for the project dialog. getCount and getView read cbs on every call.
     * The click logic goes straight to cbs by position instead of using getItem or getItemId.
     */
    private final class MyMultiAdapter extends BaseAdapter {

        private Context context;

        public MyMultiAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return cbs.size();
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
        public View getView(final int position, View cv, ViewGroup parent) {
            ViewHolder vh = null;
            // On first use, the row is inflated and its child views are cached in a ViewHolder set
            // as the row's tag. Recycled rows get the holder back from the tag.
            if (cv == null) {
                cv = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, null);
                vh = new ViewHolder();
                vh.house_img = (ImageView) cv.findViewById(R.id.house_img);
                vh.house_title = (TextView) cv.findViewById(R.id.house_title);
                vh.house_commission = (TextView) cv.findViewById(R.id.house_commission);
                vh.house_check = (CheckBox) cv.findViewById(R.id.house_check);
                cv.setTag(vh);
            } else {
                vh = (ViewHolder) cv.getTag();
            }

            final CommissionBean bean = cbs.get(position);
            vh.house_title.setText(bean.getProjectName());
            vh.house_commission.setText(bean.getCommission());
            vh.house_check.setChecked(bean.isSelected());
            // A new listener is set on each bind and captures this row's bean. A tap marks only
            // that bean across cbs, then refreshes so that every checkbox redraws from its bean.
            cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for(CommissionBean b : cbs){
                        if(bean == b){
                            b.setSelected(true);
                        }else{
                            b.setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            String path = bean.getUrl();
            // A null URL, an empty one or the literal text "null" uses a bundled drawable instead.
            // This also replaces any image left on a recycled row.
            if (path != null && !path.equals("")&&!path.equals("null")) {

                ImageLoader imgLoader = new ImageLoader(context);
                imgLoader.DisplayImage(path, vh.house_img, 50);

            } else {
                vh.house_img.setImageResource(R.drawable.demo_zh1);
            }
            return cv;
        }
    }





    /**
     * Adapter over citys for the city dialog, with the same rule that a tap marks only the tapped
     * entry. Its row layout has no image, so the holder's house_img is never set here.
     */
    private final class MySingleAdapter extends BaseAdapter {

        private Context context;

        public MySingleAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return citys.size();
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
        public View getView(final int position, View cv, ViewGroup parent) {
            ViewHolder vh = null;
            if (cv == null) {
                cv = LayoutInflater.from(context).inflate(R.layout.item_state_dialog_list2, null);
                vh = new ViewHolder();

                vh.house_title = (TextView) cv.findViewById(R.id.name_tv);
                vh.house_check = (CheckBox) cv.findViewById(R.id.check_box);
                cv.setTag(vh);
            } else {
                vh = (ViewHolder) cv.getTag();
            }

             // The city name comes from the bean's ProjectName slot, where loadCityData stored it.
             final CommissionBean bean = citys.get(position);
            vh.house_title.setText(bean.getProjectName());
            vh.house_check.setChecked(bean.isSelected());
            cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for(CommissionBean b : citys){
                        if(bean == b){
                            b.setSelected(true);
                        }else{
                            b.setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            return cv;
        }
    }

    /**
     * Holder shared by both adapters. In MySingleAdapter, house_title holds the city name view and
     * house_commission is never set.
     */
    private final class ViewHolder {

        public ImageView house_img;

        public TextView house_title, house_commission;
        public CheckBox house_check;
    }

}
