/*
 * Drives one row of a list of collected commodities: it shows a commodity's picture, name, rating,
 * sales count and prices, and lets the user change how many of it are in the shopping cart. The
 * constructor has ButterKnife fill the view fields, and bind must then be called for each
 * commodity shown, since it both refreshes the views and replaces the click listeners. The add and
 * minus listeners read the current count back from the count TextView, so that text is the state
 * they work from. Each change is written to the local Cart table by changeCart, which then posts
 * events so other screens can react.
 */
package com.cytalor.ui.collect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rt.RTApplication;
import com.rt.db.dao.Cart;
import com.rt.db.dao.CartDao;
import com.rt.db.dao.DaoSession;
import com.mirivia.cxj.R;
import com.pelvivan.model.EventBusCartChange;
import com.pelvivan.ui.ShoppingCartFragment;
import com.store.model.Commodity;
import com.rt.http.RTRequestUrl;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class CollectHolder {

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
     * Favour look of the row, flipped by the heart's listener; true means the grey, not-favoured
     * look is showing.
     */
    private boolean isFavour=true;
    /**
     * Scratch count shared by the add and minus listeners; each click first reloads it from the
     * count text, so a value left from an earlier click is never used.
     */
    private int num;
    /**
     * Shared formatter for all prices: always two decimals and at least one integer digit, so 5
     * shows as 5.00 and 12.5 as 12.50.
     */
    private DecimalFormat df;
    /**
     * Used only for the Toast messages in the add listener.
     */
    private Context context;

    /**
     * Binding happens once here per holder, so the view fields are set before bind is ever called.
     */
    CollectHolder(View v,Context context){
        ButterKnife.bind(this,v);
        df=new DecimalFormat("######0.00");
        this.context=context;
    }

    /**
     * cartMap maps a product id to the amount already in the cart and decides whether the count
     * and minus button show; currentSellerId is compared with the commodity's seller before any
     * add. Listeners are set anew on every call and each captures the commodity passed here, so a
     * reused row acts on the commodity it shows now.
     */
    public void bind(final Commodity commodity, HashMap<Integer, Integer> cartMap,final String currentSellerId){

        category_item_commodity_minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String numStr  = category_item_commodity_num.getText().toString();
                // Reading the count from the view keeps clicks in step with what the user sees,
                // for example 2 shown becomes 1.
                num = Integer.parseInt(numStr);
                num--;
                commodity.setNum(num);
                // Reaching zero hides both the number and the minus button, so no further decrease
                // is offered from the screen.
                if (num == 0){
                    category_item_commodity_minus_btn.setVisibility(View.GONE);
                    category_item_commodity_num.setVisibility(View.GONE);
                    category_item_commodity_num.setText("0");
                }else {
                    category_item_commodity_minus_btn.setVisibility(View.VISIBLE);
                    category_item_commodity_num.setText(String.valueOf(num));
                    category_item_commodity_num.setVisibility(View.VISIBLE);
                }
                // Runs on every decrease, including to zero, where changeCart deletes an existing
                // cart row for the product.
                changeCart(commodity);
            }
        });


        //添加按钮点击事件
        category_item_commodity_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seller id is turned into a String to compare with currentSellerId; a null
                // currentSellerId never matches, so every add is then refused.
                String productSellerId = String.valueOf(commodity.getSellerId());
                if (!productSellerId.equals(currentSellerId)){
                    Toast.makeText(context, "该店铺没有此商品", Toast.LENGTH_SHORT).show();
                }else{
                    String numStr = category_item_commodity_num.getText().toString();
                    num = Integer.parseInt(numStr);
                    num++;
                    // The stock check comes after the increment: with stock 3 and 3 shown, num
                    // becomes 4 and is refused, leaving the commodity's count and the text at 3.
                    if (num > commodity.getStockNum()){
                        Toast.makeText(context, "没有库存了", Toast.LENGTH_SHORT).show();
                    }else{
                        commodity.setNum(num);
                        category_item_commodity_minus_btn.setVisibility(View.VISIBLE);
                        category_item_commodity_num.setVisibility(View.VISIBLE);
                        category_item_commodity_num.setText(String.valueOf(num));
                        //变更购物车中的数据
                        changeCart(commodity);
                    }
                }
            }
        });

        category_item_commodity_favour_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the heart image and the count colour change; nothing is saved or sent, so
                // the state is reset when the row is bound again.
                if (isFavour){
                    category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_p);
                    category_item_commodity_favour_num.setTextColor(Color.parseColor("#FF8282"));
                    isFavour = false;
                }else {
                    category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_n);
                    category_item_commodity_favour_num.setTextColor(Color.parseColor("#999999"));
                    isFavour = true;
                }
            }
        });
        // A reused row starts again not favoured, whatever the commodity bound before showed.
        isFavour = true;
        category_item_commodity_favour_img.setImageResource(R.mipmap.btn_favour_n);
        category_item_commodity_favour_num.setTextColor(Color.parseColor("#999999"));
        //加载图片
        ImageLoader.getInstance().displayImage(RTRequestUrl.IMAGE_DOMAIN + commodity.getUrl(),commodityImage, RTApplication.options);
        commodityName.setText(commodity.getProductName());
        category_item_commodity_sales.setText("已售"+String.valueOf(commodity.getProSellNum()));
        category_item_commodity_current_price.setText("￥"+df.format(commodity.getSellPrice()));
        category_item_commodity_old_price.setText("￥"+df.format(commodity.getOrigPrice()));
        // OR-ing the flag keeps the TextView's other paint flags and makes repeated binds
        // harmless.
        category_item_commodity_old_price.setPaintFlags(category_item_commodity_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Without a cartMap the count text and minus button are not changed here.
        if (cartMap!=null){
            if (cartMap.containsKey(commodity.getProductId())){
                category_item_commodity_num.setText(String.valueOf(cartMap.get(commodity.getProductId())));
                category_item_commodity_num.setVisibility(View.VISIBLE);
                category_item_commodity_minus_btn.setVisibility(View.VISIBLE);
            }else{
                category_item_commodity_num.setText("0");
                category_item_commodity_num.setVisibility(View.GONE);
                category_item_commodity_minus_btn.setVisibility(View.GONE);
            }
        }
        commodityRate.setRating(commodity.getLevel());
        commodityPrice.setText("￥"+df.format(commodity.getSellPrice()));
    }

    /**
     * Finds the cart row for the commodity's product id by scanning every stored row, then acts on
     * commodity.getNum(): no row gives an insert with that count as amount, an existing row with a
     * count above zero is updated, and a count of zero deletes it.
     */
    private void changeCart(Commodity commodity) {
        DaoSession daoSession = RTApplication.daoSession;
        CartDao cartDao = daoSession.getCartDao();
        List<Cart> cartList = cartDao.loadAll();
        Cart oldCart = null;
        // An empty table takes the else branch below, which inserts exactly as the no-match case
        // does.
        if (cartList.size() != 0){
            for(int i = 0;i<cartList.size();i++){
                Cart cart1 = cartList.get(i);
                if (commodity.getProductId() == cart1.getProductId()){
                    oldCart = cart1;
                    break;
                }
            }
            if(oldCart == null){
                Cart cart = new Cart();
                // New rows start unchecked.
                cart.setIsChecked(false);
                cart.setProductId(commodity.getProductId());
                cart.setAmount(commodity.getNum());
                cart.setImageUrl(RTRequestUrl.IMAGE_DOMAIN + commodity.getUrl());
                cart.setSellerId(String.valueOf(commodity.getSellerId()));
                cart.setPrice(commodity.getSellPrice());
                cart.setProductName(commodity.getProductName());
                cart.setStockNum(commodity.getStockNum());
                cartDao.insert(cart);
            }else  if(commodity.getNum() > 0){
                oldCart.setAmount(commodity.getNum());

                cartDao.update(oldCart);
            }else if (commodity.getNum() == 0){
                oldCart.setAmount(commodity.getNum());
                cartDao.delete(oldCart);
            }
        }else{
            Cart cart = new Cart();
            cart.setIsChecked(false);
            cart.setProductId(commodity.getProductId());
            cart.setAmount(commodity.getNum());
            cart.setImageUrl(RTRequestUrl.IMAGE_DOMAIN + commodity.getUrl());
            cart.setSellerId(String.valueOf(commodity.getSellerId()));
            cart.setPrice(commodity.getSellPrice());
            cart.setProductName(commodity.getProductName());
            cart.setStockNum(commodity.getStockNum());
            cartDao.insert(cart);
        }

        // Events are posted only after the table write, so subscribers reading the cart see the
        // change; the fragment instance, the commodity and the change object are three separate
        // event types, each reaching whoever subscribes to that type.
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        EventBus.getDefault().post(fragment);
        EventBus.getDefault().post(commodity);
        EventBusCartChange cartChange = new EventBusCartChange();
        EventBus.getDefault().post(cartChange);

    }

}
