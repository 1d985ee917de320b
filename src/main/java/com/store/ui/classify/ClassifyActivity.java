/*
 * Shows a two-level product category picker: a list of top-level categories and a grid of the
 * chosen category's subcategories, both fetched with MReq.get. initData reads the last choice from
 * application.cache, builds both adapters and requests the top-level rows. That callback
 * preselects a category and requests its children, and tapping a list row requests the children of
 * that row. Tapping a grid cell writes typeId and subTypeId into the result Intent and the cache,
 * then finishes. The typeId and subTypeId fields are shared by the click handlers and the loaders.
 */
package com.store.ui.classify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.store.model.Classify;
import com.store.model.SubClassify;
import com.util.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类页面
 */
public class ClassifyActivity extends BaseDialogActivity implements View.OnClickListener {

    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;

    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;

    @Bind(R.id.classify_list_view)
    ListView classify_list_view;

    @Bind(R.id.classify_grid_view)
    GridView classify_grid_view;

    private ClassifyAdapter classifyAdapter;

    private SubClassifyAdapter subClassifyAdapter;

    /**
     * Top-level id whose children the grid shows. It is set by setProductTypeData and by list
     * taps, and is returned on grid taps.
     */
    private String typeId;

    /**
     * Top-level id cached from the last pick, read once in initData to choose which list row
     * starts selected.
     */
    private String selectPtypeId;

    /**
     * Subcategory id cached from the last pick, handed to SubClassifyAdapter so the matching cell
     * is highlighted.
     */
    private String selectTypeId;

