/*
 * Adapter that inflates the message row layout for each Message, gives each row a MessageHolder,
 * and passes the item and its position to the holder's bind to fill the row.
 */
package com.store.ui.message;

import android.content.Context;
import android.view.View;

import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;
import com.store.model.Message;

public class MessageAdapter extends BaseUiArrayAdapter<Message, MessageHolder> {

    public MessageAdapter(Context context) {
        super(context, R.layout.message_list_view_item_layout);
    }

    @Override
    protected MessageHolder createHolder(View view) {
        return new MessageHolder(view);
    }

    @Override
    protected void bundleValue(int position, MessageHolder holder, Message item) {
        holder.bind(item, position);
    }

}
