/*
 * Renders one order row and turns its button taps into events. The constructor binds the row's
 * views and prepares a two-decimal number format. bind then wires four click listeners, rebuilds
 * the product lines, maps the order's status code to a label and a set of visible buttons, and
 * writes the creation time and total. The cancel, confirm and like taps set a numeric flag on the
 * order and post the order itself on the default EventBus, while the pay tap opens CXJPayActivity.
 * The productIdStr field links two steps: it is filled while a status "30" order is bound and read
 * later when the like button is tapped.
 */
package com.cytalor.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cytalor.model.Order;
import com.cytalor.model.OrderProduct;
import com.mirivia.cxj.R;
import com.pelvivan.ui.pay.CXJPayActivity;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderHolder {

    @Bind(R.id.order_item_num)
    TextView order_item_num;
    @Bind(R.id.order_item_flag)
    TextView order_item_flag;
    @Bind(R.id.order_item_create_time)
    TextView order_item_create_time;
    @Bind(R.id.order_item_amount)
    TextView order_item_amount;
    @Bind(R.id.order_cancel_order_btn)
    TextView order_cancel_order_btn;
    @Bind(R.id.order_sure_order_btn)
    TextView order_sure_order_btn;
    @Bind(R.id.order_pay_btn)
    TextView order_pay_btn;
    @Bind(R.id.order_zan_order_btn)
    TextView order_zan_order_btn;
    @Bind(R.id.order_item_content_ll)
    LinearLayout order_item_content_ll;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Adapter item count read at each bind; it sets how many times the product-line loop runs.
     */
    private int size = 0;
    /**
     * The pattern "######0.00" always prints at least one integer digit and exactly two decimals,
     * so 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat df;
    private Order currentOrder;
    /**
     * Comma-terminated ids of products whose like value is "0", for example "5,7,". It is rebuilt
     * only when a status "30" order with a non-null product list is bound.
     */
    private String productIdStr = "";
    private String productId = "";

    public OrderHolder(View v, Context context) {
        ButterKnife.bind(this, v);
        this.context = context;
        inflater = LayoutInflater.from(context);
        df = new DecimalFormat("######0.00");
    }

    /**
     * Runs for each row shown, so listeners, product lines and visibilities are all set again
     * here, and each listener captures this call's order.
     */
    public void bind(final Order order, OrderAdapter adapter, int position) {
        currentOrder = order;
        order_cancel_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three posting buttons writes a different flag (0, 2 or 3) before
                // posting, so the posted Order records which of them was tapped.
                order.setFlag(0);
                EventBus.getDefault().post(order);
            }
        });
        order_sure_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order.setFlag(2);
                EventBus.getDefault().post(order);
            }
        });
        order_zan_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order.setFlag(3);
                if (!TextUtils.isEmpty(productIdStr)) {
                    // Drops the trailing comma, so "5,7," is sent as "5,7". When no product
                    // qualified, the order keeps whatever product ids it already had.
                    productId = productIdStr.substring(0, productIdStr.length() - 1);
                    order.setProductIds(productId);
                }
                EventBus.getDefault().post(order);
            }
        });
        order_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the trade id and amount to the pay screen, with "OrderActivity" as the
                // flag extra, and starts it from the stored context.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("flag", "OrderActivity");
                bundle.putString("tradeId", order.getTradeId());
                bundle.putFloat("amt", order.getAmt());
                intent.putExtras(bundle);
                intent.setClass(context, CXJPayActivity.class);
                context.startActivity(intent);
            }
        });

        size = adapter.getCount();
        // Each pass clears the layout before adding the product views, so after the loop the
        // layout holds one set of lines whatever the count. When the count is 0 the loop never
        // runs and the previous lines stay.
        for (int i = 0; i < size; i++) {
            order_item_content_ll.removeAllViews();
            List<OrderProduct> orderProductList = order.getRows();
            for (int k = 0; k < orderProductList.size(); k++) {
                View view = inflater.inflate(R.layout.order_item_content_layout, null);
                OrderProduct orderProduct = orderProductList.get(k);
                TextView order_commodity_name = view.findViewById(R.id.order_commodity_name);
                TextView order_commodity_amount = view.findViewById(R.id.order_commodity_amount);
                order_commodity_name.setText(orderProduct.getProductName());
                // A single price of 3.5 and an amount of 2 give "￥：3.50 x 2".
                order_commodity_amount.setText("￥：" + df.format(orderProduct.getSinglePrice()) + " x " + orderProduct.getAmount());
                order_item_content_ll.addView(view);
            }
        }

        // A null or empty status becomes "" so the equals tests below cannot fail on null. A
        // status that matches none of them leaves the label and buttons as they were last set.
        String status = order.getStatus();
        if (TextUtils.isEmpty(status)) {
            status = "";
        }

        order_item_num.setText(order.getTradeId() + "");
        // A recycled row may still show the like button of a received order.
        order_zan_order_btn.setVisibility(View.GONE);

        // Every branch sets the cancel, pay and confirm visibilities explicitly, so a reused row
        // never keeps buttons from a previous order.
        if (status.equals("0")) {
            order_item_flag.setText("待付款");
            order_cancel_order_btn.setVisibility(View.VISIBLE);
            order_pay_btn.setVisibility(View.VISIBLE);
            order_sure_order_btn.setVisibility(View.GONE);
        } else if (status.equals("10")) {
            order_item_flag.setText("已付款");
            order_cancel_order_btn.setVisibility(View.VISIBLE);
            order_sure_order_btn.setVisibility(View.GONE);
            order_pay_btn.setVisibility(View.GONE);
        } else if (status.equals("13")) {
            order_item_flag.setText("订单已提交(offline)");
            order_cancel_order_btn.setVisibility(View.VISIBLE);
            order_sure_order_btn.setVisibility(View.GONE);
            order_pay_btn.setVisibility(View.GONE);
        } else if (status.equals("15")) {
            order_item_flag.setText("商户已确认");
            order_cancel_order_btn.setVisibility(View.GONE);
            order_sure_order_btn.setVisibility(View.VISIBLE);
            order_pay_btn.setVisibility(View.GONE);
        } else if (status.equals("20")) {
            order_item_flag.setText("已发货");
            order_cancel_order_btn.setVisibility(View.GONE);
            order_sure_order_btn.setVisibility(View.VISIBLE);
            order_pay_btn.setVisibility(View.GONE);
        } else if (status.equals("25")) {
            order_item_flag.setText("申请退款");
            order_cancel_order_btn.setVisibility(View.GONE);
            order_sure_order_btn.setVisibility(View.GONE);
            order_pay_btn.setVisibility(View.GONE);
        } else if (status.equals("30")) {
            order_item_flag.setText("已收货");
            order_cancel_order_btn.setVisibility(View.GONE);
            order_sure_order_btn.setVisibility(View.GONE);
            order_pay_btn.setVisibility(View.GONE);

            // Collects the ids of products whose like value is "0". For example, ids 5 and 7 with
            // "0" and id 9 with "1" give "5,7,". The like button shows only when at least one id
            // was collected.
            List<OrderProduct> orderProductList = order.getRows();
            if (orderProductList != null) {
               productIdStr = "";
                for (int i = 0; i < orderProductList.size(); i++) {
                    String like  = orderProductList.get(i).getLike();
                    if (!TextUtils.isEmpty(like) && like.equals("0")) {
                        productIdStr = productIdStr + orderProductList.get(i).getProductId() + ",";
                    }
                }
            }
            if (TextUtils.isEmpty(productIdStr)) {
                order_zan_order_btn.setVisibility(View.GONE);
            }else {
                order_zan_order_btn.setVisibility(View.VISIBLE);
            }

        } else if (status.equals("40")) {
            order_item_flag.setText("退款中");
            order_cancel_order_btn.setVisibility(View.GONE);
            order_sure_order_btn.setVisibility(View.GONE);
            order_pay_btn.setVisibility(View.GONE);
        } else if (status.equals("60")) {
            order_item_flag.setText("已取消");
            order_cancel_order_btn.setVisibility(View.GONE);
            order_sure_order_btn.setVisibility(View.GONE);
            order_pay_btn.setVisibility(View.GONE);
        } else if (status.equals("80")) {
            order_item_flag.setText("已完成");
            order_cancel_order_btn.setVisibility(View.GONE);
            order_sure_order_btn.setVisibility(View.GONE);
            order_pay_btn.setVisibility(View.GONE);
        } else if (status.equals("90")) {
            order_item_flag.setText("退款成功");
            order_cancel_order_btn.setVisibility(View.GONE);
            order_sure_order_btn.setVisibility(View.GONE);
            order_pay_btn.setVisibility(View.GONE);
        }

        String createTime = order.getCreateTime();

        // The stored time must be a 17-digit yyyyMMddHHmmssSSS stamp, shown as yyyy-MM-dd HH:mm
        // without seconds and milliseconds. If parsing fails, the text keeps its previous value.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            Date date = formatter.parse(createTime);
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = formatter2.format(date);
            order_item_create_time.setText("创建时间：" + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }



        // An amount of 12.5 shows as "总金额：12.50元".
        order_item_amount.setText("总金额：" + df.format(order.getAmt()) + "元");

    }
}
