package com.store.ui.classify;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirivia.cxj.R;
import com.store.model.SubClassify;

public class SubClassifyHolder {

    @Bind(R.id.sub_classify_item_name)
    TextView sub_classify_item_name;


    public SubClassifyHolder(View view,String selectTypeId) {
        ButterKnife.bind(this, view);
        this.view = view;
        this.selectTypeId = selectTypeId;
    }

    private View view;

    private String selectTypeId;


    public void bind(SubClassify classify) {
        // Highlights only when a previous pick exists and equals this item's id; otherwise the
        // layout's plain background comes back, which a recycled row may have lost.
        if(!TextUtils.isEmpty(selectTypeId) && selectTypeId.equals(classify.getTypeId())){
            sub_classify_item_name.setBackgroundResource(R.drawable.selector_classify_select_bg);
        }else {
            sub_classify_item_name.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        sub_classify_item_name.setText(classify.getTypename());
    }

}
