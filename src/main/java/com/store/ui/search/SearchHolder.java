/*
 * Holds the views of one search result row and fills them from a Commodity. The constructor binds
 * the views and builds the price format once; bind runs for each row shown, hides the add_car
 * group, loads the picture through the shared image loader, and writes name, sales, both prices
 * and the favour state. isLike and likeNumStr are scratch fields rewritten on every bind.
 */
package com.store.ui.search;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rt.RTApplication;
import com.mirivia.cxj.R;
import com.store.model.Commodity;
import com.rt.http.RTRequestUrl;

import java.text.DecimalFormat;

public class SearchHolder {

    @Bind(R.id.category_item_commodity_img)
    ImageView commodityImage;

    @Bind(R.id.category_item_commodity_name)
    TextView commodityName;

    @Bind(R.id.category_item_commodity_favour_ll)
    LinearLayout category_item_commodity_favour_ll;

    @Bind(R.id.category_item_commodity_favour_img)
    ImageView category_item_commodity_favour_img;

    @Bind(R.id.category_item_commodity_favour_num)
    TextView category_item_commodity_favour_num;

    @Bind(R.id.category_item_commodity_sales)
    TextView category_item_commodity_sales;

    @Bind(R.id.category_item_commodity_current_price)
    TextView category_item_commodity_current_price;

    @Bind(R.id.category_item_commodity_old_price)
    TextView category_item_commodity_old_price;

    @Bind(R.id.category_item_commodity_add_car_ll)
    LinearLayout category_item_commodity_add_car_ll;

    private DecimalFormat df;    //格式化金额

    private String isLike;   //是否收藏的标志

    private String likeNumStr;   //收藏的个数

    SearchHolder(View v) {
        ButterKnife.bind(this, v);
        // The pattern always prints two decimals and at least one integer digit, so 5 shows as
        // 5.00 and 0.5 as 0.50.
        df = new DecimalFormat("######0.00");
    }

    public void bind(Commodity commodity) {
        category_item_commodity_add_car_ll.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(RTRequestUrl.IMAGE_DOMAIN + commodity.getUrl(), commodityImage, RTApplication.options);
        commodityName.setText(commodity.getProductName());  // 商品名称

        category_item_commodity_sales.setText("已售" + String.valueOf(commodity.getProSellNum()));

        // 应售价格
        category_item_commodity_current_price.setText("￥" + df.format(commodity.getSellPrice()));
        // 原价格
        category_item_commodity_old_price.setText("￥" + df.format(commodity.getOrigPrice()));
        // The strike flag is OR-ed into the existing paint flags so other flags stay set; it stays
        // on a recycled row too.
        category_item_commodity_old_price.setPaintFlags(category_item_commodity_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加划线
        // like 是否收藏, 0 : 未收藏, 1 : 已收藏
        // like_num 收藏个数
        isLike = commodity.getLike();
        likeNumStr = commodity.getLikeNum();
        // A null or empty count shows as 0.
        if(TextUtils.isEmpty(likeNumStr)){
            likeNumStr = "0";
        }

        category_item_commodity_favour_num.setText(likeNumStr);
        // An empty like flag draws the not-favoured icon and grey count, the same as 0; any other
        // value leaves the icon and colour a recycled row had.
        if(!TextUtils.isEmpty(isLike)){
            if(isLike.equals("0")){
                category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_n);
                category_item_commodity_favour_num.setTextColor(Color.parseColor("#999999"));
            }else if(isLike.equals("1")){
                category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_p);
                category_item_commodity_favour_num.setTextColor(Color.parseColor("#FF8282"));
            }
        }else {
            category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_n);
            category_item_commodity_favour_num.setTextColor(Color.parseColor("#999999"));
        }

    }

}
