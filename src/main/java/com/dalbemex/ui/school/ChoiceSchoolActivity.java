/*
 * Lets the user pick a school: when initData runs and on each pull-to-refresh it first requests
 * the located city's schools and, outside add-address mode, puts those within 4000 m of the
 * passed-in coordinates at the top of the list (or a placeholder row when none are close), then
 * requests the chosen city's schools and appends them. The chosen city's response is cached under
 * "currentSchool", and the search box filters those schools or, when emptied, rebuilds the list
 * from the located-city rows and that cache. Tapping a real school either returns the choice to
 * the caller in add-address mode or opens the dorm chooser.
 */
package com.dalbemex.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dalbemex.model.School;
import com.dalbemex.model.SchoolRows;
import com.dalbemex.ui.city.ChoiceCityActivity;
import com.dalbemex.ui.dormfloor.ChoiceDormActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseUiActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：选择学校界面
 */
public class ChoiceSchoolActivity extends BaseUiActivity implements
        View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    private JsonHttpResponseHandler schoolResponseHandler;
    private RequestHandle rh;

    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.store_title_right_text)
    TextView store_title_right_text;
    @Bind(R.id.choice_school_list_view)
    ListView choice_school_list_view;
    @Bind(R.id.school_swipe_refresh_layout)
    SwipeRefreshLayout school_swipe_refresh_layout;
    @Bind(R.id.school_search_et)
    EditText school_search_et;
    @Bind(R.id.school_clear_ed)
    ImageView school_clear_ed;

    private SchoolAdapter schoolAdapter;
    private List<School> schoolList;
    /**
     * Reused buffer for search matches; cleared on each text change before refilling.
     */
    private List<School> searchSchoolList = new ArrayList<>();

    private String cityNo;//选择的城市
    private String choiceCity;//选择的城市名称
    private String currentCityNo;//当前城市
    private String addFlag;//添加地址页面标识
    //当前定位城市
    private double currentCityLatitude;
    private double currentCityLongitude;
    /**
     * Kept after each load so a cleared search can recompute the nearby rows without a new
     * request.
     */
    private SchoolRows currentCitySchoolRows;//当前定位城市的学校对象列表
    //经纬度计算中参数
    private final double EARTH_RADIUS = 6378137.0;//地球半径
    /**
     * Starts true and is only ever set to false in getCurrentSchool, so the placeholder row can
     * appear only until some call has found a nearby school.
     */
    private boolean noSchoolNearby = true;//判断是否有附近学校

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_school);
    }

    /**
     * 下拉刷新
     */
    private void refreshData() {

        // Posting defers the spinner and the load to the view's message queue, so they run after
        // initData has assigned schoolAdapter below; the load's callbacks rely on that adapter.
        school_swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                school_swipe_refresh_layout.setRefreshing(true);
                _loadCurrentCitySchool(currentCityNo);
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The switch-city text is given its label but stays hidden.
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_right_text.setVisibility(View.GONE);
        store_title_right_text.setText("切换城市");
        store_title_middle_text.setText("选择学校");
        //接收定位获取的城市名称
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra("cityNo")){
                cityNo = intent.getExtras().getString("cityNo");
            }
            if(intent.hasExtra("choiceCity")){
                choiceCity = intent.getExtras().getString("choiceCity");
            }
            if(intent.hasExtra("currentCityNo")){
                currentCityNo = intent.getExtras().getString("currentCityNo");                //当前定位城市
            }
            if(intent.hasExtra("latitude")){
                currentCityLatitude = intent.getExtras().getDouble("latitude");
            }
            if(intent.hasExtra("longitude")){
                currentCityLongitude = intent.getExtras().getDouble("longitude");
            }
            if(intent.hasExtra("addSchoolFlag")){
                addFlag = intent.getExtras().getString("addSchoolFlag");//添加地址页面标识
            }
        }
        //设置颜色
        school_swipe_refresh_layout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent));
        school_swipe_refresh_layout.setProgressBackgroundColorSchemeColor(
                getResources().getColor(R.color.white));
        //刷新定位城市学校
        refreshData();
        /*
         * 初始化Adpter
         **/
        schoolAdapter = new SchoolAdapter(this, choiceCity, addFlag);
        choice_school_list_view.setAdapter(schoolAdapter);
    }


    void _loadCurrentCitySchool(String currentCityNo) {

        Map<String, Object> schoolMap = new HashMap<>();
        // Same service id as requestSpecSchoolsOfCity but for the located city; these rows feed
        // only the nearby-school check.
        schoolMap.put("serviceId", "002002");
        schoolMap.put("cityNo", currentCityNo);
        String schoolUrl = RTRequestUrl.createParams(schoolMap);
        // Chained requests: only after this one succeeds is the chosen city requested, and the
        // refresh spinner is stopped by that second request's FINISH state or here on failure.
        MReq.get(this.getApplicationContext(), schoolUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                currentCitySchoolRows =
                        GsonUtils.fromJson(result.toString(), SchoolRows.class);
                // In add-address mode the nearby check is skipped, so only the chosen city's
                // schools appear; the list is emptied first, so a reload shows each school once.
                if(TextUtils.isEmpty(addFlag) || !addFlag.equals("addSchoolFlag")){
                    //获取当前城市附近的学校
                    getCurrentSchool(currentCitySchoolRows);
                } else {
                    schoolAdapter.clear();
                }
                //获取选择城市学校
                requestSpecSchoolsOfCity(cityNo);
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(ChoiceSchoolActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                stopRefreshNote();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {}
        });

    }


    /**
     * Parses a school-list response and appends its rows after whatever the adapter already holds
     * (the nearby rows), marking only the first appended school as the tab row; a null result or
     * empty rows leave the adapter unchanged. The rows also become schoolList, the source for
     * searches.
     */
    private void setListViewData(JSONObject response) {
        SchoolRows schoolRows = GsonUtils.fromJson(response.toString(), SchoolRows.class);
        if (schoolRows != null) {
            if (schoolAdapter != null) {
                if(schoolRows.getRows() != null && !schoolRows.getRows().isEmpty()){
                    schoolRows.getRows().get(0).setIsTab(true);
                    schoolList = schoolRows.getRows();
                    schoolAdapter.addAll(schoolList);
                }
            }
        }
    }


    /**
     * 停止下拉刷新动画
     */
    void stopRefreshNote(){
        // Checked again inside the runnable because it runs later.
        if (school_swipe_refresh_layout != null) {
            this.school_swipe_refresh_layout.post(new Runnable() {
                @Override
                public void run() {
                    if (school_swipe_refresh_layout != null) {
                        school_swipe_refresh_layout.setRefreshing(false);
                    }
                }
            });
        }
    }
    /**
     * Loads the chosen city's schools, appends them through setListViewData and caches the raw
     * response under "currentSchool" for the empty-search rebuild.
     */
    void requestSpecSchoolsOfCity(String cityNo){

        Map<String, Object> schoolMap = new HashMap<>();
        schoolMap.put("serviceId", "002002");
        schoolMap.put("cityNo", cityNo);
        String schoolUrl = RTRequestUrl.createParams(schoolMap);
        MReq.get(this.getApplicationContext(), schoolUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                setListViewData(result);
                application.cache.put("currentSchool", result);
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(ChoiceSchoolActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                if (state == MReq.FINISH) {
                    stopRefreshNote();
                }
            }
        });
    }
    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        store_title_right_text.setOnClickListener(this);
        school_swipe_refresh_layout.setOnRefreshListener(this);
        school_clear_ed.setOnClickListener(this);
        choice_school_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!Utils.isFastClick()){
                    /*
                    * 获取所选择学校的名称和ID，传到下一个Activity，并启动下一个Activty
                    * */
                    String schoolName = schoolAdapter.getItem(position).getSchoolName();
                    int schoolId = schoolAdapter.getItem(position).getSchoolId();
                    // Matches the placeholder row added by getCurrentSchool, so tapping it does
                    // nothing.
                    if(schoolName.equals("附近暂无学校")){
                        return;
                    }
                    // Empties the cached city response before leaving; the search box's empty-text
                    // path reloads from this cache.
                    application.cache.put("currentSchool", new JSONObject());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("choiceCity", choiceCity);
                    bundle.putString("choiceSchoolName", schoolName);
                    // The int id travels as a String extra.
                    bundle.putString("schoolId", String.valueOf(schoolId));
                    bundle.putString("cityNo",cityNo);
                    intent.putExtras(bundle);
                    // In add-address mode the choice goes back to the caller as the activity
                    // result; otherwise the same extras start ChoiceDormActivity and this screen
                    // stays on the stack.
                    if(!TextUtils.isEmpty(addFlag) && addFlag.equals("addSchoolFlag")){//跳转到添加地址页面
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        intent.setClass(ChoiceSchoolActivity.this, ChoiceDormActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        /**
         * 搜索输入框
         * */
        school_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                    if(schoolAdapter != null){
                        schoolAdapter.clear();
                        searchSchoolList.clear();
                    }
                    // Empty or whitespace text rebuilds the unfiltered list: nearby rows first
                    // (outside add-address mode), then the cached chosen-city response, the same
                    // order a load produces.
                    if(s.toString().trim().equals("")){
                        if(TextUtils.isEmpty(addFlag) || !addFlag.equals("addSchoolFlag")){
                            getCurrentSchool(currentCitySchoolRows);
                        }
                        setListViewData(application.cache.getAsJSONObject("currentSchool"));
                    } else if(schoolList != null && !schoolList.isEmpty()){
                        for (School school : schoolList){
                            if(school.getSchoolName().contains(s.toString())){
                                school.setIsSearch(true);
                                searchSchoolList.add(school);
                            }
                        }
                        schoolAdapter.addAll(searchSchoolList);
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected void clearMemory() {
    }

    @Override
    protected void onDestroy() {
        if (rh != null) {
            rh.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if(!Utils.isFastClick()){
            switch (view.getId()) {
            //返回上一个界面
                case R.id.store_title_left_img:
                    // Resets the cached response so it is empty once this screen is left.
                    application.cache.put("currentSchool", new JSONObject());
                    finish();
                    break;
                //切换到切换城市界面
                case R.id.store_title_right_text:
                    Intent intent = new Intent(this, ChoiceCityActivity.class);
                    startActivity(intent);
                    break;
                case R.id.school_clear_ed:
                    // Setting empty text fires onTextChanged, which rebuilds the full list.
                    school_search_et.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
       // Pull-to-refresh reruns the same two-request chain as the first load; the layout shows its
       // own spinner while the user pulls.
       _loadCurrentCitySchool(currentCityNo);
    }

        /**
     * 根据经纬度(度)计算两点间的大圆距离(单位:m)
     * @param lat_a  纬度
     * @param lng_a  经度
     * @param lat_b  纬度
     * @param lng_b  经度
     * @return m
     */
    private double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
        // Haversine formula: s is the central angle in radians, then scaled by EARTH_RADIUS.
        // Example: points 0.01 degrees of latitude apart give about 1.745e-4 rad, so about
        // 1113.195 m before rounding.
        double radLat1 = (lat_a * Math.PI / 180.0);
        double radLat2 = (lat_b * Math.PI / 180.0);
        double a = radLat1 - radLat2;
        double b = (lng_a - lng_b) * Math.PI / 180.0;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round returns a long and 10000 is an int, so the division is integer division and
        // the result is whole meters: 1113.195 becomes 11131950 and then 1113.
        s = Math.round(s * 10000) / 10000;
        return s;
    }
    /**
     * Clears the adapter and inserts each located-city school within 4000 m of the passed
     * coordinates at position 0, so later schools in the response end up above earlier ones; e.g.
     * nearby A then B show as B, A. Null or empty rows skip the clear.
     */
    private void getCurrentSchool(SchoolRows currentCitySchoolRows){
        //将定位城市的学校加入到
        if(currentCitySchoolRows != null){
            List<School> schoolList = currentCitySchoolRows.getRows();//取得定位城市的学校列表
            if(schoolList != null && !schoolList.isEmpty()){//当学校列表不为空
                if(schoolAdapter != null){
                    schoolAdapter.clear();
                    for (School s : schoolList){//循环遍历学校列表
                        // Fence radius in meters, compared with gps2m's whole-meter result: 3999
                        // counts as nearby, 4000 does not.
                        double fenceRadius = 4000;
                        double latitude = s.getLatitude();
                        double longitude = s.getLongitude();
                        double distance = gps2m(currentCityLatitude, currentCityLongitude, latitude, longitude);
                        if(distance < fenceRadius){
                            noSchoolNearby = false;
                            schoolAdapter.insert(s,0);
                            Log.e("zxj","附近学校： "+ s.getSchoolName());
                        }
                    }
                }
            }
        }
        // The placeholder is added only while noSchoolNearby is still true; it clears whatever was
        // listed and becomes the sole row.
        School school = new School();
        if(noSchoolNearby && schoolAdapter != null){
            schoolAdapter.clear();
            school.setSchoolName("附近暂无学校");
            schoolAdapter.insert(school, 0);
        }
    }
}
