/*
 * Holds the text views of one address row and fills them from a CXJAddress: name, phone, the
 * default marker, and a single address line.
 */
package com.cytalor.ui.addr;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cytalor.model.CXJAddress;
import com.mirivia.cxj.R;

public class AddressManageHolder {

    @Bind(R.id.address_manage_item_name)
    TextView address_manage_item_name;
    @Bind(R.id.address_manage_item_phone)
    TextView address_manage_item_phone;
    @Bind(R.id.address_manage_item_default_flag)
    TextView address_manage_item_default_flag;
    @Bind(R.id.address_manage_item_dddr)
    TextView address_manage_item_dddr;


    /**
     * Binds the four fields at once, so a row's views are looked up only when the holder is
     * created.
     */
    public AddressManageHolder(View convertView) {
        ButterKnife.bind(this,convertView);
    }

    /**
     * A default flag of "1" shows the default marker and "0" hides it. Any other value leaves the
     * marker's visibility as it was, and a null flag throws.
     */
    public void bind(CXJAddress cxjAddress) {

        if(cxjAddress.getDefaultFlag().equals("1")){
            address_manage_item_default_flag .setVisibility(View.VISIBLE);
        }else if(cxjAddress.getDefaultFlag().equals("0")){
            address_manage_item_default_flag.setVisibility(View.GONE);
        }
        address_manage_item_name.setText(cxjAddress.getCstName());
        address_manage_item_phone.setText(cxjAddress.getCstMobile());
        // The parts are joined with no separator, and "楼" follows the floor; for example, school
        // "A", flat "B", floor "3" and room "301" give "AB3楼301".
        address_manage_item_dddr.setText(cxjAddress.getSchoolName()+cxjAddress.getFlatName()
                +cxjAddress.getFloorNo()+"楼"+ cxjAddress.getRoomNo());

    }


}
