/*
 * Shows the user's saved addresses in a list, loaded from the server with service "006001", and
 * lets the user add, edit, pick or delete one. initData reads the optional "flag" extra, starts
 * the load and attaches the adapter, and the load's callback replaces the adapter's rows. A tap
 * either returns the address to the caller or opens AddChangeAddressActivity for editing,
 * depending on that flag. A long press opens a dialog whose button deletes through service
 * "006002". Each successful result from the edit screen or the login screen reloads the list.
 */
package com.cytalor.ui.addr;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.login.ui.LoginActivity;
import com.loopj.android.http.RequestHandle;
import com.cytalor.model.CXJAddress;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressManageActivity extends BaseDialogActivity implements
		View.OnClickListener {
	@Bind(R.id.store_title_left_img)
	ImageView store_title_left_img;
	@Bind(R.id.store_title_middle_text)
	TextView store_title_middle_text;
	@Bind(R.id.store_title_right_text)
	TextView store_title_right_text;
	@Bind(R.id.address_manage_list_view)
	ListView address_manage_list_view;
    private RequestHandle rh;
    private AddressManageAdapter addressManageAdapter;
    /**
     * Last list parsed from the server; it stays null until a load succeeds, and while null the
     * add button only shows the limit toast.
     */
    private List<CXJAddress> cxjAddressList;
    /**
     * Request code for AddChangeAddressActivity, both for adding and for editing.
     */
    private static final int REQUEST_CODE_ADD_OR_CHANGE_ADDR = 0x228;
    /**
     * Request code for the login screen opened on a session timeout during loading.
     */
    private static final int ADDR_MANAGER_REQUEST_CODE = 0x229;
    private LayoutInflater inflater;
    /**
     * Created on the first long press and reused for every later one.
     */
    private Dialog collectDialog;
    /**
     * When this equals "CXJPayActivity", a tap returns the address to the caller instead of
     * opening the editor.
     */
    private String flag;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manage);
	}

	@Override
	protected void clearMemory() {

	}

	@Override
	protected void initData() {
          inflater = getLayoutInflater();
		store_title_left_img.setVisibility(View.VISIBLE);
		store_title_right_text.setVisibility(View.VISIBLE);
		store_title_right_text.setText("新增");
		store_title_middle_text.setText("地址管理");

        Intent intent = getIntent();
        // Without the extra, flag stays null, so taps always open the editor.
        if (intent != null && intent.hasExtra("flag")) {
            flag = intent.getExtras().getString("flag");
        }

		// The load's result is applied through setAddrData, which fills the adapter only when the
		// adapter is not null.
		getAddrList();
		addressManageAdapter = new AddressManageAdapter(AddressManageActivity.this);
		address_manage_list_view.setAdapter(addressManageAdapter);
		View convertView=inflater.inflate(R.layout.address_manage_footer_layout,null);
		// The footer is only a hint: not selectable, so a tap on it reaches no row.
		address_manage_list_view.addFooterView(convertView, null, false);
	}

	@Override
	protected void initListener() {
		store_title_left_img.setOnClickListener(this);
		store_title_right_text.setOnClickListener(this);
		address_manage_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// isFastClick filters rapid repeat taps so the screen isn't opened or finished
				// twice.
				if(!Utils.isFastClick()){
					if (addressManageAdapter != null && addressManageAdapter.getCount() != 0){
						// The footer is not selectable, so position always refers to an address
						// row.
						CXJAddress address=addressManageAdapter.getItem(position);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("address", address);
                        // "change" tells the editor that it edits the serialized address instead
                        // of creating a new one.
                        bundle.putString("flag", "change");
                        intent.putExtras(bundle);
                        if (!TextUtils.isEmpty(flag) && flag.equals("CXJPayActivity")) {
                            // The caller receives the tapped address in the result's "address"
                            // extra.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            intent.setClass(AddressManageActivity.this, AddChangeAddressActivity.class);
                            startActivityForResult(intent,
                                    REQUEST_CODE_ADD_OR_CHANGE_ADDR);
                        }
					}
				}
			}
		});
		address_manage_list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (addressManageAdapter != null && addressManageAdapter.getCount() != 0){
					final String addrId=addressManageAdapter.getItem(position).getAddrId();
					showCollectDialog(addrId);

                }
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	/**
	 * Each call inflates a fresh content view and attaches a new delete listener that captures
	 * this addrId, so the reused dialog always deletes the address most recently long-pressed.
	 */
	private void showCollectDialog(final String addrId) {
		View contentView = inflater
				.inflate(R.layout.collect_dialog, null);
		TextView collect_dialog_delete_btn=contentView.findViewById(R.id.collect_dialog_delete_btn);
		if(collectDialog == null) {
			collectDialog = new Dialog(AddressManageActivity.this, R.style.no_frame_dialog);
		}
		collect_dialog_delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteAddr(addrId);
				if(collectDialog.isShowing()) {
					collectDialog.dismiss();
				}
			}
		});


		collectDialog.setContentView(contentView);
		Window collectDialogWindow = collectDialog.getWindow();
		WindowManager.LayoutParams collectDialogWindowParams = collectDialogWindow.getAttributes();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		// The dialog takes 80% of the screen width; for example, 1080 px gives (int)(1080 * 0.8) =
		// 864 px.
		collectDialogWindowParams.width = (int) (screenWidth * 0.8);
		collectDialogWindow.setAttributes(collectDialogWindowParams);
		collectDialog.show();
	}

	/**
	 * Converts the server's "rows" array into address objects with Gson and replaces every row in
	 * the adapter. A null array leaves both the list and the adapter unchanged.
	 */
	private void setAddrData(JSONArray dataArr) {
		// The TypeToken keeps the generic element type, so Gson builds CXJAddress objects rather
		// than plain maps.
		Type mType = new TypeToken<List<CXJAddress>>() {
		}.getType();
		if(dataArr != null) {
			cxjAddressList = GsonUtils.fromJson(dataArr.toString(), mType);

			if (cxjAddressList != null && addressManageAdapter != null) {
				addressManageAdapter.clear();
				addressManageAdapter.addAll(cxjAddressList);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful add or edit reloads the list, and so does a successful return from the
		// login screen.
		if (requestCode == REQUEST_CODE_ADD_OR_CHANGE_ADDR
				&& resultCode == RESULT_OK)
			// 更新数据
			getAddrList();
		else if(requestCode == ADDR_MANAGER_REQUEST_CODE && resultCode == RESULT_OK){
			getAddrList();
		}
	}

	@Override
	public void onClick(View v) {
		if(!Utils.isFastClick()){
			switch (v.getId()) {
				case R.id.store_title_left_img:
					finish();
					break;
				case R.id.store_title_right_text:
					// 点击新增
					if(cxjAddressList != null && cxjAddressList.size() < 6){
						Intent intent = new Intent();
						// "add" tells the editor to create a new address.
						intent.putExtra("flag", "add");
						intent.setClass(AddressManageActivity.this,
								AddChangeAddressActivity.class);
						startActivityForResult(intent,
								REQUEST_CODE_ADD_OR_CHANGE_ADDR);
					}else{
						showShortToast("已新增6个地址");
					}




					break;
			}
		}

	}

	/**
	 * 获取地址列表
	 */
	private  void getAddrList(){
		// ec "00000" means success, and the rows are applied. "99999" means the session has
		// expired, so the login screen opens for a result that triggers a reload. For any other
		// code, the "em" message is shown when present. The loading dialog stays up from START to
		// FINISH.
		Map<String, Object> productMap = new HashMap<String, Object>();
		productMap.put("serviceId", "006001");
		String url = RTRequestUrl.createParams(productMap);
		MReq.get(getApplicationContext(), url, new MReq.Callback() {
			@Override
			public void onSuccess(JSONObject result) {
			try {
                // getString throws when "ec" is missing; the catch below only prints the
                // exception, so the list stays as it was.
                String ec = result.getString("ec");
                if (ec.equals("00000")) {
                    if (result.has("rows")) {
                        JSONArray dataArr=result.getJSONArray("rows");
						setAddrData(dataArr);
                    }
                } else if (ec.equals("99999")) {
                    Toast.makeText(AddressManageActivity.this, "会话超时，请重新登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(AddressManageActivity.this, LoginActivity.class);
                    startActivityForResult(intent, ADDR_MANAGER_REQUEST_CODE);
                } else {
                    if (result.has("em")) {
                        String msg  = result.getString("em");
                        showShortToast(msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
			}

			@Override
			public void onFailure(Object msg) {
				Toast.makeText(AddressManageActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReqState(@MReq.ReqState int state, Object extra) {
				if(state==MReq.START){
					showLaodingDialog();
				}else if(state==MReq.FINISH){
					dismissLaodingDialog();
				}
			}
		});

	}
	/**
	 * handleType "2" with the address id asks the server to delete it. On success a toast is shown
	 * and the list reloads. On a session timeout the login screen is started without a result, so
	 * no reload follows it. Other codes and network failures show nothing.
	 */
	private void deleteAddr(String addrId){
		Map<String, Object> productMap = new HashMap<String, Object>();
		productMap.put("serviceId", "006002");
		productMap.put("handleType", "2");
		productMap.put("addrId", addrId);
		String url = RTRequestUrl.createParams(productMap);
		MReq.get(this, url, new MReq.Callback() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					String ec = result.getString("ec");
					if (ec.equals("00000")) {
						showShortToast("删除成功");
						getAddrList();
					}else if(ec.equals("99999")){
						Toast.makeText(AddressManageActivity.this, "会话超时，请重新登录", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(AddressManageActivity.this, LoginActivity.class);
						startActivity(intent);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Object msg) {

			}

			@Override
			public void onReqState(@MReq.ReqState int state, Object extra) {
				if(state==MReq.START){
					showLaodingDialog();
				}else if(state==MReq.FINISH){
					dismissLaodingDialog();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Cancels the request held in rh if it is set and still running, before the base teardown.
		if(rh!=null && !rh.isCancelled()){
			rh.cancel(true);
		}
		super.onDestroy();
	}
}
