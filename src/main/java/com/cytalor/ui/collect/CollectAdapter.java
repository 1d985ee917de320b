/*
 * Turns Commodity items into rows built from category_item_layout for the favourites list.
 * createHolder wraps each row view in a CollectHolder together with the context. bundleValue hands
 * the holder the item, the cart map and the seller id given to the constructor, so every row binds
 * against the same map and seller id.
 */
package com.cytalor.ui.collect;

import android.content.Context;
import android.view.View;

import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;
import com.store.model.Commodity;

import java.util.HashMap;

/*
* 商品收藏适配器
* */
public class CollectAdapter extends BaseUiArrayAdapter<Commodity, CollectHolder> {
    private HashMap<Integer, Integer> cartMap;
    private String currentSellerId;
    private Context context;

    public CollectAdapter(Context context, HashMap<Integer, Integer> cartMap, String currentSellerId) {
        super(context, R.layout.category_item_layout);
        this.context = context;
        this.cartMap = cartMap;
        this.currentSellerId = currentSellerId;
    }

    @Override
    protected CollectHolder createHolder(View view) {
        return new CollectHolder(view, context);
    }

    @Override
    protected void bundleValue(int position, CollectHolder holder, Commodity data) {
        holder.bind(data, cartMap, currentSellerId);
    }
}
