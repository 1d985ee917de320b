/*
 * Shows one product from a store and lets the user favorite it, add it to the local cart or buy it
 * at once. The screen holds the product's pictures in a pager that advances by itself with dots
 * below, plus name, prices, sales, stock, favorite state and a description shown as text blocks or
 * pictures. initData reads the ids from the launching intent, draws any cached JSON for the
 * product right away, counts the cart and then requests fresh data. A successful reply is cached
 * and drawn again through setProductDetailData. That method splits the picture rows into pager
 * pictures and description pictures, which the pager adapter, the ticker thread with its handler,
 * and the dot methods all read through imageList, size and index. Cart changes are written through
 * CartDao and announced on EventBus, and a login round trip returns through onActivityResult to
 * reload the product.
 */
package com.store.ui.commoditydetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.login.ui.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rt.RTApplication;
import com.rt.db.dao.Cart;
import com.rt.db.dao.CartDao;
import com.rt.db.dao.DaoSession;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.pelvivan.model.EventBusCartChange;
import com.pelvivan.model.EventBusCollectChange;
import com.pelvivan.ui.pay.CXJPayActivity;
import com.store.model.CommodityDetail;
import com.store.model.CommodityDetailImage;
import com.util.Utils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品介绍界面
 */
public class CommodityDetailActivity extends BaseDialogActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    //基本信息按钮
    @Bind(R.id.commodity_detail_info_btn)
    TextView commodity_detail_info_btn;
    //img展示容器
    @Bind(R.id.commodity_detail_desc_img_ll)
    LinearLayout commodity_detail_desc_img_ll;
    //文字展示容器
    @Bind(R.id.commodity_detail_desc_tv_ll)
    LinearLayout commodity_detail_desc_tv_ll;
    //图文详情按钮
    @Bind(R.id.commodity_detail_description_btn)
    TextView commodity_detail_description_btn;
    //购物车按钮
    @Bind(R.id.store_title_right_cart_img_text)
    ImageView store_title_right_cart_img_text;
    //商品名称
    @Bind(R.id.commodity_detail_name_tv)
    TextView commodity_detail_name_tv;
    //退出按钮
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    /**
     * Title text, set to the screen title in initData.
     */
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    //商品收藏状态图标
    @Bind(R.id.commodity_detail_collect_btn)
    ImageView commodity_detail_collect_btn;
    //商品库存
    @Bind(R.id.commodity_detail_stock_tv)
    TextView commodity_detail_stock_tv;
    //商品大图列表
    @Bind(R.id.commodity_detail_view_pager)
    ViewPager commodity_detail_view_pager;
    //商品推销价格
    @Bind(R.id.commodity_detail_price_tv)
    TextView commodity_detail_price_tv;
    //商品原价
    @Bind(R.id.commodity_detail_old_price_tv)
    TextView commodity_detail_old_price_tv;
    //商品销售数量
    @Bind(R.id.commodity_detail_sell_num_tv)
    TextView commodity_detail_sell_num_tv;
    //小指示图列表的容器
    @Bind(R.id.commodity_view_pager_flag)
    LinearLayout commodity_view_pager_flag;
    //点击图标收藏的按钮容器
    @Bind(R.id.commodity_detail_collect_ll)
    LinearLayout commodity_detail_collect_ll;
    //加入购物车按钮
    @Bind(R.id.commodity_detail_cancel_btn)
    TextView commodity_detail_cancel_btn;
    //确定（立即购买）按钮
    @Bind(R.id.commodity_detail_sure_btn)
    TextView commodity_detail_sure_btn;
    //标题栏购物车数量显示
    @Bind(R.id.store_title_right_cart_text)
    TextView store_title_right_cart_text;
    //商品详情
    private CommodityDetail commodityDetail;
    //购物车DAO操作对象
    private CartDao cartDao;
    //购物车列表
    private List<Cart> cartList;
    //库存数量
    private int stockNum;
    //加入购物车数量
    private int count = 1;
    //上一个指示图
    private ImageView lastDot;
    //指示图列表图片
    private ImageView dot;
    //商品大图列表
    private List<CommodityDetailImage> imageList;
    //商品详情图列表
    private List<CommodityDetailImage> descImageList;

    /**
     * Taken from the application in initData, and cartDao comes from it. setTopCartNum and the
     * cart button depend on it being set first.
     */
    private DaoSession daoSession;

    //商品图片的url
    private String imageUrl;
    //跳转来源标记
    private String intentFlag;
    //登录请求码
    private static final int DETAIL_REQUEST_CODE = 1441;
    //商品id
    private String productId;
    /**
     * Seller of the product, read from the intent. The cart and buy buttons compare it with the
     * seller id cached in the application and refuse with a toast when the two differ.
     */
    private String sellerId;
    /**
     * Screen width in pixels, used to size each description picture.
     */
    private int width;
    private WindowManager wm;
    //指示图数量
    private int size = 0;
    //商品收藏状态
    private String favorite;

    /**
     * Inflates one text row per description block.
     */
    private LayoutInflater inflater;
    //购物车商品数量
    private int cartNum;


    /**
     * Registers this screen in the application's activity list so the cart icon in onClick can
     * finish it along with the others. onDestroy removes it again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        application.activityList.add(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing isTicking ends the picture thread's loop, so it stops posting to the handler
        // once the screen is gone.
        application.activityList.remove(this);
        isTicking = false;
        super.onDestroy();
    }

    /**
     * 设置Top购物车显示数量
     */
    private void setTopCartNum() {
        // Rereads every cart row and sums the amounts, so the badge counts units rather than rows:
        // rows with amounts 2 and 3 show 5. An empty cart hides the badge, and a null list leaves
        // it unchanged.
        cartList = cartDao.loadAll();
        cartNum = 0;
        if (cartList != null) {
            if (cartList.size() == 0) {
                store_title_right_cart_text.setVisibility(View.GONE);
                store_title_right_cart_text.setText("");
            } else {
                for (int i = 0; i < cartList.size(); i++) {
                    cartNum = cartNum + cartList.get(i).getAmount();
                }
                store_title_right_cart_text.setVisibility(View.VISIBLE);
                store_title_right_cart_text.setText("" + cartNum);
            }
        }
    }

    /**
     * The order matters. The lists must exist before the cached JSON is drawn, and cartDao must be
     * set before setTopCartNum. The network request runs last, so its reply replaces what the
     * cache drew.
     */
    @Override
    protected void initData() {
        inflater = getLayoutInflater();
        wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_right_cart_img_text.setVisibility(View.VISIBLE);
        store_title_right_cart_text.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("商品详情");

        // getExtras is used without a check, so the launching intent must carry extras. productId
        // is also the key of the cached product JSON.
        intentFlag = getIntent().getExtras().getString("intentFlag");
        sellerId = getIntent().getExtras().getString("sellerId");
        productId = getIntent().getExtras().getString("productId");
        imageUrl = getIntent().getExtras().getString("imageUrl");
        imageList = new ArrayList<>();
        descImageList = new ArrayList<>();
        // JSON cached by an earlier successful request lets the screen draw before the network
        // answers.
        JSONObject jsonObject = application.cache.getAsJSONObject(productId);
        if (jsonObject != null) {
            setProductDetailData(jsonObject);
        }
        daoSession = RTApplication.daoSession;
        cartDao = daoSession.getCartDao();
        setTopCartNum();
        loadProductDetailData();
    }

    @Override
    protected void initListener() {
        // Seven widgets share onClick, which tells them apart by view id.
        store_title_left_img.setOnClickListener(this);
        commodity_detail_info_btn.setOnClickListener(this);
        store_title_right_cart_img_text.setOnClickListener(this);
        commodity_detail_description_btn.setOnClickListener(this);
        commodity_detail_cancel_btn.setOnClickListener(this);
        commodity_detail_sure_btn.setOnClickListener(this);
        commodity_detail_collect_ll.setOnClickListener(this);
    }

    /**
     * Nothing is released here. The ticker stops through isTicking in onDestroy.
     */
    @Override
    protected void clearMemory() {

    }

    /**
     * 设置商品显示数据
     */
    private void setProductDetailData(JSONObject jsonObject) {
        // A reply that comes after the screen closed finds its views unbound and its picture ticker
        // ended, so it shows nothing.
        if (jsonObject != null && commodity_detail_view_pager != null) {
            // The whole reply is parsed into CommodityDetail. A null result leaves the screen as
            // it was.
            commodityDetail = GsonUtils.fromJson(jsonObject.toString(), CommodityDetail.class);
            if (commodityDetail != null) {
                List<CommodityDetailImage> list = commodityDetail.getRows();
                // Both lists are cleared because this method runs once for cached data and again
                // for the network reply. Without the clear, every picture would appear twice.
                imageList.clear();
                descImageList.clear();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        String picType = list.get(i).getPicType();
                        String url = list.get(i).getUrl();
                        // Only the url is copied into a fresh image object. picType 1 goes to the
                        // pager, 2 goes to the description pictures, and any other or empty type
                        // is dropped: rows typed 1, 2, 1, 3 give two pager pictures and one
                        // description picture.
                        CommodityDetailImage img = new CommodityDetailImage();
                        img.setUrl(url);
                        if (!TextUtils.isEmpty(picType)) {
                            if (picType.equals("1")) {
                                imageList.add(img);
                            } else if (picType.equals("2")) {
                                descImageList.add(img);
                            }
                        }
                    }
                }

                // size is the dot count. A new adapter is set on each draw so the pager reads the
                // refreshed imageList, and the position returns to the first picture.
                size = imageList.size();
                CommodityViewPagerAdapter viewPagerAdapter = new CommodityViewPagerAdapter(CommodityDetailActivity.this);
                commodity_detail_view_pager.setAdapter(viewPagerAdapter);
                commodity_detail_view_pager.setOnPageChangeListener(CommodityDetailActivity.this);
                commodity_detail_view_pager.setCurrentItem(0);
                // The ticker thread only posts to handler, which then moves the pager on the main
                // thread.
                if (thread.getState() == Thread.State.TERMINATED) {
                    thread.start();
                } else if (!thread.isAlive()) {
                    thread.start();
                }

                // addDots highlights the first dot, which matches setCurrentItem(0) above.
                addDots(size);
                commodity_detail_name_tv.setText(commodityDetail.getProductName());
                // The pattern always prints two decimals and at least one integer digit: 12.5
                // becomes 12.50 and 0.5 becomes 0.50.
                DecimalFormat df = new DecimalFormat("######0.00");
                commodity_detail_price_tv.setText("￥" + df.format(commodityDetail.getSellPrice()));
                commodity_detail_old_price_tv.setText("￥" + df.format(commodityDetail.getOrigPrice()));
                // OR-ing the strike-through flag into the existing paint flags crosses out the
                // original price while keeping the other flags.
                commodity_detail_old_price_tv.setPaintFlags(commodity_detail_old_price_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                commodity_detail_sell_num_tv.setText("销量：" + commodityDetail.getProSellNum());
                // stockNum is kept for the cart and buy checks in onClick.
                stockNum = commodityDetail.getStockNum();
                commodity_detail_stock_tv.setText("库存：" + stockNum);
                favorite = commodityDetail.getFavorite();
                // A favorite of 0 shows btn_collect_p, and 1 or null shows btn_collect. Any other
                // value leaves the icon as it was.
                if (favorite != null && !favorite.equals("1")) {
                    if (favorite.equals("0")) {

                        commodity_detail_collect_btn.setImageResource(R.mipmap.btn_collect_p);
                    }
                } else {

                    commodity_detail_collect_btn.setImageResource(R.mipmap.btn_collect);
                }
                String desc = commodityDetail.getDesc();
                if (!TextUtils.isEmpty(desc)) {
                    // The description is split on the #!#: marker and each part gets its own
                    // inflated text row, so a#!#:b gives the two rows a and b. The container is
                    // emptied first so a second draw does not append duplicates.
                    String[] descArray =desc.split("#!#:");
                    commodity_detail_desc_tv_ll.removeAllViews();
                    if (descArray != null) {
                        for (int i = 0; i < descArray.length; i++) {
                            View descTvView = inflater.inflate(R.layout.commodity_detail_desc_tv, null);
                            TextView commodity_detail_desc_tv = descTvView.findViewById(R.id.commodity_detail_desc_tv);
                            commodity_detail_desc_tv.setText(descArray[i]);
                            commodity_detail_desc_tv_ll.addView(descTvView);
                        }
                    }
                }
                // Each draw resets the visible content to the text tab. The tab label colors are
                // not changed here.
                commodity_detail_desc_tv_ll.setVisibility(View.VISIBLE);
                commodity_detail_desc_img_ll.setVisibility(View.GONE);
                if (descImageList != null) {
                    commodity_detail_desc_img_ll.removeAllViews();
                    for (int i = 0; i < descImageList.size(); i++) {
                        ImageView commodity_detail_desc_item_img = new ImageView(CommodityDetailActivity.this);
                        // Each description picture spans the screen width, and its height is width
                        // × 516 / 750. On a 1080-pixel-wide screen that is 1080 × 0.688 = 743.04,
                        // truncated to 743 pixels.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 2, 5);
                        commodity_detail_desc_item_img.setLayoutParams(params);
                        params.width = width;
                        params.height = (int) (width * (516f / 750f));
                        commodity_detail_desc_item_img.setLayoutParams(params);
                        commodity_detail_desc_img_ll.addView(commodity_detail_desc_item_img);
                        // Universal Image Loader fills each view, already added to the container,
                        // from IMAGE_DOMAIN plus the row's relative url.
                        ImageLoader.getInstance().displayImage(RTRequestUrl.IMAGE_DOMAIN + descImageList.get(i).getUrl(), commodity_detail_desc_item_img, RTApplication.options);
                    }
                }
            }
        }
    }

    private boolean isTicking = true;

    /**
     * 获取商品数据
     */
    private void loadProductDetailData() {
        // The request carries the service id, seller id and product id. Concatenating with an
        // empty string turns a null seller into the text null.
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "003004");
        productMap.put("sellerId", "" + sellerId);
        productMap.put("productId", productId);
        String requestUrl = RTRequestUrl.createParams(productMap);
        MReq.get(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Only ec equal to 00000 counts as success. The reply is then cached under
                    // productId for the next visit before it is drawn. A reply without ec throws
                    // JSONException, which is only printed.
                    if (result.getString("ec").equals("00000")) {
                        application.cache.put(productId, result);
                        setProductDetailData(result);
                    } else {
                        showShortToast("处理失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(CommodityDetailActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(int state, Object extra) {
                // The loading dialog follows the request: it is shown at START and dismissed at
                // FINISH.
                if (state == MReq.START) showLaodingDialog();
                else if (state == MReq.FINISH) dismissLaodingDialog();
            }
        });
    }

    /**
     * 收藏或取消收藏该商品
     */
    private void favoriteProduct(final int type) {
        // type 0 asks to favorite and 1 asks to unfavorite, since onClick maps a favorite of 1 to
        // 0 and 0 to 1. On success the stored favorite becomes the sent type, so the next tap
        // sends the opposite.
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "003014");
        productMap.put("sellerId", "" + sellerId);
        productMap.put("productId", productId);
        productMap.put("type", type);
        String requestUrl = RTRequestUrl.createParams(productMap);
        MReq.get(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.getString("ec").equals("00000")) {
                        Log.e("CommodityDetail", "收藏成功");
                        commodityDetail.setFavorite("" + type);
                        if (type == 0) {
                            commodity_detail_collect_btn.setImageResource(R.mipmap.btn_collect_p);
                            showShortToast("已收藏");
                        } else if (type == 1) {
                            showShortToast("已取消");
                            commodity_detail_collect_btn.setImageResource(R.mipmap.btn_collect);
                        }

                    } else {
                        // On an error code, the server's em message is shown only if present.
                        // Network failures show nothing.
                        if (result.has("em")) {
                            showShortToast(result.getString("em"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {

            }

            @Override
            public void onReqState(int state, Object extra) {
                if (state == MReq.START) showLaodingDialog();
                else if (state == MReq.FINISH) dismissLaodingDialog();
            }
        });
    }


    /**
     * The handler is created with the activity, so it moves the pager on the main thread. Each
     * message advances index by one and wraps past the end: with three pictures index goes 1, 2,
     * 0. An empty list gives -1 as the bound, so index resets to 0.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            index++;
            if (imageList != null) {
                if (index > imageList.size() - 1) index = 0;
                if (commodity_detail_view_pager != null)
                    commodity_detail_view_pager.setCurrentItem(index);
            }
        }
    };
    /**
     * Posts one message to handler every 5000 ms while isTicking is true.
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Each pass sleeps before it sends, so the first advance comes five seconds after
            // start. Once isTicking is cleared, the loop ends after at most one more sleep and
            // message.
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
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the login request reloads the product, whatever the resultCode, so the
        // favorite state is fetched again after the login screen closes.
        if (requestCode == DETAIL_REQUEST_CODE) {
            loadProductDetailData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_title_left_img:
                finish();
                break;
            case R.id.store_title_right_cart_img_text:
                // Posts a fresh CommodityDetailActivity object as an event for its subscribers,
                // then finishes every screen in the application's list, this one included.
                EventBus.getDefault().post(new CommodityDetailActivity());
                if (application.activityList != null) {
                    for (int i = 0; i < application.activityList.size(); i++) {
                        application.activityList.get(i).finish();
                    }
                }
                break;
            case R.id.commodity_detail_collect_ll:
                // Favoriting is offered only when the screen was opened from CategoryFragment or
                // SearchActivity. From any other source, CollectActivity included, the tap does
                // nothing.
                if (!intentFlag.equals("CollectActivity") && (intentFlag.equals("CategoryFragment") || intentFlag.equals("SearchActivity"))) {
                    // Both a cached login entry and a known favorite state are needed. Otherwise
                    // the login screen opens with DETAIL_REQUEST_CODE, and onActivityResult then
                    // reloads the product.
                    if (application.cache.getAsJSONObject("login") != null && commodityDetail.getFavorite() != null) {
                        if (Utils.isNetworkAvailable(this)) {
                            if (commodityDetail.getFavorite().equals("1")) {
                                favoriteProduct(0);
                            } else if (commodityDetail.getFavorite().equals("0")) {
                                favoriteProduct(1);
                            }
                        } else showShortToast("网络不可用");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(CommodityDetailActivity.this, LoginActivity.class);
                        startActivityForResult(intent, DETAIL_REQUEST_CODE);
                    }
                }
                break;
            case R.id.commodity_detail_info_btn://基本信息
                // clearState resets both tab colors before the chosen one is tinted, so only one
                // tab stays highlighted.
                clearState();
                commodity_detail_info_btn.setTextColor(Color.parseColor("#F00000"));
                commodity_detail_desc_tv_ll.setVisibility(View.VISIBLE);
                commodity_detail_desc_img_ll.setVisibility(View.GONE);
                break;
            case R.id.commodity_detail_description_btn://图文详情
                clearState();
                commodity_detail_description_btn.setTextColor(Color.parseColor("#F00000"));
                commodity_detail_desc_tv_ll.setVisibility(View.GONE);
                commodity_detail_desc_img_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.commodity_detail_cancel_btn://添加购物车
                if (commodityDetail != null) {
                    // Adding needs the product data, a cached seller id equal to this product's
                    // seller, and count no greater than stockNum. A cart row for the same product
                    // gets one more unit unless it already holds stockNum; otherwise a new row
                    // with amount count is inserted.
                    String currentSellerId = application.cache.getAsString("sellerId");
                    if (currentSellerId.equals(sellerId)) {
                        if (count > stockNum) {
                            showShortToast("没有库存了");
                        } else {
                            Cart cart;
                            List<Cart> cartList = cartDao.loadAll();
                            if (cartList != null) {
                                if (cartList.size() != 0) {
                                    Cart oldCart = null;
                                    for (int i = 0; i < cartList.size(); i++) {
                                        cart = cartList.get(i);
                                        if (commodityDetail.getProductId() == cart.getProductId()) {
                                            oldCart = cart;
                                            break;
                                        }
                                    }
                                    if (oldCart == null) {
                                        cart = new Cart();
                                        cart.setIsChecked(false);
                                        cart.setProductId(commodityDetail.getProductId());
                                        cart.setAmount(count);
                                        cart.setImageUrl(imageUrl);
                                        cart.setSellerId(sellerId);
                                        cart.setPrice(commodityDetail.getSellPrice());
                                        cart.setProductName(commodityDetail.getProductName());
                                        cart.setStockNum(commodityDetail.getStockNum());

                                        cartDao.insert(cart);
                                        setTopCartNum();
                                    } else {
                                        // count takes the stored amount, so the stock check
                                        // compares what is already in the cart. An amount of 2
                                        // with stock 5 becomes 3, while an amount of 3 with stock
                                        // 3 shows the out-of-stock toast and leaves the row as it
                                        // is.
                                        count = oldCart.getAmount();
                                        if (count >= stockNum) {
                                            showShortToast("没有库存了");
                                            // This break leaves the switch, so the events below
                                            // are not posted.
                                            break;
                                        }
                                        oldCart.setAmount(count + 1);
                                        cartDao.update(oldCart);
                                        setTopCartNum();
                                    }
                                } else {
                                    cart = new Cart();
                                    cart.setIsChecked(false);
                                    cart.setProductId(commodityDetail.getProductId());
                                    cart.setAmount(count);
                                    cart.setImageUrl(imageUrl);
                                    cart.setSellerId(sellerId);
                                    cart.setPrice(commodityDetail.getSellPrice());
                                    cart.setProductName(commodityDetail.getProductName());
                                    cart.setStockNum(commodityDetail.getStockNum());
                                    cartDao.insert(cart);
                                    setTopCartNum();
                                }
                                // Three events announce the change: the product itself, a cart
                                // change and a collect change, for whichever screens subscribe to
                                // them.
                                EventBus.getDefault().post(commodityDetail);
                                EventBus.getDefault().post(new EventBusCartChange());
                                EventBus.getDefault().post(new EventBusCollectChange());
                            }
                        }
                    } else {
                        showShortToast("该店铺没有此商品");
                    }
                }
                break;
            case R.id.commodity_detail_sure_btn://立即购买
                if (commodityDetail != null) {
                    // Buying needs the same seller match and stock above zero. The whole
                    // CommodityDetail goes to CXJPayActivity as a Serializable extra.
                    String currentSellerIds = application.cache.getAsString("sellerId");
                    if (currentSellerIds.equals(sellerId)) {
                        if (stockNum <= 0) {
                            showShortToast("没有库存了");
                        } else {
                            String currentSellerid = application.cache.getAsString("sellerId");
                            if (!currentSellerid.equals(sellerId)) {
                                showShortToast("该店铺没有此商品");
                            } else {
                                Intent intent = new Intent(this, CXJPayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("commodityDetail", commodityDetail);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        }
                    } else {
                        showShortToast("该店铺没有此商品");
                    }
                }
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
        // Both swipes and ticker moves land here. Syncing index means the next tick continues from
        // the page the user chose.
        index = position;
        highlightDot();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 根据图片数量添加指示图
     */
    private void addDots(int size) {
        // Old dots are removed first because this runs on every draw. Each dot is 20×20 pixels
        // with a 10-pixel left gap and is tagged with its position, which highlightDot looks up.
        commodity_view_pager_flag.removeAllViews();
        for (int x = 0; x < size; x++) {
            dot = new ImageView(CommodityDetailActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(10, 0, 0, 0);
            dot.setLayoutParams(layoutParams);
            dot.setTag(x);
            if (x == 0) {
                dot.setBackgroundResource(R.drawable.selector_commodity_detail_flag_c);
                // lastDot must point at the highlighted dot, because highlightDot resets it on the
                // next page change.
                lastDot = dot;
            } else {
                dot.setBackgroundResource(R.drawable.selector_commodity_detail_flag);
            }
            commodity_view_pager_flag.addView(dot);
        }
    }

    /**
     * 切换指示图
     */
    public void highlightDot() {
        // index is autoboxed to an Integer, which equals the tag set in addDots. A position
        // with no dot changes nothing.
        ImageView img = (ImageView) commodity_view_pager_flag.findViewWithTag(index);
        // The old dot is reset and lastDot is moved only when a dot was found, which keeps exactly
        // one dot highlighted.
        if (img != null) {
            img.setBackgroundResource(R.drawable.selector_commodity_detail_flag_c);
            lastDot.setBackgroundResource(R.drawable.selector_commodity_detail_flag);
            lastDot = img;
        }

    }

    private void clearState() {
        // Both tab labels return to the dark default before onClick tints the chosen one.
        commodity_detail_info_btn.setTextColor(Color.parseColor("#202020"));
        commodity_detail_description_btn.setTextColor(Color.parseColor("#202020"));
    }

    private int index = 0;

    /**
     * Builds one ImageView per entry of the activity's imageList, read live, so the page count
     * follows whatever setProductDetailData last stored there.
     */
    class CommodityViewPagerAdapter extends PagerAdapter {
        private Context context;

        public CommodityViewPagerAdapter(Context context) {
            this.context = context;
        }

        private int mChildCount = 0;

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, so a view matches only the page that
            // created it.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removing the view here pairs with the addView in instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the page count. getItemPosition then answers POSITION_NONE that many times,
            // which makes the ViewPager drop and re-create the pages it holds instead of keeping
            // stale ones. After that, the default answer applies.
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
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The guard only skips loading. The view is still added and returned, so the pager has
            // an object for the position.
            if (imageList != null && imageList.size() > 0) {
                ImageLoader.getInstance().displayImage(RTRequestUrl.IMAGE_DOMAIN + imageList.get(position).getUrl(), imageView, RTApplication.options);
            }
            container.addView(imageView);
            return imageView;
        }
    }
}
