/*
 * Shows a shop's product list for the chosen dorm floor, with a banner carousel as the list
 * header, sort tabs, pull-down reload, pull-up paging and the shop's business status in the title
 * bar. initData first fills the list from the cached first page; refreshData and loadProductData
 * then fetch page 1 and later pages through MReq, and setProductData merges each page into the
 * adapter and trims the local cart to the returned stock. The fields page, isRefresh and
 * orderByNum are shared by the sort tabs, both refresh listeners and the reply callbacks. A
 * background ticker thread posts to a Handler every five seconds to advance the carousel, and
 * EventBus events from other screens trigger reloads.
 */
package com.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dalbemex.model.Floor;
import com.dalbemex.ui.ApplyShopowenerActivity;
import com.dalbemex.ui.dormfloor.ChoiceDormActivity;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jpush.cxj.receiver.MyReceiver;
import com.login.model.Login;
import com.login.ui.LoginActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytalor.ui.order.OrderDetailActivity;
import com.cytalor.ui.setting.SettingActivity;
import com.rt.RTApplication;
import com.rt.db.dao.Cart;
import com.rt.db.dao.CartDao;
import com.rt.db.dao.DaoSession;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseUiFragment;
import com.mirivia.cxj.R;
import com.pelvivan.model.EventBusCartChange;
import com.pelvivan.ui.ShoppingCartFragment;
import com.store.model.Commodity;
import com.store.model.StoreBanner;
import com.store.model.StoreInfo;
import com.store.ui.classify.ClassifyActivity;
import com.store.ui.commoditydetail.CommodityDetailActivity;
import com.store.ui.message.MessageActivity;
import com.store.ui.search.SearchActivity;
import com.util.Utils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves both refresh gestures: SwipeRefreshLayout's onRefresh() reloads page 1, while
 * PullToRefreshBase's onRefresh(refreshView) loads the next page. It is also the click listener
 * for the sort tabs and the page listener of the banner pager.
 */
