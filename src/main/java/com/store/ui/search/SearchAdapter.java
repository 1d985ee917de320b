/*
 * Adapter that inflates the category item layout for each Commodity from a search, gives each row
 * a SearchHolder and hands the item to the holder's bind, which fills the row.
 */
package com.store.ui.search;

import android.content.Context;
import android.view.View;

import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;
import com.store.model.Commodity;

public class SearchAdapter extends BaseUiArrayAdapter<Commodity, SearchHolder> {

    public SearchAdapter(Context context) {
        super(context, R.layout.category_item_layout);
    }

    @Override
    protected SearchHolder createHolder(View view) {
        return new SearchHolder(view);
    }

    @Override
    protected void bundleValue(int position, SearchHolder holder, Commodity commodity) {
        holder.bind(commodity);
    }

}
