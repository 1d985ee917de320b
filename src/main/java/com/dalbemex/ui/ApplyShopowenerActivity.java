/*
 * Screen where a user applies to run a shop. The user picks a city, then a school, then a dorm
 * building and floor, each in its own chooser activity, types a name, phone and room number, and
 * submits. initData can prefill the ids from a SelectInfo extra and, for one flag value, the three
 * choice labels too. Chooser answers arrive in onActivityResult, which stores names and ids and
 * clears later choices when the city or school changes. onClick keeps the order of choices, checks
 * the input and calls loadNetData, which sends the fields with service id 003001 and, on success,
 * shows a dialog whose button closes the screen.
 */
package com.dalbemex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dalbemex.model.SelectInfo;
import com.dalbemex.ui.city.ChoiceCityActivity;
import com.dalbemex.ui.dormfloor.ChoiceDormActivity;
import com.dalbemex.ui.school.ChoiceSchoolActivity;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 申请做店长 */
public class ApplyShopowenerActivity extends BaseDialogActivity implements View.OnClickListener {
	@Bind(R.id.store_title_left_img)
	ImageView store_title_left_img;
	@Bind(R.id.store_title_middle_text)
	TextView store_title_middle_text;
	@Bind(R.id.apply_shopowener_city_rl)
	RelativeLayout apply_shopowener_city_rl;
	@Bind(R.id.apply_shopowener_city_tv)
	TextView apply_shopowener_city_tv;
	@Bind(R.id.apply_shopowener_school_rl)
	RelativeLayout apply_shopowener_school_rl;
	@Bind(R.id.apply_shopowener_school_tv)
	TextView apply_shopowener_school_tv;
	@Bind(R.id.apply_shopowener_floor_rl)
	RelativeLayout apply_shopowener_floor_rl;
	@Bind(R.id.apply_shopowener_floor_tv)
	TextView apply_shopowener_floor_tv;
	@Bind(R.id.apply_shopowener_name)
	EditText apply_shopowener_name;
	@Bind(R.id.apply_shopowener_phone)
	EditText apply_shopowener_phone;
	@Bind(R.id.apply_shopowener_dorm_num)
	EditText apply_shopowener_dorm_num;
	@Bind(R.id.apply_shopowener_commit_btn)
	TextView apply_shopowener_commit_btn;
	
	/**
	 * Request codes handed to startActivityForResult; onActivityResult matches them to tell the
	 * city, school and dorm choosers apart.
	 */
	private static final int APPLY_CITY_REQUEST_CODE = 211;
	private static final int APPLY_SCHOOL_REQUEST_CODE = 202;
	private static final int APPLY_DORM_REQUEST_CODE = 213;
	/**
	 * The six request values: the three texts are read from the inputs only when commit is
	 * pressed, while the ids come from info or from chooser results.
	 */
	private String trueName; // 姓名
	private String mobile ; // 电话
	private String roomNo; // 宿舍号
	private String schoolId; // 学校id
	private String flatId; // 宿舍id
	private String floorId; // 楼层id
	
