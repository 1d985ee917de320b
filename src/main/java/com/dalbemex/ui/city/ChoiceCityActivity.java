/*
 * Lets the user pick a city in one of three ways: the device's located city, a hot city from a
 * grid, or a city from an alphabetical list. initData builds the list header, starts Baidu
 * location, and loads city data from the "city" cache entry or from the network. setListViewData
 * turns that JSON into the list items, the letter-to-position map and the hot grid. The location
 * listener fills currentCity, and getCurrentCityNo matches it against the loaded data, so the
 * current-city row only works once both have arrived. Every selection builds the same bundle and
 * either returns it as a result or opens ChoiceSchoolActivity.
 */
package com.dalbemex.ui.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalbemex.model.City;
import com.dalbemex.model.CityRows;
import com.dalbemex.model.GeneralCity;
import com.dalbemex.ui.school.ChoiceSchoolActivity;
import com.dalbemex.util.QuickIndexBar;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTHttpUtil;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseUiActivity;
import com.mirivia.cxj.R;
import com.tencent.open.utils.Util;
import com.util.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChoiceCityActivity extends BaseUiActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    private LayoutInflater inflater;
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    /**
     * These header views stay null until initHeader runs, which is why the location code checks
     * choice_city_current_city before writing to it.
     */
    private TextView choice_city_current_city;
    private LinearLayout choice_city_current_city_ll;
    private GridView choice_city_hot_city;
    /**
     * Holds every city from every row in row order, so its indexes equal adapter indexes.
     * setListViewData rebuilds it on each call, and getCurrentCityNo searches it.
     */
    private List<GeneralCity> generalList;

    @Bind(R.id.choice_city_list_view)
    ListView choice_city_list_view;

    @Bind(R.id.choice_city_sidebar)
    QuickIndexBar choice_city_sidebar;

    private CityAdapter adapter;
    private HotCityAdapter hotCityAdapter;
    /**
     * Holds the last parsed city data. It is kept when setListViewData receives null, so earlier
     * data stays in use.
     */
    private City city;
    @Bind(R.id.city_swipe_refresh_layout)
    SwipeRefreshLayout city_swipe_refresh_layout;

    /**
     * Coordinates from the last location fix. They stay 0.0 until a fix arrives and are sent with
     * every selection.
     */
    private double latitude;
    private double longitude;
    /**
     * The city name from the last fix. While it is null or empty, tapping the current-city row
     * does nothing.
     */
    private String currentCity;

    /**
     * Holds the "addCityFlag" intent extra. When it equals "addCityFlag", selections are returned
     * to the caller instead of opening the school screen.
     */
    private String flag;

    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = null;

    /**
     * Maps an index letter to the list position of that letter's first city. The two header labels
     * map to 0, the header row. setKeys shares this same map with CityAdapter.
     */
    HashMap<String, Integer> keys = new HashMap<>();

    /**
     * Handle for the request made by loadNetData, kept so that onDestroy can cancel it.
     */
    private RequestHandle rh;
    private JsonHttpResponseHandler cityResponseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_city);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts location and always fetches the list from the network, skipping
        // the cache check that refreshData makes.
        initLocation();
        requestCityList();
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix shows the failure text and leaves the previous coordinates and city
            // unchanged.
            if(location == null) {
                if (choice_city_current_city != null) {
                    choice_city_current_city.setText("定位失败");
                }
            } else {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                currentCity = location.getCity();
                Log.e("zxj","CountryCode" + location.getCountryCode());
                Log.e("zxj","CountryCode" + location.getCityCode());

                // A fix without a city name also counts as a failure. currentCity then stays null
                // or empty, which disables the current-city row.
                if (currentCity != null && !currentCity.isEmpty()) {
                    choice_city_current_city.setText(currentCity);
                } else {
                    choice_city_current_city.setText("定位失败");
                }
            }
        }
    }

    private void initLocation() {
        // The previous client is unregistered and stopped first, so repeated refreshes do not
        // leave several clients delivering fixes to old listeners.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        //声明LocationClient类
        mLocationClient = new LocationClient(this);
        //注册监听函数
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        // This text view exists only after initHeader has run.
        if (choice_city_current_city != null) {
            choice_city_current_city.setText("定位中...");
        }

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client and cancels any pending request, so no callbacks reach the
        // activity after it is destroyed.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (rh != null) {
            rh.cancel(true);
        }
        super.onDestroy();
    }

    private void refreshData() {
        // post defers the work until after initData returns, so the adapter already exists when
        // cached data is applied and the spinner is set on a view in the layout.
        city_swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                // A cached "city" entry is rendered as-is with no network request; only
                // pull-to-refresh fetches fresh data afterwards.
                if (application.cache.getAsJSONObject("city") == null) {
                    city_swipe_refresh_layout.setRefreshing(true);
                    requestCityList();
                } else {
                    setListViewData(application.cache.getAsJSONObject("city"));
                }
            }
        });
    }

    @Override
    protected void initData() {
        store_title_middle_text.setText("选择城市");
        city_swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        city_swipe_refresh_layout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));

        Intent intent = getIntent();
        if (intent != null) {
            // The flag is read only when the extra is present. Otherwise flag stays null and every
            // selection opens ChoiceSchoolActivity.
            if (intent.hasExtra("addCityFlag")) {
                flag = intent.getExtras().getString("addCityFlag");
            }
        }

        String choiceCity = application.cache.getAsString("choiceCity");
        // A saved earlier choice means there is a screen to return to, so the back image is shown.
        if (Util.isEmpty(choiceCity)) {
            store_title_left_img.setVisibility(View.GONE);  //尚未选择城市时不显示返回按钮
        } else {
            store_title_left_img.setVisibility(View.VISIBLE);
        }

        // Order matters here. initHeader creates the current-city text and the hot grid that
        // initLocation and setListViewData write to, and it adds the header before the adapter is
        // set below.
        initHeader();
        initLocation();

        refreshData();

        adapter = new CityAdapter(this);
        choice_city_list_view.setAdapter(adapter);
        choice_city_sidebar.setListView(choice_city_list_view);
    }

    /**
     * 刷新数据
     */
    private void setListViewData(JSONObject response) {
        // A null response keeps the previously parsed city, so the list is redrawn from existing
        // data.
        if (response != null) {
            city = GsonUtils.fromJson(response.toString(),City.class);
        }

        if (city != null) {
            List<CityRows> cityRowsList = city.getRows();

            generalList = new ArrayList<>();

            if (cityRowsList != null && !cityRowsList.isEmpty()) {
                for (int i = 0; i < cityRowsList.size(); i++) {
                    List<GeneralCity> generalCityList = cityRowsList.get(i).getList();

                    // Both labels point at position 0, the header that holds the location and
                    // hot-city sections.
                    keys.put("定位",0);
                    keys.put("热门",0);
                    // The value is the adapter index of the row's first city plus one for the
                    // header. Example: row A with 3 cities followed by row B gives A→1 and B→4.
                    keys.put(cityRowsList.get(i).getFirstChar(),generalList.size() + 1);

                    generalList.addAll(generalCityList);
                }
            }

            // The adapter is null if this runs before initData creates it; in that case only the
            // data fields are updated.
            if (adapter != null) {
                adapter.setKeys(keys);
                adapter.clear();
                adapter.addAll(generalList);
            }

            if (hotCityAdapter != null) {
                hotCityAdapter.clear();
                hotCityAdapter.addAll(city.getHot());

                int gridLine;
                // The grid gets an explicit height so the header shows every hot-city row, using
                // three cities per row rounded up. Example: 7 cities gives 7 % 3 = 1, so 7 / 3 + 1
                // = 3 rows; at density 2.0 the height is 47.5 × 2.0 × 3 = 285 px.
                int mod = hotCityAdapter.getCount() % 3;
                if (mod == 0) {
                    gridLine = hotCityAdapter.getCount() / 3;
                } else {
                    gridLine = hotCityAdapter.getCount() / 3 + 1;
                }

                ViewGroup.LayoutParams params = choice_city_hot_city.getLayoutParams();
                params.height = (int) (47.5 * getResources().getDisplayMetrics().density * gridLine);
                choice_city_hot_city.setLayoutParams(params);
            }
        }
    }

    /***
     * 加载城市列表
     */
    private void loadNetData() {
        // Asks for the same service id as requestCityList, but handles the response with the
        // asynchronous JSON handler below instead of MReq.
        Map<String, Object> cityMap = new HashMap();
        cityMap.put("serviceId","002001");

        String cityUrl = RTRequestUrl.createParams(cityMap);
        cityResponseHandler = new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // Only a 200 response with a body is cached under "city" and rendered.
                if (statusCode == 200 && response != null){
                    application.cache.put("city",response);

                    setListViewData(response);
                }
                Log.e("zxj","responseString: " + response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
                super.onFailure(statusCode, headers, responseString,throwable);
                Toast.makeText(ChoiceCityActivity.this,"网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable,errorResponse);
                Toast.makeText(ChoiceCityActivity.this,"网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable,errorResponse);
                Toast.makeText(ChoiceCityActivity.this,"网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {//服务器连接失败时 也要保证界面可用
                try {
                    if (city_swipe_refresh_layout != null) {
                        city_swipe_refresh_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                city_swipe_refresh_layout.setRefreshing(false);
                            }
                        });
                    }
                } catch (Exception e){}

            }
        };

        rh = RTHttpUtil.get(cityUrl, cityResponseHandler);
    }

    /**
     * Posting the change runs it on the UI thread, whichever thread calls this method.
     */
    void stopRefreshNote () {
        if (city_swipe_refresh_layout != null) {
            city_swipe_refresh_layout.post(new Runnable() {
                @Override
                public void run() {
                    city_swipe_refresh_layout.setRefreshing(false);
                }
            });
        }
    }

    void requestCityList() {
        Map<String, Object> cityMap = new HashMap();
        cityMap.put("serviceId","002001");

        String cityUrl = RTRequestUrl.createParams(cityMap);
        // On success the result is cached under "city", rendered and the spinner stopped; a
        // failure only shows a toast.
        MReq.get(this, cityUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                application.cache.put("city",result);
                setListViewData(result);
                stopRefreshNote();
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(ChoiceCityActivity.this,"网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // The spinner also stops when the request reports FINISH, not only on success.
                if (state == MReq.FINISH) {
                    stopRefreshNote();
                }
            }
        });
    }

    /***
     * 添加listview头部视图
     */
    private void initHeader() {
        inflater = getLayoutInflater();
        // Inflated without a parent, this header holds the located-city row and the hot-city grid.
        View headerView= inflater.inflate(R.layout.choice_city_list_view_header,null);

        choice_city_current_city = headerView.findViewById(R.id.choice_city_current_city);
        choice_city_current_city_ll = headerView.findViewById(R.id.choice_city_current_city_ll);
        choice_city_hot_city = headerView.findViewById(R.id.choice_city_hot_city);

        hotCityAdapter = new HotCityAdapter(this);
        choice_city_hot_city.setAdapter(hotCityAdapter);

        // The header shifts every adapter item down one list position, which both the list click
        // handler and the keys map account for.
        choice_city_list_view.addHeaderView(headerView);
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        // This row exists only after initHeader, so these listeners depend on initData having
        // built the header.
        choice_city_current_city_ll.setOnClickListener(this);
        city_swipe_refresh_layout.setOnRefreshListener(this);

        choice_city_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isFastClick()) {
                    // The located city's number is sent even when a hot city is picked, and it is
                    // null if nothing matched.
                    String currentCityNo = getCurrentCityNo();
                    String cityNo = hotCityAdapter.getItem(position).getCityNo();
                    String cityName = hotCityAdapter.getItem(position).getCityName();

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("cityNo",cityNo);
                    bundle.putString("choiceCity",cityName);
                    bundle.putString("currentCityNo",currentCityNo);
                    bundle.putDouble("latitude",latitude);
                    bundle.putDouble("longitude",longitude);
                    intent.putExtras(bundle);

                    // When started with the "addCityFlag" extra, the screen returns the selection
                    // to its caller and closes; otherwise it moves on to school selection.
                    if (!TextUtils.isEmpty(flag) && flag.equals("addCityFlag")) {
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    } else {
                        intent.setClass(ChoiceCityActivity.this,ChoiceSchoolActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        choice_city_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isFastClick()) {
                    // Position 0 is the header, so the adapter index is position minus one; -1 is
                    // also ignored.
                    if (position != 0 && position != -1) { //点击header位置 不触发事件
                        String cityNo = adapter.getItem(position - 1).getCityNo();
                        String cityName = adapter.getItem(position - 1).getCityName();

                        String currentCityNo = getCurrentCityNo();

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("cityNo",cityNo);
                        bundle.putString("choiceCity",cityName);
                        bundle.putString("currentCityNo",currentCityNo);
                        bundle.putDouble("latitude",latitude);
                        bundle.putDouble("longitude",longitude);
                        intent.putExtras(bundle);

                        if (!TextUtils.isEmpty(flag) && flag.equals("addCityFlag")) {
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        } else {
                            intent.setClass(ChoiceCityActivity.this,ChoiceSchoolActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.store_title_left_img:
                    finish();
                    break;
                case R.id.choice_city_current_city_ll:
                    // This does nothing until a location fix has supplied a city name.
                    if (!Util.isEmpty(currentCity)) {
                        String currentCityNo = getCurrentCityNo();

                        // A null number means the city data has not loaded or no city matched the
                        // located name, so a toast is shown instead.
                        if (currentCityNo != null && !currentCityNo.isEmpty()) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("cityNo",currentCityNo);
                            bundle.putString("choiceCity",currentCity);
                            bundle.putString("currentCityNo",currentCityNo);
                            bundle.putDouble("latitude",latitude);
                            bundle.putDouble("longitude",longitude);
                            intent.putExtras(bundle);

                            if (!TextUtils.isEmpty(flag) && flag.equals("addCityFlag")) {
                                setResult(Activity.RESULT_OK,intent);
                                finish();
                            } else {
                                intent.setClass(ChoiceCityActivity.this,ChoiceSchoolActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            showShortToast("数据加载未完成");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Finds the number for the located city. Hot cities are searched first, then the full list,
     * and a city matches when the located name contains its name, with the first hit winning.
     * Example: located "AB" matches a listed "A". Returns null when currentCity is empty, no data
     * is loaded, or nothing matches.
     */
    private String getCurrentCityNo() {
        String currentCityNo = null;

        if (currentCity != null && !currentCity.isEmpty()) {
            if (city != null) {
                if (city.getHot() != null && !city.getHot().isEmpty()) {
                    for (int i = 0;i < city.getHot().size();i++) {
                        if (currentCity.contains(city.getHot().get(i).getCityName())) {
                            currentCityNo = city.getHot().get(i).getCityNo();
                            break;
                        }
                    }
                }
            }

            // The full list is searched only when no hot city matched.
            if ((currentCityNo == null || currentCityNo.isEmpty()) && generalList != null && !generalList.isEmpty()) {
                for (int j = 0;j < generalList.size();j++) {
                    if (currentCity.contains(generalList.get(j).getCityName())) {
                        currentCityNo = generalList.get(j).getCityNo();
                        break;
                    }
                }
            }
        }
        return currentCityNo;
    }
}
