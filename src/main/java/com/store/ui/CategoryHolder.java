/*
 * Fills one product row from a Commodity and handles its taps. The minus and add buttons change
 * the count shown in the row, copy it into the commodity, and through changeCart write it to the
 * local Cart table before posting EventBus events. The favour area toggles the like state and
 * count on screen and sends the change to the server through changeLike, or it opens LoginActivity
 * when the commodity has no like flag. The count TextView is the working value for both buttons,
 * and bind seeds it from the cart map when a map is given. ButterKnife.bind in the constructor
 * must run before bind touches any view field.
 */
package com.store.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.login.ui.LoginActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rt.RTApplication;
import com.rt.db.dao.Cart;
import com.rt.db.dao.CartDao;
import com.rt.db.dao.DaoSession;
import com.rt.http.RTHttpUtil;
import com.rt.http.RTRequestUrl;
import com.mirivia.cxj.R;
import com.pelvivan.model.EventBusCartChange;
import com.pelvivan.ui.ShoppingCartFragment;
import com.store.model.Commodity;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryHolder {

    /**
     * These view fields are filled by ButterKnife from the row's layout ids. They must not be
     * private, because the binder assigns them directly.
     */
    @Bind(R.id.category_item_commodity_img)
    ImageView commodityImage;
    @Bind(R.id.category_item_commodity_name)
    TextView commodityName;
    @Bind(R.id.category_item_commodity_rate)
    RatingBar commodityRate;
    @Bind(R.id.category_item_commodity_price)
    TextView commodityPrice;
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
    @Bind(R.id.category_item_commodity_minus_btn)
    ImageView category_item_commodity_minus_btn;
    @Bind(R.id.category_item_commodity_add_btn)
    ImageView category_item_commodity_add_btn;
    @Bind(R.id.category_item_commodity_num)
    TextView category_item_commodity_num;
    /**
     * Holds "0" or "1" from commodity.getLike(). An empty or null value makes the favour tap open
     * the login screen instead of liking.
     */
    private String isLike;
    /**
     * This is the count text as bound. It is replaced by "0" when empty, so the favour TextView
     * holds a parseable number even when the count is missing.
     */
    private String likeNumStr;
    private int likeNum;
    /**
     * Gives two decimal places and at least one integer digit: 12.5 shows as 12.50 and 0.3 as
     * 0.30.
     */
    private DecimalFormat df;
    /**
     * Scratch count shared by the minus and add listeners. Each click overwrites it from the count
     * TextView before use, so no value carries from one click to the next.
     */
    private int num;
    private Context context;

    CategoryHolder(View view, Context context) {
        ButterKnife.bind(this, view);
        df = new DecimalFormat("######0.00");
        this.context = context;
    }

    /**
     * Sets every listener again on each call and captures this commodity in them, so taps act on
     * the item last bound to the row.
     */
    public void bind(final Commodity commodity, HashMap<Integer, Integer> cartMap) {

        isLike = commodity.getLike();
        likeNumStr = commodity.getLikeNum();

        category_item_commodity_minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A static status of "0" blocks both buttons with a toast. A null, empty or any
                // other value lets the change through.
                String businessStatus = CategoryFragment.businessStatus;
                if(!TextUtils.isEmpty(businessStatus) && businessStatus.equals("0")){
                    Toast.makeText(context,"暂停营业中",Toast.LENGTH_SHORT).show();
                }else{
                    // The displayed count is the source of truth. Text that is not numeric makes
                    // parseInt throw NumberFormatException.
                    String numStr = category_item_commodity_num.getText().toString();

                    num = Integer.parseInt(numStr);
                    num--;
                    commodity.setNum(num);

                    // At zero the minus button and the count are hidden and the text is reset to
                    // "0", so the next add parses 0 and goes to 1.
                    if (num == 0) {
                        category_item_commodity_minus_btn.setVisibility(View.GONE);
                        category_item_commodity_num.setVisibility(View.GONE);
                        category_item_commodity_num.setText("0");
                    } else {
                        category_item_commodity_minus_btn.setVisibility(View.VISIBLE);
                        category_item_commodity_num.setText(String.valueOf(num));
                        category_item_commodity_num.setVisibility(View.VISIBLE);
                    }
                    // changeCart sees the new count through commodity.setNum above. With a count
                    // of 0 it deletes the matching cart row.
                    changeCart(commodity);
                }

            }
        });
        category_item_commodity_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String businessStatus = CategoryFragment.businessStatus;
                if(!TextUtils.isEmpty(businessStatus) && businessStatus.equals("0")){
                    Toast.makeText(context,"暂停营业中",Toast.LENGTH_SHORT).show();
                }else{
                    String numStr = category_item_commodity_num.getText().toString();
                    num = Integer.parseInt(numStr);
                    num++;

                    // The check comes before anything changes. With stock 3 and "3" shown, num
                    // becomes 4, the toast shows, and the commodity, the text and the cart are all
                    // left as they were.
                    if(num > commodity.getStockNum()){
                        Toast.makeText(context,"没有库存了",Toast.LENGTH_SHORT).show();
                    }else{
                        commodity.setNum(num);
                        category_item_commodity_minus_btn.setVisibility(View.VISIBLE);
                        category_item_commodity_num.setVisibility(View.VISIBLE);
                        category_item_commodity_num.setText(String.valueOf(num));
                        changeCart(commodity);
                    }

                }

            }
        });
        category_item_commodity_favour_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag comes from the commodity, which the branches below flip, and the count
                // comes from the screen. Repeated taps therefore alternate between like and
                // unlike.
                isLike = commodity.getLike();
                likeNumStr = category_item_commodity_favour_num.getText().toString();
                likeNum = Integer.parseInt(likeNumStr);
                String productId = String.valueOf(commodity.getProductId());
                if (!TextUtils.isEmpty(isLike)) {
                    if (isLike.equals("0")) {
                        // Type "0" is sent when liking and "1" when unliking. The screen, the
                        // commodity's count and its flag change at once without waiting for the
                        // reply, so a shown count of 5 becomes 6 here.
                        changeLike(String.valueOf(commodity.getSellerId()), productId, "0");
                        likeNum++;
                        commodity.setLikeNum(String.valueOf(likeNum));
                        commodity.setLike("1");
                        category_item_commodity_favour_num.setText(String.valueOf(likeNum));
                        category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_p);
                        category_item_commodity_favour_num.setTextColor(Color.parseColor("#FF8282"));
                    } else if (isLike.equals("1")) {
                        changeLike(String.valueOf(commodity.getSellerId()), productId, "1");
                        likeNum--;
                        commodity.setLikeNum(String.valueOf(likeNum));
                        commodity.setLike("0");
                        category_item_commodity_favour_num.setText(String.valueOf(likeNum));
                        category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_n);
                        category_item_commodity_favour_num.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    // Without a like flag, the tap opens LoginActivity and changes nothing in the
                    // row.
                    Intent intent = new Intent();
                    intent.setClass(context,LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // The image URL is the shared image domain joined with the commodity's relative path.
        ImageLoader.getInstance().displayImage(RTRequestUrl.IMAGE_DOMAIN + commodity.getUrl(), commodityImage, RTApplication.options);
        commodityName.setText(commodity.getProductName());

        category_item_commodity_sales.setText("已售" + String.valueOf(commodity.getProSellNum()));
        category_item_commodity_current_price.setText("￥" + df.format(commodity.getSellPrice()));
        category_item_commodity_old_price.setText("￥" + df.format(commodity.getOrigPrice()));
        // Strike-through is added to the paint flags, which keep anti-aliasing.
        category_item_commodity_old_price.setPaintFlags(category_item_commodity_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // With a null map, the count views keep whatever state the row held before. Otherwise a
        // product id missing from the map resets the row to a hidden count of "0".
        if (cartMap != null) {
            if (cartMap.containsKey(commodity.getProductId())) {
                category_item_commodity_num.setText(String.valueOf(cartMap.get(commodity.getProductId())));
                category_item_commodity_num.setVisibility(View.VISIBLE);
                category_item_commodity_minus_btn.setVisibility(View.VISIBLE);
            } else {
                category_item_commodity_num.setText("0");
                category_item_commodity_num.setVisibility(View.GONE);
                category_item_commodity_minus_btn.setVisibility(View.GONE);
            }
        }

        if(TextUtils.isEmpty(likeNumStr)){
            likeNumStr="0";
        }

        category_item_commodity_favour_num.setText(likeNumStr);

        // "0", empty and null all get the unliked image and grey colour, while "1" gets the liked
        // look. Any other value leaves the image and colour as the row had them.
        if (!TextUtils.isEmpty(isLike)) {
            if (isLike.equals("0")) {
                category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_n);
                category_item_commodity_favour_num.setTextColor(Color.parseColor("#999999"));
            } else if (isLike.equals("1")) {
                category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_p);
                category_item_commodity_favour_num.setTextColor(Color.parseColor("#FF8282"));
            }
        } else {
            category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_n);
            category_item_commodity_favour_num.setTextColor(Color.parseColor("#999999"));
        }
        commodityRate.setRating(commodity.getLevel());
        // Shows the same sell price as the current-price view, in the same two-decimal format.
        commodityPrice.setText("￥" + df.format(commodity.getSellPrice()));
    }

    /**
     * Loads every Cart row and scans for the first one with the same product id, then inserts,
     * updates or deletes a row according to commodity.getNum(). The events are posted after the
     * table change in both branches.
     */
    private void changeCart(Commodity commodity) {
        DaoSession daoSession = RTApplication.daoSession;
        CartDao cartDao = daoSession.getCartDao();
        List<Cart> cartList = cartDao.loadAll();
        // An empty table and a table without this product both lead to inserting a new unchecked
        // row with the current count, price, stock, name, seller and image URL.
        if (cartList.size() != 0) {

            Cart oldCart = null;
            for (int i = 0; i < cartList.size(); i++) {
                Cart c = cartList.get(i);
                if (commodity.getProductId() == c.getProductId().intValue()) {
                    oldCart = c;
                    break;
                }
            }
            if (oldCart == null) {
                Cart cart = new Cart();
                cart.setIsChecked(false);
                cart.setProductId(commodity.getProductId());
                cart.setAmount(commodity.getNum());
                cart.setImageUrl(RTRequestUrl.IMAGE_DOMAIN + commodity.getUrl());
                cart.setSellerId(String.valueOf(commodity.getSellerId()));
                cart.setPrice(commodity.getSellPrice());
                cart.setStockNum(commodity.getStockNum());    //库存数
                cart.setProductName(commodity.getProductName());
                cartDao.insert(cart);
            } else {
                // A positive count updates the found row and zero deletes it. A negative count
                // leaves the row unchanged in the table.
                if (commodity.getNum() > 0) {
                    oldCart.setAmount(commodity.getNum());
                    cartDao.update(oldCart);
                } else if (commodity.getNum() == 0) {
                    oldCart.setAmount(commodity.getNum());
                    cartDao.delete(oldCart);
                }
            }
        } else {
            Cart cart = new Cart();
            cart.setIsChecked(false);
            cart.setProductId(commodity.getProductId());
            cart.setAmount(commodity.getNum());
            cart.setImageUrl(RTRequestUrl.IMAGE_DOMAIN + commodity.getUrl());
            cart.setSellerId(String.valueOf(commodity.getSellerId()));
            cart.setPrice(commodity.getSellPrice());
            cart.setProductName(commodity.getProductName());    //商品名称
            cart.setStockNum(commodity.getStockNum());    //库存数
            cartDao.insert(cart);
        }

        // This fragment is never added to a layout. It is only posted on EventBus, followed by the
        // changed commodity and the cart change that rebuilds the cart map the rows are bound from.
        EventBus.getDefault().post(new ShoppingCartFragment());
        EventBus.getDefault().post(commodity);
        EventBus.getDefault().post(new EventBusCartChange());
    }

    /**
     * 修改该产品的喜爱值
     */

    private void changeLike(String sellerId, String productId, String type) {
        // The parameters are seller, product, a fixed service id, and type "0" to like or "1" to
        // unlike. RTRequestUrl.createParams turns them into the request URL.
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "005005");
        productMap.put("sellerId", sellerId);
        productMap.put("type", type);
        productMap.put("productId", productId);
        String url = RTRequestUrl.createParams(productMap);
        JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Only a 200 status with a body reaches the error-code check, and a matching code
                // does nothing further. The row was already updated by the click handler, so
                // nothing here changes it.
                if (statusCode == 200 && response != null) {

                    try {
                        if (response.getString("ec").equals("00000")) {

                        }
                    } catch (JSONException e) {
                        // A missing "ec" key raises JSONException, which is printed and otherwise
                        // dropped.
                        e.printStackTrace();
                    }
                }
                Log.e("zxj", "response: "+response);
            }
        };
        RTHttpUtil.get(url, responseHandler);
    }
}
