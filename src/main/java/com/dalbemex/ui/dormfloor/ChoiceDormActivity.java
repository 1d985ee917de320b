/*
 * Lets the user pick a dorm of a school and then one of its floors. The dorm list is fetched for
 * schoolId, and each successful dorm load selects one dorm and chains a floor request for it;
 * clicking a dorm row repeats that floor request. The fields carry the shared state: school and
 * city come from the intent, the app cache or the school picker, and dormName tracks whose floors
 * are listed. A floor click either returns the selection to the caller, stores it in the cache and
 * moves on, or opens ApplyShopowenerActivity.
 */
package com.dalbemex.ui.dormfloor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dalbemex.model.Dorm;
import com.dalbemex.model.Floor;
import com.dalbemex.model.SelectInfo;
import com.dalbemex.ui.ApplyShopowenerActivity;
import com.dalbemex.ui.city.ChoiceCityActivity;
import com.dalbemex.ui.school.ChoiceSchoolActivity;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.rt.ui.MainActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:选择寝室界面
 */

public class ChoiceDormActivity extends BaseDialogActivity implements View.OnClickListener {

    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.store_title_right_img_text)
    TextView store_title_right_img_text;

    /**
     * Header row showing the chosen school; clicking it opens the school picker. It is made
     * visible only in CategoryFragment mode and after a school has been picked.
     */
    @Bind(R.id.choice_dorm_top_ll)
    RelativeLayout choice_dorm_top_ll;
    @Bind(R.id.choice_dorm_top_school_tv)
    TextView choice_dorm_top_school_tv;

    @Bind(R.id.choice_dorm_list_view)
    ListView choice_dorm_list_view;
    @Bind(R.id.choice_floor_list_view)
    ListView choice_floor_list_view;

    /**
     * Shown instead of choice_dorm_list_view_ll when the school's dorm list comes back empty.
     */
    @Bind(R.id.dorm_empty_tv)
    TextView dorm_empty_tv;
    @Bind(R.id.choice_dorm_list_view_ll)
    LinearLayout choice_dorm_list_view_ll;

    private String schoolId;
    private String choiceSchoolName;
    private String cityNo;
    private String choiceCity;
    /**
     * Name of the dorm whose floors are loaded or being requested; a floor click returns or caches
     * this as dormName.
     */
    private String dormName;
    /**
     * Dorm name to preselect, read from the cache in CategoryFragment mode; setDormData overwrites
     * it with the first dorm's name when it is not in the list.
     */
    private String choiceDormName;
    private DormAdapter dormAdapter;
    private FloorAdapter floorAdapter;
    /**
     * Request code for the school picker; onActivityResult reacts only to this code.
     */
    private static final int DORM_SCHOOL_REQUEST_CODE = 420;
    private JsonHttpResponseHandler dormResponseHandler;
    private RequestHandle dormRh;
    private JsonHttpResponseHandler floorResponseHandler;
    private RequestHandle floorRh;
    /**
     * Holds the addDormFlag extra; when it equals "addDormFlag", a floor click hands the floor
     * back as a result instead of navigating.
     */
    private String flag;
    /**
     * Holds the activity extra naming the opener; together with flag, the value
     * "ApplyShopowenerActivity" refuses floors that already have a seller.
     */
    private String openFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_dorm);
    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("选择寝室");

        // Each extra is read only when present, so a missing key leaves its field null.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("activity")) {
                openFlag = intent.getExtras().getString("activity");
            }
            if (intent.hasExtra("schoolId")) {
                schoolId = intent.getExtras().getString("schoolId");
            }
            if (intent.hasExtra("choiceSchoolName")) {
                choiceSchoolName = intent.getExtras().getString("choiceSchoolName");
            }
            if (intent.hasExtra("cityNo")) {
                cityNo = intent.getExtras().getString("cityNo");
            }
            if (intent.hasExtra("choiceCity")) {
                choiceCity = intent.getExtras().getString("choiceCity");
            }
            if (intent.hasExtra("addDormFlag")) {
                flag = intent.getExtras().getString("addDormFlag");
            }

            // With the CategoryFragment extra, the cached selection overrides any school and city
            // extras and adds the remembered dorm name, and the header is shown with city and
            // school; without it the header is not made visible here.
            if (intent.hasExtra("CategoryFragment")) {
                schoolId = application.cache.getAsString("schoolId");
                choiceCity = application.cache.getAsString("choiceCity");
                choiceSchoolName = application.cache.getAsString("choiceSchoolName");
                cityNo = application.cache.getAsString("cityNo");
                choiceDormName = application.cache.getAsString("dormName");
                store_title_right_img_text.setVisibility(View.VISIBLE);
                store_title_right_img_text.setText(choiceCity);
                choice_dorm_top_ll.setVisibility(View.VISIBLE);
                choice_dorm_top_school_tv.setText(choiceSchoolName);
            }
        }

        // The dorm request starts before the adapters are built, and setDormData checks both
        // adapters for null. A null schoolId is sent as the text "null", because String.valueOf
        // turns a null reference into that.
        _loadNetDormData(String.valueOf(schoolId));
        dormAdapter = new DormAdapter(this);
        choice_dorm_list_view.setAdapter(dormAdapter);
        floorAdapter = new FloorAdapter(this, flag, openFlag);
        choice_floor_list_view.setAdapter(floorAdapter);
    }

    //寝室数组
    private void setDormData(JSONArray jsonArray) {
        // A null array changes nothing. A null or empty parsed list shows dorm_empty_tv and hides
        // the lists; a non-empty list refills the dorm adapter, picks one dorm and requests its
        // floors. If dormAdapter is null, nothing is shown or requested.
        if (jsonArray != null) {
            Type listType = new TypeToken<List<Dorm>>() {
            }.getType();
            // GsonUtils parses the rows through their JSON text into Dorm objects, using the
            // TypeToken's generic list type.
            List<Dorm> mlist = GsonUtils.fromJson(jsonArray.toString(), listType);

            if (mlist != null && !mlist.isEmpty()) {

                if (dormAdapter != null) {
                    // Floors are cleared together with the dorms so the previous dorm's floors do
                    // not stay visible while the new floor request runs.
                    dormAdapter.clear();
                    if (floorAdapter != null) {
                        floorAdapter.clear();
                    }
                    dorm_empty_tv.setVisibility(View.GONE);
                    choice_dorm_list_view_ll.setVisibility(View.VISIBLE);

                    // Stays empty until a match is found; a found dorm's numeric flat id always
                    // gives non-empty text, which the empty check below relies on.
                    String flatId = "";
                    // A remembered dorm is matched by exact flat name. Example: choiceDormName "B"
                    // with dorms A, B, C selects index 1 and requests B's floors.
                    if (!TextUtils.isEmpty(choiceDormName)) {
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getFlatName().equals(choiceDormName)) {
                                dormAdapter.setSelectIndex(i);
                                flatId = String.valueOf(mlist.get(i).getFlatId());
                                break;
                            }
                        }
                        // The remembered dorm is not in this school's list: the first dorm is taken.
                        if (TextUtils.isEmpty(flatId)) {
                            dormAdapter.setSelectIndex(0);
                            choiceDormName = mlist.get(0).getFlatName();
                            flatId = String.valueOf(mlist.get(0).getFlatId());
                        }

                        dormAdapter.addAll(mlist);
                        // dormName follows the preselected dorm, so a later floor click reports
                        // the highlighted dorm.
                        dormName = choiceDormName;
                        _loadNetFloorData(flatId);
                    } else {
                        // Without a remembered dorm, the first dorm's name becomes dormName and
                        // its floors are requested.
                        dormAdapter.addAll(mlist);
                        dormName = mlist.get(0).getFlatName();
                        _loadNetFloorData(mlist.get(0).getFlatId() + "");
                    }
                }

            } else {
                dorm_empty_tv.setVisibility(View.VISIBLE);
                choice_dorm_list_view_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the floor rows only for a non-empty list. An empty or null result leaves the
     * adapter as it was, and both callers clear it before requesting.
     */
    private void setFloorData(JSONArray jsonArray) {
        if (jsonArray != null) {
            Type listType = new TypeToken<List<Floor>>() {
            }.getType();
            List<Floor> mlist = GsonUtils.fromJson(jsonArray.toString(), listType);
            if (floorAdapter != null && mlist != null && !mlist.isEmpty()) {
                floorAdapter.clear();
                floorAdapter.addAll(mlist);
            }
        }
    }

    /**
     * Builds the query from serviceId "002003" and schoolId with RTRequestUrl.createParams and
     * fetches it through MReq. Only an ec of "00000" counts as success, and then only a present
     * rows array reaches setDormData. Any other ec shows a failure toast; a JSONException, such as
     * a missing ec, is only logged.
     */
    void _loadNetDormData(String schoolId) {
        Map<String, Object> dormMap = new HashMap<>();
        dormMap.put("serviceId", "002003");
        dormMap.put("schoolId", schoolId);
        String requestUrl = RTRequestUrl.createParams(dormMap);
        MReq.get(getApplicationContext(), requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.getString("ec").equals("00000")) {
                        //--处理数据
                        if (result.has("rows")) {
                            setDormData(result.getJSONArray("rows"));
                        }
                    } else {
                        showShortToast("处理失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                // Transport failures only show a network-error toast; the lists keep their current
                // contents.
                Toast.makeText(ChoiceDormActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int reqstate, Object object) {
                // START shows and FINISH dismisses the loading dialog, so the dialog covers the
                // whole request.
                if (reqstate == MReq.START) {
                    showLaodingDialog();
                } else if (reqstate == MReq.FINISH) {
                    dismissLaodingDialog();
                }
            }
        });
    }

    /**
     * Same request pattern as _loadNetDormData, with serviceId "002004" and flatId, and successful
     * rows go to setFloorData. It is started by setDormData after a dorm list arrives and by a
     * dorm row click.
     */
    void _loadNetFloorData(String flatId) {
        Map<String, Object> floorMap = new HashMap<>();
        floorMap.put("serviceId", "002004");
        floorMap.put("flatId", flatId);
        String requestUrl = RTRequestUrl.createParams(floorMap);
        MReq.get(getApplicationContext(), requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.getString("ec").equals("00000")) {
                        //--处理数据
                        if (result.has("rows")) {
                            setFloorData(result.getJSONArray("rows"));
                        }
                    } else {
                        showShortToast("处理失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(ChoiceDormActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int reqstate, Object object) {
                if (reqstate == MReq.START) {
                    showLaodingDialog();
                } else if (reqstate == MReq.FINISH) {
                    dismissLaodingDialog();
                }
            }
        });
    }

    /**
     * Routes the title image, title text and header row to onClick and installs item listeners on
     * both lists. Floor and dorm clicks are ignored while Utils.isFastClick returns true.
     */
    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        store_title_right_img_text.setOnClickListener(this);
        choice_dorm_top_ll.setOnClickListener(this);
        choice_floor_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isFastClick() && floorAdapter != null) {

                    // 从楼层列表中获取商家ID
                    String sellerId = floorAdapter.getItem(position).getSellerId();
                    String floorNo = floorAdapter.getItem(position).getFloorNo();
                    // flatId and floorId are turned into text because the result bundle and
                    // SelectInfo carry them as strings.
                    String flatId = String.valueOf(floorAdapter.getItem(position).getFlatId());
                    String floorId = String.valueOf(floorAdapter.getItem(position).getFloorId());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // 申请商家寝室修改，返回申请商家界面
                    if (!TextUtils.isEmpty(flag) && flag.equals("addDormFlag")) {
                        if (!TextUtils.isEmpty(openFlag) && openFlag.equals("ApplyShopowenerActivity") && !TextUtils.isEmpty(sellerId)) {
                            showShortToast("该楼层已被申请，请选择其他楼层");
                        } else {
                            // The result carries the name of the dorm whose floors are listed,
                            // plus floorNo, flatId and floorId.
                            bundle.putString("dormName", dormName);
                            bundle.putString("floorNo", floorNo);
                            bundle.putString("flatId", flatId);
                            bundle.putString("floorId", floorId);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        // A non-empty sellerId means the floor has a seller. The whole selection
                        // is written to the cache, with subTypeId and typeId reset to empty, and
                        // the cached activityFlag decides what happens next.
                        if (!TextUtils.isEmpty(sellerId)) {
                            application.cache.put("sellerId", sellerId);
                            application.cache.put("floorNo", floorId);
                            application.cache.put("schoolId", schoolId + "");
                            application.cache.put("choiceCity", choiceCity);
                            application.cache.put("dormName", dormName);
                            application.cache.put("choiceSchoolName", choiceSchoolName);
                            application.cache.put("cityNo", cityNo);
                            application.cache.put("subTypeId", "");
                            application.cache.put("typeId", "");

                            // MainActivity
                            if (!TextUtils.isEmpty(application.cache.getAsString("activityFlag"))
                                    && application.cache.getAsString("activityFlag").equals("AccessActivity")) {
                                // Reached only when the cached activityFlag is "AccessActivity";
                                // MainActivity is started with an intent that carries no extras.
                                intent.setClass(ChoiceDormActivity.this, MainActivity.class);
                                startActivity(intent);

                                // 发现界面
                            } else if (!TextUtils.isEmpty(application.cache.getAsString("activityFlag"))
                                    && application.cache.getAsString("activityFlag").equals("CategoryFragment")) {
                                // With activityFlag "CategoryFragment", the clicked Floor is
                                // posted on the default EventBus instead of starting a screen.
                                // With any other flag, neither branch runs.
                                EventBus.getDefault().post(floorAdapter.getItem(position));
                            }

                            // MainActivity或者首页跳转到楼层列表界面，选中回调到Activity时关闭MainActivity
                            application.clearActivity(MainActivity.class);
                        } else {
                            // For a floor without a seller, ApplyShopowenerActivity is started
                            // with the full city, school, dorm and floor selection as a SelectInfo
                            // under "info". The flag "ChoiceDormActivity" names this screen as the
                            // opener, and this activity is not finished.
                            SelectInfo selectInfo = new SelectInfo();
                            selectInfo.setCityName(choiceCity);
                            selectInfo.setCityId(cityNo);
                            selectInfo.setSchoolName(choiceSchoolName);
                            selectInfo.setSchoolId(schoolId);
                            selectInfo.setDormName(dormName);
                            selectInfo.setDormId(flatId);
                            selectInfo.setFloorName(floorNo);
                            selectInfo.setFloorId(floorId);

                            intent.setClass(ChoiceDormActivity.this, ApplyShopowenerActivity.class);
                            bundle.putSerializable("info", selectInfo);
                            bundle.putString("flag", "ChoiceDormActivity");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // Switches the floor list to the clicked dorm. dormName is updated first so a later floor
        // click reports this dorm; then the old floors are cleared, the floors for its flatId are
        // requested, and the row is highlighted.
        choice_dorm_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isFastClick()) {
                    if (dormAdapter != null) {
                        int flatId = dormAdapter.getItem(position).getFlatId();
                        dormName = dormAdapter.getItem(position).getFlatName();
                        if (floorAdapter != null) {
                            floorAdapter.clear();
                        }
                        _loadNetFloorData(flatId + "");
                    }
                    if (dormAdapter != null) {
                        dormAdapter.setSelectIndex(position);
                        // Redrawing makes bundleValue re-evaluate which position equals
                        // selectIndex, moving the highlight to the clicked row.
                        dormAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Handles only the school picker's result (code 420), and only with RESULT_OK and data. Each
     * extra that is present replaces the current school or city value, the header is shown with
     * the new names, and dorms are reloaded for the new schoolId. A cancelled pick changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case DORM_SCHOOL_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    if (data.hasExtra("schoolId")) {
                        schoolId = data.getExtras().getString("schoolId");
                    }
                    if (data.hasExtra("choiceSchoolName")) {
                        choiceSchoolName = data.getExtras().getString("choiceSchoolName");
                    }
                    if (data.hasExtra("cityNo")) {
                        cityNo = data.getExtras().getString("cityNo");
                    }
                    if (data.hasExtra("choiceCity")) {
                        choiceCity = data.getExtras().getString("choiceCity");
                    }
                    store_title_right_img_text.setVisibility(View.VISIBLE);
                    store_title_right_img_text.setText(choiceCity);
                    choice_dorm_top_ll.setVisibility(View.VISIBLE);
                    choice_dorm_top_school_tv.setText(choiceSchoolName);
                    _loadNetDormData(String.valueOf(schoolId));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored while Utils.isFastClick returns true. The back image finishes, and the city text
        // opens ChoiceCityActivity without expecting a result, so no reload follows here. The
        // header row opens ChoiceSchoolActivity for a result, which onActivityResult uses to
        // reload the dorms.
        if (!Utils.isFastClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.store_title_left_img:
                    finish();
                    break;
                case R.id.store_title_right_img_text:
                    intent.setClass(this, ChoiceCityActivity.class);
                    startActivity(intent);
                    break;
                case R.id.choice_dorm_top_ll:
                    intent.setClass(this, ChoiceSchoolActivity.class);

                    // cityNo is passed both as cityNo and as currentCityNo, together with the
                    // addSchoolFlag marker.
                    intent.putExtra("cityNo", cityNo);
                    intent.putExtra("choiceCity", choiceCity);
                    intent.putExtra("currentCityNo", cityNo);
                    intent.putExtra("addSchoolFlag", "addSchoolFlag");
                    startActivityForResult(intent, DORM_SCHOOL_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the dorm and floor request handles when they are set, before the base class
        // teardown.
        if (dormRh != null) {
            dormRh.cancel(true);
        }
        if (floorRh != null) {
            floorRh.cancel(true);
        }
        super.onDestroy();
    }
}
