/*
 * Runs the payment step for an order. It either creates a new order from one product or from the
 * cart's checked rows, or takes an existing one passed in with flag "OrderActivity", and then asks
 * the server for a charge on the chosen channel. initData picks the path and, for a new order,
 * calls getOrderInfo (service 004003), which stores tradeId. The pay button in onClick gathers the
 * channel, address text, delivery time and message and calls getCharge (service 004013), which
 * either opens the in-app payment page with the returned charge or goes to the order list.
 * onActivityResult then handles the payment outcome, a login that retries order creation, or a
 * picked address, while the delivery-time dialog shares the select and current fields with the two
 * picker listeners.
 */
package com.pelvivan.ui.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.login.model.Login;
import com.login.ui.LoginActivity;
import com.cytalor.model.CXJAddress;
import com.cytalor.ui.addr.AddressManageActivity;
import com.cytalor.ui.order.OrderActivity;
import com.rt.RTApplication;
import com.rt.db.dao.Cart;
import com.rt.db.dao.CartDao;
import com.rt.db.dao.DaoSession;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.talranor.date.util.DatePicker;
import com.talranor.date.util.TimePicker;
import com.pelvivan.model.OrderCommodity;
import com.store.model.CommodityDetail;
import com.util.Utils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds itself to application.activityList in onCreate and leaves it in onDestroy. The offline and
 * cancelled-payment paths finish every activity in that list at once.
 */
