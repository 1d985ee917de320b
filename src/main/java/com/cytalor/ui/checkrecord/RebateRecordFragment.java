/*
 * Shows rebate records fetched from the server in a list, ten records per page: swipe-down reloads
 * from record 1 and pull-up fetches the next page. Both gestures end in loadRebateData, which
 * sends a GET carrying serviceId 005004 and the first and last record numbers. Its handler hands
 * the returned rows to setData, which replaces or appends adapter contents depending on isRefresh.
 * The fields page and isRefresh are shared by the gesture callbacks, the response handler and
 * setData. A session-timeout code opens LoginActivity, and a RESULT_OK return reloads the first
 * page.
 */
package com.cytalor.ui.checkrecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.login.ui.LoginActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.cytalor.model.Rebate;
import com.rt.gson.GsonUtils;
import com.rt.http.RTHttpUtil;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseUiFragment;
import com.mirivia.cxj.R;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返点记录
 */
public class RebateRecordFragment extends BaseUiFragment implements SwipeRefreshLayout.OnRefreshListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Ties LoginActivity's result back to onActivityResult; results for any other request code are
     * ignored there.
     */
    private static final int REBATE_REQUEST_CODE = 0x37;
    private RebateAdapter mAdapter;
    /**
     * Record numbers for the last pull-up; only the pull-up callback sets them, while swipe and
     * login reloads pass 1 and pageShowNum directly.
     */
    private int first, max;
    /**
     * Number of the newest page loaded; setData puts it back to 1 after a refresh, and a pull-up
     * that brings no rows takes it back.
     */
    private int page = 1;
    /**
     * Rows per page: page n asks for records (n-1)*10+1 through n*10.
     */
    private int pageShowNum = 10;
    @Bind(R.id.rebate_record_list_view)
    PullToRefreshListView rebate_record_list_view;
    @Bind(R.id.rebate_record_swipe_refresh_layout)
    SwipeRefreshLayout rebate_record_swipe_refresh_layout;
    @Bind(R.id.rebate_empty_tv)
    TextView rebate_empty_tv;
    /**
     * Each request takes it when sent and puts it back for setData when its answer arrives. True
     * makes setData clear the list and reset page; false appends.
     */
    private boolean isRefresh = true;
    /**
     * Each loadRebateData call overwrites this with its own request, so onDestroy can cancel only
     * the most recent one.
     */
    private RequestHandle rh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, as the fragment host adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_rebate_record,container,false);
    }

    private void refreshData() {
        // Posting runs the spinner and the first load after initData has finished, so mAdapter
        // already exists when they run; isRefresh starts true, so this load replaces the list.
        rebate_record_swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                rebate_record_swipe_refresh_layout.setRefreshing(true);
                loadRebateData(1, pageShowNum);
            }
        });
    }

    @Override
    protected void initData() {
        rebate_record_swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        rebate_record_swipe_refresh_layout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        // Only pull-from-end is enabled on the list; pulling down from the top is left to the
        // SwipeRefreshLayout.
        rebate_record_list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout endLabels = rebate_record_list_view.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开以加载...");
        // A BitmapDrawable with no bitmap draws nothing, so the pull-up footer shows only the
        // labels.
        endLabels.setLoadingDrawable(new BitmapDrawable());
        refreshData();
        mAdapter = new RebateAdapter(getActivity());
        rebate_record_list_view.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        rebate_record_swipe_refresh_layout.setOnRefreshListener(this);
        rebate_record_list_view.setOnRefreshListener(this);
        rebate_record_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe-down is enabled only while the first row is visible, so scrolling back up
                // inside the list does not start a reload.
                if (firstVisibleItem == 0) {
                    rebate_record_swipe_refresh_layout.setEnabled(true);// swipe可用
                } else {
                    rebate_record_swipe_refresh_layout.setEnabled(false);
                }
            }
        });
    }

    private void setData(JSONArray jData) {
        // The TypeToken keeps the List<Rebate> element type, so Gson builds Rebate objects instead
        // of generic maps.
        Type type = new TypeToken<List<Rebate>>() {
        }.getType();
        // With null rows or no adapter yet, nothing changes: not the list, not page, not the empty
        // message.
        if (jData != null && mAdapter != null) {
            if (isRefresh) {
                mAdapter.clear();
                page = 1;
            }
            List<Rebate> rebateList = GsonUtils.fromJson(jData.toString(), type);
            if (rebateList != null) {
                // Empty rows on a pull-up undo its page++: if page 3 (records 21 to 30) comes back
                // empty, page returns to 2, so the next pull-up asks for 21 to 30 again.
                if (rebateList.size() == 0) {
                    if (isRefresh) {
                        rebate_empty_tv.setVisibility(View.VISIBLE);
                        rebate_empty_tv.setText("暂无返点记录");
                    } else {
                        page--;
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Hides the empty message left by an earlier refresh that found no records.
                    rebate_empty_tv.setVisibility(View.GONE);
                    mAdapter.addAll(rebateList);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from login with RESULT_OK reloads records 1 to 10 in place of the list.
        if (requestCode == REBATE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            isRefresh = true;
            loadRebateData(1, pageShowNum);
        }
    }

    /**
     * 查询返点记录
     */
    private void loadRebateData(int first, int max) {
        // RTRequestUrl.createParams turns this map into the request URL; first and max are the
        // 1-based, inclusive record numbers.
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "005004");
        productMap.put("first", first);
        productMap.put("max", max);
        String requestUrl = RTRequestUrl.createParams(productMap);
        // Captured at send time because a later gesture may change isRefresh before this answer
        // arrives: if a pull-up is sent with false and a swipe then sets true, this handler writes
        // false back before setData, so the pull-up's rows still append.
        final boolean refresh = isRefresh;
        JsonHttpResponseHandler httpResponseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A non-200 status or a null body only reaches the log line below.
                if (statusCode == 200) {
                    if (response != null) {
                        try {
                            String ec = response.getString("ec");
                            // Only "00000" with a "rows" key reaches setData; a "00000" answer
                            // without rows changes nothing.
                            if (ec.equals("00000")) {
                                if (response.has("rows")) {
                                    JSONArray jsonArray = response.getJSONArray("rows");
                                    isRefresh = refresh;
                                    setData(jsonArray);
                                }
                            }else if (ec.equals("99999")) {
                                // A failed pull-up undoes its page++ so the next pull-up asks for
                                // the same page again; a refresh never moved page, so it has
                                // nothing to undo.
                                if (!refresh) page--;
                                Toast.makeText(getActivity(),"会话超时，请重新登录",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(),LoginActivity.class);
                                // The login result comes back to onActivityResult under
                                // REBATE_REQUEST_CODE.
                                startActivityForResult(intent,REBATE_REQUEST_CODE);
                            }
                            else {
                                if (!refresh) page--;
                                Toast.makeText(getActivity(), "处理失败", Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e ){
                            e.printStackTrace();
                        }
                    }
                }
                Log.e("RebateRecordFragment","response: "+response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Each of the three failure overloads, one per body type (string, JSONArray,
                // JSONObject), applies the same page rollback and message.
                if (!refresh) page--;
                Toast.makeText(getActivity(),"网络异常,请检测网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (!refresh) page--;
                Toast.makeText(getActivity(),"网络异常,请检测网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (!refresh) page--;
                Toast.makeText(getActivity(),"网络异常,请检测网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // onFinish stops both refresh indicators. The view fields are null after unbind,
                // so each is checked, and the Runnable checks again because unbind can happen
                // before the post runs.
                try {
                    if (rebate_record_swipe_refresh_layout != null) {
                        rebate_record_swipe_refresh_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                if (rebate_record_swipe_refresh_layout != null) {
                                    rebate_record_swipe_refresh_layout.setRefreshing(false);
                                }
                            }
                        });
                    }
                    // onRefreshComplete is called only while the pull-up footer is active, so a
                    // swipe reload leaves the list's footer alone.
                    if (rebate_record_list_view != null && rebate_record_list_view.isRefreshing()) {
                        rebate_record_list_view.onRefreshComplete();
                    }
                } catch (Exception e) {
                }
            }
        };
        rh = RTHttpUtil.get(requestUrl, httpResponseHandler);
    }

    @Override
    public void onRefresh() {
        // Swipe-down always starts again from record 1 and replaces the list.
        isRefresh = true;
        loadRebateData(1, pageShowNum);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = false;
        // Page advances before the answer, and goes back if the answer brings no rows. Going from
        // page 1 to 2 gives first = 11, max = 20.
        page++;
        first = (page - 1) * pageShowNum + 1;
        max = page * pageShowNum;
        loadRebateData(first, max);
    }

    @Override
    public void onDestroy() {
        // Cancels the latest request if it is still live before the fragment is destroyed.
        if (rh != null && !rh.isCancelled()) {
            rh.cancel(true);
            rh = null;
        }
        super.onDestroy();
    }
}
