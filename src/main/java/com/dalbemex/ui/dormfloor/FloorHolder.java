/*
 * Fills one floor row: bind writes the floor number with a suffix, then uses the adapter-wide flag
 * and openFlag plus the floor's seller id and business status to decide which of the open, close,
 * apply and open-flag labels show. In add-dorm mode only the open-flag marker or the status
 * labels' hiding is handled; otherwise a row shows an apply prompt or one status label.
 */
package com.dalbemex.ui.dormfloor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalbemex.model.Floor;
import com.mirivia.cxj.R;

public class FloorHolder {

    @Bind(R.id.choice_floor_item_name)
    TextView choice_floor_item_name;

    @Bind(R.id.choice_floor_item_open)
    TextView choice_floor_item_open;

    @Bind(R.id.choice_floor_item_close)
    TextView choice_floor_item_close;

    @Bind(R.id.choice_floor_item_apply)
    TextView choice_floor_item_apply;

    @Bind(R.id.choice_floor_open_flag)
    TextView choice_floor_open_flag;

    private Context context;

    public FloorHolder(View view, Context context) {
        ButterKnife.bind(this, view);
        this.context = context;
    }

    public void bind(Floor floor, String flag, String openFlag){
        choice_floor_item_name.setText(floor.getFloorNo() + "层");
        String sellerId = floor.getSellerId();
        String status = floor.getBusinessStatus();
        // In add-dorm mode the method returns early, so the seller and status logic below is
        // skipped entirely.
        if(!TextUtils.isEmpty(flag) && flag.equals("addDormFlag")){
            // From the shop-owner application screen a floor with a seller id shows the open-flag
            // marker; the three status labels keep whatever visibility they already had.
            if(!TextUtils.isEmpty(openFlag) && openFlag.equals("ApplyShopowenerActivity")){
                if(!TextUtils.isEmpty(sellerId)){
                    choice_floor_open_flag.setVisibility(View.VISIBLE);
                } else {
                    choice_floor_open_flag.setVisibility(View.GONE);
                }
            } else {
                choice_floor_item_open.setVisibility(View.GONE);
                choice_floor_item_close.setVisibility(View.GONE);
                choice_floor_item_apply.setVisibility(View.GONE);
            }
            return;
        }
        // An empty or null seller id shows only the apply label.
        if(TextUtils.isEmpty(sellerId)){
            choice_floor_item_open.setVisibility(View.GONE);
            choice_floor_item_close.setVisibility(View.GONE);
            choice_floor_item_apply.setVisibility(View.VISIBLE);
        } else {
            // Status "0" shows the close label; "1" to "4" each show the open label with their own
            // text, e.g. seller "S1" with status "2" shows the open label with the status-2 text
            // and hides close and apply. Any other status changes no visibility.
            if(status.equals("0")){
                choice_floor_item_open.setVisibility(View.GONE);
                choice_floor_item_close.setVisibility(View.VISIBLE);
                choice_floor_item_close.setText("暂停营业");
                choice_floor_item_apply.setVisibility(View.GONE);
            } else if(status.equals("1")){
                choice_floor_item_open.setVisibility(View.VISIBLE);
                choice_floor_item_open.setText("全校配送");
                choice_floor_item_close.setVisibility(View.GONE);
                choice_floor_item_apply.setVisibility(View.GONE);
            } else if(status.equals("2")){
                choice_floor_item_open.setVisibility(View.VISIBLE);
                choice_floor_item_open.setText("宿舍配送");
                choice_floor_item_close.setVisibility(View.GONE);
                choice_floor_item_apply.setVisibility(View.GONE);
            } else if(status.equals("3")){
                choice_floor_item_open.setVisibility(View.VISIBLE);
                choice_floor_item_open.setText("到店自取");
                choice_floor_item_close.setVisibility(View.GONE);
                choice_floor_item_apply.setVisibility(View.GONE);
            } else if(status.equals("4")){
                choice_floor_item_open.setVisibility(View.VISIBLE);
                choice_floor_item_open.setText("优先预定");
                choice_floor_item_close.setVisibility(View.GONE);
                choice_floor_item_apply.setVisibility(View.GONE);
            }
        }
    }
}