public class CategoryFragment extends BaseUiFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
        , PullToRefreshBase.OnRefreshListener<ListView>, ViewPager.OnPageChangeListener {

    /**
     * Links the classify screen opened from store_classify_btn to the matching branch in
     * onActivityResult.
     */
    private static final int CLASSIFY_REQUEST_CODE = 0x191;

    @Bind(R.id.store_title_left_text)
    TextView store_title_left_text;

    @Bind(R.id.store_title_middle_text_store)
    TextView store_title_middle_text_store;

    @Bind(R.id.store_title_right_text)
    TextView store_title_right_text;

    @Bind(R.id.category_swipe_refresh_layout)
    SwipeRefreshLayout category_swipe_refresh_layout;

    @Bind(R.id.category_list_view)
    PullToRefreshListView listView;

    @Bind(R.id.header_defaule)
    TextView headerDefault;

    @Bind(R.id.header_price)
    TextView headerPrice;

    @Bind(R.id.header_price_ll)
    LinearLayout header_price_ll;

    @Bind(R.id.header_sales_ll)
    LinearLayout header_sales_ll;

    @Bind(R.id.header_sales_img_flag)
    ImageView header_sales_img_flag;

    @Bind(R.id.header_price_img_flag)
    ImageView header_price_img_flag;

    @Bind(R.id.header_sales_volume)
    TextView headerSalesVolume;

    @Bind(R.id.scroll_to_top_btn)
    ImageView scroll_to_top_btn;

    @Bind(R.id.store_classify_btn)
    ImageView store_classify_btn;

    @Bind(R.id.store_message_btn)
    ImageView store_message_btn;

    @Bind(R.id.store_message_flag_img)
    ImageView store_message_flag_img;

    @Bind(R.id.store_search_et)
    EditText store_search_et;


    /**
     * Dot row under the banner pager, taken from the header that addHeader inflates; addDots fills
     * it and highlightDot searches it.
     */
    LinearLayout store_view_pager_flag;

    private CategoryAdapter mAdapter;

    /**
     * Direction of the next price-tab tap: true means the next tap sorts ascending. Each tap flips
     * it.
     */
    private boolean isPriceLowToHigh = true;

    /**
     * Direction of the next sales-tab tap, flipped on each tap the same way as the price flag.
     */
    private boolean isProSellNumLowToHigh = true;

    private List<Commodity> commodityList;

    private String sellerId;

    /**
     * Last page requested, counted from 1. A load-more raises it before sending, a failed
     * load-more takes it back, and page-1 loads and tab taps reset it.
     */
    private int page = 1;

    /**
     * Rows per page; every first and max value sent to the server is derived from it.
     */
    private int pageShowNum = 10;

    /**
     * True when the next product reply should replace the list rather than be appended to it.
     */
    private boolean isRefresh = true;

    /**
     * Current sort: 1 and 3 both mean sell price descending, 2 price ascending, 4 and 5 sales
     * ascending and descending. Reloads and load-mores reuse it.
     */
    private int orderByNum = 1;

    /**
     * Set by addHeader; showNoticeDialog also inflates with it, so a notice can only be shown
     * after addHeader has run.
     */
    private LayoutInflater inflater;

    private List<StoreBanner> storeBannerList;

    private ViewPager viewPager;

    /**
     * Current banner page. The ticker handler and onPageSelected both write it, and highlightDot
     * reads it to pick the indicator dot.
     */
    private int index = 0;

    /**
     * Banner count from the last non-empty setBannersData, handed to addDots.
     */
    private int size = 0;

    /**
     * Ticker loop flag; onDestroyView clears it so the loop ends after its current sleep, and
     * onViewCreated sets it again.
     */
    private boolean isTicking = true;

    private ImageView dot, lastDot;

    private String typeId;

    /**
     * Row range of the latest load-more, computed in onRefresh(refreshView).
     */
    private int first;

    private int max;

    /**
     * Status code from the last status reply. It is static, so it outlives this instance; the item
     * click refuses to open a product while it is "0".
     */
    public static String businessStatus;

    /**
     * Floor id used for status requests; read from the cache in initData and replaced when a Floor
     * event arrives.
     */
    private String floorNo;

    private TextView bottom_cart_amount_tv;

    /**
     * Sum of cart amounts computed by showCartNum for the badge.
     */
    private int count;

    private Dialog noticeDialog;

    private Dialog loadingDialog;

    /**
     * Last status reply whose ec was "00000", passed to showNoticeDialog.
     */
    private JSONObject jsonObject;

    private Login login;

    private int messageNum;

    /**
     * While true, loadBusinessStatus runs without the loading dialog and the notice dialog. A tap
     * on the status title clears it; pull-down refresh and floor changes set it again.
     */
    private boolean isFirstEnter = true;


    /**
     * Runs on its own thread: every 5000 ms it sends an empty message to handler, which changes
     * the page on the handler's thread. The loop checks isTicking only between sleeps.
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            while (isTicking) {
                try {
                    Thread.sleep(5000);
                    handler.sendMessage(new Message());
                } catch (InterruptedException e) {
                    thread.interrupt();
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * A Thread can be started only once, so setBannersData either starts this one or swaps in a
     * fresh one after it has terminated.
     */
    private Thread thread = new Thread(ticker);


    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment. Each message moves to the next banner and wraps around: with 3
     * banners, index goes 1, 2, then back to 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            index++;
            if (storeBannerList != null) {
                if (index > storeBannerList.size() - 1) {
                    index = 0;
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super's initData, which may show the cached banners and start the ticker.
        isTicking = true;
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, which binds the views that refreshData posts to and builds the adapter
        // that the reply fills.
        refreshData();
    }

    /**
     * Loads page 1 in the order that orderByNum stands for, as onRefresh does. isRefresh is set
     * so setProductData clears the adapter and resets page.
     */
    private void refreshData() {
        sellerId = application.cache.getAsString("sellerId");
        // Posting defers the body until the view is attached, where setRefreshing(true) shows the
        // spinner. The sub type is read from the cache inside the post, so a value put just before
        // the call is the one used.
        category_swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                typeId = application.cache.getAsString("subTypeId");
                category_swipe_refresh_layout.setRefreshing(true);
                // With first 1 and max pageShowNum this asks for rows 1 to 10.
                loadProductData(1, pageShowNum, orderBy(), typeId);
            }
        });
    }

    /**
     * The orderBy that orderByNum stands for: 2 price ascending, 4 and 5 sales ascending and
     * descending, else price descending.
     */
    private String orderBy() {
        switch (orderByNum) {
            case 2:
                return "sellPrice asc";
            case 4:
                return "proSellNum asc";
            case 5:
                return "proSellNum desc";
            default:
                return "sellPrice desc";
        }
    }

    /**
     * Inflates the banner header and adds it to the inner ListView. viewPager and
     * store_view_pager_flag are set only here, so setBannersData, addDots and highlightDot depend
     * on this having run.
     */
    private void addHeader() {
        inflater = getActivity().getLayoutInflater();

        View headerView = inflater.inflate(R.layout.store_header, null);

        viewPager = headerView.findViewById(R.id.store_header_view_pager);

        store_view_pager_flag = headerView.findViewById(R.id.store_view_pager_flag);

        // The header is added before initData sets the adapter; older ListView versions require
        // addHeaderView to come before setAdapter.
        listView.getRefreshableView().addHeaderView(headerView);

    }

    @Override
    protected void initData() {

        // The cart badge is part of the hosting activity's layout, not this fragment's view, so it
        // is looked up through getActivity().
        bottom_cart_amount_tv = (TextView) getActivity().findViewById(R.id.bottom_cart_amount_tv);

        // 添加头部轮播视图
        addHeader();

        store_title_left_text.setVisibility(View.VISIBLE);
        store_title_right_text.setVisibility(View.VISIBLE);
        store_title_right_text.setText("我要开店");

        // 显示宿舍楼名
        String dormName = application.cache.getAsString("dormName");
        store_title_left_text.setText(dormName);
        floorNo = application.cache.getAsString("floorNo");
        // Both requests are asynchronous. isFirstEnter is still true at this point, so the status
        // loads without any dialog.
        getMessage();
        loadBusinessStatus(floorNo);

        Log.e("debug", "getMessage()");
        // 设置SwipeRefreshLayout
        category_swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        category_swipe_refresh_layout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));

        // 设置PullToRefreshListView
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // The arguments false, true ask for the proxy of the end (pull-up) loading layout only,
        // which matches PULL_FROM_END.
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开以加载...");
        // A BitmapDrawable with no bitmap draws nothing, so the loading icon is hidden.
        endLabels.setLoadingDrawable(new BitmapDrawable());

        // 设置Adapter
        mAdapter = new CategoryAdapter(getActivity(), application.cartMap);
        listView.setAdapter(mAdapter);

        // 加载缓存商品信息
        JSONObject jsonObject = application.cache.getAsJSONObject("storeInfo");
        if (jsonObject != null) {
            final Type type = new TypeToken<List<Commodity>>() {
            }.getType();
            if (jsonObject != null && jsonObject.has("row")) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("row");
                    mAdapter.clear();
                    commodityList = GsonUtils.fromJson(jsonArray.toString(), type);
                    // The cart map is rebuilt before addAll, the same order setProductData uses.
                    application.initCartMap();
                    mAdapter.addAll(commodityList);
                    if (jsonObject.has("banners")) {
                        JSONArray banners = jsonObject.getJSONArray("banners");
                        setBannersData(banners);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * 收到订单界面事件时刷新商品
     *
     * @param activity
     */
    public void onEventMainThread(OrderDetailActivity activity) {
        refreshData();
    }

    /**
     * 收到推送事件时刷新消息提示
     */
    public void onEventMainThread(MyReceiver myReceiver) {
        getMessage();
    }

    /**
     * 监听首页切换宿舍楼刷新界面的事件
     *
     * @param floor
     */
    public void onEventMainThread(Floor floor) {
        // A new floor means a different shop, so every stored cart row is deleted and the badge
        // hidden. Clearing subTypeId makes refreshData load all types.
        DaoSession daoSession = RTApplication.daoSession;
        CartDao cartDao = daoSession.getCartDao();
        cartDao.deleteAll();
        bottom_cart_amount_tv.setVisibility(View.GONE);
        bottom_cart_amount_tv.setText("");
        application.cache.put("subTypeId", "");
        refreshData();

        // refreshData's product request does not use floorNo, so setting it after that call is
        // enough; the status request below already gets the new id.
        floorNo = String.valueOf(floor.getFloorId());
        // Keeps the following status reload silent.
        isFirstEnter = true;
        loadBusinessStatus(String.valueOf(floorNo));
        String dormName = application.cache.getAsString("dormName");
        store_title_left_text.setText(dormName);
    }

    /**
     * 监听购物车数量变化
     */
    public void onEventMainThread(EventBusCartChange change) {
        // The map is rebuilt before notifying, so rows redraw with the new amounts.
        application.initCartMap();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 收到本界面刷新事件时刷新商品和消息
     *
     * @param fragment
     */
    public void onEventMainThread(CategoryFragment fragment) {
        refreshData();
        getMessage();
    }

    /**
     * 收到设置界面事件时刷新商品
     *
     * @param activity
     */
    public void onEventMainThread(SettingActivity activity) {
        refreshData();
    }

    /**
     * 该方法用来判断购物车是否有数量，若有则显示，没有则隐藏
     *
     * @param cartList
     */
    private void showCartNum(List<Cart> cartList) {
        // count is reset on each call and summed over the row amounts: rows holding 2 and 3 show
        // "5". An empty list hides the badge.
        count = 0;
        if (cartList.size() == 0) {
            bottom_cart_amount_tv.setVisibility(View.GONE);
            bottom_cart_amount_tv.setText("");
        } else {
            for (int i = 0; i < cartList.size(); i++) {
                count = count + cartList.get(i).getAmount();
            }
            bottom_cart_amount_tv.setVisibility(View.VISIBLE);
            bottom_cart_amount_tv.setText("" + count);
        }
    }

    /**
     * 设置商品数据
     *
     * @param jsonArray 商品信息
     */
    private void setProductData(JSONArray jsonArray, boolean isCache) {
        // 设置解析类型
        final Type type = new TypeToken<List<Commodity>>() {
        }.getType();

        // Nothing happens before initData has created the adapter, or when the reply held no
        // array.
        if (jsonArray != null && mAdapter != null) {
            // A replacing load empties the list and resets paging before the new rows go in.
            if (isRefresh) {
                mAdapter.clear();
                page = 1;
            }
            commodityList = GsonUtils.fromJson(jsonArray.toString(), type);
            // A null parse result skips the whole update, including the cart trim.
            if (commodityList != null) {
                //  如果集合为空，且不是刷新的，并且不是缓存，提示没有更多数据
                if (commodityList.size() != 0 || isRefresh || isCache) {
                    // 获取数据库中购物车数据
                    DaoSession daoSession = RTApplication.daoSession;
                    CartDao cartDao = daoSession.getCartDao();
                    List<Cart> cartList = cartDao.loadAll();
                    if (cartList != null && !cartList.isEmpty()) {
                        // Each returned product caps its matching cart row. With stock 3, a row
                        // holding stock 10 and amount 5 is saved with both set to 3. The break
                        // stops at the first matching row.
                        for (Commodity commodity : commodityList) {
                            for (Cart cart : cartList) {
                                if (commodity.getProductId() == cart.getProductId()) {
                                    if (cart.getStockNum() >= commodity.getStockNum()) {
                                        cart.setStockNum(commodity.getStockNum());
                                    }
                                    if (cart.getAmount() > commodity.getStockNum()) {
                                        cart.setAmount(commodity.getStockNum());
                                    }
                                    cartDao.update(cart);
                                    break;
                                }
                            }
                        }
                    }
                    // Badge, cart screen and cart map are updated after the trim so they show the
                    // capped amounts. EventBus delivers the posted instance by its type to
                    // handlers that take a ShoppingCartFragment.
                    showCartNum(cartList);
                    EventBus.getDefault().post(new ShoppingCartFragment());
                    application.initCartMap();
                    mAdapter.addAll(commodityList);
                } else {
                    // Reached only on an empty page that neither replaces the list nor comes from
                    // the cache, which is the end of paging. The activity check covers replies
                    // that arrive after the fragment was detached.
                    if(getActivity() != null){
                        Toast.makeText(getActivity().getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * 添加商店广告
     *
     * @param jsonArray
     */
    private void setBannersData(JSONArray jsonArray) {
        Type type = new TypeToken<List<StoreBanner>>() {
        }.getType();
        storeBannerList = GsonUtils.fromJson(jsonArray.toString(), type);

        if (storeBannerList != null && !storeBannerList.isEmpty()) {
            // size is the dot count passed to addDots.
            size = storeBannerList.size();
            StoreViewPagerAdapter viewPagerAdapter = new StoreViewPagerAdapter(getActivity());
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setOnPageChangeListener(this);
            viewPager.setCurrentItem(0);
            if (thread.getState() == Thread.State.TERMINATED) {
                // A thread runs once: a ticker that ended with an earlier view goes on in a new one.
                thread = new Thread(ticker);
                thread.start();
            } else {
                // A NEW thread is started once; a live one is left running rather than started a
                // second time.
                if (!thread.isAlive()) {
                    thread.start();
                }
            }
            // Dots are rebuilt after the adapter is set, so lastDot is dot 0, matching
            // setCurrentItem(0).
            addDots(size);
        } else {
            // No banners: the previous shop's pages and dots go.
            viewPager.setAdapter(null);
            addDots(0);
        }
    }

    private JsonHttpResponseHandler productResponseHandler;

    /**
     * 商品数据加载
     */
    private void loadProductData(int first, int max, String orderBy, String typeId) {
        // 设置Map
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "003003");
        productMap.put("sellerId", "" + sellerId);
        // typeId is sent only when it is set and is not "subId"; otherwise the request covers all
        // types.
        if (!(TextUtils.isEmpty(typeId) || typeId.equals("subId"))) {
            productMap.put("typeId", typeId);
        }
        // first and max are row numbers, not an offset and a count: page 2 at 10 per page asks for
        // rows 11 to 20.
        productMap.put("first", first);
        productMap.put("max", max);
        productMap.put("orderBy", orderBy);

        // 获取请求地址
        final String url = RTRequestUrl.createParams(productMap);
        final boolean refresh = isRefresh;
        MReq.getByOk(url, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A first page's whole response is cached, whatever its ec value. initData reads
                    // it back as the first page on the next start.
                    if (first == 1) {
                        application.cache.put("storeInfo", result);
                    }
                    // Only an ec of "00000" reaches the product and banner code; any other value
                    // is handled like a failed load.
                    if(result.getString("ec").equals("00000")){
                        if (result.has("row")) {
                            final JSONArray jsonArray = result.getJSONArray("row");
                            // the flag this request was sent with, though another may have set it since
                            isRefresh = refresh;
                            setProductData(jsonArray, false);
                        }
                        // The banner views need the activity, which is gone when the reply comes
                        // after the fragment left it.
                        if (result.has("banners") && getActivity() != null) {
                            JSONArray banners = result.getJSONArray("banners");
                            setBannersData(banners);
                        }
                    }else{
                        // A failed pull-up takes its page back, so the next one asks for it again.
                        if (first > 1) {
                            page--;
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "处理失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    if (first > 1) {
                        page--;
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                if (first > 1) {
                    page--;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // FINISH is the state on which both spinners are stopped. The null checks matter
                // because unbind clears these fields when the view is destroyed while a request is
                // running.
                if (state == MReq.FINISH) {
                    try {
                        if (category_swipe_refresh_layout != null) {
                            // The spinner change is posted to the view's message queue rather than
                            // made directly from the callback.
                            category_swipe_refresh_layout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (category_swipe_refresh_layout != null) {
                                        category_swipe_refresh_layout.setRefreshing(false);
                                    }
                                }
                            });
                        }
                        // onRefreshComplete resets the pull-up footer after a load-more.
                        if (listView != null && listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CLASSIFY_REQUEST_CODE:
                // refreshData reloads with whatever "subTypeId" the cache holds at that moment.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    String classifySubTypeId = bundle.getString("subTypeId");
                    refreshData();
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        // This same object listens for both refresh gestures and for the three sort tabs.
        category_swipe_refresh_layout.setOnRefreshListener(this);
        headerDefault.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        header_price_ll.setOnClickListener(this);
        header_sales_ll.setOnClickListener(this);
        // 点击宿舍楼切换按钮
        store_title_left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件跳转宿舍楼选择界面
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChoiceDormActivity.class);
                // The cache entry and the extra both carry "CategoryFragment" to the dorm chooser,
                // marking this fragment as the screen that opened it.
                application.cache.put("activityFlag", "CategoryFragment");
                intent.putExtra("CategoryFragment", "CategoryFragment");
                startActivity(intent);
            }
        });

        // 商家状态
        store_title_middle_text_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap asks for the status with dialogs: a loading dialog while it runs and a
                // notice dialog on reply.
                isFirstEnter = false;
                loadBusinessStatus(floorNo);

            }
        });

        // 点击我要开店
        store_title_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ApplyShopowenerActivity.class);
                intent.putExtra("flag", "CategoryFragment");
                startActivity(intent);
            }
        });

        // 进入分类界面
        store_classify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ClassifyActivity.class);
                startActivityForResult(intent, CLASSIFY_REQUEST_CODE);
            }
        });

        // 点击消息按钮
        store_message_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login is read at tap time, so a login made after the view was built is seen.
                // Without one, the tap opens the login screen and the unread flag stays visible.
                login = RTApplication.login;
                Intent intent = new Intent();
                if (login == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), MessageActivity.class);
                    store_message_flag_img.setVisibility(View.GONE);
                }
                startActivity(intent);
            }
        });

        // 点击搜索输入框
        store_search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        // 滚动到顶部
        scroll_to_top_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.getRefreshableView().setSelection(0);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When isFastClick returns true, the tap is dropped.
                if (Utils.isFastClick()) {
                    return;
                }

                if (!TextUtils.isEmpty(businessStatus) && businessStatus.equals("0")) {
                    Toast.makeText(getActivity(), "暂停营业中", Toast.LENGTH_SHORT).show();
                } else {
                    // List positions count the header views. The code subtracts two before
                    // indexing the adapter, and the banner header added in addHeader is one of
                    // those two.
                    int productId = mAdapter.getItem(position - 2).getProductId();
                    String url = mAdapter.getItem(position - 2).getUrl();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("sellerId", sellerId);
                    bundle.putString("productId", String.valueOf(productId));
                    // The image URL is the product's relative path with IMAGE_DOMAIN in front.
                    bundle.putString("imageUrl", RTRequestUrl.IMAGE_DOMAIN + url);
                    bundle.putString("intentFlag", "CategoryFragment");
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), CommodityDetailActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-down refresh is allowed only while the first row is at the top; once the
                // list scrolls past it, the scroll-to-top button shows instead.
                if (firstVisibleItem == 0) {
                    category_swipe_refresh_layout.setEnabled(true);
                    scroll_to_top_btn.setVisibility(View.GONE);
                } else {
                    category_swipe_refresh_layout.setEnabled(false);
                    scroll_to_top_btn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-down also reloads the business status silently and always restarts at page 1 in
        // the current sort.
        isRefresh = true;
        isFirstEnter = true;
        loadBusinessStatus(floorNo);
        switch (orderByNum) {
            case 1:
                loadProductData(1, pageShowNum, "sellPrice desc", typeId);
                break;
            case 2:
                loadProductData(1, pageShowNum, "sellPrice asc", typeId);
                break;
            case 3:
                loadProductData(1, pageShowNum, "sellPrice desc", typeId);
                break;
            case 4:
                loadProductData(1, pageShowNum, "proSellNum asc", typeId);
                break;
            case 5:
                loadProductData(1, pageShowNum, "proSellNum desc", typeId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap resets the tab colours and paging and shows the spinner before the switch; the
        // tapped tab then turns red.
        clearSelectColor();
        page = 1;
        category_swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                category_swipe_refresh_layout.setRefreshing(true);
            }
        });
        switch (v.getId()) {
            case R.id.header_defaule:
                headerDefault.setTextColor(Color.RED);
                orderByNum = 1;
                if (mAdapter != null) {
                    mAdapter.clear();
                    loadProductData(1, pageShowNum, "sellPrice desc", typeId);
                    // The default tab resets both arrows to descending but leaves the next
                    // direction of each toggle unchanged.
                    header_price_img_flag.setImageResource(R.mipmap.btn_desc);
                    header_sales_img_flag.setImageResource(R.mipmap.btn_desc);
                }
                break;
            case R.id.header_sales_ll:
                headerSalesVolume.setTextColor(Color.RED);
                if (mAdapter != null) {
                    mAdapter.clear();
                    // Sales alternate on each tap: ascending first with orderByNum 4, then
                    // descending with 5.
                    if (isProSellNumLowToHigh) {
                        orderByNum = 4;
                        loadProductData(1, pageShowNum, "proSellNum asc", typeId);
                        header_sales_img_flag.setImageResource(R.mipmap.btn_asc);
                        isProSellNumLowToHigh = false;
                    } else {
                        orderByNum = 5;
                        loadProductData(1, pageShowNum, "proSellNum desc", typeId);
                        header_sales_img_flag.setImageResource(R.mipmap.btn_desc);
                        isProSellNumLowToHigh = true;
                    }
                }
                break;
            case R.id.header_price_ll:
                headerPrice.setTextColor(Color.RED);
                orderByNum = 2;
                if (mAdapter != null) {
                    mAdapter.clear();
                    // Price alternates the same way: ascending as 2, then descending as 3, which
                    // sends the same order as the default tab.
                    if (isPriceLowToHigh) {
                        orderByNum = 2;
                        loadProductData(1, pageShowNum, "sellPrice asc", typeId);
                        header_price_img_flag.setImageResource(R.mipmap.btn_asc);
                        isPriceLowToHigh = false;
                    } else {
                        orderByNum = 3;
                        loadProductData(1, pageShowNum, "sellPrice desc", typeId);
                        header_price_img_flag.setImageResource(R.mipmap.btn_desc);
                        isPriceLowToHigh = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void clearSelectColor() {
        headerDefault.setTextColor(Color.parseColor("#777777"));
        headerPrice.setTextColor(Color.parseColor("#777777"));
        headerSalesVolume.setTextColor(Color.parseColor("#777777"));
    }

    /**
     * Pull-up load-more. max is the last row number, not a count: page 3 with 10 per page gives
     * first 21 and max 30. isRefresh false makes setProductData append, not replace. A failed
     * load takes page back.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = false;
        page++;
        first = (page - 1) * pageShowNum + 1;
        max = page * pageShowNum;
        switch (orderByNum) {
            case 1:
                loadProductData(first, max, "sellPrice desc", typeId);
                break;
            case 2:
                loadProductData(first, max, "sellPrice asc", typeId);
                break;
            case 3:
                loadProductData(first, max, "sellPrice desc", typeId);
                break;
            case 4:
                loadProductData(first, max, "proSellNum asc", typeId);
                break;
            case 5:
                loadProductData(first, max, "proSellNum desc", typeId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index in step with swipes, so the ticker continues from the page the user left.
        index = position;
        highlightDot();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("state", "state = " + state);
        if (category_swipe_refresh_layout != null) {
            // Dragging the pager turns pull-down refresh off, so a sideways swipe is not taken as
            // a refresh; settling turns it back on.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                category_swipe_refresh_layout.setEnabled(false);
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                category_swipe_refresh_layout.setEnabled(true);
            }
        }
    }

    /**
     * One dot per banner, tagged with its page index for highlightDot. The first dot starts
     * highlighted and becomes lastDot. Sizes are raw pixels: 20x20 with a 10 px left margin.
     */
    private void addDots(int size) {
        store_view_pager_flag.removeAllViews();
        for (int x = 0; x < size; x++) {
            dot = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(10, 0, 0, 0);
            dot.setLayoutParams(layoutParams);
            // The tag is a boxed Integer. findViewWithTag compares with equals, so highlightDot's
            // boxed index finds the matching dot.
            dot.setTag(x);
            if (x == 0) {
                dot.setBackgroundResource(R.drawable.selector_commodity_detail_flag_c);
                lastDot = dot;
            } else {
                dot.setBackgroundResource(R.drawable.selector_commodity_detail_flag);
            }
            store_view_pager_flag.addView(dot);
        }
    }

    /**
     * Moves the highlight from lastDot to the dot tagged with index. It needs addDots to have
     * run first so that lastDot is set.
     */
    public void highlightDot() {
        ImageView img = (ImageView) store_view_pager_flag.findViewWithTag(index);
        // When no dot has that tag, for example before addDots has run, the highlight stays where
        // it was.
        if (img != null) {
            img.setBackgroundResource(R.drawable.selector_commodity_detail_flag_c);
            lastDot.setBackgroundResource(R.drawable.selector_commodity_detail_flag);
            lastDot = img;
        }
    }

    /**
     * Pages are ImageViews built on demand from storeBannerList. getCount reads the list at call
     * time, so the list must be set before the adapter is attached, as setBannersData does.
     */
    class StoreViewPagerAdapter extends PagerAdapter {
        private Context context;
        private int mChildCount = 0;

        public StoreViewPagerAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return storeBannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        /**
         * mChildCount records how many pages existed at the last notify. getItemPosition then
         * answers POSITION_NONE that many times, so the pager drops and rebuilds each page instead
         * of keeping old images.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (storeBannerList != null && storeBannerList.size() > 0) {
                // The picture path is relative to IMAGE_DOMAIN and is loaded through ImageLoader
                // with the application's display options.
                ImageLoader.getInstance().displayImage(RTRequestUrl.IMAGE_DOMAIN + storeBannerList.get(position).getPic(), imageView, RTApplication.options);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Banner type "0" opens the banner's own link, which must start with "http";
                    // type "1" opens a server page for the banner id. Both go out as ACTION_VIEW,
                    // and an empty type only shows a toast.
                    String url = storeBannerList.get(position).getUrl();
                    String bannerType = storeBannerList.get(position).getBannerType();
                    String bannerId = storeBannerList.get(position).getBannerId();
                    Uri uri = null;
                    if (!TextUtils.isEmpty(bannerType)) {
                        if (bannerType.equals("0")) {
                            if (!TextUtils.isEmpty(url)) {
                                if (url.startsWith("http")) {
                                    uri = Uri.parse(url);
                                } else {
                                    Toast.makeText(getActivity(), "链接异常", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                Toast.makeText(getActivity(), "链接为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (bannerType.equals("1")) {
                            String urlStr = RTRequestUrl.IMAGE_DOMAIN + "action/mobile/getBannerHtml?bannerId=" + bannerId;
                            uri = Uri.parse(urlStr);
                        }
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    } else {
                        Toast.makeText(getActivity(), "访问异常", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The pager needs the view added to the container and returned as the key that
            // isViewFromObject compares against.
            container.addView(imageView);
            return imageView;
        }
    }

    @Override
    public void onDestroyView() {
        this.isTicking = false;
        super.onDestroyView();
    }

    /**
     * 加载宿舍楼营业状态
     *
     * @param floorId
     */
    private void loadBusinessStatus(String floorId) {
        // 设置Map
        Map<String, Object> statusMap = new HashMap<>();
        statusMap.put("serviceId", "003002");
        statusMap.put("floorId", floorId);
        String requestUrl = RTRequestUrl.createParams(statusMap);
        MReq.get(getActivity(), requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.getString("ec").equals("00000")) {
                        jsonObject = result;
                        // The reply is kept in all cases, but the notice dialog is shown only
                        // after a title tap, when isFirstEnter is false.
                        if (!isFirstEnter) {
                            showNoticeDialog(jsonObject);
                        }
                        if (result.has("businessStatus")) {
                            businessStatus = result.getString("businessStatus");
                            // The status and the amountToSend value are also put in the
                            // application cache.
                            application.cache.put("businessStatus", businessStatus);
                            // The binder clears the title when the view is destroyed, and the reply
                            // can come after that.
                            if (store_title_middle_text_store != null) {
                                store_title_middle_text_store.setVisibility(View.VISIBLE);
                                // Codes "0" to "4" each set a title text; any other code leaves
                                // the previous text in place.
                                if (businessStatus.equals("0")) {
                                    store_title_middle_text_store.setText("暂停营业");
                                } else if (businessStatus.equals("1")) {
                                    store_title_middle_text_store.setText("全校配送");
                                } else if (businessStatus.equals("2")) {
                                    store_title_middle_text_store.setText("宿舍配送");
                                } else if (businessStatus.equals("3")) {
                                    store_title_middle_text_store.setText("到店自取");
                                } else if (businessStatus.equals("4")) {
                                    store_title_middle_text_store.setText("优先预定");
                                }
                            }
                        }
                        if (result.has("amountToSend")) {
                            String amountToSend = result.getString("amountToSend");
                            application.cache.put("amountToSend", amountToSend);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // START shows a non-cancelable loading dialog only for a title tap. FINISH
                // dismisses any open loading dialog and drops the reference, so the next START
                // builds a new one.
                if (state == MReq.START) {
                    if (!isFirstEnter) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.laoding_dialog, null);
                        loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
                        loadingDialog.setCancelable(false);
                        loadingDialog.setContentView(view);
                        loadingDialog.show();
                    }
                } else if (state == MReq.FINISH) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            }
        });
    }

    /**
     * Fills the notice layout from the status reply parsed as StoreInfo, with placeholder text
     * when the notice is empty. The dialog object is reused while the field holds one, and tapping
     * the collapse text dismisses it and clears the field. It depends on inflater having been set
     * by addHeader.
     */
    private void showNoticeDialog(JSONObject jsonObject) {
        View dialogView = inflater.inflate(R.layout.dialog_store_notice, null);
        TextView pack_up_notice = dialogView.findViewById(R.id.pack_up_notice);
        TextView notice_store_name = dialogView.findViewById(R.id.notice_store_name);
        TextView notice_commodity_amount = dialogView.findViewById(R.id.notice_commodity_amount);
        TextView notice_content = dialogView.findViewById(R.id.notice_content);
        TextView notice_delivery_price = dialogView.findViewById(R.id.notice_delivery_price);
        TextView notice_contact = dialogView.findViewById(R.id.notice_contact);

        if (jsonObject != null) {
            StoreInfo storeInfo = GsonUtils.fromJson(jsonObject.toString(), StoreInfo.class);
            if (storeInfo != null) {
                notice_store_name.setText(storeInfo.getSellerName());
                notice_commodity_amount.setText(storeInfo.getProductNum() + "件商品");
                String content = storeInfo.getSellerInfo();
                if (TextUtils.isEmpty(content)) {
                    notice_content.setText("暂无公告");
                } else {
                    notice_content.setText(content);
                }
                notice_delivery_price.setText("起送价格：" + storeInfo.getAmountToSend() + "元");
                notice_contact.setText("联系方式：" + storeInfo.getMobile());
            }
        }

        pack_up_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                    noticeDialog = null;
                }
            }
        });


        if (noticeDialog == null) {
            noticeDialog = new AlertDialog.Builder(getActivity(), R.style.no_frame_dialog).create();
        }

        noticeDialog.show();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setContentView(dialogView);
    }

    /**
     * Asks for the unread count with queryType "0"; a count above zero shows the message flag and
     * a count of 0 hides it.
     */
    private void getMessage() {
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("serviceId", "005007");
        messageMap.put("queryType", "0");
        // 获取请求地址
        final String requestUrl = RTRequestUrl.createParams(messageMap);
        MReq.get(getActivity(), requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.getString("ec").equals("00000")) {
                        // The flag is cleared by the binder when the view is destroyed.
                        if (result.has("num") && store_message_flag_img != null) {
                            messageNum = result.getInt("num");
                            if (messageNum > 0) {
                                store_message_flag_img.setVisibility(View.VISIBLE);
                            } else {
                                store_message_flag_img.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
            }
        });
    }
}
