/*
 * Shows a form for adding or editing an address (city, school, dormitory building and floor, room,
 * name, phone and a default flag) and sends it to the server. initData reads the "flag" extra and,
 * when it is "change", fills the form and the id fields from the CXJAddress extra. Clicking the
 * city, school or floor row opens a picker activity with request code 201, 202 or 203, and
 * onActivityResult copies the returned names and ids into fields. Each picker refuses to open
 * until the previous step is chosen. Saving checks the visible text, then addOrChangeAddr sends
 * everything through MReq and finishes with RESULT_OK on success.
 */
package com.cytalor.ui.addr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dalbemex.ui.city.ChoiceCityActivity;
import com.dalbemex.ui.dormfloor.ChoiceDormActivity;
import com.dalbemex.ui.school.ChoiceSchoolActivity;
import com.login.ui.LoginActivity;
import com.loopj.android.http.RequestHandle;
import com.cytalor.model.CXJAddress;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddChangeAddressActivity extends BaseDialogActivity implements View.OnClickListener{

    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.add_change_address_city_rl)
    RelativeLayout add_change_address_city_rl;
    @Bind(R.id.add_change_address_city_tv)
    TextView add_change_address_city_tv;
    @Bind(R.id.add_change_address_school_rl)
    RelativeLayout add_change_address_school_rl;
    @Bind(R.id.add_change_address_school_tv)
    TextView add_change_address_school_tv;
    @Bind(R.id.add_change_address_floor_rl)
    RelativeLayout add_change_address_floor_rl;
    @Bind(R.id.add_change_address_floor_tv)
    TextView add_change_address_floor_tv;
    @Bind(R.id.add_change_address_room_num_ed)
    EditText add_change_address_room_num_ed;
    @Bind(R.id.add_change_address_name_ed)
    EditText add_change_address_name_ed;
    @Bind(R.id.add_change_address_phone_ed)
    EditText add_change_address_phone_ed;
    @Bind(R.id.add_change_address_save_btn)
    TextView add_change_address_save_btn;
    @Bind(R.id.add_change_address_default_flag)
    ImageView add_change_address_default_flag;
    @Bind(R.id.add_change_address_default_flag_ll)
    LinearLayout add_change_address_default_flag_ll;

    /**
     * Set only in the save handler from flag: "0" for add, "1" for change. It stays null when flag
     * is neither, and is then put into the request as is.
     */
    private String handleType;
    /**
     * Sent as the default marker. It starts at "1", so a new address is the default unless the
     * user toggles it, and it must stay in step with isDefaultFlag and the checkbox icon.
     */
    private String defaultFlag = "1";
    /**
     * Filled only from an existing address in change mode. addOrChangeAddr leaves it out of the
     * request when it is empty.
     */
    private String addrId;
    private String flatId;
    private String floorNo;
    private String floorId;
    private String schoolName;
    private String schoolId;
    /**
     * Mode of the screen, read from the intent extra "flag". Only "add" and "change" are acted on.
     */
    private String flag;
    private CXJAddress address;
    private boolean isDefaultFlag = true;
    private RequestHandle rh;//网络请求

    private static final int ADD_CHANGE_ADDR_REQUEST_CODE = 551;//新增修改地址请求码

    private static final int CITY_REQUEST_CODE = 201;//城市结果请求码
    private static final int SCHOOL_REQUEST_CODE = 202;//学校请求码
    private static final int DORM_REQUEST_CODE = 203;//宿舍楼请求码
    private String choiceCity;//选择的城市
    private String cityNo;//选择的城市Id
    private String currentCityNo;//定位城市Id
    private double latitude;//定位城市纬度
    private double longitude;//定位城市经度

    /**
     * The city name last shown. A new city pick is compared against it to decide whether the
     * school and floor text must be cleared. It stays null in add mode until the first pick, so
     * that first pick clears nothing.
     */
    private String lastCity;
    private String lastSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_change_address);
    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // hasExtra is checked first so that getExtras() is non-null when getString is called on
        // it.
        if(null != intent && intent.hasExtra("flag")) {
            flag = intent.getExtras().getString("flag");
        }
        if(null != intent && intent.hasExtra("address")) {
            address = (CXJAddress)intent.getSerializableExtra("address");
        }
        // Any flag other than "add" or "change" leaves the title and form as laid out.
        if(!TextUtils.isEmpty(flag) && flag.equals("add")) {
            store_title_middle_text.setText("新增地址");
        } else if(!TextUtils.isEmpty(flag) && flag.equals("change")) {
            store_title_middle_text.setText("修改地址");
            if(null != address) {
                choiceCity = address.getCityName();
                cityNo = address.getCityId();
                schoolName = address.getSchoolName();
                schoolId = address.getSchoolId();
                dormName = address.getFlatName();
                flatId = address.getFlatId();
                floorNo = address.getFloorNo();
                floorId = address.getFloorId();
                String name = address.getCstName();
                String phone = address.getCstMobile();
                // This local flag shadows the field, which still holds "change".
                String flag = address.getDefaultFlag();
                addrId = address.getAddrId();
                // The server value is kept verbatim. Only "0" and "1" change the icon and
                // isDefaultFlag, which start out as true.
                defaultFlag = flag;
                if(!TextUtils.isEmpty(flag)) {
                    if(flag.equals("0")) {
                        // Icon mapping: btn_scart_cb_n means not default and btn_scart_cb_p means
                        // default. The toggle in onClick must use the same pairing.
                        add_change_address_default_flag.setImageResource(R.mipmap.btn_scart_cb_n);
                        isDefaultFlag = false;
                    } else if(flag.equals("1")) {
                        isDefaultFlag = true;
                        add_change_address_default_flag.setImageResource(R.mipmap.btn_scart_cb_p);
                    }
                }
                add_change_address_city_tv.setText(choiceCity);
                add_change_address_school_tv.setText(schoolName);
                // The floor row shows the building name, then the floor number, then "楼". For
                // example, dormName "A" and floorNo "3" give "A3楼". The dorm picker result
                // rebuilds the text the same way.
                add_change_address_floor_tv.setText(dormName + floorNo + "楼");
                add_change_address_name_ed.setText(name);
                add_change_address_phone_ed.setText(phone);
                add_change_address_room_num_ed.setText(address.getRoomNo());
                // Seeds the last-chosen values with the prefilled ones, so only a later pick of a
                // different city or school clears the rows below it.
                lastCity = choiceCity;
                lastSchool = schoolName;
            }
        }
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        add_change_address_city_rl.setOnClickListener(this);
        add_change_address_school_rl.setOnClickListener(this);
        add_change_address_floor_rl.setOnClickListener(this);
        add_change_address_save_btn.setOnClickListener(this);
        add_change_address_default_flag_ll.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results from the three pickers are handled. A cancelled picker leaves
        // every field as it was.
        if(requestCode == CITY_REQUEST_CODE && resultCode == RESULT_OK) {
            //城市结果处理
            if(null != data) {
                //获得当前选择的城市
                if(data.hasExtra("choiceCity")) {
                    choiceCity = data.getExtras().getString("choiceCity");
                    add_change_address_city_tv.setText(choiceCity);
                    // Choosing a different city empties the school and floor text. Because the
                    // floor picker and the save check both test that text, the user must pick a
                    // school and floor again.
                    if(!TextUtils.isEmpty(lastCity) && !lastCity.equals(choiceCity)) {
                        add_change_address_school_tv.setText("");
                        add_change_address_floor_tv.setText("");
                    }
                    lastCity = choiceCity;
                }
                //获得当前选择的城市Id
                if(data.hasExtra("cityNo")) {
                    cityNo = data.getExtras().getString("cityNo");
                }
                // The located city id and the coordinates are not shown; they are only forwarded
                // to the school picker.
                if(data.hasExtra("currentCityNo")) {
                    currentCityNo = data.getExtras().getString("currentCityNo");
                }

                if(data.hasExtra("latitude")) {
                    latitude = data.getExtras().getDouble("latitude");
                }
                if(data.hasExtra("longitude")) {
                    longitude = data.getExtras().getDouble("longitude");
                }
            }
        } else if (requestCode == SCHOOL_REQUEST_CODE && resultCode == RESULT_OK) {
            //学校结果处理
            if(null != data) {
                if(data.hasExtra("choiceSchoolName")) {
                    schoolName = data.getExtras().getString("choiceSchoolName");
                    add_change_address_school_tv.setText(schoolName);
                    // Choosing a different school empties the floor text, in the same way a city
                    // change does.
                    if(!TextUtils.isEmpty(lastSchool) && !lastSchool.equals(schoolName)) {
                        add_change_address_floor_tv.setText("");
                    }
                    lastSchool = schoolName;
                }
                if(data.hasExtra("schoolId")) {
                    schoolId = data.getExtras().getString("schoolId");
                }
            }
        } else if (requestCode == DORM_REQUEST_CODE && resultCode == RESULT_OK) {
            //宿舍处理结果
            if(null != data) {
                if(data.hasExtra("dormName")) {
                    dormName = data.getExtras().getString("dormName");
                }
                if(data.hasExtra("floorNo")) {
                   floorNo = data.getExtras().getString("floorNo");
                }
                if(data.hasExtra("flatId")) {
                    flatId = data.getExtras().getString("flatId");
                }
                if(data.hasExtra("floorId")) {
                    floorId = data.getExtras().getString("floorId");
                }
                // The text is rebuilt after every dorm result, even when some extras are missing,
                // in which case the older value of that field is used.
                add_change_address_floor_tv.setText(dormName + floorNo + "楼");
            }
        }
    }

    /**
     * Building name, set from the address in initData or by the dorm picker, and sent as flatName.
     */
    private String dormName;

        @Override
        public void onClick(View v){
            // When Utils.isFastClick returns true, the click is ignored entirely and no picker or
            // request is started.
            if(Utils.isFastClick()) return;
            // A new intent and bundle are built on every click. Only the picker cases use them.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.store_title_left_img:
                    finish();
                    break;
                case R.id.add_change_address_city_rl:
                    intent.setClass(this, ChoiceCityActivity.class);
                    intent.putExtra("addCityFlag", "addCityFlag");
                    startActivityForResult(intent, CITY_REQUEST_CODE);
                    break;
                case R.id.add_change_address_school_rl:
                    // The school picker needs a chosen city: both the stored choiceCity and the
                    // visible city text must be non-empty.
                    if(TextUtils.isEmpty(choiceCity) || TextUtils.isEmpty(add_change_address_city_tv.getText().toString().trim())) {
                        showShortToast("请先选择城市");
                        return;
                    }
                    intent.setClass(this, ChoiceSchoolActivity.class);
                    // These values come from the city picker. When the city was prefilled from an
                    // address, cityNo is set but currentCityNo and the coordinates keep their
                    // defaults of null and 0.0.
                    bundle.putString("cityNo", cityNo);
                    bundle.putString("choiceCity", choiceCity);
                    bundle.putString("currentCityNo", currentCityNo);
                    bundle.putDouble("latitude",latitude);
                    bundle.putDouble("longitude",longitude);
                    intent.putExtra("addSchoolFlag", "addSchoolFlag");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, SCHOOL_REQUEST_CODE);
                    break;
                case R.id.add_change_address_floor_rl:
                    // The floor picker needs a school: the id returned by a picker or address, and
                    // school text that a city change has not cleared.
                    if(TextUtils.isEmpty(schoolId) || TextUtils.isEmpty(add_change_address_school_tv.getText().toString().trim())) {
                        showShortToast("请先选择学校");
                        return;
                    }
                    intent.setClass(this,ChoiceDormActivity.class);
                    bundle.putString("schoolId",schoolId);
                    intent.putExtra("addDormFlag", "addDormFlag");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, DORM_REQUEST_CODE);
                    break;
                case R.id.add_change_address_default_flag_ll:
                    // Flips between the two states, keeping defaultFlag, isDefaultFlag and the
                    // icon consistent. For example, the default "1" becomes "0" with the
                    // btn_scart_cb_n icon.
                    if(isDefaultFlag) {
                        add_change_address_default_flag.setImageResource(R.mipmap.btn_scart_cb_n);
                        defaultFlag = "0";
                        isDefaultFlag = false;
                    } else {
                        defaultFlag = "1";
                        add_change_address_default_flag.setImageResource(R.mipmap.btn_scart_cb_p);
                        isDefaultFlag = true;
                    }
                    break;
                case R.id.add_change_address_save_btn:
                    // Validation reads the visible text, but the request mostly uses stored
                    // fields. The local schoolName here shadows the field and holds the school
                    // row's text, while choiceCity, not cityName, is sent as the city name.
                    String cityName = add_change_address_city_tv.getText().toString().trim();
                    String schoolName = add_change_address_school_tv.getText().toString().trim();
                    String floorName = add_change_address_floor_tv.getText().toString().trim();
                    String roomNum = add_change_address_room_num_ed.getText().toString().trim();
                    String name = add_change_address_name_ed.getText().toString().trim();
                    String phone = add_change_address_phone_ed.getText().toString().trim();

                    if(!TextUtils.isEmpty(flag) && flag.equals("add")) {
                        handleType = "0";
                    } else if(!TextUtils.isEmpty(flag) && flag.equals("change")) {
                        handleType = "1";
                    }
                    // All six texts must be non-empty before the phone number is checked with
                    // Utils.isMobileNum; otherwise the screen asks the user to complete the form.
                    if(!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(schoolName) && !TextUtils.isEmpty(floorName) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(roomNum)) {
                        if(!Utils.isMobileNum(phone)){
                            showShortToast("号码非法");
                            return;
                        }
                        // Every argument is a String, so the order must match addOrChangeAddr's
                        // parameters exactly. Swapping two would still compile.
                        addOrChangeAddr(handleType, addrId, defaultFlag, name, phone, choiceCity, cityNo, schoolName, schoolId, dormName, flatId, floorNo, floorId, roomNum);
                    } else {
                        showShortToast("请完善信息");
                    }
                    break;
            }
    }

    /**
     * 新增或修改地址接口
     * @param handleType 处理类型 "0"：添加，"1"：修改
     * @param addrId 地址id
     * @param defaultFlag 是否为默认地址 "0": 非默认，"1"：默认
     * @param cstName 姓名
     * @param cstMobile 电话
     * @param cityName 城市名
     * @param cityId 城市Id
     * @param schoolName 校园名
     * @param schoolId 校园Id
     * @param flatName 宿舍楼名
     * @param flatId 宿舍楼Id
     * @param floorNo 楼层号
     * @param floorId 楼层id
     * @param roomNo 门牌号
     */
    private void addOrChangeAddr(String handleType,String addrId, String defaultFlag, String cstName, String cstMobile, String cityName, String cityId, String schoolName, String schoolId, String flatName, String flatId, String floorNo,String floorId, String roomNo) {
        // All values go into one map along with a fixed serviceId. RTRequestUrl.createParams turns
        // the map into the request URL, MReq.getByOk sends it, and the callback below handles the
        // answer.
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "006002");
        productMap.put("handleType",handleType);
        // A new address has no id, so the key is left out rather than sent empty.
        if(!TextUtils.isEmpty(addrId)){
            productMap.put("addrId", addrId);
        }
        productMap.put("defaultFlag",defaultFlag);
        productMap.put("cstName",cstName);
        productMap.put("cstMobile",cstMobile);
        productMap.put("cityName",cityName);
        productMap.put("cityId",cityId);
        productMap.put("schoolName",schoolName);
        productMap.put("schoolId",schoolId);
        productMap.put("flatName",flatName);
        productMap.put("flatId",flatId);
        productMap.put("floorNo", floorNo);
        productMap.put("floorId", floorId);
        productMap.put("roomNo",roomNo);
        String requestUrl = RTRequestUrl.createParams(productMap);
        MReq.getByOk(requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // getString throws if "ec" is missing. The catch below then only prints the
                    // trace, and the user sees nothing.
                    String ec = result.getString("ec");
                    // On "00000" the screen returns RESULT_OK with an empty intent and closes, so
                    // the activity that started it for a result learns that the save succeeded.
                    if(ec.equals("00000")){
                        Intent intent = new Intent();
                        setResult(RESULT_OK,intent);
                        finish();
                    } else if(ec.equals("99999")) {
                        Toast.makeText(AddChangeAddressActivity.this, "会话超时，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AddChangeAddressActivity.this, LoginActivity.class);
                        startActivityForResult(intent, ADD_CHANGE_ADDR_REQUEST_CODE);
                    } else {
                        // Any other code shows the server message "em" when present and otherwise
                        // shows nothing.
                        if(result.has("em")) {
                            String em = result.getString("em");
                        showShortToast(em);
                      }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                // A failed request only shows a network error toast. The form stays filled so the
                // user can retry.
                Toast.makeText(AddChangeAddressActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // The loading dialog is shown at START and dismissed at FINISH. Other states are
                // ignored.
                if(state == MReq.START){
                    showLaodingDialog();
                }else if(state == MReq.FINISH){
                    dismissLaodingDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy(){
        if(rh != null && !rh.isCancelled()){
            rh.cancel(true);
        }
        super.onDestroy();
    }

}