	private LayoutInflater inflater;
	private Dialog applyDialog;
	private SelectInfo info;
	/**
	 * Name of the opening screen, read from the flag extra; only the value ChoiceDormActivity
	 * fills in the labels.
	 */
	private String flag;
	/**
	 * Last accepted city and school names. New chooser results are compared with them to decide
	 * whether later choices must be cleared. While they are empty, nothing is cleared.
	 */
	private String lastCity;
	private String lastSchool;
	/**
	 * Coordinates taken from the city chooser and passed on to the school chooser; they stay 0.0
	 * until a city result carries them.
	 */
	private double latitude;
	private double longitude;
	private String cityId;
	private String cityName;
	private String schoolName;
	private String flatName;
	private String floorName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_shopowener);
	}
	@Override
	protected void initData() {
		// The inflater is kept for showNoticeDialog, which builds the dialog view from it.
		inflater = getLayoutInflater();
		store_title_left_img.setVisibility(View.VISIBLE);
		store_title_middle_text.setText("申请做店长");
		Intent intent = getIntent();
		// Every selection field, ids included, is copied whenever info is present, even without a
		// flag, so a later submit can use those ids while the rows still look blank.
		if(intent.hasExtra("info")){
			info = (SelectInfo) intent.getExtras().getSerializable("info");
		}
		if(info != null){
			cityName = info.getCityName();
			cityId = info.getCityId();
			schoolName = info.getSchoolName();
			schoolId = info.getSchoolId();
			flatName = info.getDormName();
			flatId = info.getDormId();
			floorId = info.getFloorId();
			floorName = info.getFloorName();
		}
		if(intent.hasExtra("flag")){
			flag = intent.getExtras().getString("flag");
		}
		// Only the ChoiceDormActivity flag writes the three labels; any other flag value leaves
		// them empty.
		if(!TextUtils.isEmpty(flag)){
			if(flag.equals("ChoiceDormActivity")){ // 选择楼层后填出第一二三栏
				apply_shopowener_city_tv.setText(cityName);
				apply_shopowener_school_tv.setText(schoolName);
				// The floor row joins the building name, the floor name and the suffix. For
				// example, building "A" and floor "3" show as "A3楼".
				apply_shopowener_floor_tv.setText(flatName+floorName+"楼");
				
				// Recording the prefilled city and school as the last choices lets a later
				// different pick clear the choices below it.
				lastCity = cityName;
				lastSchool = schoolName;
			}else if(flag.equals("CategoryFragment")){
			}
		}
	}
	/** 请求网络数据 申请做店长  */
	private void loadNetData() {
		// Builds the request from fields set in onClick and onActivityResult; ids that a city or
		// school change set to null go into the map as null.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("serviceId", "003001");
		params.put("trueName", trueName);
		params.put("mobile", mobile);
		params.put("roomNo", roomNo);
		params.put("schoolId", schoolId);
		params.put("flatId", flatId);
		params.put("floorId", floorId);
		// createParams turns the map into the request string that MReq.getByOk sends; the callback
		// below handles both the result and the loading state.
		String requestUrl = RTRequestUrl.createParams(params);
		MReq.getByOk(requestUrl, new MReq.Callback() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					// An ec of "00000" counts as success and opens the confirmation dialog. Any
					// other code shows em only if the response has it, and otherwise shows
					// nothing. If ec is missing, getString throws; the exception is caught and
					// only printed.
					if(result.getString("ec").equals("00000")){
						showNoticeDialog();
					}else{
						if(result.has("em")){
							showShortToast(result.getString("em"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Object result) {
				// Failure of the request itself gives a short network-error toast, and the form
				// stays filled for another try.
				Toast.makeText(ApplyShopowenerActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReqState(@MReq.ReqState int state, Object extra) {
				// The loading dialog appears at START and is dismissed at FINISH; any other state
				// is ignored.
				if(state == MReq.START){
					showLaodingDialog();
				}else if(state == MReq.FINISH){
					dismissLaodingDialog();
				}
			}
		});
	}
	@Override
	protected void initListener() {
		// All five clickable views route to onClick; the text inputs need no listener because they
		// are read on submit.
		store_title_left_img.setOnClickListener(this);
		apply_shopowener_commit_btn.setOnClickListener(this);
		apply_shopowener_city_rl.setOnClickListener(this);
		apply_shopowener_school_rl.setOnClickListener(this);
		apply_shopowener_floor_rl.setOnClickListener(this);
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK answers that come with non-null data are used. Each extra is read only if
		// present, so a missing one keeps the earlier value.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == APPLY_CITY_REQUEST_CODE && resultCode == Activity.RESULT_OK){ // 城市
			if(data != null){
				if(data.hasExtra("choiceCity")){
					cityName = data.getExtras().getString("choiceCity");
					apply_shopowener_city_tv.setText(cityName);
					// A different city empties the school and the dorm/floor choice, labels and ids.
					if(!TextUtils.isEmpty(lastCity)){
						if(!lastCity.equals(cityName)){ // 选择的城市与上次的城市不同时，学校也要重新选择
							apply_shopowener_school_tv.setText("");
							apply_shopowener_floor_tv.setText(""); // 宿舍楼层同理
							schoolName = schoolId = flatName = flatId = floorId = null;
						}
					}
					// lastCity is updated even when it was empty. So the first pick only sets the
					// baseline: city A then city B clears the school and dorm, but the first pick
					// of A clears nothing.
					lastCity = cityName;
				}
				// cityNo and the coordinates are read apart from choiceCity, so they update even
				// when no name came back.
				if(data.hasExtra("cityNo")){
					cityId = data.getExtras().getString("cityNo");
				}
				if(data.hasExtra("latitude")){
					latitude = data.getExtras().getDouble("latitude");
				}
				if(data.hasExtra("longitude")){
					longitude = data.getExtras().getDouble("longitude");
				}
			}
		}else if(requestCode == APPLY_SCHOOL_REQUEST_CODE && resultCode == Activity.RESULT_OK){ // 学校
			if(data != null){
				if(data.hasExtra("choiceSchoolName")){
					schoolName = data.getExtras().getString("choiceSchoolName");
					apply_shopowener_school_tv.setText(schoolName);
					if(!TextUtils.isEmpty(lastSchool)){
						if(!lastSchool.equals(schoolName)){ // 选择的学校与上次的学校不同时，宿舍也要重新选择
							apply_shopowener_floor_tv.setText("");
							flatName = flatId = floorId = null;
						}
					}
					
					// As with the city, the first school pick only sets the baseline; a different
					// later pick clears the building and floor.
					lastSchool = schoolName;
				}
				// schoolId is replaced only when the extra is present; a school change does not
				// clear it beforehand.
				if(data.hasExtra("schoolId")){
					schoolId = data.getExtras().getString("schoolId");
				}
			}
		}else if(requestCode == APPLY_DORM_REQUEST_CODE && resultCode == Activity.RESULT_OK){ // 宿舍
			if(data != null){
				// Dorm results clear nothing. Each of the four values replaces the earlier one
				// only when present.
				if(data.hasExtra("dormName")){
					flatName = data.getExtras().getString("dormName");
				}
				if(data.hasExtra("floorNo")){
					floorName = data.getExtras().getString("floorNo");
				}
				if(data.hasExtra("flatId")){
					flatId = data.getExtras().getString("flatId");
				}
				if(data.hasExtra("floorId")){
					floorId = data.getExtras().getString("floorId");
				}
				// The label is rebuilt the same way as in initData. For example, dormName "B" and
				// floorNo "5" show as "B5楼".
				apply_shopowener_floor_tv.setText(flatName+floorName+"楼");
			}
		}
	}
	@Override
	public void onClick(View v) {
		if(!Utils.isFastClick()){ // 防止重复点击事件
			// A fresh intent and bundle are made on each accepted click; only the chooser cases
			// use them.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			switch (v.getId()) {
			case R.id.apply_shopowener_city_rl: // 学校城市
				intent.setClass(this, ChoiceCityActivity.class);
				intent.putExtra("addCityFlag", "addCityFlag"); // 判断是申请做店长页面
				startActivityForResult(intent, APPLY_CITY_REQUEST_CODE);
				break;
			case R.id.apply_shopowener_school_rl: // 选择学校
				// Needs both a city name and a non-blank city label. cityId is passed as both
				// cityNo and currentCityNo, and may be null if no city id ever arrived.
				if(!TextUtils.isEmpty(cityName)&&!TextUtils.isEmpty(apply_shopowener_city_tv.getText().toString().trim())){
					intent.setClass(this, ChoiceSchoolActivity.class);
					bundle.putString("cityNo", cityId); // 选择城市的id
					bundle.putString("choiceCity", cityName); // 选择城市的name
					bundle.putString("currentCityNo", cityId); // 当前城市的id
					bundle.putDouble("latitude", latitude); // 纬度
					bundle.putDouble("longitude", longitude); // 经度
					intent.putExtra("addSchoolFlag", "addSchoolFlag"); // 判断是申请做店长页面
					intent.putExtras(bundle);
					startActivityForResult(intent, APPLY_SCHOOL_REQUEST_CODE);
				}else{ // 城市不能为空
					showShortToast("请先选择城市");
				}
				break;
			case R.id.apply_shopowener_floor_rl: // 宿舍楼
				// Checks the school label as well as schoolId.
				if(!TextUtils.isEmpty(schoolId)&&!TextUtils.isEmpty(apply_shopowener_school_tv.getText().toString().trim())){
					// Only schoolId is passed; the dorm chooser answers with building and floor
					// names and ids, which onActivityResult reads.
					intent.setClass(this, ChoiceDormActivity.class);
					bundle.putString("schoolId", schoolId);
					intent.putExtra("addDormFlag", "addDormFlag");
					intent.putExtra("activity", "ApplyShopowenerActivity");
					intent.putExtras(bundle);
					startActivityForResult(intent, APPLY_DORM_REQUEST_CODE);
				}else{ // 学校 不能为空
					showShortToast("请先选择学校");
				}
				break;
			case R.id.apply_shopowener_commit_btn: // 提交
				// Inputs are trimmed and kept in fields for loadNetData, so input made only of
				// spaces counts as empty.
				trueName = apply_shopowener_name.getText().toString().trim();
				mobile = apply_shopowener_phone.getText().toString().trim();
				roomNo = apply_shopowener_dorm_num.getText().toString().trim();
				// The check uses the city, school and building names, not the id fields, plus the
				// three trimmed inputs. The phone format is checked only after all of these are
				// filled.
				if(!TextUtils.isEmpty(cityName)&&!TextUtils.isEmpty(schoolName)&&!TextUtils.isEmpty(flatName)&&!trueName.isEmpty()&&!mobile.isEmpty()&&!roomNo.isEmpty()){
					if(Utils.isMobileNum(mobile)){
						loadNetData();
					}else{ // 手机号不合法
						showShortToast("号码非法");
					}
				}else{ // 输入不符合要求
					showShortToast("请填写完整的信息");
				}
				break;
			case R.id.store_title_left_img: // 返回
				finish();
				break;
			}
		}
	}

	/** 提示对话框  */
	private void showNoticeDialog() {
		// Inflated without a parent; the dialog receives the view through setContentView after
		// show.
		View dialogView = inflater.inflate(R.layout.apply_shopowener_dialog, null);
		TextView apply_shopowener_sure_btn = dialogView.findViewById(R.id.apply_shopowener_sure_btn);
		apply_shopowener_sure_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check makes the button act once: the first tap dismisses the dialog,
				// clears the field and finishes the screen.
				if(applyDialog != null){
					applyDialog.dismiss();
					applyDialog = null;
					finish();
				}
			}
		});
		// The dialog is built once and reused if success is reported again while it still exists.
		if(applyDialog == null){
			applyDialog = new AlertDialog.Builder(this,R.style.no_frame_dialog).create();
		}
		// show() comes before setContentView, because AlertDialog installs its own layout when
		// first shown, and that layout would replace a view set earlier.
		applyDialog.show();
		applyDialog.setCanceledOnTouchOutside(false);
		applyDialog.setContentView(dialogView);
	}


	/**
	 * Nothing is released here; the dialog is dropped only through its confirm button.
	 */
	@Override
	protected void clearMemory() {}
}
