/*
 * Wraps one dorm list row: the constructor binds the row's name TextView and keeps the row view,
 * and bind then picks the row background by the selection flag and shows the dorm's flat name.
 */
package com.dalbemex.ui.dormfloor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalbemex.model.Dorm;
import com.mirivia.cxj.R;

public class DormHolder {

    @Bind(R.id.choice_dorm_item_name)
    TextView choice_dorm_item_name;

    View view;
    public DormHolder(View view) {
        ButterKnife.bind(this, view);
        this.view = view;
    }

    public void bind(Dorm dorm, boolean selectFlag){
        if(selectFlag){
            view.setBackgroundColor(Color.WHITE);
        } else {
            view.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
        choice_dorm_item_name.setText(dorm.getFlatName());
    }

}
