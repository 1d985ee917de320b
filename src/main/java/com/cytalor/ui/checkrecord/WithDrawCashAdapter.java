/*
 * Lists withdrawal records: each row inflates with_draw_cash_record_item_layout and gets a
 * WithDrawCashHolder built over it, and bind writes the item at that position into the holder.
 */
package com.cytalor.ui.checkrecord;

import android.content.Context;
import android.view.View;

import com.cytalor.model.WithDrawCash;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

public class WithDrawCashAdapter extends BaseUiArrayAdapter<WithDrawCash, WithDrawCashHolder> {
    public WithDrawCashAdapter(Context context) {
        super(context, R.layout.with_draw_cash_record_item_layout);
    }

    @Override
    protected WithDrawCashHolder createHolder(View view) {
        return new WithDrawCashHolder(view);
    }

    @Override
    protected void bundleValue(int position, WithDrawCashHolder holder, WithDrawCash item) {
        holder.bind(item);
    }
}
