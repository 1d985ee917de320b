/*
 * Holds the views of one rebate row and fills them with a masked phone number and a two-decimal
 * amount.
 */
package com.cytalor.ui.checkrecord;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cytalor.model.Rebate;
import com.mirivia.cxj.R;

import java.text.DecimalFormat;

public class RebateHolder {

    @Bind(R.id.rebate_record_phone_num)
    TextView rebate_record_phone_num;

    @Bind(R.id.rebate_record_money)
    TextView rebate_record_money;


    private DecimalFormat df;

    public RebateHolder(View v) {
        ButterKnife.bind(this, v);
        df = new DecimalFormat("######0.00");
    }

    public void bind(Rebate rebate) {

        String mobileStr = rebate.getMobile();
        // The mobile must have at least 11 characters or substring throws; "12345678901" shows as
        // "123****8901".
        String startPhone = mobileStr.substring(0, 3);
        String endPhone = mobileStr.substring(7, 11);
        rebate_record_phone_num.setText(startPhone + "****" + endPhone);

        String amtStr = rebate.getAmt();
        // A non-numeric amount throws NumberFormatException. With the "######0.00" pattern, "3"
        // shows as "3.00" and "0.5" as "0.50".
        double amt = Double.parseDouble(amtStr);
        rebate_record_money.setText(df.format(amt));
    }
}
