/*
 * Shows the user's favourited commodities in a pull-to-refresh list and lets the user open or
 * remove each one. initData builds the adapter over the application's cart map and seller id, then
 * calls refreshData. refreshData starts the spinner and fetches with collectProductData, whose
 * FINISH state stops the spinner while setProductData fills the adapter or shows the empty text. A
 * long press opens a dialog whose delete button calls favoriteProduct, and that request's FINISH
 * calls refreshData, so the list reloads after each removal attempt. A session error opens
 * LoginActivity, and a RESULT_OK back from it reloads as well.
 */
package com.cytalor.ui.collect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseUiActivity;
import com.mirivia.cxj.R;
import com.pelvivan.model.EventBusCollectChange;
import com.store.model.Commodity;
import com.store.ui.commoditydetail.CommodityDetailActivity;
import com.util.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 我的收藏
* */
public class CollectActivity extends BaseUiActivity implements
        SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{
    /**
     * Matched in onActivityResult to pick out the login screen's result from other results.
     */
    private static final int COLLECT_REQUEST_CODE = 2211;
    @Bind(R.id.store_title_left_img) ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text) TextView store_title_middle_text;
    @Bind(R.id.collect_swipe_refresh_layout) SwipeRefreshLayout collect_swipe_refresh_layout;
    @Bind(R.id.collect_list_view) ListView collect_list_view;
    @Bind(R.id.collect_empty_tv) TextView collect_empty_tv;

    /**
     * Assigned in initData. showCollectDialog inflates with it, so it must be set before any long
     * press.
     */
    private LayoutInflater inflater;
    private RequestHandle rh;
    /**
     * Created on the first long press and reused afterwards. Each showing replaces its content
     * view with a newly inflated one.
     */
    private Dialog collectDialog;
    private String currentSellerId;

    private CollectAdapter collectAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Added to the application's activity list here and removed in onDestroy, so the two calls
        // must stay paired.
        application.activityList.add(this);
    }

    @Override protected void clearMemory() {

    }

    private void refreshData(){
        // 显示下拉刷新动画并重新加载收藏数据
        collect_swipe_refresh_layout.post(new Runnable() {
            @Override public void run() {
                collect_swipe_refresh_layout.setRefreshing(true);
                collectProductData();
            }
        });
    }

    @Override protected void initData() {
        inflater = getLayoutInflater();
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("我的收藏");
        // 刷新时，指示条中的颜色变化
        collect_swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // 进度条的背景颜色
        collect_swipe_refresh_layout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));

        currentSellerId = application.cache.getAsString("sellerId");
        // The adapter shares the application's cart map and the cached seller id with every row it
        // binds.
        collectAdapter = new CollectAdapter(this, application.cartMap,currentSellerId);
        collect_list_view.setAdapter(collectAdapter);
        refreshData();
    }

    /* 设置收藏列表数据 */
    private void setProductData(JSONArray jsonArray){
        // 解析json、
        Type type = new TypeToken<List<Commodity>>(){}.getType();
        // A null array or a null adapter leaves the current rows in place. Otherwise the rows are
        // cleared before parsing, so if parsing returns null the list stays empty and the empty
        // text keeps its previous state.
        if(jsonArray != null && collectAdapter != null){
            collectAdapter.clear();
            List<Commodity> commodityList = GsonUtils.fromJson(jsonArray.toString(), type);
            if(commodityList != null){
                // The adapter is already cleared at this point, so for an empty result only the
                // empty-text view needs changing.
                if(commodityList.size() == 0){
                    if(collect_empty_tv != null){
                        collect_empty_tv.setVisibility(View.VISIBLE);
                        collect_empty_tv.setText("暂无收藏");
                    }
                }else{
                    collect_empty_tv.setVisibility(View.GONE);
                    //清除历史购物车
                    application.initCartMap();
                    collectAdapter.addAll(commodityList);
                }
            }
        }
    }

    /**
     * Runs for each EventBusCollectChange on the main thread. It resets the cart map and redraws
     * the existing rows without fetching again.
     */
    public void onEventMainThread(EventBusCollectChange event) {
        application.initCartMap();
        if(null != collectAdapter)
            collectAdapter.notifyDataSetChanged();
    }

    /* 获取收藏数据 */
    private void collectProductData(){
        Map<String, Object> productMap = new HashMap<String, Object>();
        productMap.put("serviceId", "003024");
        // The parameters are turned into the request URL by createParams before being passed to
        // MReq.get.
        String requestUrl = RTRequestUrl.createParams(productMap);
        MReq.get(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A reply without "ec" throws here and is caught below, which leaves the list
                    // unchanged.
                    String ec = result.getString("ec");
                    if(ec.equals("00000")){
                        // A success reply without "list" also leaves the list as it was.
                        if(result.has("list")){
                            JSONArray jsonArray = result.getJSONArray("list");
                            setProductData(jsonArray);
                        }
                    } else if(ec.equals("99999")){
                        showShortToast("会话超时，请重新登录");
                        Intent intent = new Intent(CollectActivity.this,
                                LoginActivity.class);
                        // The login screen is started for a result so that onActivityResult can
                        // reload the list after a successful login.
                        startActivityForResult(intent, COLLECT_REQUEST_CODE);
                    } else{
                        showShortToast("处理失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(CollectActivity.this, "网络异常,请检测网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                try {
                    switch (state) {
                        // Only FINISH is handled here; any other state is ignored.
                        case MReq.FINISH:
                        {
                            // The null checks guard the field in case it has already been cleared
                            // when the callback arrives.
                            if(collect_swipe_refresh_layout != null)
                                collect_swipe_refresh_layout.post(new Runnable() {
                                    @Override public void run() {
                                        if(collect_swipe_refresh_layout != null)
                                            collect_swipe_refresh_layout.setRefreshing(false);
                                    }
                                });
                        }
                        break;
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the login screen reloads; any other result leaves the list as it
        // was.
        if(requestCode == COLLECT_REQUEST_CODE && resultCode == RESULT_OK){
            refreshData();
        }
    }

    @Override protected void initListener() {
        collect_swipe_refresh_layout.setOnRefreshListener(this);
        store_title_left_img.setOnClickListener(this);
        // item 点击事件
        collect_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // isFastClick drops rapid repeat taps, so a double tap opens one detail screen
                // instead of two.
                if(!Utils.isFastClick()){
                    int productId = collectAdapter.getItem(position).getProductId();
                    String url = collectAdapter.getItem(position).getUrl();
                    String sellerId = String.valueOf(collectAdapter.getItem(position).getSellerId());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("sellerId",sellerId);
                    bundle.putString("productId", String.valueOf(productId));
                    // The row's image path is appended to IMAGE_DOMAIN to form the full image
                    // address.
                    bundle.putString("imageUrl",RTRequestUrl.IMAGE_DOMAIN + url);
                    bundle.putString("intentFlag", "CollectActivity");
                    intent.putExtras(bundle);
                    intent.setClass(CollectActivity.this, CommodityDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 长按
        collect_list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
                // The ids are read here and captured by the dialog's button, so a later reload
                // cannot change which item gets removed.
                final int productId = collectAdapter.getItem(position).getProductId();
                String sellerId = String.valueOf(collectAdapter.getItem(position).getSellerId());
                showCollectDialog(productId, sellerId);
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    /* 收藏长按dialog */
    private void showCollectDialog(final int productId, final String sellerId){
        View myView = inflater.inflate(R.layout.collect_dialog,null);
        TextView collect_dialog_delete_btn = myView
                .findViewById(R.id.collect_dialog_delete_btn);
        if(collectDialog == null)
            collectDialog = new Dialog(this, R.style.no_frame_dialog);
        // A new listener is set on the newly inflated button each time, carrying this press's ids.
        collect_dialog_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteProduct(productId, sellerId);
                if(collectDialog.isShowing())
                    collectDialog.dismiss();
            }
        });
        collectDialog.setContentView(myView);
        Window dialogWindow = collectDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow
                .getAttributes(); // 获取对话框当前的参数值
        // Sets the dialog to 80% of the screen width; for example, a 1080-pixel-wide screen gives
        // 864 pixels.
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(p);
        collectDialog.show();
    }

    /* 删除收藏 */
    private void favoriteProduct(int productId ,String sellerId){
        Map<String, Object> productMap = new HashMap<String, Object>();
        productMap.put("serviceId", "003014");
        productMap.put("sellerId", sellerId);
        productMap.put("productId", "" + productId);
        // The request carries type 1 alongside the seller and product ids taken from the
        // long-pressed row.
        productMap.put("type", 1);
        String requestUrl = RTRequestUrl.createParams(productMap);
        MReq.get(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String ec = result.getString("ec");
                    if(ec.equals("00000")){
                        // Any other ec is not acted on; the reload on FINISH shows whatever the
                        // server now holds.
                        Log.e("collect", "收藏成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override public void onFailure(Object result) {

            }

            @Override public void onReqState(@MReq.ReqState int state, Object extra) {
                switch (state) {
                    case MReq.FINISH:
                        // Reloads whether the removal succeeded or failed, which also restarts the
                        // spinner through refreshData.
                        refreshData();
                        break;
                }
            }
        });
    }

    @Override public void onRefresh() {
        // The layout has already started its own spinner for the pull gesture, so this only
        // fetches. The FINISH handler in collectProductData then stops the spinner.
        collectProductData();
    }

    @Override public void onClick(View v) {
        // isFastClick filters repeated taps, so the back image finishes the activity once.
        if (!Utils.isFastClick()) {
            switch(v.getId()){
                case R.id.store_title_left_img:
                    this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override protected void onDestroy() {
        // Cancels the held request handle, if one is set, before the activity is unregistered and
        // destroyed.
        if (rh != null) {
            rh.cancel(true);
        }
        application.activityList.remove(this);
        super.onDestroy();
    }
}
