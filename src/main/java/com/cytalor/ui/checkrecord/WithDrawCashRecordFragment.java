/*
 * Shows a paged list of cash withdrawal records fetched from the server. A swipe at the top of the
 * SwipeRefreshLayout reloads rows 1 to pageShowNum with isRefresh true. A pull at the bottom of
 * the PullToRefreshListView advances page and asks for the next range with isRefresh false.
 * loadWithDrawCashData sends the GET, and its handler passes the "rows" array to setData, takes
 * page back when a load-more fails, opens login on a session error, and stops both spinners at the
 * end. The page, isRefresh and mAdapter fields are shared between these paths and the handler.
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
import com.cytalor.model.WithDrawCash;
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
 * 提现记录
 */

public class WithDrawCashRecordFragment extends BaseUiFragment implements SwipeRefreshLayout.OnRefreshListener,
        PullToRefreshBase.OnRefreshListener<ListView>{

    @Bind(R.id.with_draw_cash_record_list_view)
    PullToRefreshListView with_draw_cash_record_list_view;
    @Bind(R.id.with_draw_cash_record_swipe_refresh_layout)
    SwipeRefreshLayout with_draw_cash_record_swipe_refresh_layout;
    @Bind(R.id.with_draw_cash_empty_tv)
    TextView with_draw_cash_empty_tv;

    /**
     * Ties the login launch in the response handler to the check in onActivityResult, so that only
     * a result from that login triggers a reload.
     */
    private static final int WITH_DRAW_CASH_REQUEST_CODE = 0x38;
    /**
     * 1-based index of the last page shown. Each load-more increments it, each refresh resets it
     * to 1, and failed or empty loads step it back.
     */
    private int page = 1;
    private int pageShowNum = 10;  //每页显示数量
    private WithDrawCashAdapter mAdapter;
    /**
     * Starts true so the first load, from refreshData, clears the list and can show the empty
     * text.
     */
    private boolean isRefresh = true;
    private List<WithDrawCash> withDrawCashList;
    /**
     * Holds only the most recent request, so onDestroy can cancel only that one.
     */
    private RequestHandle rh;
    /**
     * Range of the last load-more. These fields are shadowed by the parameters of
     * loadWithDrawCashData.
     */
    private int first;
    private int max;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_with_draw_cash_record, container, false);
    }

    /**
     * 下拉刷新数据
     */
    private void refreshData() {
        // Posting defers the spinner and the request until after initData returns, so mAdapter is
        // already assigned when the response reaches setData.
        with_draw_cash_record_swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                with_draw_cash_record_swipe_refresh_layout.setRefreshing(true);
                // Swipe refresh always asks for rows 1 to pageShowNum.
                loadWithDrawCashData(1, pageShowNum);
            }
        });
    }

    @Override
    protected void initData() {
        with_draw_cash_record_swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        with_draw_cash_record_swipe_refresh_layout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        // With PULL_FROM_END the list only reacts to pulls at the bottom, leaving pull-down
        // refresh to the SwipeRefreshLayout.
        with_draw_cash_record_list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The arguments (false, true) select the labels of the end (footer) loading layout only.
        ILoadingLayout endLabels = with_draw_cash_record_list_view.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开以加载...");
        // A BitmapDrawable with no bitmap draws nothing, so the footer shows no loading icon.
        endLabels.setLoadingDrawable(new BitmapDrawable());
        refreshData();
        mAdapter = new WithDrawCashAdapter(getActivity());
        with_draw_cash_record_list_view.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        with_draw_cash_record_swipe_refresh_layout.setOnRefreshListener(this);
        with_draw_cash_record_list_view.setOnRefreshListener(this);
        with_draw_cash_record_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is enabled only while the first row is at the top. Further down, a
                // downward drag scrolls the list instead of starting a reload.
                if (firstVisibleItem == 0) {
                    with_draw_cash_record_swipe_refresh_layout.setEnabled(true);
                } else {
                    with_draw_cash_record_swipe_refresh_layout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Fills the adapter from the "rows" array. On refresh it clears the list and resets page to 1
     * first. A null array or adapter changes nothing. An empty result shows the empty text on
     * refresh and a toast on load-more, which takes page back.
     */
    private void setData(JSONArray array) {
        // The anonymous TypeToken subclass keeps the generic type List<WithDrawCash>, so Gson
        // builds WithDrawCash objects rather than plain maps.
        Type type = new TypeToken<List<WithDrawCash>>() {
        }.getType();
        if (array != null && mAdapter != null) {
            if (isRefresh) {
                mAdapter.clear();
                page = 1;
            }

            List<WithDrawCash> recordList = GsonUtils.fromJson(array.toString(), type);

            if (recordList != null) {
                if (recordList.size() == 0) {
                    if (isRefresh) {
                        with_draw_cash_empty_tv.setVisibility(View.VISIBLE);
                        with_draw_cash_empty_tv.setText("暂无提现记录");
                    } else {
                        // Undoes the increment from the pull handler. For example, page goes 3 to
                        // 4, no rows come back, and page returns to 3 so the next pull asks for
                        // rows 31 to 40 again.
                        page--;
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    with_draw_cash_empty_tv.setVisibility(View.GONE);
                    mAdapter.addAll(recordList);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录成功后请求数据
        if (requestCode == WITH_DRAW_CASH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                isRefresh = true;
                loadWithDrawCashData(1, pageShowNum);
            }
        }
    }


    /**
     * first and max are 1-based row positions, and max is the last row wanted, not a count. For
     * example, page 2 sends first 11 and max 20.
     */
    private void loadWithDrawCashData(int first, int max) {
        final Map<String, Object> productMap = new HashMap<>();
        productMap.put("serviceId", "005003");
        productMap.put("first", first);
        productMap.put("max", max);
        // The parameters are turned into the request URL by createParams. The HashMap has no fixed
        // order.
        String requestUrl = RTRequestUrl.createParams(productMap);
        final boolean refresh = isRefresh;

        JsonHttpResponseHandler jsonHttpResponseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response != null) {
                        String ec;
                        JSONArray jsonArray = null;
                        try {
                            // A response without "ec" throws JSONException, which is caught below,
                            // and the list is left as it was.
                            ec = response.getString("ec");
                            if (ec.equals("00000")) {
                                // A success without "rows" leaves the list and page unchanged, and
                                // onFinish still stops the spinners.
                                if (response.has("rows")) {
                                    jsonArray = response.getJSONArray("rows");
                                    isRefresh = refresh;
                                    setData(jsonArray);
                                }

                            } else if (ec.equals("99999")) {
                                // Only a load-more has advanced page, so only a load-more takes it
                                // back. A refresh always starts from 1 anyway.
                                if (!refresh) page--;
                                Toast.makeText(getActivity(), "会话超时，请重新登录", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent,WITH_DRAW_CASH_REQUEST_CODE);
                            } else {
                                if (!refresh) page--;
                                Toast.makeText(getActivity(), "处理失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e("zxj", "response: " + response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Each of the three failure overloads does the same thing, because which one runs
                // depends on how the response body could be parsed.
                if (!refresh) page--;
                Toast.makeText(getActivity(), "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (!refresh) page--;
                Toast.makeText(getActivity(), "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (!refresh) page--;
                Toast.makeText(getActivity(), "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                try {
                    // The views may have been cleared by unbind if the fragment's view went away
                    // while the request was in flight. They are checked here and again inside the
                    // posted Runnable, because the Runnable runs later.
                    if (with_draw_cash_record_swipe_refresh_layout != null) {
                        with_draw_cash_record_swipe_refresh_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                if (with_draw_cash_record_swipe_refresh_layout != null) {
                                    with_draw_cash_record_swipe_refresh_layout.setRefreshing(false);
                                }
                            }
                        });
                    }

                    // Only the bottom pull puts the list into its refreshing state, so this ends
                    // the footer animation for load-more requests.
                    if (with_draw_cash_record_list_view != null && with_draw_cash_record_list_view.isRefreshing()) {
                        with_draw_cash_record_list_view.onRefreshComplete();
                    }
                } catch (Exception e) {

                }
            }
        };
        rh = RTHttpUtil.get(requestUrl, jsonHttpResponseHandler);
    }

    @Override
    public void onRefresh() {
        // The swipe refresh handler. It differs from the pull handler below only by its parameter
        // type.
        isRefresh = true;
        loadWithDrawCashData(1, pageShowNum);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = false;
        // page advances before any response arrives. A refresh resets it, and a load that brings
        // no rows takes it back.
        page++;
        // page 2 with pageShowNum 10 gives first (2-1)*10+1 = 11 and max 2*10 = 20.
        first = (page - 1) * pageShowNum + 1;
        max = page * pageShowNum;
        loadWithDrawCashData(first, max);
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending request before destruction keeps its callbacks from toasting or
        // starting login for a fragment that is gone.
        if (rh != null && !rh.isCancelled()) {
            rh.cancel(true);
            rh = null;
        }
        super.onDestroy();
    }
}