public class CXJPayActivity extends BaseDialogActivity implements View.OnClickListener {
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.cxj_pay_alipay_rl)
    RelativeLayout cxj_pay_alipay_rl;
    @Bind(R.id.cxj_pay_wx_rl)
    RelativeLayout cxj_pay_wx_rl;
    @Bind(R.id.cxj_pay_offline_rl)
    RelativeLayout cxj_pay_offline_rl;
    @Bind(R.id.cxj_pay_alipay_img)
    ImageView cxj_pay_alipay_img;
    @Bind(R.id.cxj_pay_wx_img)
    ImageView cxj_pay_wx_img;
    @Bind(R.id.cxj_pay_offline_img)
    ImageView cxj_pay_offline_img;
    @Bind(R.id.cxj_pay_btn)
    TextView cxj_pay_btn;
    @Bind(R.id.cxj_pay_order_no)
    TextView cxj_pay_order_no;
    @Bind(R.id.cxj_pay_order_amt)
    TextView cxj_pay_order_amt;
    @Bind(R.id.cxj_pay_send_time_ll)
    LinearLayout cxj_pay_send_time_ll;
    @Bind(R.id.cxj_pay_send_addr_ll)
    LinearLayout cxj_pay_send_addr_ll;
    @Bind(R.id.cxj_pay_now_time)
    RelativeLayout cxj_pay_now_time;
    @Bind(R.id.cxj_pay_distribution_time)
    RelativeLayout cxj_pay_distribution_time;

    @Bind(R.id.cxj_pay_now_time_flag)
    ImageView cxj_pay_now_time_flag;
    @Bind(R.id.cxj_pay_distribution_time_tv)
    TextView cxj_pay_distribution_time_tv;
    @Bind(R.id.cxj_pay_addr_ed)
    TextView cxj_pay_addr_ed;
    @Bind(R.id.cxj_pay_addr_ll)
    LinearLayout cxj_pay_addr_ll;
    @Bind(R.id.cxj_pay_message_ed)
    TextView cxj_pay_message_ed;

    private CartDao cartDao;
    /**
     * Rows loaded from the cart table in getOrderInfo. Only rows with getIsChecked() true go into
     * the order, and the cart is read only when no single product was passed in.
     */
    private List<Cart> cartList;
    private String mobile;
    /**
     * Trade number returned by service 004003. It stays null until that request succeeds, and it
     * is the one charged unless flag is "OrderActivity".
     */
    private String tradeId;
    /**
     * Sent as "payway" in getCharge. It always holds one of the three CHANNEL_ constants: the one
     * whose icon shows as selected.
     */
    private String channel = CHANNEL_ALIPAY; // 支付通道
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_OFFLINE = "offline";
    private static final int REQUEST_CODE_PAYMENT = 1;
    /**
     * Amount text sent to 004003 and handed to the result screen. It is the "amt" extra formatted
     * by df, or the product's sell price when a commodityDetail extra is present.
     */
    private String amt;
    private float amtFloat;
    private String sendTimeStr;
    /**
     * "OrderActivity" marks payment of an existing order: orderTradeId and orderAmt are then shown
     * and charged, and no new order is created.
     */
    private String flag;
    private String orderTradeId;
    private CommodityDetail commodityDetail;
    private float orderAmt;
    /**
     * Empty means deliver now, and sendTime is then left out of the charge request. Otherwise it
     * holds a yyyyMMddHHmmssSSS value parsed from the picked time.
     */
    private String sendTime = "";
    private static final int REQUEST_CODE_CXJ_PAY_LOGIN = 441;
    private static final int REQUEST_CODE_CXJ_PAY_ADDR_MANAGER = 442;
    private Login login;
    private String selectDate, selectTime;
    /**
     * selectDay and currentDay are yyyyMMdd integers, so plain integer comparison orders days.
     * currentHour comes from HOUR_OF_DAY (0 to 23), and the OK handler compares selectHour against
     * it.
     */
    private int selectDay, selectHour;
    private int selectMinute, currentDay, currentMinute, currentHour;
    /**
     * True until OK or cancel is first pressed in the delivery-time dialog. Only that first cancel
     * re-selects the deliver-now mark.
     */
    private boolean isFirst = true;
    private Calendar calendar;
    /**
     * Set to null whenever OK or cancel dismisses it, so the next open builds a new Dialog.
     * Otherwise the existing Dialog is reused with a freshly inflated view.
     */
    private Dialog dateDialog;
    private DatePicker dp_test;
    private TimePicker tp_test;
    private TextView tv_cancel;
    private TextView tv_ok;
    private DecimalFormat df;
    /**
     * The value "3" hides the delivery time and address sections and lets payment go ahead with an
     * empty address.
     */
    private String sellerState;
    private String sellerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cxj_pay);
        // Registered here and removed in onDestroy. getCharge and onActivityResult go through this
        // list to finish the open activities.
        application.activityList.add(this);
    }

    @Override
    protected void onDestroy() {
        application.activityList.remove(this);
        super.onDestroy();
    }

    /**
     * Reads the launch extras and cached seller data, then either shows an existing order or
     * requests a new one. It touches the bound views, so it must run after binding.
     */
    @Override
    protected void initData() {
        // Always two decimals with at least one integer digit: 3.5f becomes "3.50" and 0.456
        // becomes "0.46".
        // '.' as the decimal point in every locale: the order rows parse this text back with parseFloat
        df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("付款");

        // Read from the application cache and passed unchanged to getOrderInfo, including on the
        // retry after a login.
        sellerId = application.cache.getAsString("sellerId");

        login = RTApplication.login;
        // With no logged-in user, mobile stays null and is still put into the 004003 request.
        if (login != null) {
            mobile = login.getMobile();
        }
        Intent intent = getIntent();
        if (intent.hasExtra("amt")) {
            // amtFloat keeps the raw float and amt the two-decimal text; for example, 12.5f gives
            // "12.50".
            amtFloat = intent.getExtras().getFloat("amt");
            amt = df.format(amtFloat);
        }
        if (intent.hasExtra("commodityDetail")) {
            commodityDetail = (CommodityDetail) intent.getExtras().getSerializable("commodityDetail");
            if (commodityDetail != null) {
                // Overrides amt with String.valueOf rather than df, so 12.5f here gives "12.5".
                amt = String.valueOf(commodityDetail.getSellPrice());
            }
        }
        if (intent.hasExtra("flag")) {
            flag = intent.getExtras().getString("flag");
            if (intent.hasExtra("tradeId")) {
                orderTradeId = intent.getExtras().getString("tradeId");
            }
            if (intent.hasExtra("amt")) {
                // The same "amt" extra also fills amtFloat and amt above. orderAmt is the copy
                // shown for an existing order.
                orderAmt = intent.getExtras().getFloat("amt");
            }
        }

        sellerState = application.cache.getAsString("businessStatus");
        // Checks for an empty value first, so a missing cache entry keeps both sections visible.
        if (!TextUtils.isEmpty(sellerState) && sellerState.equals("3")) {
            cxj_pay_send_time_ll.setVisibility(View.GONE);
            cxj_pay_send_addr_ll.setVisibility(View.GONE);
        }

        // Existing orders need no server call here. Every other launch creates an order through
        // getOrderInfo, which fills tradeId.
        if (!TextUtils.isEmpty(flag) && flag.equals("OrderActivity")) {
            cxj_pay_order_no.setText("订单号：" + orderTradeId);
            cxj_pay_order_amt.setText(df.format(orderAmt) + "元");
        } else {
            getOrderInfo(sellerId, amt, mobile);
        }
    }

    /**
     * Every clickable row routes to onClick below, which switches on the view id.
     */
    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        cxj_pay_alipay_rl.setOnClickListener(this);
        cxj_pay_wx_rl.setOnClickListener(this);
        cxj_pay_offline_rl.setOnClickListener(this);
        cxj_pay_btn.setOnClickListener(this);
        cxj_pay_now_time.setOnClickListener(this);
        cxj_pay_distribution_time.setOnClickListener(this);
        cxj_pay_addr_ll.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        // The whole switch is skipped when Utils.isFastClick() returns true, so such a tap does
        // nothing.
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.store_title_left_img:
                    finish();
                    break;
                case R.id.cxj_pay_alipay_rl:
                    // clearState first unselects all three icons. After each tap exactly one icon
                    // is selected, and channel names that one.
                    clearState();
                    cxj_pay_alipay_img.setImageResource(R.mipmap.btn_scart_cb_p);
                    channel = CHANNEL_ALIPAY;
                    break;
                case R.id.cxj_pay_wx_rl:
                    clearState();
                    cxj_pay_wx_img.setImageResource(R.mipmap.btn_scart_cb_p);
                    channel = CHANNEL_WECHAT;
                    break;
                case R.id.cxj_pay_offline_rl:
                    clearState();
                    cxj_pay_offline_img.setImageResource(R.mipmap.btn_scart_cb_p);
                    channel = CHANNEL_OFFLINE;
                    break;
                case R.id.cxj_pay_now_time:
                    // Choosing deliver now empties sendTime and the picked-time text, so the pay
                    // button neither parses nor sends a time.
                    sendTime = "";
                    cxj_pay_now_time_flag.setImageResource(R.mipmap.btn_scart_cb_p); // 立即送达 高亮
                    cxj_pay_distribution_time_tv.setText("");
                    break;
                case R.id.cxj_pay_distribution_time:
                    // A fresh Calendar on each open, so the past-time check compares against the
                    // moment the dialog opened.
                    calendar = Calendar.getInstance();
                    View dateDialogView = getLayoutInflater().inflate(R.layout.dialog_select_time, null);
                    // A Dialog left from an earlier open is reused, and the freshly inflated view
                    // replaces its content below.
                    if (dateDialog == null) {
                        dateDialog = new Dialog(this, R.style.no_frame_dialog);
                    }
                    dateDialog.show();
                    dateDialog.setContentView(dateDialogView);
                    dateDialog.setCanceledOnTouchOutside(false);

                    // The select fields start at the current moment, so pressing OK without
                    // touching the pickers accepts the current minute. For selectDay, month 3 and
                    // day 5 give year * 10000 + 305.
                    selectDate = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
                    // The day is kept as yyyyMMdd, so the same-day check below compares whole dates.
                    selectDay = currentDay = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DATE);
                    selectMinute = currentMinute = calendar.get(Calendar.MINUTE);
                    selectHour = currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                    // Only the minute is padded: hour 9, minute 5 gives "9点05分". The pay button
                    // parses this text with a yyyy年MM月dd日HH点mm分 pattern, which still reads
                    // one-digit hours, months and days because a literal follows each number.
                    selectTime = currentHour + "点" + (currentMinute < 10 ? "0" + currentMinute : currentMinute) + "分";
                    dp_test = dateDialogView.findViewById(R.id.dp_test);
                    tp_test = dateDialogView.findViewById(R.id.tp_test);
                    tv_ok = dateDialogView.findViewById(R.id.tv_ok);
                    tv_cancel = dateDialogView.findViewById(R.id.tv_cancel);

                    // The pickers' callbacks overwrite selectDate, selectDay, selectTime,
                    // selectHour and selectMinute while the dialog is open.
                    dp_test.setOnChangeListener(dp_onchangelistener);
                    tp_test.setOnChangeListener(tp_onchangelistener);

                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Cleared on every OK press, even one rejected as past, so a later
                            // cancel no longer re-selects deliver now.
                            isFirst = false;
                            // An earlier date is rejected. When the picked date is today, the
                            // hour is compared, and the minute only within the same hour. A later
                            // day is accepted as picked.
                            if (selectDay < currentDay) {
                                Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
                            } else if (selectDay == currentDay) {
                                if (selectHour < currentHour) {
                                    Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
                                } else if (selectHour == currentHour && selectMinute < currentMinute) {
                                    Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), selectDate + selectTime, Toast.LENGTH_SHORT).show();
                                    // Accepted: the picked text is shown, the dialog is closed and
                                    // dropped, and the deliver-now mark is unselected.
                                    cxj_pay_distribution_time_tv.setText(selectDate + selectTime);
                                    Log.e("zxj", "selectDate = " + selectDate);
                                    Log.e("zxj", "selectTime = " + selectTime);
                                    if (dateDialog != null && dateDialog.isShowing()) {
                                        dateDialog.dismiss();
                                        dateDialog = null;
                                    }
                                    cxj_pay_now_time_flag.setImageResource(R.mipmap.btn_scart_cb_n);
                                }

                            } else {
                                // A later day needs no hour or minute check; for example, 23点00分
                                // tomorrow is accepted at any current time.
                                Toast.makeText(getApplicationContext(), selectDate + selectTime, Toast.LENGTH_SHORT).show();
                                Log.e("zxj", "selectDate = " + selectDate);
                                Log.e("zxj", "selectTime = " + selectTime);
                                cxj_pay_distribution_time_tv.setText(selectDate + selectTime);
                                if (dateDialog != null && dateDialog.isShowing()) {
                                    dateDialog.dismiss();
                                    dateDialog = null;
                                    cxj_pay_now_time_flag.setImageResource(R.mipmap.btn_scart_cb_n);
                                }
                            }
                        }
                    });

                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Cancel closes the dialog without touching the shown time text or
                            // sendTime.
                            if (dateDialog != null && dateDialog.isShowing()) {
                                dateDialog.dismiss();
                                dateDialog = null;
                            }
                            // Deliver now is marked again only when neither button has been
                            // pressed before.
                            if (isFirst) {
                                isFirst = false;
                                cxj_pay_now_time_flag.setImageResource(R.mipmap.btn_scart_cb_p);
                            }
                        }
                    });
                    break;
                case R.id.cxj_pay_addr_ll:
                    Intent intent = new Intent();
                    intent.setClass(this, AddressManageActivity.class);
                    // The flag extra names this screen. The chosen address comes back in
                    // onActivityResult under REQUEST_CODE_CXJ_PAY_ADDR_MANAGER.
                    intent.putExtra("flag", "CXJPayActivity");
                    startActivityForResult(intent, REQUEST_CODE_CXJ_PAY_ADDR_MANAGER);
                    break;
                case R.id.cxj_pay_btn:
                    // In this class the address text is set only from the address picker's result.
                    String addrStr = cxj_pay_addr_ed.getText().toString().trim();
                    String messageStr = cxj_pay_message_ed.getText().toString().trim();
                    // && binds tighter than ||, so the check passes when sellerState is "3" or the
                    // address is non-empty. For example, sellerState "1" with an empty address
                    // falls through to the toast.
                    if (!TextUtils.isEmpty(sellerState) && sellerState.equals("3") || !TextUtils.isEmpty(addrStr)) {
                        sendTimeStr = cxj_pay_distribution_time_tv.getText().toString().trim();
                        // With no picked time, sendTime keeps its current value, which the
                        // deliver-now row resets to empty.
                        if (!TextUtils.isEmpty(sendTimeStr)) {
                            // matches the text built from selectDate + selectTime
                            String format = "yyyy年MM月dd日HH点mm分";
                            SimpleDateFormat sdf = new SimpleDateFormat(format);
                            try {
                                Date date = sdf.parse(sendTimeStr);
                                // For example, a picked 9点05分 ends in ...0905 followed by 00000
                                // for seconds and milliseconds, since the text holds no seconds.
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                                sendTime = format1.format(date.getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Existing orders are charged under orderTradeId and new ones under
                        // tradeId, which is null if getOrderInfo has not succeeded.
                        if (!TextUtils.isEmpty(flag) && flag.equals("OrderActivity")) {
                            getCharge(channel, orderTradeId, addrStr, sendTime, messageStr);
                        } else {
                            getCharge(channel, tradeId, addrStr, sendTime, messageStr);
                        }

                    } else {
                        showShortToast("送货地址为空");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets all three payment icons to the unselected image, and each caller then selects one.
     */
    private void clearState() {
        cxj_pay_alipay_img.setImageResource(R.mipmap.btn_scart_cb_n);
        cxj_pay_wx_img.setImageResource(R.mipmap.btn_scart_cb_n);
        cxj_pay_offline_img.setImageResource(R.mipmap.btn_scart_cb_n);
    }

    /**
     * Creates the order with service 004003. The seller, amount text, mobile and a JSON "rows"
     * list of items go in one request, and a success stores tradeId and shows the number and
     * amount.
     */
    private void getOrderInfo(String sellerId, String amt, String mobile) {
        Map<String, Object> productMap = new HashMap<String, Object>();
        productMap.put("serviceId", "004003");
        productMap.put("sellerId", sellerId);
        productMap.put("amt", amt);
        productMap.put("mobile", mobile);

        List<OrderCommodity> orderList = new ArrayList<OrderCommodity>();
        // A single product becomes one row with amount 1 at its sell price. Otherwise the cart's
        // checked rows are used.
        if (commodityDetail != null) {
            OrderCommodity orderCommodity = new OrderCommodity();
            orderCommodity.setProductId(commodityDetail.getProductId());
            orderCommodity.setAmount(1);
            orderCommodity.setSinglePrice(commodityDetail.getSellPrice());
            float totalPrice = 1 * commodityDetail.getSellPrice();
            // Rounds the line total to two decimals through df; for example, 3 × 1.1f, about
            // 3.3000002, becomes "3.30" and then 3.3f.
            orderCommodity.setAmt(Float.parseFloat(df.format(totalPrice)));
            orderList.add(orderCommodity);
        } else {
            DaoSession daoSession = RTApplication.daoSession;
            cartDao = daoSession.getCartDao();
            // loadAll reads the whole cart table, and unchecked rows are skipped, so an empty or
            // all-unchecked cart sends an empty rows list.
            cartList = cartDao.loadAll();
            for (int i = 0; i < cartList.size(); i++) {
                Cart cart = cartList.get(i);
                if (cart.getIsChecked()) {
                    OrderCommodity orderCommodity = new OrderCommodity();
                    orderCommodity.setProductId(cart.getProductId());
                    orderCommodity.setAmount(cart.getAmount());
                    orderCommodity.setSinglePrice(cart.getPrice());
                    float totalPrice = cart.getAmount() * cart.getPrice();
                    orderCommodity.setAmt(Float.parseFloat(df.format(totalPrice)));
                    orderList.add(orderCommodity);
                }
            }
        }
        // The item list travels as one JSON string parameter, not as separate fields.
        String rows = GsonUtils.toJson(orderList);
        Log.e("zxj", rows);
        productMap.put("rows", rows);

        String requestUrl = RTRequestUrl.createParams(productMap);
        MReq.get(this, requestUrl, new MReq.Callback() {

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String ec = result.getString("ec");
                    // "00000" is success, and the order is shown only when the response also
                    // carries tradeId.
                    if (ec.equals("00000")) {
                        if (result.has("tradeId")) {
                            tradeId = result.getString("tradeId");
                            cxj_pay_order_no.setText("订单号：" + tradeId);
                            // Shows amt rather than amtFloat, reformatted through df, so a product
                            // price text "12.5" still shows as 12.50.
                            cxj_pay_order_amt.setText(df.format(Float.valueOf(amt)) + "元");
                            // The event posted is this activity instance itself. The cart drops its
                            // checked rows on it, so only an order made from the cart posts it.
                            if (commodityDetail == null) {
                                EventBus.getDefault().post(CXJPayActivity.this);
                            }
                        }
                    } else if (ec.equals("99999")) {
                        Intent intent = new Intent();
                        intent.setClass(CXJPayActivity.this, LoginActivity.class);
                        showShortToast("会话超时，请重新登录");
                        startActivityForResult(intent, REQUEST_CODE_CXJ_PAY_LOGIN);
                    } else {
                        // Any other code closes the screen after showing em. A response without em
                        // leaves the screen open with nothing shown.
                        if (result.has("em")) {
                            String em = result.getString("em");
                            showShortToast(em);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(CXJPayActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // The loading dialog brackets the request: it is shown on START and dismissed on
                // FINISH.
                if (state == MReq.START) {
                    showLaodingDialog();
                } else if (state == MReq.FINISH) {
                    dismissLaodingDialog();
                }
            }
        });
    }

    /**
     * Requests a charge for tradeId with service 004013, sending the channel, the address text as
     * roomNo, the optional delivery time and the message. The reply either starts online payment
     * or ends in the order list.
     */
    private void getCharge(String payway, String tradeId, String roomNo, String sendTime, String eaveMsg) {
        Map<String, Object> productMap = new HashMap<String, Object>();
        productMap.put("serviceId", "004013");
        productMap.put("payway", payway); // 支付通道
        productMap.put("tradeId", tradeId); // 订单交易号
        productMap.put("roomNo", roomNo); // 送货地址
        // An empty sendTime, meaning deliver now, sends no sendTime parameter at all.
        if (!TextUtils.isEmpty(sendTime)) {
            productMap.put("sendTime", sendTime); // 送达时间
        }
        productMap.put("eaveMsg", eaveMsg); // 商家留言

        String requestUrl = RTRequestUrl.createParams(productMap);
        MReq.get(this, requestUrl, new MReq.Callback() {

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String ec = result.getString("ec");
                    if (ec.equals("00000")) {
                        // A charge object means online payment. Its JSON goes to the
                        // WXPayEntryActivity inside this app's own package, and the outcome
                        // arrives in onActivityResult under REQUEST_CODE_PAYMENT.
                        if (result.has("charge")) {
                            JSONObject jsonObject = result.getJSONObject("charge");
                            Intent intent = new Intent();
                            String packageName = getPackageName();
                            ComponentName componentName = new ComponentName(packageName,
                                    packageName + ".wxapi.WXPayEntryActivity");
                            intent.setComponent(componentName);
                            if (jsonObject != null) {
                                String charge = jsonObject.toString();
                                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                            }
                            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                        } else {
                            // Without a charge, the order is handled as offline: the order list
                            // opens and every activity in application.activityList is finished,
                            // this one included.
                            showShortToast("线下支付");
                            Intent intent = new Intent();
                            intent.setClass(CXJPayActivity.this, OrderActivity.class);
                            intent.putExtra("flag", "CXJPayActivity");
                            startActivity(intent);
                            // finish() does not run onDestroy at once, so activityList keeps its
                            // size during this loop and each listed activity gets finished.
                            for (int i = 0; i < application.activityList.size(); i++) {
                                application.activityList.get(i).finish();
                            }
                        }


                    } else if (ec.equals("111111")) {
                        showShortToast("线下支付");
                        Intent intent = new Intent();
                        intent.setClass(CXJPayActivity.this, OrderActivity.class);
                        intent.putExtra("flag", "CXJPayActivity");
                        startActivity(intent);
                        for (int i = 0; i < application.activityList.size(); i++) {
                            application.activityList.get(i).finish();
                        }
                    } else if (ec.equals("99999")) {
                        // Login is started here without a result, so nothing retries the charge
                        // after logging in.
                        Intent intent = new Intent(CXJPayActivity.this, LoginActivity.class);
                        showShortToast("会话超时，请重新登录");
                        startActivity(intent);
                    } else {
                        if (result.has("em")) {
                            String em = result.getString("em");
                            showShortToast(em);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(CXJPayActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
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
     * Handles three returns: the payment page's outcome, a successful login that recreates the
     * order, and an address picked on the address screen. Other request codes, and any result
     * other than RESULT_OK, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only the values "success", "cancel" and "fail" lead anywhere below; any other
                // value only reaches the log lines.
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                String resultStr;
                // Success and failure both open CXJPayResultActivity with a result text and amt;
                // only the text differs.
                if (result.equals("success")) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    resultStr = "订单支付成功";
                    Intent intent = new Intent(CXJPayActivity.this, CXJPayResultActivity.class);
                    intent.putExtra("result", resultStr);
                    intent.putExtra("amt", amt);
                    startActivity(intent);
                } else if (result.equals("cancel")) {
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                    // A cancelled payment ends like the offline path: the order list opens and
                    // every listed activity is finished.
                    Intent intent = new Intent();
                    intent.setClass(CXJPayActivity.this, OrderActivity.class);
                    intent.putExtra("flag", "CXJPayActivity");
                    startActivity(intent);
                    for (int i = 0; i < application.activityList.size(); i++) {
                        application.activityList.get(i).finish();
                    }
                } else if (result.equals("fail")) {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    resultStr = "订单支付失败";
                    Intent intent = new Intent(CXJPayActivity.this, CXJPayResultActivity.class);
                    intent.putExtra("result", resultStr);
                    intent.putExtra("amt", amt);
                    startActivity(intent);
                }
                Log.e("zxj", "result  " + result);
                Log.e("zxj", "errorMsg  " + errorMsg);
                Log.e("zxj", "extraMsg  " + extraMsg);
            }
        } else if (requestCode == REQUEST_CODE_CXJ_PAY_LOGIN && resultCode == Activity.RESULT_OK) {
            // After a successful login, order creation is retried with the same sellerId, amt and
            // mobile.
            getOrderInfo(sellerId, amt, mobile);
        } else if (requestCode == REQUEST_CODE_CXJ_PAY_ADDR_MANAGER && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("address")) {
                CXJAddress address = (CXJAddress) data.getSerializableExtra("address");
                if (address != null) {
                    // Shows the contact name and mobile on one line, and school, flat, floor plus
                    // "楼", and room on the next. This text is later sent as roomNo in the charge
                    // request.
                    cxj_pay_addr_ed.setText(address.getCstName() + "    " + address.getCstMobile() + "\n" + address.getSchoolName() + address.getFlatName() + address.getFloorNo() + "楼" + address.getRoomNo());
                }
            }
        }
    }

    // 日期选择器 回调
    DatePicker.OnChangeListener dp_onchangelistener = new DatePicker.OnChangeListener() {
        @Override
        public void onChange(int year, int month, int day, int day_of_week) {
            // The date is kept as yyyyMMdd for the same-day check. month is used as given (the
            // picker's months are 1 to 12), with no +1 added.
            selectDay = year * 10000 + month * 100 + day;
            // Unpadded: month 3, day 5 gives "3月5日", and the pay button's pattern still parses it.
            selectDate = year + "年" + month + "月" + day + "日";
        }
    };
    // 时间选择器 回调
    TimePicker.OnChangeListener tp_onchangelistener = new TimePicker.OnChangeListener() {
        // Keeps selectTime, selectHour and selectMinute in step with the time picker. OK compares
        // the last two against the dialog's opening time.
        @Override
        public void onChange(int hour, int minute) {
            // Same format as the dialog's initial text: the minute is padded to two digits and the
            // hour is not.
            selectTime = hour + "点" + (minute < 10 ? "0" + minute : minute) + "分";
            selectHour = hour;
            selectMinute = minute;
        }
    };
}
