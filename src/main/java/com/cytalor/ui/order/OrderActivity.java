/*
 * Shows the signed-in user's orders in a list that a server fills page by page through MReq
 * requests built by RTRequestUrl. A swipe down reloads rows from the first one, and a pull from
 * the list's end asks for the next page; isRefresh and page tell the response whether to replace
 * the list or append to it. Order events that arrive on the main thread choose, by their flag,
 * between cancelling, paying, confirming receipt and liking. The first three go through a
 * confirmation dialog before their request, and every success reloads the list. The payment
 * screen, the order detail screen and the login screen report back through onActivityResult, which
 * reloads the list or opens the matching dialog.
 */
package com.cytalor.ui.order;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.login.ui.LoginActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.cytalor.model.Order;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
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
 * 我的订单界面
 *
 */
public class OrderActivity extends BaseDialogActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, PullToRefreshBase
        .OnRefreshListener<ListView> {
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;

    /**
     * It is enabled only while the list is scrolled to its top (see the scroll listener), so a
     * downward swipe reloads the list instead of scrolling it.
     */
    @Bind(R.id.order_swipe_refresh_layout)
    SwipeRefreshLayout order_swipe_refresh_layout; // 下拉刷新
    /**
     * initData sets it to pull only from the end, so here it only loads further pages.
     */
    @Bind(R.id.order_list_view)
    PullToRefreshListView order_list_view;  // 上拉加载

    private final static int REQUEST_CODE_PAYMENT = 1; //对应于 onActivityResult 方法中的请求码
    @Bind(R.id.order_empty_tv)
    TextView order_empty_tv;
    private String flag;
    private LayoutInflater inflater;
    private OrderAdapter orderAdapter;
    private List<Order> orderList;
    private JsonHttpResponseHandler cancelOrderResponseHandler;
    private JsonHttpResponseHandler chargeResponseHandler;
    private JsonHttpResponseHandler orderResponseHandler;
    private RequestHandle rh;
    private Dialog surePayDialog; // 点击确认支付弹框
    private Dialog cancelOrderDialog; //点击取消订单弹框
    private Dialog sureReceiveDialog; // 点击确认收货弹框
    private String cancelDialogContent = "确定要取消订单吗？"; // 取消订单弹框内容
    private boolean isToOrderDetail = true;
    /**
     * 1-based number of the last page loaded. It goes up on each pull from the bottom, back down
     * when that pull brings no rows, and back to 1 when a refresh response arrives.
     */
    private int page = 1;
    /**
     * first and max are the 1-based first and last row numbers of the most recent pull-from-end
     * request, set in onRefresh(PullToRefreshBase).
     */
    private int first;
    private int max;
    /**
     * Rows per page. With 10, page 3 asks for rows 21 to 30.
     */
    private int pageShowNum = 10;
    /**
     * True means the next response replaces the list; false means it is added to the end. Callers
     * set it before each load, which takes it when sent and puts it back for setOrderData when
     * the response arrives.
     */
    private boolean isRefresh = true; // 上下加载  默认：下拉刷新
    /**
     * Request code for the login screen that opens after a session timeout; RESULT_OK reloads the
     * list.
     */
    private static final int ORDER_REQUEST_CODE = 5001;
    /**
     * Request code for the order detail screen; its result codes select cancel, confirm receipt or
     * reload in onActivityResult.
     */
    private static final int ORDER_DETAIL_REQUEST_CODE = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // The activity stays in the application's activityList until onDestroy removes it.
        application.activityList.add(this);
    }


    /**
     * Turns on the swipe spinner and loads rows 1 to pageShowNum. Callers set isRefresh to true
     * first, because loadOrder reads that field to decide whether the response replaces the list.
     */
    private void refreshData() {
        // Posting runs the load after initData has returned, by which time the adapter is set.
        // Otherwise setOrderData would find orderAdapter null and drop the rows.
        order_swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                order_swipe_refresh_layout.setRefreshing(true);
                loadOrder(1, pageShowNum);
            }
        });
    }

    @Override
    protected void initData() {
        inflater = getLayoutInflater();
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("我的订单");
        Intent intent = getIntent();
        if (intent.hasExtra("flag")) {
            flag = intent.getExtras().getString("flag");
        }
        order_swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        order_swipe_refresh_layout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));

        // Only the end of this list responds to a pull. A pull from the top belongs to the swipe
        // layout.
        order_list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout endLabels = order_list_view.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开以加载...");
        // An empty bitmap drawable replaces the library's loading icon.
        endLabels.setLoadingDrawable(new BitmapDrawable());

        refreshData();   // 加载数据
        orderAdapter = new OrderAdapter(this);
        order_list_view.setAdapter(orderAdapter);

    }

    @Override
    protected void initListener() {

        store_title_left_img.setOnClickListener(this);
        order_swipe_refresh_layout.setOnRefreshListener(this);
        order_list_view.setOnRefreshListener(this); // 上下加载
        // 滑动监听
        order_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Turning the swipe layout off when the top row is off screen keeps a downward scroll
            // in the middle of the list from starting a refresh.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    order_swipe_refresh_layout.setEnabled(true);
                } else {
                    order_swipe_refresh_layout.setEnabled(false);
                }
            }
        });
        order_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入订单详情页面
                if (Utils.isFastClick())
                    return;
                if (orderAdapter != null) {
                    // The list counts one row ahead of the orders, so a tap on the first order
                    // arrives as position 1 and is read as adapter index 0.
                    Order order = orderAdapter.getItem(position - 1);
                    if (order == null)
                        return;

                    Intent intent = new Intent();
                    intent.setClass(OrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order", order);

                    // The detail screen's result comes back with ORDER_DETAIL_REQUEST_CODE, and
                    // its result code chooses cancel, confirm receipt or reload.
                    startActivityForResult(intent, ORDER_DETAIL_REQUEST_CODE);
                }

            }
        });
    }

    /**
     * 订单状态事件更改
     */
    public void onEventMainThread(Order order) {
        //取消订单
        if (order.getFlag() == 0) {
            // Flag 0 means cancel. Status "0" or "13" gets the short prompt, and any other status
            // gets the prompt with the refund notice. showCancelOrderDialog reads
            // cancelDialogContent, so the text must be set before the call.
            if (order.getStatus().equals("0") || order.getStatus().equals("13")) {
                cancelDialogContent = "确定要取消订单吗？";
            } else {
                cancelDialogContent = "确定要取消订单吗？取消订单后支付金额会在2个工作日内退回到您的账户中。";
            }
            showCancelOrderDialog(order.getTradeId());
        }//去支付
        else if (order.getFlag() == 1) {
            // Flag 1 means pay, and the order's trade type is passed on as the payway for
            // getCharge.
            showSurePayDialog(order.getTradeType(), order.getTradeId());
        }// 确认收货
        else if (order.getFlag() == 2) {
            // Flag 2 means confirm receipt, which goes through its own dialog and then through
            // cancelOrder with type "0".
            showSureReceiveDialog(order.getTradeId());
        }//去点赞
        else if (order.getFlag() == 3) {
            String sellerId = order.getSellerId();
            String productId = order.getProductIds();
            // Flag 3 likes the order's products with type "0" and needs no dialog. Any flag other
            // than 0 to 3 is ignored.
            likeProducts(sellerId, productId, "0");
        }
    }


    /**
     * 获取charge(获取支付sdk 本次交易凭据)
     *
     * @param payway
     */
    private void getCharge(String payway, String tradeId) {
        // serviceId 004013 asks the server for a charge object for this trade and payway.
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "004013");
        productMap.put("payway", payway);
        productMap.put("tradeId", tradeId);

        String requestUrl = RTRequestUrl.createParams(productMap);

        MReq.get(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {

                try {
                    String ec = result.getString("ec");
                    // "00000" is success. "111111" shows the server's em text and "99999" opens
                    // the login screen. Any other code does nothing.
                    if (ec.equals("00000")) {
                        JSONObject jsonObject = null;
                        // The charge object is optional here. Without it the payment screen is
                        // still started, only without the CHARGE extra.
                        if (result.has("charge")) {
                            jsonObject = result.getJSONObject("charge");
                        }
                        Intent intent = new Intent();
                        String packageName = getPackageName();
                        // The payment screen is addressed by class name under this app's own
                        // package, so that activity must exist in the app. Its result returns to
                        // onActivityResult with REQUEST_CODE_PAYMENT.
                        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                        intent.setComponent(componentName);
                        if (jsonObject != null) {
                            String charge = jsonObject.toString();
                            // The charge travels as its JSON text under this extra key.
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                        }
                        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                    } else if (ec.equals("111111")) {
                        // 异常
                        showShortToast(result.getString("em"));
                    } else if (ec.equals("99999")) {
                        Intent intent = new Intent(OrderActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A missing "ec" or "em" field lands here and is only printed, with no message
                    // to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(OrderActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                if (state == MReq.START) {
                    // START and FINISH show and hide the shared loading dialog around the request.
                    showLaodingDialog();
                } else if (state == MReq.FINISH) {
                    dismissLaodingDialog();
                }
            }
        });
    }


    /**
     * 点击确认支付弹框
     *
     * @param payway
     */
    private void showSurePayDialog(final String payway, final String tradeId) {
        // A new view is inflated on each call, so the button listeners below hold this call's
        // payway and tradeId.
        View dialogView = inflater.inflate(R.layout.pay_sure_dialog, null);
        TextView sure_pay_dialog_cancel_btn = dialogView.findViewById(R.id.sure_pay_dialog_cancel_btn); // 取消按钮
        TextView sure_pay_dialog_sure_btn = dialogView.findViewById(R.id.sure_pay_dialog_sure_btn); // 确认按钮

        // 取消按钮
        sure_pay_dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the field to null after dismissing makes the next call build a fresh
                // Dialog.
                if (surePayDialog != null && surePayDialog.isShowing()) {
                    surePayDialog.dismiss();
                    surePayDialog = null;
                }

            }
        });

        // 确认按钮
        sure_pay_dialog_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The charge request starts before this dialog closes, and its own loading dialog
                // appears while it runs.
                getCharge(payway, tradeId);
                if (surePayDialog != null && surePayDialog.isShowing()) {
                    surePayDialog.dismiss();
                    surePayDialog = null;
                }
            }
        });
        // Only the buttons clear the field. If the dialog was closed any other way, the old Dialog
        // object is reused with new content.
        if (surePayDialog == null) {
            surePayDialog = new Dialog(this, R.style.no_frame_dialog);
        }

        surePayDialog.show();
        surePayDialog.setContentView(dialogView);
    }


    /**
     * 点击取消订单，弹框
     */
    private void showCancelOrderDialog(final String tradeId) {
        View dialogView = inflater.inflate(R.layout.cancel_order_dialog, null);
        TextView cancel_order_dialog_cancel_btn = dialogView.findViewById(R.id.cancel_order_dialog_cancel_btn); // 取消按钮
        TextView cancel_order_dialog_sure_btn = dialogView.findViewById(R.id.cancel_order_dialog_sure_btn); // 确认按钮
        TextView cancel_order_dialog_content_tv = dialogView.findViewById(R.id.cancel_order_dialog_content_tv); // 退款说明文本
        // The text comes from cancelDialogContent, which the callers set according to the order's
        // status.
        cancel_order_dialog_content_tv.setText(cancelDialogContent);
        // 取消按钮
        cancel_order_dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
                    cancelOrderDialog.dismiss();
                    cancelOrderDialog = null;
                }

            }
        });

        // 确认按钮
        cancel_order_dialog_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "9" asks the server to cancel the order.
                cancelOrder("9", tradeId); //参数1:操作类型; 参数2: tradeId 订单号
                if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
                    cancelOrderDialog.dismiss();
                    cancelOrderDialog = null;
                }
            }
        });
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new Dialog(this, R.style.no_frame_dialog);
        }
        cancelOrderDialog.show();
        // Touching outside does not close this dialog. The back key is not blocked, and closing it
        // that way leaves the field set for reuse.
        cancelOrderDialog.setCanceledOnTouchOutside(false);
        cancelOrderDialog.setContentView(dialogView);
    }


    /**
     * 点击确认收货弹框
     */
    private void showSureReceiveDialog(final String tradeId) {
        View dialogView = inflater.inflate(R.layout.sure_receivce_dialog, null);
        TextView sure_receivce_dialog_cancel_btn = dialogView.findViewById(R.id.sure_receivce_dialog_cancel_btn); // 取消按钮
        TextView sure_receivce_dialog_sure_btn = dialogView.findViewById(R.id.sure_receivce_dialog_sure_btn); // 确认按钮

        // 取消按钮
        sure_receivce_dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureReceiveDialog != null && sureReceiveDialog.isShowing()) {
                    sureReceiveDialog.dismiss();
                    sureReceiveDialog = null;
                }

            }
        });

        // 确认按钮
        sure_receivce_dialog_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming receipt uses the same cancelOrder request with type "0".
                cancelOrder("0", tradeId); //参数1:操作类型(0:确认收货); 参数2:tradeId
                if (sureReceiveDialog != null && sureReceiveDialog.isShowing()) {
                    sureReceiveDialog.dismiss();
                    sureReceiveDialog = null;
                }
            }
        });
        if (sureReceiveDialog == null) {
            sureReceiveDialog = new Dialog(this, R.style.no_frame_dialog);
        }

        sureReceiveDialog.show();
        sureReceiveDialog.setCanceledOnTouchOutside(false);
        sureReceiveDialog.setContentView(dialogView);
    }


    /**
     * 取消订单
     */
    private void cancelOrder(String type, String tradeId) {
        Map<String, Object> productMap = new HashMap<>();
        // serviceId 004006 serves both cancel (type "9") and confirm receipt (type "0").
        productMap.put("serviceId", "004006");
        productMap.put("type", type);
        productMap.put("tradeId", tradeId);
        String requestUrl = RTRequestUrl.createParams(productMap);
        MReq.get(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String ec = result.getString("ec");
                    if (ec.equals("00000")) {
                        // On success the list reloads from the first page and replaces what is
                        // shown, so the changed order shows its new status.
                        isRefresh = true; //加载数据
                        refreshData();
                    } else if (ec.equals("99999")) {
                        Intent intent = new Intent(OrderActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (result.has("em")) {
                        String em = result.getString("em");
                        showShortToast(em);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(OrderActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                if (state == MReq.START) {
                    showLaodingDialog();
                } else if (state == MReq.FINISH) {
                    dismissLaodingDialog();
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void likeProducts(String sellerId, String productId, String type) {
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "005005");
        productMap.put("sellerId", sellerId);
        productMap.put("type", type);
        productMap.put("productId", productId);
        String requestUrl = RTRequestUrl.createParams(productMap);
        MReq.get(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String ec = result.getString("ec");
                    if (ec.equals("00000")) {
                        showShortToast("已点赞");
                        isRefresh = true;
                        // Posts an OrderDetailActivity object as an event so that subscribers to
                        // that type learn of the like before the list reloads.
                        EventBus.getDefault().post(new OrderDetailActivity());
                        refreshData();
                    } else if (ec.equals("99999")) {
                        Intent intent = new Intent(OrderActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        showShortToast("处理失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(OrderActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                if (state == MReq.START) {
                    showLaodingDialog();
                } else if (state == MReq.FINISH) {
                    dismissLaodingDialog();
                }
            }
        });
    }


    @Override
    protected void clearMemory() {

    }

    /**
     * Applies one page of rows. In refresh mode it first clears the adapter and resets page. In
     * append mode it adds the rows after those already shown.
     */
    private void setOrderData(JSONArray jsonArray) {
        Type type = new TypeToken<List<Order>>() {
        }.getType();
        // A null array or a null adapter changes nothing, not even page.
        if (jsonArray != null && orderAdapter != null) {
            if (isRefresh) {
                orderAdapter.clear();
                page = 1;
            }
            orderList = GsonUtils.fromJson(jsonArray.toString(), type);
            // No rows on a refresh means the user has no orders. No rows on a pull from the end
            // means the last page was already shown.
            if (orderList != null && orderList.size() == 0) {

                if (isRefresh) {
                    order_empty_tv.setVisibility(View.VISIBLE);
                    order_empty_tv.setText("暂无订单");
                } else {
                    // This undoes the increment made in onRefresh(PullToRefreshBase). For example,
                    // page 3 finding no rows goes back to 2, so the next pull asks for page 3
                    // again.
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Any non-empty page hides the "no orders" text before its rows are appended.
                order_empty_tv.setVisibility(View.GONE);
                orderAdapter.addAll(orderList);
            }
        }


    }


    /**
     * 加载我的订单列表
     */
    private void loadOrder(int first, int max) {

        Map<String, Object> productMap = new HashMap<>();
        // serviceId 004005 returns the order list for the 1-based row range first to max. For
        // example, (11, 20) returns the second page of 10.
        productMap.put("serviceId", "004005");
        productMap.put("first", first);
        productMap.put("max", max);

        String requestUrl = RTRequestUrl.createParams(productMap);
        // Keeps this request's mode, so a swipe refresh sent while a pull-from-end request is
        // still pending cannot turn the older response into a replace.
        final boolean refresh = isRefresh;
        MReq.get(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(final JSONObject result) {
                try {
                    String ec = result.getString("ec");
                    if (ec.equals("00000")) {
                        // If "rows" is missing, neither the list nor page changes here.
                        if (result.has("rows")) {
                            JSONArray jsonArray = result.getJSONArray("rows");
                            isRefresh = refresh;
                            setOrderData(jsonArray);
                        }
                    } else if (ec.equals("99999")) {
                        // On a failed pull from the end, this step and the matching ones below
                        // take page back down, so the same page is asked for again next time.
                        if (!refresh) page--;
                        showShortToast("会话超时，请重新登录");
                        Intent intent = new Intent(OrderActivity.this, LoginActivity.class);
                        // The login screen's RESULT_OK comes back with ORDER_REQUEST_CODE and
                        // reloads the list.
                        startActivityForResult(intent, ORDER_REQUEST_CODE);
                    } else {
                        if (!refresh) page--;
                        showShortToast("处理失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                if (!refresh) page--;
                Toast.makeText(OrderActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // List loads show no loading dialog; FINISH only stops whichever spinner started
                // the load.
                if (state == MReq.FINISH) {
                    try {
                        // The response can arrive after unbind has nulled the view fields, so each
                        // field is checked again inside the posted Runnable. Any exception here is
                        // swallowed.
                        if (order_swipe_refresh_layout != null) {
                            order_swipe_refresh_layout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (order_swipe_refresh_layout != null) {
                                        order_swipe_refresh_layout.setRefreshing(false);
                                    }

                                }
                            });
                        }
                        // onRefreshComplete is called only while the list is in its refreshing
                        // state, which a pull from the end starts.
                        if (order_list_view != null && order_list_view.isRefreshing()) {
                            order_list_view.onRefreshComplete();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ORDER_REQUEST_CODE && resultCode == RESULT_OK) {
            isRefresh = true;
            refreshData();
        } else if (requestCode == REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {//确认支付
            // The list reloads whatever the payment outcome was. Then pay_result picks the
            // message: "success", "cancel" or "fail". Any other value is only logged.
            if (data != null) {
                isRefresh = true;  // 加载数据
                refreshData();
                //支付页面返回处理
                String result = data.getExtras().getString("pay_result"); //支付结果
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                if (result.equals("success")) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                } else if (result.equals("cancel")) {
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                } else if (result.equals("fail")) {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                // The payment result, error message and extra message are written to the error
                // log.
                Log.e("zxj", "result  " + result);
                Log.e("zxj", "errorMsg  " + errorMsg);
                Log.e("zxj", "extraMsg  " + extraMsg);
            }
        } else if (requestCode == ORDER_DETAIL_REQUEST_CODE && resultCode == RESULT_OK) { // 取消订单
            // RESULT_OK from the detail screen asks to cancel the order given by orderId, with the
            // prompt chosen from its status.
            if (data != null) {
                String orderId = data.getExtras().getString("orderId");
                String status = data.getExtras().getString("status");//订单状态
                if (!TextUtils.isEmpty(status)) {
                    // Status "0" or "13" gets the plain prompt here, as in the list; every other
                    // non-empty status adds the refund notice. An empty status keeps the previous
                    // text.
                    if (status.equals("0") || status.equals("13")) {
                        cancelDialogContent = "确定要取消订单吗？";
                    } else {
                        cancelDialogContent = "确定要取消订单吗？取消订单后支付金额会在2个工作日内退回到您的账户中。";
                    }
                }
                // The dialog's confirm button sends the cancel request for the orderId from the
                // detail screen.
                showCancelOrderDialog(orderId);
            }
        } else if (requestCode == ORDER_DETAIL_REQUEST_CODE && resultCode == OrderDetailActivity.RESULT_CODE_SURE) { //  确认收货
            // The detail screen's confirm-receipt code opens the confirm-receipt dialog for the
            // orderId it returns.
            if (data != null) {
                String orderId = data.getExtras().getString("orderId");
                showSureReceiveDialog(orderId);
            }
        } else if (requestCode == ORDER_DETAIL_REQUEST_CODE && resultCode == OrderDetailActivity.RESULT_ZAN_CODE_SURE) {
            // The detail screen's like code only reloads the list, because the like was sent
            // there.
            isRefresh = true;
            refreshData();  // 加载数据
        }
    }


    @Override
    public void onClick(View v) {
        // Utils.isFastClick drops repeated taps. Only the title's back image is handled, and it
        // closes the screen.
        if (Utils.isFastClick()) //是否点击过快
            return;
        switch (v.getId()) {
            case R.id.store_title_left_img:
                finish();
                break;
        }
    }

    /**
     * A swipe down always asks for rows 1 to pageShowNum. page goes back to 1 only when the
     * response arrives, in setOrderData.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        loadOrder(1, pageShowNum);
    }

    /**
     * A pull from the end asks for the next page. From page 1 it moves to page 2 and asks for rows
     * 11 to 20. A failed or empty response moves page back down.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = false;
        page++;
        first = (page - 1) * pageShowNum + 1;
        max = page * pageShowNum;
        loadOrder(first, max);
    }

    @Override
    protected void onDestroy() {
        // A pending request on rh is cancelled before the activity leaves activityList and the
        // base class finishes tearing down.
        if (rh != null) {
            rh.cancel(true);
        }
        application.activityList.remove(this);
        super.onDestroy();
    }
}
