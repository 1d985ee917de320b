/*
 * Binds Order items to list rows: the base adapter inflates order_item_layout, createHolder wraps
 * each row in an OrderHolder with the stored Context, and bundleValue passes the item, this
 * adapter and the position to OrderHolder.bind.
 */
package com.cytalor.ui.order;

import android.content.Context;
import android.view.View;

import com.cytalor.model.Order;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

public class OrderAdapter extends BaseUiArrayAdapter<Order,OrderHolder>
{
    private Context context;
    public OrderAdapter(Context context)
    {
        super(context, R.layout.order_item_layout);
        this.context = context;
    }

    @Override
    protected OrderHolder createHolder(View view)
    {
        return new OrderHolder(view, context);
    }

    @Override
    protected void bundleValue(int position, OrderHolder holder, Order item)
    {
        holder.bind(item,this, position);

    }
}
