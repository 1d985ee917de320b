/*
 * Holds the three TextViews of a withdrawal row and fills them from a WithDrawCash: a reformatted
 * creation time, a two-decimal amount and a coloured status label. The constructor binds the views
 * to the row and builds the amount format once.
 */
package com.cytalor.ui.checkrecord;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cytalor.model.WithDrawCash;
import com.mirivia.cxj.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WithDrawCashHolder {
    @Bind(R.id.with_draw_cash_record_time)
    TextView with_draw_cash_record_time;
    @Bind(R.id.with_draw_cash_record_money)
    TextView with_draw_cash_record_money;
    @Bind(R.id.with_draw_cash_record_flag)
    TextView with_draw_cash_record_flag;
    /**
     * The "0.00" tail forces two decimals and at least one integer digit: 12.5 shows as "12.50"
     * and 0.5 as "0.50".
     */
    private DecimalFormat df;

    public WithDrawCashHolder(View v) {
        ButterKnife.bind(this, v);
        // 保留两位小数
        df = new DecimalFormat("######0.00");
    }

    public void bind(WithDrawCash withDrawCash) {
        String createTime = withDrawCash.getCreatetime();
        try {
            // createtime must be 17 digits down to milliseconds; it is shown only to the minute.
            // On a parse failure the time text stays as it was.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            Date date = sdf.parse(createTime);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String orderTime = sdf1.format(date);
            with_draw_cash_record_time.setText(orderTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String amtStr = withDrawCash.getAmt();
        // Double.parseDouble throws on a null or non-numeric amount; nothing here catches it.
        double amt = Double.parseDouble(amtStr);
        with_draw_cash_record_money.setText(df.format(amt));
        // Only statuses "2", "9" and "0" set a label and colour; any other value leaves the flag's
        // text and colour unchanged.
        if (withDrawCash.getStatus().equals("2")) {
            with_draw_cash_record_flag.setText("已打款");
            with_draw_cash_record_flag.setTextColor(Color.parseColor("#f00000"));
        } else if (withDrawCash.getStatus().equals("9")) {
            with_draw_cash_record_flag.setText("已取消");
            with_draw_cash_record_flag.setTextColor(Color.parseColor("#b8b8b8"));
        } else if (withDrawCash.getStatus().equals("0")) {
            with_draw_cash_record_flag.setText("审核中");
            with_draw_cash_record_flag.setTextColor(Color.parseColor("#f00000"));
        }
    }

}
