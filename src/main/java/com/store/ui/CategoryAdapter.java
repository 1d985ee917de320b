/*
 * Maps a list of Commodity items onto rows of category_item_layout. Each row gets a
 * CategoryHolder, and bundleValue binds the item at a position to that holder together with the
 * shared cart map of product id to quantity.
 */
package com.store.ui;

import android.content.Context;
import android.view.View;

import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;
import com.store.model.Commodity;

import java.util.HashMap;

public class CategoryAdapter extends BaseUiArrayAdapter<Commodity, CategoryHolder> {

    private Context context;
    /**
     * Held by reference and handed to each bind, so the holders read whatever the map contains
     * when a row is bound.
     */
    private HashMap<Integer, Integer> cartMap;

    public CategoryAdapter(Context context, HashMap<Integer, Integer> cartMap) {
        super(context, R.layout.category_item_layout);
        this.context = context;
        this.cartMap = cartMap;
    }

    @Override
    protected CategoryHolder createHolder(View v) {
        return new CategoryHolder(v, context);
    }

    @Override
    protected void bundleValue(int position, CategoryHolder holder, Commodity obj) {
        holder.bind(obj, cartMap);
    }
}
