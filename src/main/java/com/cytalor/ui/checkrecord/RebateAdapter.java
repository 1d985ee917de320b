/*
 * Adapter for rebate records: the layout id goes to its base class, each row view is wrapped in a
 * RebateHolder, and each Rebate item is handed to that holder's bind.
 */
package com.cytalor.ui.checkrecord;

import android.content.Context;
import android.view.View;

import com.cytalor.model.Rebate;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

public class RebateAdapter extends BaseUiArrayAdapter<Rebate, RebateHolder> {

    public RebateAdapter(Context context) {
        super(context, R.layout.rebate_record_item_layout);
    }

    @Override
    protected RebateHolder createHolder(View view) {
        return new RebateHolder(view);
    }

    @Override
    protected void bundleValue(int position, RebateHolder holder, Rebate item) {
        holder.bind(item);
    }
}