    /**
     * Id of the tapped grid cell; it falls back to typeId when empty before being cached.
     */
    private String subTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("商品分类");
        // Both cached ids are read before the adapters are built, because SubClassifyAdapter takes
        // selectTypeId in its constructor and passes it to every holder.
        selectTypeId = application.cache.getAsString("subTypeId");
        selectPtypeId = application.cache.getAsString("typeId");
        classifyAdapter = new ClassifyAdapter(this);
        classify_list_view.setAdapter(classifyAdapter);
        subClassifyAdapter = new SubClassifyAdapter(this, selectTypeId);
        classify_grid_view.setAdapter(subClassifyAdapter);
        loadProductType();
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        classify_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row so bundleValue paints it white, then redraws the list.
                if (classifyAdapter != null) {
                    classifyAdapter.setSelectIndex(position);
                    classifyAdapter.notifyDataSetChanged();
                }
                if (subClassifyAdapter != null) {
                    // Empties the grid before requesting, because setSubProductTypeData only
                    // appends; otherwise the old children would stay beside the new ones.
                    subClassifyAdapter.clear();
                    typeId = classifyAdapter.getItem(position).getTypeId();
                    loadSubProductType(typeId);
                }
            }
        });

        classify_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is handled only when Utils.isFastClick returns false.
                if (!Utils.isFastClick()) {
                    if (subClassifyAdapter != null) {
                        subTypeId = subClassifyAdapter.getItem(position).getTypeId();
                    }
                    Log.e("zxj", "position  = " + position);
                    Log.e("zxj", "subTypeId  = " + subTypeId);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The bundle takes subTypeId before the fallback below. When subTypeId is
                    // empty, the Intent carries it empty while the cache stores typeId in its
                    // place.
                    bundle.putString("typeId",typeId);
                    bundle.putString("subTypeId", subTypeId);
                    if(TextUtils.isEmpty(subTypeId)){
                        subTypeId = typeId;
                    }
                    // These values become selectTypeId and selectPtypeId the next time initData
                    // runs.
                    application.cache.put("subTypeId", subTypeId);
                    application.cache.put("typeId", typeId);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 设置商品大分类数据
     */
    private void setProductTypeData(JSONArray jsonArray) {
        // Parses the rows into Classify objects and picks the starting category: the cached
        // selectPtypeId when there is one, else the first row. Example: cached id B with rows A,
        // B, C sets selectIndex to 1, requests children of B, and sets typeId to B.
        Type type = new TypeToken<List<Classify>>() {
        }.getType();
        if (jsonArray != null) {
            List<Classify> classifyList = GsonUtils.fromJson(jsonArray.toString(), type);
            if (classifyList != null) {
                if (!TextUtils.isEmpty(selectPtypeId)) {
                    for (int i = 0; i < classifyList.size(); i++) {
                        // selectIndex is set before addAll so the first redraw already highlights
                        // the cached row. If no row matches, selectIndex keeps its current value.
                        if (classifyList.get(i).getTypeId().equals(selectPtypeId)) {
                            classifyAdapter.selectIndex = i;
                            break;
                        }
                    }
                    classifyAdapter.addAll(classifyList);
                    loadSubProductType(selectPtypeId);
                    typeId = selectPtypeId;
                }else if (!classifyList.isEmpty()) {
                    classifyAdapter.addAll(classifyList);
                    loadSubProductType(classifyList.get(0).getTypeId());
                    typeId = classifyList.get(0).getTypeId();
                }

            }
        }
    }

    /**
     * 设置商品子分类数据
     */
    private void setSubProductTypeData(JSONArray jsonArray) {
        // Appends the parsed subcategories, then inserts a 全部 item at position 0 whose id is the
        // pTypeId of the first child. Picking that item therefore returns the parent id as
        // subTypeId.
        Type type = new TypeToken<List<SubClassify>>() {
        }.getType();
        if (jsonArray != null) {
            List<SubClassify> subClassifyList = GsonUtils.fromJson(jsonArray.toString(), type);
            if (subClassifyList != null) {
                subClassifyAdapter.addAll(subClassifyList);
                SubClassify subClassify = new SubClassify();
                // For an empty list the 全部 item is still inserted, but without setTypeId, so the
                // grid shows only that cell.
                if(subClassifyList.size() > 0) {
                    subClassify.setTypeId(subClassifyList.get(0).getpTypeId());
                }
                subClassify.setTypename("全部");
                subClassifyAdapter.insert(subClassify, 0);
            }
        }
    }

    /**
     * 加载商品大分类数据
     */
    private void loadProductType() {
        // Only serviceId is sent. loadSubProductType adds pTypeId, and its response is read as
        // subcategories.
        Map<String, Object> productTypeMap = new HashMap<String, Object>();
        productTypeMap.put("serviceId", "002005");

        String requestUrl = RTRequestUrl.createParams(productTypeMap);

        MReq.get(this, requestUrl,
                new MReq.Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // Rows are used only when ec is "00000", and any other ec is dropped
                            // silently. A missing rows key shows a toast, and a missing ec throws
                            // JSONException, which is caught and printed.
                            if (result.getString("ec").equals("00000")) {
                                if (result.has("rows")) {
                                    JSONArray jsonArray = result.getJSONArray("rows");
                                    application.cache.put("productType", jsonArray);
                                    setProductTypeData(jsonArray);
                                } else {
                                    showShortToast("处理失败");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object result) {
                        Toast.makeText(ClassifyActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onReqState(@MReq.ReqState int state, Object extra) {
                        // The loading dialog opens on START and closes on FINISH, so it spans the
                        // whole request.
                        if (state == MReq.START) {
                            showLaodingDialog();
                        } else if (state == MReq.FINISH) {
                            dismissLaodingDialog();
                        }
                    }
                }
        );
    }

    /**
     * 加载商品子分类数据
     */
    private void loadSubProductType(String pTypeId) {
        Map<String, Object> productTypeMap = new HashMap<String, Object>();
        productTypeMap.put("serviceId", "002005");
        productTypeMap.put("pTypeId", pTypeId);

        String requestUrl = RTRequestUrl.createParams(productTypeMap);

        MReq.get(this, requestUrl,
                new MReq.Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // Here the toast is tied to ec differing from "00000", while a
                            // response without rows shows nothing; this is the reverse of
                            // loadProductType.
                            if (result.getString("ec").equals("00000")) {
                                if (result.has("rows")) {
                                    JSONArray jsonArray = result.getJSONArray("rows");
                                    application.cache.put("productType", jsonArray);
                                    setSubProductTypeData(jsonArray);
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
                        Toast.makeText(ClassifyActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onReqState(@MReq.ReqState int state, Object extra) {
                        if (state == MReq.START) {
                            showLaodingDialog();
                        } else if (state == MReq.FINISH) {
                            dismissLaodingDialog();
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has a case; other ids do nothing.
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.store_title_left_img:
                    finish();
                    break;
            }
        }
    }
}
