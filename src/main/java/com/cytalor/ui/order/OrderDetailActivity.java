/*
 * Shows one order taken from the starting Intent and lets the user act on it. initData reads the
 * serialized Order and a flag extra, fills the header texts, and maps the trade type and status
 * code to labels and button visibility. It also adds one row per ordered product and collects the
 * ids of products whose like flag is "0". onClick either returns a result code with the trade id
 * to the caller, opens CXJPayActivity, or calls likeProducts. On success, likeProducts returns
 * RESULT_ZAN_CODE_SURE and closes the screen. initData writes straight into the view fields, so it
 * needs them to be bound first.
 */
package com.cytalor.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.login.ui.LoginActivity;
import com.cytalor.model.Order;
import com.cytalor.model.OrderProduct;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.pelvivan.ui.pay.CXJPayActivity;
import com.util.Utils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseDialogActivity implements View.OnClickListener
{
    /**
     * These fields are package-private so that OrderDetailActivity$$ViewBinder, in the same
     * package, can assign them in bind and null them in unbind.
     */
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.order_detail_commdity_ll)
    LinearLayout order_detail_commdity_ll;
    @Bind(R.id.order_detail_order_id)
    TextView order_detail_order_id;
    @Bind(R.id.order_detail_order_time)
    TextView order_detail_order_time;
    @Bind(R.id.order_detail_order_state)
    TextView order_detail_order_state;
    @Bind(R.id.order_detail_order_pay_way)
    TextView order_detail_order_pay_way;
    @Bind(R.id.order_detail_order_amount)
    TextView order_detail_order_amount;
    @Bind(R.id.order_detail_zan_tv)
    TextView order_detail_zan_tv;
    @Bind(R.id.order_detail_cancel_order_btn)
    TextView order_detail_cancel_order_btn;
    @Bind(R.id.order_detail_order_pay_btn)
    TextView order_detail_order_pay_btn;
    @Bind(R.id.order_detail_pay_btn_ll)
    LinearLayout order_detail_pay_btn_ll;
    @Bind(R.id.order_detail_sure_order_btn)
    TextView order_detail_sure_order_btn;
    @Bind(R.id.order_detail_hint_tv)
    TextView order_detail_hint_tv;

    private LayoutInflater inflater;
    private Order order;
    private String flag;
    private DecimalFormat df;
    /**
     * Hint texts shown under the buttons: cancelStr for status "0" and sureStr for status "20".
     */
    private String cancelStr;
    private String sureStr;
    /**
     * These codes let the caller tell the outcomes apart from RESULT_OK (-1), which the cancel
     * button returns: 511 means the sure button was pressed, and 512 means a like request
     * succeeded.
     */
    public static final int RESULT_CODE_SURE = 511;
    public static final int RESULT_ZAN_CODE_SURE=512;
    private String sellerId;
    /**
     * productIdStr collects qualifying ids, each followed by a comma. productId is the same list
     * without the final comma, and it is what likeProducts sends. Both start empty, so an order
     * with no qualifying product leaves productId empty.
     */
    private String productIdStr = "";
    private String productId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        //save the current activity
        application.activityList.add(this);
    }

    @Override
    protected void onDestroy()
    {
        //delete the current activity
        application.activityList.remove(this);
        super.onDestroy();
    }

    @Override
    protected void initData()
    {
        cancelStr = "小提示：若十五分钟之内未支付系统将自动取消订单。";
        sureStr = "小提示：若一小时之内没有确认收货系统将自动确认收货。";
        inflater = getLayoutInflater();
        // The two-decimal pattern is used for the total and for each product price: 12.5 becomes
        // "12.50" and 3 becomes "3.00".
        df = new DecimalFormat("######0.00");   //格式化小数
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("订单详情");
        Intent intent = getIntent();
        // Either extra may be missing. Without "order", the order stays null, the whole display
        // block below is skipped, and the layout's default texts remain.
        if (intent != null && intent.hasExtra("order"))
        {
            order = (Order) intent.getExtras().getSerializable("order");
        }
        if (intent != null && intent.hasExtra("flag"))
        {
            flag = intent.getExtras().getString("flag");
        }
        if (order != null)
        {
            //orderDetailOrderId
            order_detail_order_id.setText("订单号：" + order.getTradeId());
            //orderDetailOrderTime
            String createTime = order.getCreateTime();
            try
            {

                // createTime is parsed as digits from year down to millisecond and shown only to
                // the minute. A string that does not parse just prints the stack trace and leaves
                // the time text unset.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                Date date = sdf.parse(createTime);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String orderTime = sdf1.format(date);
                order_detail_order_time.setText("创建时间：" + orderTime);
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
            String payWay = order.getTradeType();
            String payWayStr = "";
            // A trade type other than the three handled values, or an empty one, shows the label
            // with nothing after it.
            if (!TextUtils.isEmpty(payWay))
            {
                if (payWay.equals("alipay"))
                {
                    payWayStr = "支付宝";
                } else if (payWay.equals("offline"))
                {
                    payWayStr = "线下支付";
                } else if (payWay.equals("wx"))
                {
                    payWayStr = "微信支付";
                }
            }
            //orderDetailOrderPayWay
            order_detail_order_pay_way.setText("支付方式：" + payWayStr);
            //orderDetailOrderAmount
            order_detail_order_amount.setText(df.format(order.getAmt()) + "元");
            String status = order.getStatus();
            // Each status string sets the state label and which action views are visible. A status
            // outside this chain, or an empty one, keeps the visibility from the layout. "10" and
            // "13" leave the hint view as the layout has it.
            if (!TextUtils.isEmpty(status))
            {
                // Awaiting payment: both pay and cancel are shown, with the cancelStr hint.
                if (status.equals("0"))
                {
                    //orderDetailState
                    order_detail_order_state.setText("状态：待付款");
                    order_detail_pay_btn_ll.setVisibility(View.VISIBLE);
                    order_detail_cancel_order_btn.setVisibility(View.VISIBLE);
                    order_detail_order_pay_btn.setVisibility(View.VISIBLE);
                    order_detail_sure_order_btn.setVisibility(View.GONE);
                    order_detail_hint_tv.setVisibility(View.VISIBLE);
                    order_detail_hint_tv.setText(cancelStr);
                } else if (status.equals("10"))
                {
                    order_detail_order_state.setText("状态：已付款");
                    order_detail_pay_btn_ll.setVisibility(View.VISIBLE);
                    order_detail_cancel_order_btn.setVisibility(View.VISIBLE);
                    order_detail_order_pay_btn.setVisibility(View.GONE);
                    order_detail_sure_order_btn.setVisibility(View.GONE);
                } else if (status.equals("13"))
                {
                    order_detail_order_state.setText("状态：订单已提交(offline)");
                    order_detail_pay_btn_ll.setVisibility(View.VISIBLE);
                    order_detail_cancel_order_btn.setVisibility(View.VISIBLE);
                    order_detail_order_pay_btn.setVisibility(View.GONE);
                    order_detail_sure_order_btn.setVisibility(View.GONE);
                } else if (status.equals("15"))
                {
                    // "15" and "20" show the sure button in place of cancel; only "20" also shows
                    // the sureStr hint.
                    order_detail_order_state.setText("状态：商户已确认");
                    order_detail_pay_btn_ll.setVisibility(View.VISIBLE);
                    order_detail_cancel_order_btn.setVisibility(View.GONE);
                    order_detail_order_pay_btn.setVisibility(View.GONE);
                    order_detail_sure_order_btn.setVisibility(View.VISIBLE);
                } else if (status.equals("20"))
                {
                    order_detail_order_state.setText("状态：已发货");
                    order_detail_pay_btn_ll.setVisibility(View.VISIBLE);
                    order_detail_cancel_order_btn.setVisibility(View.GONE);
                    order_detail_order_pay_btn.setVisibility(View.GONE);
                    order_detail_sure_order_btn.setVisibility(View.VISIBLE);
                    order_detail_hint_tv.setVisibility(View.VISIBLE);
                    order_detail_hint_tv.setText(sureStr);
                } else if (status.equals("25"))
                {
                    //orderDetailState
                    order_detail_order_state.setText("状态：申请退款");
                    order_detail_pay_btn_ll.setVisibility(View.GONE);
                } else if (status.equals("30"))
                {
                    // The like view is made visible here and for "80", but the check after the
                    // product loop hides it again when no product qualifies.
                    order_detail_order_state.setText("状态：已收货");
                    order_detail_pay_btn_ll.setVisibility(View.GONE);
                    order_detail_zan_tv.setVisibility(View.VISIBLE);
                } else if (status.equals("40"))
                {
                    order_detail_order_state.setText("状态：退款中");
                    order_detail_pay_btn_ll.setVisibility(View.GONE);
                    order_detail_zan_tv.setVisibility(View.GONE);
                } else if (status.equals("60"))
                {
                    order_detail_order_state.setText("状态：已取消");
                    order_detail_pay_btn_ll.setVisibility(View.GONE);
                } else if (status.equals("80"))
                {
                    order_detail_order_state.setText("状态：已完成");
                    order_detail_pay_btn_ll.setVisibility(View.GONE);
                    order_detail_zan_tv.setVisibility(View.VISIBLE);
                } else if (status.equals("90"))
                {
                    //订单状态已退款
                    order_detail_order_state.setText("状态：退款成功");
                    order_detail_pay_btn_ll.setVisibility(View.GONE);
                    order_detail_zan_tv.setVisibility(View.GONE);
                }
            }
            List<OrderProduct> orderProductList = order.getRows();
            // The container is cleared first, so the product rows are not appended twice if this
            // block runs again.
            order_detail_commdity_ll.removeAllViews();
            for (int k = 0; k < orderProductList.size(); k++)
            {
                // The row is inflated without a parent, so the root layout params from its XML are
                // not applied; addView gives it the LinearLayout defaults.
                View view = inflater.inflate(R.layout.order_detail_item_content_layout, null);
                OrderProduct orderProduct = orderProductList.get(k);
                TextView nameView = view.findViewById(R.id.order_detail_commodity_name);
                TextView amountView = view.findViewById(R.id.order_detail_commodity_amount);
                nameView.setText(orderProduct.getProductName());
                // For a single price of 12.5 and an amount of 2, this reads "￥：12.50 x 2".
                amountView.setText("￥：" + df.format(orderProduct.getSinglePrice()) + " x " + orderProduct.getAmount());
                order_detail_commdity_ll.addView(view);
                String like = orderProduct.getLike();
                // isEmpty is checked first, so a null like flag is never compared. For example,
                // products 4 and 11 with flag "0" give productIdStr "4,11,".
                if (!TextUtils.isEmpty(like)&&like.equals("0")){
                    productIdStr +=orderProduct.getProductId() + ",";
                }
            }
            // Drops the trailing comma: "7,9," becomes "7,9". With no product to like, the like
            // button is hidden.
            if (!TextUtils.isEmpty(productIdStr)){
                productId = productIdStr.substring(0,productIdStr.length()-1);
            } else {
                order_detail_zan_tv.setVisibility(View.GONE);
            }
            sellerId = order.getSellerId();
            Log.e("zxj", "productId = " + productId);
        }
    }

    @Override
    protected void initListener()
    {
        // The title image closes the screen. The cancel, pay, sure and like views are handled in
        // onClick, and the visibility chosen in initData decides which of them the user can reach.
        store_title_left_img.setOnClickListener(this);
        order_detail_cancel_order_btn.setOnClickListener(this);
        order_detail_order_pay_btn.setOnClickListener(this);
        order_detail_sure_order_btn.setOnClickListener(this);
        order_detail_zan_tv.setOnClickListener(this);
    }

    @Override
    protected void clearMemory()
    {

    }

    @Override
    public void onClick(View v)
    {
        // When Utils.isFastClick returns true, the click is dropped. Otherwise one Intent is built
        // and used by whichever branch needs it.
        if (!Utils.isFastClick())
        {
            Intent intent = new Intent();
            switch (v.getId())
            {
                case R.id.order_detail_zan_tv:
                    // This sends the comma-joined productId built in initData, with type "0".
                    likeProducts(sellerId, productId, "0");
                    break;
                case R.id.store_title_left_img:
                    finish();
                    break;
                case R.id.order_detail_cancel_order_btn:
                    // This returns the trade id and current status with RESULT_OK and closes; the
                    // screen sends no cancel request of its own.
                    if (order != null)
                    {
                        intent.putExtra("orderId", order.getTradeId());
                        intent.putExtra("status", order.getStatus());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case R.id.order_detail_order_pay_btn:
                    if (order != null)
                    {
                        // The pay screen receives the flag "OrderActivity", the trade id and the
                        // float amount. This screen is not finished and stays underneath.
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "OrderActivity");
                        bundle.putString("tradeId", order.getTradeId());
                        bundle.putFloat("amt", order.getAmt());
                        intent.putExtras(bundle);
                        intent.setClass(this, CXJPayActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.order_detail_sure_order_btn:
                    // This returns the trade id under RESULT_CODE_SURE so the caller can tell this
                    // button from cancel.
                    intent.putExtra("orderId", order.getTradeId());
                    setResult(RESULT_CODE_SURE, intent);
                    finish();
                    break;
            }
        }
    }

    private void likeProducts(String sellerId, String productId, String type)
    {
        // Builds the query from serviceId, sellerId, type and the comma-joined productId, turns it
        // into a URL with RTRequestUrl.createParams and sends it with MReq.get. The callback below
        // handles the reply.
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "005005");
        productMap.put("sellerId", sellerId);
        productMap.put("type", type);
        productMap.put("productId", productId);
        String requestUrl = RTRequestUrl.createParams(productMap);
        MReq.get(this, requestUrl, new MReq.Callback()
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                try
                {
                    // getString throws JSONException when "ec" is absent. The exception is only
                    // printed, so the user sees no message in that case.
                    String ec = result.getString("ec");
                    // ec "00000" counts as success: a toast, an EventBus post, the
                    // RESULT_ZAN_CODE_SURE result and closing the screen. "99999" opens
                    // LoginActivity without closing this screen, and any other code shows a
                    // failure toast.
                    if (ec.equals("00000"))
                    {
                        Intent intent = new Intent();
                        showShortToast("已点赞");
                        // The event is a newly created OrderDetailActivity object, not this
                        // running screen, so only subscribers to that type receive it.
                        EventBus.getDefault().post(new OrderDetailActivity());
                        setResult(RESULT_ZAN_CODE_SURE, intent);
                        finish();

                    }else if (ec.equals("99999"))
                    {
                        Intent intent = new Intent(OrderDetailActivity.this, LoginActivity.class);
                        startActivity(intent);

                    } else
                    {
                        showShortToast("处理失败");
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result)
            {
                // On failure the user sees a network error toast; no result is set and the screen
                // stays open.
                Toast.makeText(OrderDetailActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override public void onReqState(@MReq.ReqState int state, Object extra)
            {
                // The loading dialog is shown when the request state is START and dismissed at
                // FINISH; other states change nothing.
                if (state == MReq.START)
                {
                    showLaodingDialog();
                } else if (state == MReq.FINISH)
                {
                    dismissLaodingDialog();

                }
            }
        });
    }
}
