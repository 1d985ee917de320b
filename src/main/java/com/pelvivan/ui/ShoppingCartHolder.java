/*
 * Drives one shopping-cart row: the constructor binds the row's views, and bind fills them from a
 * Cart and wires the checkbox, minus and plus controls. A quantity change updates the Cart in
 * memory, redraws the count and the line total, and posts the Cart on the EventBus. changeCart
 * then saves the new amount to the matching database row and posts an EventBusCartChange. The
 * count field is static, so all holders share it, and each handler reparses it from the count text
 * before use.
 */
package com.pelvivan.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartHolder {
	@Bind(R.id.cart_item_cb)
	CheckBox cart_item_cb;
	@Bind(R.id.cart_item_commodity_img)
	ImageView cart_item_commodity_img;
	@Bind(R.id.cart_item_commodity_name)
	TextView cart_item_commodity_name;
	@Bind(R.id.cart_item_commodity_price)
	TextView cart_item_commodity_price;
	@Bind(R.id.cart_item_commodity_minus_btn)
	TextView cart_item_commodity_minus_btn;
	@Bind(R.id.cart_item_commodity_count_tv)
	TextView cart_item_commodity_count_tv;
	@Bind(R.id.cart_item_commodity_add_btn)
	TextView cart_item_commodity_add_btn;
	private Context context;
	private static int count = 0;
	private DecimalFormat df;

	public ShoppingCartHolder(View v, Context context) {
		ButterKnife.bind(this, v);
		this.context = context;
		// Always two decimals and at least one integer digit, so 0.5 becomes 0.50 and 37.5 becomes
		// 37.50.
		df = new DecimalFormat("######0.00");
	}

	public void bind(final Cart cartCommodity) {
		
		// Toggling only flips isChecked and posts the Cart; nothing is written to the database
		// here.
		cart_item_cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (cartCommodity.getIsChecked()) {
					
					cartCommodity.setIsChecked(false);
					EventBus.getDefault().post(cartCommodity);
					
				}else {
					
					cartCommodity.setIsChecked(true);
					EventBus.getDefault().post(cartCommodity);
					
				}
				
			}
		});
		
		cart_item_commodity_minus_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				count = Integer
						.parseInt(cart_item_commodity_count_tv.getText()
								.toString());

				// At one the click does nothing, so this button never takes the quantity below
				// one.
				if (count == 1) {
					return;
				} else {

					count = count - 1;
					cartCommodity.setAmount(count);
					cart_item_commodity_count_tv.setText(count + "");
					// The line total is unit price times the new amount, so price 12.5 with amount
					// 3 shows ￥37.50.
					cart_item_commodity_price.setText("￥"
							+ df.format(cartCommodity.getPrice()
									* cartCommodity.getAmount()));
					EventBus.getDefault().post(cartCommodity);
					changeCart(cartCommodity);
				}

			}
		});

		cart_item_commodity_add_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				count = Integer.parseInt(cart_item_commodity_count_tv.getText()
						.toString());
				count = count + 1;
				// The new count may equal the stock but not exceed it: with stock 5 and 5 shown, 6
				// > 5 shows a toast and the amount stays 5.
				if (count > cartCommodity.getStockNum()) {
					Toast.makeText(context, "没有库存了", Toast.LENGTH_SHORT).show();
				} else {

					cartCommodity.setAmount(count);
					cart_item_commodity_count_tv.setText(count + "");
					cart_item_commodity_price.setText("￥"
							+ df.format(cartCommodity.getPrice()
									* cartCommodity.getAmount()));
					EventBus.getDefault().post(cartCommodity);
					changeCart(cartCommodity);
				}

			}
		});

		ImageLoader.getInstance().displayImage(cartCommodity.getImageUrl(),
				cart_item_commodity_img, RTApplication.options);
		cart_item_commodity_name.setText(cartCommodity.getProductName());
		cart_item_commodity_price.setText("￥"
				+ df.format(cartCommodity.getPrice()
						* cartCommodity.getAmount()));
		cart_item_commodity_count_tv.setText(cartCommodity.getAmount() + "");
		cart_item_cb.setChecked(cartCommodity.getIsChecked());
	}

	/**
	 * Scans the saved Cart rows for the first whose product id matches, copies the amount into it
	 * and updates that row. An empty table or no match skips the write, but EventBusCartChange is
	 * posted in every case.
	 */
	private void changeCart(Cart commodity) {
		DaoSession daoSession = RTApplication.daoSession;
		CartDao cartDao = daoSession.getCartDao();
		List<Cart> cartList = cartDao.loadAll();
		if (cartList != null && !cartList.isEmpty()) {

			for (int i = 0; i < cartList.size(); i++) {
				Cart cart = cartList.get(i);
				if (commodity.getProductId() == cart.getProductId()) {
					cart.setAmount(commodity.getAmount());
					cartDao.update(cart);
					break;
				}
			}

		}
		EventBus.getDefault().post(new EventBusCartChange());

	}

}
