/*
 * Holds one list row: it binds the name TextView, keeps the row view, and on bind paints the whole
 * row white or light grey before setting the name.
 */
package com.store.ui.classify;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirivia.cxj.R;
import com.store.model.Classify;

public class ClassifyHolder {

    @Bind(R.id.classify_item_name)
    TextView classify_item_name;


    public ClassifyHolder(View view) {
        ButterKnife.bind(this, view);
        this.view = view;
    }

    private View view;

    public void bind(Classify classify,boolean isSelect) {

        // Both branches set a color, so a recycled row never keeps a highlight from an earlier
        // position.
        if (isSelect) {
            this.view.setBackgroundColor(Color.WHITE);
        } else {
            this.view.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
        classify_item_name.setText(classify.getTypename());
    }

}
