/*
 * Holds the server addresses and six-digit service IDs used by the app's requests, and builds
 * request URLs for the single service endpoint DOMAIN. Both builders first add sessionId, ReqTime
 * and sign to the caller's map, then append the whole map after a '?'. getUrl appends it as a JSON
 * object serialized by org.json, while createParams writes hand-built text with unquoted keys. The
 * resulting text after the '?' is the form MReq.post sends as its body.
 */
package com.rt.http;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.rt.RTApplication;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RTRequestUrl {


    /**
     * The server. The setting cxj.server (a system property) points the app at another one, such
     * as the stand-in server of the tests.
     */
    public static final String SERVER = System.getProperty("cxj.server", "http://203.0.113.10");
    /**
     * Every endpoint is concatenated once, at class load, from SERVER, so setting the property
     * after the class has loaded changes none of them.
     */
    public static final String DOMAIN = SERVER + "/cxjServer/action/mobile/service";
    /**
     * The trailing digits of these two paths equal FEEDBACK_ID and UP_HEAD_IMAGE_ID. These two
     * services have paths of their own, unlike the rest, which share DOMAIN.
     */
    public static final String FEEDBACK_DOMAIN = SERVER + "/cxjServer/action/mobile/feedBack005001";
    public static final String HEAD_IMAGE_DOMAIN = SERVER + "/cxjServer/action/mobile/uploadHead001006";
    /**
     * It ends in a slash so that a relative path can be appended as is.
     */
    public static final String IMAGE_DOMAIN = SERVER + "/cxjServer/";
    /**
     * 用户登入
     */
    public static final String LOGIN_ID = "001001";
    /**
     * 用户注册
     */
    public static final String REGISTER_ID = "001002";
    /**
     * 发送验证码
     */
    public static final String SEND_MSG_ID = "001004";
    /**
     * 修改昵称
     */
    public static final String MODIFICATION_NAME_ID = "001005";
    /**
     * 修改头像
     */
    public static final String UP_HEAD_IMAGE_ID = "001006";
    /**
     * 领取返现
     */
    public static final String CASH_ID = "005002";
    /**
     * 兑现记录
     */
    public static final String CASH_RECORD_ID = "005003";
    /**
     * 返利记录
     */
    public static final String REBATE_RECORD_ID = "005004";
    /**
     * 反馈
     */
    public static final String FEEDBACK_ID = "005001";
    /**
     * 查询地址
     */
    public static final String GET_ADDR_ID = "006001";
    /**
     * 设置地址
     */
    public static final String ADD_CHANGE_ADDR_ID = "006002";
    /**
     * 系统信息
     */
    public static final String SYS_MESSAGE_ID = "005007";
    /**
     * 我的收藏
     */
    public static final String FAVORITE_ID = "003014";
    /**
     * 是否被收藏
     */
    public static final String IS_FAVOUR = "005005";
    /**
     * 忘记密码
     */
    public static final String FIND_PASSWORD_ID = "001003";
    /**
     * 修改旧手机号
     */
    public static final String OLD_MOBILE_ID = "001008";
    /**
     * 修改新手机号
     */
    public static final String NEW_MOBILE_ID = "001009";
    /**
     * 修改密码
     */
    public static final String MODIFICATION_PASSWORD_ID = "001013";
    /**
     * 查询首页
     */
    public static final String APPLY_ID = "003001";
    /**
     * 检查App版本
     */
    public static final String UP_DATE_APP = "005006";
    /**
     * 查询学校
     */
    public static final String SCHOOL_ID = "002002";
    /**
     * 查询城市
     */
    public static final String CITY_ID = "002001";
    /**
     * 查询宿舍楼
     */
    public static final String DORM_ID = "002003";
    /**
     * 是否已注册
     */
    public static final String IS_REGISTER_ID = "001012";
    /**
     * 查询宿舍楼楼层
     */
    public static final String FLOOR_ID = "002004";
    /**
     * 查询分类
     */
    public static final String PRODUCT_TYPE_ID = "002005";
    /**
     * 查询店铺信息
     */
    public static final String STORE_INFO_ID = "003002";
    /**
     * 查询商品列表
     */
    public static final String PRODUCT_ID = "003003";
    /**
     * 查询商品详情
     */
    public static final String PRODUCT_DETAIL_ID = "003004";
    /**
     * 发送订单
     */
    public static final String COMMIT_ORDER_ID = "004003";
    /**
     * 查询订单
     */
    public static final String ORDER_ID = "004005";
    /**
     * 订单状态变更
     */
    public static final String CHANGE_ORDER_ID = "004006";
    /**
     * 转账支付接口
     */
    public static final String GET_CHARGE_ID = "004013";
    /**
     * 我的收藏列表
     */
    public static final String MY_FAVORITE_ID = "003024";


    public static String getUrl(Map<String, Object> params) {
        // This writes into the caller's map, so the three added keys overwrite any the caller set
        // and remain in the map after the call.
        if (RTApplication.login != null) {
            params.put("sessionId", RTApplication.login.getSessionId());
        } else {
            params.put("sessionId", "");
        }
        // ReqTime is default-zone local time as 17 digits, year first down to milliseconds. A new
        // SimpleDateFormat is made on each call because that class is not thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String dateString = sdf.format(System.currentTimeMillis());
        params.put("ReqTime", dateString);
        params.put("sign", "000000");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DOMAIN);
        if (!params.isEmpty()) {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                try {
                    // org.json throws JSONException for a non-finite number, and a null value
                    // simply removes that key.
                    json.put(entry.getKey(), entry.getValue());

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On such a failure every parameter is dropped, the session included, and an
                    // empty object is sent instead.
                    return DOMAIN + "?{}";
                }
            }
            // For example, a map holding page=1 yields
            // DOMAIN?{"page":1,"sessionId":…,"ReqTime":…,"sign":…}, with keys in the map's
            // iteration order.
            return stringBuilder.toString() + "?" + json.toString();
        } else {
            return stringBuilder.toString() + "?{}";
        }
    }

    /**
     * Builds a looser form by hand: keys stay unquoted and every value is quoted except "rows".
     * For example, rows=10 and name=a"b give DOMAIN?{rows:10,name:"a\"b",…}, plus the three added
     * keys, in the map's iteration order.
     */
    public static String createParams(Map<String, Object> params) {
        if (RTApplication.login != null) {
            params.put("sessionId", RTApplication.login.getSessionId());
        } else {
            params.put("sessionId", "");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String dateString = sdf.format(System.currentTimeMillis());
        params.put("ReqTime", dateString);
        params.put("sign", "000000");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DOMAIN);
        if (!params.isEmpty()) {
            stringBuilder.append("?");
            stringBuilder.append("{");
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                stringBuilder.append(entry.getKey());
                stringBuilder.append(":");

                // The value of "rows" is written raw, with no quotes and no escaping, so it must
                // already be valid as it stands, such as a number.
                if (!entry.getKey().equals("rows")) {
                    stringBuilder.append("\"");
                }
                // a quoted value escapes its backslashes and quotes, so user text can't end it early
                stringBuilder.append(entry.getKey().equals("rows") ? entry.getValue()
                        : String.valueOf(entry.getValue()).replace("\\", "\\\\").replace("\"", "\\\""));
                if (!entry.getKey().equals("rows")) {
                    stringBuilder.append("\"");
                }
                stringBuilder.append(",");
            }
            // This removes the trailing comma left after the last entry. The three keys added
            // above mean at least one entry was written.
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            stringBuilder.append("}");
            // The full URL, including the session value, is logged at error level on every call.
            Log.e("RTRequestUrl", stringBuilder.toString());
        } else {
            stringBuilder.append("?{}");
        }
        return stringBuilder.toString();
    }

    private void test() {

        HashMap<String, Object> mParams = new HashMap<>();

        createParams(mParams);

        RTHttpUtil.get("", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
            }

        });


        RTHttpUtil.get("", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }


}
