/*
 * Searches one seller's products by keyword and lists them ten rows a page, with swipe-down to
 * reload and pull-up to append the next page. The button label carries state: empty input turns it
 * to cancel, which closes the screen, otherwise a press stores the keyword and starts a refresh.
 * Every load goes through loadProductData, and its rows reach setProductData, where isRefresh
 * decides between clearing the list with page back to 1 and appending. A pull-up raises page
 * before sending and lowers it when the request fails. The FINISH request state stops both loading
 * indicators.
 */
package com.store.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseUiActivity;
import com.mirivia.cxj.R;
import com.store.model.Commodity;
import com.store.ui.commoditydetail.CommodityDetailActivity;
import com.util.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseUiActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, PullToRefreshBase.OnRefreshListener<ListView> {

    @Bind(R.id.search_et)
    EditText search_et;

    @Bind(R.id.search_btn)
    TextView search_btn;

    @Bind(R.id.search_swipe_refresh_layout)
    SwipeRefreshLayout search_swipe_refresh_layout;

    @Bind(R.id.search_list_view)
    PullToRefreshListView search_list_view;

    @Bind(R.id.search_empty_tv)
    TextView search_empty_tv;

    /**
     * Read from the application cache in initData and sent with every request.
     */
    private String sellerId;   //商家ID

    private String keyword;   //关键词

    private SearchAdapter searchAdapter;

    /**
     * Row range of the latest pull-up, 1-based and inclusive; loadProductData takes its range as
     * parameters, so a refresh does not touch these.
     */
    private int first;        //开始值查询

    private int max;          //截止值查询

    /**
     * Page whose rows were last asked for; set back to 1 when refresh rows arrive.
     */
    private int page = 1;        //第几页

    /**
     * Also the row count a refresh asks for, rows 1 to 10.
     */
    private int pageShowNum = 10;     //每页显示条数

    private boolean isRefresh = true;  //区分是否是刷新，影响page的计算

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // Paired with the removal in onDestroy.
        application.activityList.add(this);
    }

    @Override
    protected void initData() {
        //下拉刷新样式
        search_swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        search_swipe_refresh_layout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));

        // Shown from the start because the list is empty until a search returns rows.
        search_empty_tv.setVisibility(View.VISIBLE);

        // 设置PullToRefresh的模式
        search_list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // getLoadingLayoutProxy(false, true) picks only the end loading layout, the one a pull-up
        // shows.
        ILoadingLayout proxyEndLabels = search_list_view.getLoadingLayoutProxy(false, true);
        proxyEndLabels.setPullLabel("上拉加载...");
        proxyEndLabels.setRefreshingLabel("正在载入...");
        proxyEndLabels.setReleaseLabel("放开以加载...");

        sellerId = application.cache.getAsString("sellerId");

        searchAdapter = new SearchAdapter(this);
        // 为列表设置Adapter
        search_list_view.setAdapter(searchAdapter);

    }

    /**
     * 刷新数据
     */
    private void refreshData(){
        isRefresh = true;
        // Posted so the spinner is set from the UI queue after pending layout, then rows 1 to 10
        // are requested from the same runnable.
        search_swipe_refresh_layout.post(new Runnable() {
            public void run() {
                search_swipe_refresh_layout.setRefreshing(true);
                loadProductData(1, pageShowNum);
            }
        });
    }

    //bunder值
    private void setProductData(JSONArray jsonArray) {

        // The TypeToken keeps the element type so Gson builds Commodity objects rather than
        // generic maps.
        Type listType = new TypeToken<List<Commodity>>() {}.getType();

        // If the array or the adapter is missing, or the views were unbound before a late reply, the
        // list is left as it was.
        if (jsonArray != null && searchAdapter != null && search_empty_tv != null) {
            if(isRefresh){
                searchAdapter.clear();
                page = 1;    //刷新从第1页开始
            }
            List<Commodity> commodityList = GsonUtils.fromJson(jsonArray.toString(), listType);
            // No rows after a refresh shows the no-results label; no rows after a pull-up only
            // toasts and keeps the current list.
            if(commodityList.size() == 0){
                if(isRefresh){
                    search_empty_tv.setVisibility(View.VISIBLE);
                    search_empty_tv.setText("暂无此类商品");
                }else {
                    showShortToast("没有更多数据了");
                }
            }else {
                search_empty_tv.setVisibility(View.GONE);
                searchAdapter.addAll(commodityList);   //添加数据
            }

        }
    }

    /**
     * Sends one search for rows first to max with the stored sellerId and keyword and an empty
     * orderBy; the reply's rows go to setProductData.
     */
    private void loadProductData(final int first, final int max){

        // 拼接参数串
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "003003");
        productMap.put("sellerId", sellerId);
        productMap.put("keyword", keyword);
        productMap.put("first", first);
        productMap.put("max", max);
        productMap.put("orderBy", "");
        final String urlStr = RTRequestUrl.createParams(productMap);
        // Snapshot of the mode at send time, so the reply is applied as the refresh or pull-up it
        // was sent as.
        final boolean refresh = isRefresh;
        //请求网路加载
        MReq.getByOk(urlStr, new MReq.Callback() {

            @Override
            public void onSuccess(JSONObject response) {

                try {
                    // Only ec 00000 counts as success; a success with no row array leaves the list
                    // and page as they are.
                    if (response.getString("ec").equals("00000")) {     //响应成功

                        if(response.has("row") ){
                            final JSONArray jsonArray = response.getJSONArray("row");
                            // the flag this request was sent with, though another may have set it since
                            isRefresh = refresh;
                            setProductData(jsonArray);
                        }

                    } else {   //响应失败
                        // A failed pull-up takes its page back, so the next one asks for it again.
                        if (first > 1) {
                            page--;
                        }
                        showShortToast("处理失败");
                    }
                } catch (JSONException e) {
                    // A reply that cannot be read rolls page back like a failed one, so a pull-up
                    // for rows 11 to 20 leaves page at 1.
                    if (first > 1) {
                        page--;
                    }
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Object response) {
                // A network failure rolls page back the same way; a refresh sends first as 1, so
                // nothing is rolled back.
                if (first > 1) {
                    page--;
                }
                Toast.makeText(SearchActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object cookie) {
                // On FINISH both indicators stop; the posted runnable checks the field again
                // because it runs later.
                if(state == MReq.FINISH){

                    try{

                        if(search_swipe_refresh_layout != null){

                            search_swipe_refresh_layout.post(new Runnable() {
                                public void run() {
                                    if(search_swipe_refresh_layout != null){
                                        search_swipe_refresh_layout.setRefreshing(false);
                                    }
                                }
                            });
                        }
                        //关闭上拉刷新
                        if( search_list_view != null){
                            // onRefreshComplete is called only while the footer is loading.
                            if(search_list_view.isRefreshing()){
                                // 刷新完毕
                                search_list_view.onRefreshComplete();
                            }
                        }


                    }catch (Exception e){

                    }
                }
            }

        });
    }

    @Override
    protected void initListener() {

        // The activity is both refresh listeners; the no-argument onRefresh serves the swipe
        // layout and the one taking refreshView serves the list footer.
        search_swipe_refresh_layout.setOnRefreshListener(this);
        search_btn.setOnClickListener(this);
        search_list_view.setOnRefreshListener(this);
        //监听输入框的变化
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty; the label set here is what onClick reads
                // to choose between closing and searching.
                String value = s.toString().trim();
                if(value.equals("")){
                    search_btn.setText("取消");
                }else {
                    search_btn.setText("搜索");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //监听item的点击事件
        search_list_view.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps that Utils.isFastClick reports are ignored.
                if (!Utils.isFastClick()) {      //未双击执行单击操作
                    // position is one more than the adapter index, the list's first row not being
                    // an adapter item.
                    int productId =  searchAdapter.getItem(position - 1).getProductId();
                    String url = searchAdapter.getItem(position - 1).getUrl();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("sellerId", sellerId);
                    bundle.putString("productId", String.valueOf(productId));
                    // IMAGE_DOMAIN is prefixed the same way the row's picture is loaded.
                    bundle.putString("imageUrl", RTRequestUrl.IMAGE_DOMAIN + url);
                    bundle.putString("intentFlag", "SearchActivity");
                    intent.putExtras(bundle);
                    intent.setClass(SearchActivity.this, CommodityDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        //只有列表滚动到顶部时才允许下拉刷新
        search_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(firstVisibleItem == 0){
                    search_swipe_refresh_layout.setEnabled(true);
                }else {
                    search_swipe_refresh_layout.setEnabled(false);
                }
            }
        });

    }
    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        if(!Utils.isFastClick()){
            switch (v.getId()){
                case R.id.search_btn:
                    //获取输入信息
                    keyword = search_et.getText().toString().trim();
                    String value = search_btn.getText().toString();
                    if(value.equals("取消")){
                        finish();
                    }else {
                        refreshData();
                    }

                    break;
            }
        }

    }

    //swipeRefresh的刷新操作
    @Override
    public void onRefresh() {
        // The swipe layout already shows its own spinner, so this skips refreshData and asks for
        // rows 1 to 10; page returns to 1 only when rows arrive.
        isRefresh = true;
        loadProductData(1, pageShowNum);
    }

    //pullToRefresh的上拉加载
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = false;
        // page advances before the request is sent, and goes back if it fails. Page 3 asks for rows
        // 21 to 30.
        page = page + 1;
        first = ( page - 1 ) * pageShowNum + 1;
        max = page * pageShowNum;
        loadProductData(first, max);
    }

    @Override
    protected void onDestroy() {
        application.activityList.remove(this);
        super.onDestroy();
    }
}
