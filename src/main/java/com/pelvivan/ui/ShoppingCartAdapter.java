/*
 * Array adapter that inflates shopping_cart_item_layout for each Cart row and hands all binding to
 * ShoppingCartHolder. The context passed to the constructor is kept so that each new holder
 * receives it too.
 */
package com.pelvivan.ui;

import android.content.Context;
import android.view.View;

import com.rt.db.dao.Cart;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

public class ShoppingCartAdapter extends BaseUiArrayAdapter<Cart, ShoppingCartHolder>{
	
	private Context context;

	public ShoppingCartAdapter(Context context) {
		super(context, R.layout.shopping_cart_item_layout);
		this.context = context;
	}

	@Override
	protected ShoppingCartHolder createHolder(View v) {
		return new ShoppingCartHolder(v, context);
	}

	@Override
	protected void bundleValue(int position, ShoppingCartHolder holder,
			Cart purchase) {
		
		holder.bind(purchase);

	}

}
