/*
 * Turns address records into list rows: the base class inflates address_manage_item_layout,
 * createHolder wraps each row view in an AddressManageHolder, and bundleValue hands the item at
 * each position to that holder to fill in.
 */
package com.cytalor.ui.addr;

import android.content.Context;
import android.view.View;

import com.cytalor.model.CXJAddress;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

public class AddressManageAdapter extends BaseUiArrayAdapter<CXJAddress, AddressManageHolder> {

    public AddressManageAdapter(Context context) {
        super(context, R.layout.address_manage_item_layout);
    }

    @Override
    protected AddressManageHolder createHolder(View view) {
        return new AddressManageHolder(view);
    }

    @Override
    protected void bundleValue(int position, AddressManageHolder holder, CXJAddress item) {
        holder.bind(item);
    }
}
