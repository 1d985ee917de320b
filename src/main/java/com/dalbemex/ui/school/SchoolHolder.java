/*
 * Fills one school row. The name is set on every call, and the header is handled only in the
 * default mode.
 */
package com.dalbemex.ui.school;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalbemex.model.School;
import com.mirivia.cxj.R;

public class SchoolHolder {

    @Bind(R.id.choice_school_item_header)
    TextView choice_school_item_header;

    @Bind(R.id.choice_school_item_name)
    TextView choice_school_item_name;

    public SchoolHolder(View v) {
        ButterKnife.bind(this, v);
    }

    public void bind(School school, int position,String city,String flag) {
        // Headers are handled only when flag is empty or differs from "addSchoolFlag"; otherwise
        // this method leaves the header's visibility and text as they were.
        if(TextUtils.isEmpty(flag) || !flag.equals("addSchoolFlag")){
            // Position 0 gets a header chosen by isSearch. Later rows get a header only where
            // isTab is set, built from the city, e.g. city + its fixed suffix. All other rows hide
            // the header.
            if (position == 0) {
                choice_school_item_header.setVisibility(View.VISIBLE);
                if (school.isSearch()) {
                    choice_school_item_header.setText("搜索的学校");
                } else {
                    choice_school_item_header.setText("当前定位");
                }
            } else if(school.isTab()){
                choice_school_item_header.setVisibility(View.VISIBLE);
                choice_school_item_header.setText(city + "的其他学校");
            } else {
                choice_school_item_header.setVisibility(View.GONE);
            }
        }
        choice_school_item_name.setText(school.getSchoolName());
    }
}
