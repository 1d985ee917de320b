/*
 * Holds the three views of one message row and fills them from a Message. The constructor binds
 * the views once; bind then runs for each row shown and sets the marker image, the content text
 * and the formatted creation date.
 */
package com.store.ui.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirivia.cxj.R;
import com.store.model.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageHolder {

    @Bind(R.id.message_item_content)
    TextView message_item_content;

    @Bind(R.id.message_item_date)
    TextView message_item_date;

    @Bind(R.id.message_item_img)
    ImageView message_item_img;

    public MessageHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public void bind(Message message, int position) {
        String flag = message.getFlag();
        // A flag of 0 hides the marker but keeps its space, and 1 shows it; an empty or other flag
        // leaves whatever visibility a recycled row already had.
        if(!TextUtils.isEmpty(flag)){
            if(flag.equals("0")){
                message_item_img.setVisibility(View.INVISIBLE);
            }else if(flag.equals("1")){
                message_item_img.setVisibility(View.VISIBLE);
            }
        }
        message_item_content.setText(message.getMessageContent());
        String createTime = message.getCreateTime();  // 创建时间
        // createTime must match yyyyMMddHHmmssSSS (17 digits, year through milliseconds). If
        // parsing fails, the date text is cleared, so a recycled row shows no other message's date.
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmssSSS");
            Date date = sdf.parse(createTime);
            // The parsed instant is written out again as month, day and 24-hour time, dropping the
            // year, seconds and milliseconds.
            sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            message_item_date.setText(sdf.format(date));
        } catch (ParseException e) {
            message_item_date.setText("");
            e.printStackTrace();
        }

    }

}
