/*
 * Shows the member's income: a total amount, a count of invited users and a list of rebate rows,
 * all loaded by one server request. initData runs loadRebateData(1, 5), whose callback fills the
 * total and the user count and then hands the rows to setData, which builds one item view per
 * rebate. A session-timeout reply opens the login screen for a result, and a successful return
 * from it sends the same request again. userNumInt is shared state: setData reads it to pick the
 * empty or the list panel, so it must be stored before the rows are processed.
 */
package com.cytalor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.login.ui.LoginActivity;
import com.cytalor.model.Rebate;
import com.cytalor.ui.checkrecord.CheckRecordActivity;
import com.cytalor.ui.withdrawcash.WithDrawCashActivity;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的余额
 */

public class BalanceActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * 返回键
     */
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;

    /**
     * 标题
     */
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;

    /**
     * 查看记录
     */
    @Bind(R.id.balance_check_record)
    TextView balance_check_record;

    /**
     * 提现
     */
    @Bind(R.id.balance_with_draw_cash)
    TextView balance_with_draw_cash;

    /**
     * 添加余额记录
     */
    @Bind(R.id.balance_content_ll)
    LinearLayout balance_content_ll;

    /**
     * 无数据时显示
     */
    @Bind(R.id.balance_empty_ll)
    LinearLayout balance_empty_ll;

    /**
     * 有数据时显示
     */
    @Bind(R.id.balance_ll)
    LinearLayout balance_ll;

    /**
     * 邀请用户数量
     */
    @Bind(R.id.balance_user_num_tv)
    TextView balance_user_num_tv;

    /**
     * 总余额
     */
    @Bind(R.id.balance_total_amt_tv)
    TextView balance_total_amt_tv;

    /**
     * Starts at 0, so the empty panel is chosen unless a response has carried a positive userNum.
     */
    private int userNumInt;

    private LayoutInflater inflater;
    /**
     * Two-decimal formatter created in initData; both the total and each row amount go through it.
     */
    private DecimalFormat df;

    /**
     * 重新登录后重载数据的请求码
     */
    private static final int BALANCE_REQUEST_CODE = 301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
    }

    @Override
    protected void initData() {
        inflater = getLayoutInflater();
        // At least one integer digit and exactly two decimals: 5 shows as 5.00, 0.5 as 0.50 and
        // 13.456 as 13.46.
        df = new DecimalFormat("######0.00");

        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("我的收入");

        // 余额数据
        loadRebateData(1, 5);
    }

    private void setData(JSONArray jsonArray) {
        Type type = new TypeToken<List<Rebate>>() {
        }.getType();
        // If the array is null or the parse yields null, nothing on screen changes.
        if (jsonArray == null) {
            return;
        }
        List<Rebate> rebateList = GsonUtils.fromJson(jsonArray.toString(), type);

        if (rebateList == null) {
            return;
        }

        // The panel choice rests on the invited-user count, not on the row count: with a count of
        // 0 any rows are ignored, and with a positive count an empty list shows the list panel
        // with no rows in it.
        if (userNumInt <= 0) {
            balance_ll.setVisibility(View.GONE);
            balance_empty_ll.setVisibility(View.VISIBLE);
        } else {
            balance_ll.setVisibility(View.VISIBLE);
            balance_empty_ll.setVisibility(View.GONE);

            for (int i = 0; i < rebateList.size(); i++) {
                // Each row is inflated without a parent and is attached only by addView at the end
                // of the pass.
                View view = inflater.inflate(R.layout.balance_content_item, null);
                TextView balance_content_phone_num = view.findViewById(R.id.balance_content_phone_num);
                // 2017-02-22 14:59
                TextView balance_content_date = view.findViewById(R.id.balance_content_date);
                // 13.46
                TextView balance_content_money = view.findViewById(R.id.balance_content_money);

                // 添加手机号
                String mobileStr = rebateList.get(i).getMobile();
                // The mobile is masked to its first three and last four characters, so 12345678901
                // becomes 123****8901; a value shorter than eleven characters throws
                // StringIndexOutOfBoundsException here.
                String startPhone = mobileStr.substring(0, 3);
                String endPhone = mobileStr.substring(7, 11);
                balance_content_phone_num.setText(startPhone + "****" + endPhone);
                // 添加时间
                String createTime = rebateList.get(i).getCreatetime();
                try {
                    // The stored stamp runs down to milliseconds and is shown trimmed to minutes;
                    // if parsing fails the date label keeps its layout text and the row is still
                    // added.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    Date date = sdf.parse(createTime);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String orderTime = sdf1.format(date);
                    balance_content_date.setText(orderTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 添加金额
                double amt = Double.parseDouble(rebateList.get(i).getAmt());
                balance_content_money.setText(df.format(amt) + "");
                balance_content_ll.addView(view);
            }
        }
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        balance_with_draw_cash.setOnClickListener(this);
        balance_check_record.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        // 防止快速点击
        if (Utils.isFastClick()) {
            return;
        }

        // One Intent serves every branch; only the two navigation cases give it a target.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.store_title_left_img:
                finish();
                break;
            case R.id.balance_with_draw_cash:
                intent.setClass(this, WithDrawCashActivity.class);
                startActivity(intent);
                break;
            case R.id.balance_check_record:
                intent.setClass(this, CheckRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started on session timeout reloads; a cancelled
        // login leaves the screen as it was.
        if (requestCode == BALANCE_REQUEST_CODE && resultCode == RESULT_OK) {
            // 余额数据
            loadRebateData(1, 5);
        }
    }

    /**
     * 获取账户余额数据
     */
    private void loadRebateData(int first, int max) {
        // The request carries service id 005004 and the paging pair first and max, and
        // RTRequestUrl turns the map into the request URL.
        Map<String, Object> productMap = new HashMap<String, Object>();
        productMap.put("serviceId", "005004");
        productMap.put("first", first);
        productMap.put("max", max);
        String requestUrl = RTRequestUrl.createParams(productMap);

        MReq.get(this, requestUrl, new MReq.Callback() {
            // 断网,服务器错误
            @Override
            public void onFailure(Object result) {
                Toast.makeText(BalanceActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // getString throws JSONException when ec is absent, which the catch below only
                    // prints.
                    String ec = result.getString("ec");
                    if (ec.equals("00000")) {
                        // 1.总余额
                        if (result.has("totalAmt")) {
                            String totalAmt = result.getString("totalAmt");
                            double amt = Double.parseDouble(totalAmt);
                            balance_total_amt_tv.setText(df.format(amt) + "");
                        }
                        // 2.邀请用户数
                        if (result.has("userNum")) {
                            String userNum = result.getString("userNum");
                            // Stored before the rows are handled so setData sees this response's
                            // count; a non-integer value throws NumberFormatException.
                            userNumInt = Integer.parseInt(userNum);
                            balance_user_num_tv.setText(userNum + "");
                        }
                        // 3.返利数据
                        if (result.has("rows")) {
                            JSONArray jsonArray = result.getJSONArray("rows");
                            setData(jsonArray);
                        }
                    } else if (ec.equals("99999")) {
                        showShortToast("会话超时，请重新登录");
                        // 客户重新登录
                        Intent intent = new Intent(BalanceActivity.this, LoginActivity.class);
                        // Started for a result with BALANCE_REQUEST_CODE so onActivityResult can
                        // reload after login.
                        startActivityForResult(intent, BALANCE_REQUEST_CODE);
                    } else {
                        showShortToast("处理失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 进度条
            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // The loading dialog opens when the request starts and closes when it finishes.
                if (state == MReq.START) {
                    showLaodingDialog();
                } else if (state == MReq.FINISH) {
                    dismissLaodingDialog();
                }
            }
        });

    }
}
