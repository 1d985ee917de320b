/*
 * Balance-record screen with two tabs, rebate records and withdrawal records, that share one
 * FrameLayout container. initData sets the title and opens the rebate tab. Each tab click first
 * resets both tab labels through clearState, then highlights the chosen one and calls
 * switchFragment. switchFragment keeps at most one fragment per tag in the activity's fragment
 * manager: it hides the others and adds the requested one on first use, so a tab opened again
 * reuses its existing fragment.
 */
package com.cytalor.ui.checkrecord;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.rt.ui.BaseUiActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

public class CheckRecordActivity extends BaseUiActivity implements View.OnClickListener {

    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;

    @Bind(R.id.check_record_rebate)
    TextView check_record_rebate;
    @Bind(R.id.check_record_with_draw)
    TextView check_record_with_draw;

    @Bind(R.id.check_record_container)
    FrameLayout check_record_container;

    /**
     * Tags are the only key switchFragment uses to find each tab's fragment, so each must stay
     * unique within this fragment manager.
     */
    private static final String TAG_REBATE = "one";
    private static final String TAG_WITH_DRAW_CASH = "two";
    private FragmentManager mFragmentMgr;

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before setContentView so that switchFragment, called from initData, has a manager
        // to work with.
        mFragmentMgr = getSupportFragmentManager();
        setContentView(R.layout.activity_check_record);
    }

    @Override
    protected void initData() {

        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("余额记录");

        // Shows the rebate fragment at start; the tab labels keep whatever styling the layout
        // gives them until the first tab click.
        switchFragment(TAG_REBATE);
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        check_record_rebate.setOnClickListener(this);
        check_record_with_draw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that Utils.isFastClick reports as too quick are dropped entirely, including the
        // back button.
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.store_title_left_img://返回
                    finish();
                    break;
                case R.id.check_record_rebate://返利记录
                    // Both tabs are reset to the unselected red text and _n backgrounds first, so
                    // only the tapped tab ends up with white text and its _c background.
                    clearState();
                    check_record_rebate.setTextColor(Color.parseColor("#ffffff"));
                    check_record_rebate.setBackgroundResource(R.mipmap.btn_check_record_c);
                    switchFragment(TAG_REBATE);
                    break;
                case R.id.check_record_with_draw://提现记录
                    clearState();
                    check_record_with_draw.setTextColor(Color.parseColor("#ffffff"));
                    check_record_with_draw.setBackgroundResource(R.mipmap.btn_with_draw_c);
                    switchFragment(TAG_WITH_DRAW_CASH);
                    break;
            }
        }
    }

    /**
     * Restores the unselected look on both tab labels; the selected look is then applied by the
     * caller.
     */
    private void clearState() {
        check_record_rebate.setTextColor(Color.parseColor("#f00000"));
        check_record_rebate.setBackgroundResource(R.mipmap.btn_check_record_n);
        check_record_with_draw.setTextColor(Color.parseColor("#f00000"));
        check_record_with_draw.setBackgroundResource(R.mipmap.btn_with_draw_n);
    }

    private void switchFragment(String tag) {

        // Example: on the first withdrawal click only "one" exists, so it is hidden and a new
        // WithDrawCashRecordFragment is added as "two". A later rebate click finds both, hides
        // both, and shows "one" again.
        Fragment rebateFragment = mFragmentMgr.findFragmentByTag(TAG_REBATE);
        Fragment withDrawCashFragment = mFragmentMgr.findFragmentByTag(TAG_WITH_DRAW_CASH);

        FragmentTransaction transaction = mFragmentMgr.beginTransaction();

        if (rebateFragment != null) {
            transaction.hide(rebateFragment);
        }

        if (withDrawCashFragment != null) {
            transaction.hide(withDrawCashFragment);
        }

        // A tag matching neither constant leaves both fragments hidden and shows nothing.
        if (TAG_REBATE.equals(tag)) {
            if (rebateFragment == null) {
                rebateFragment = new RebateRecordFragment();
                transaction.add(R.id.check_record_container, rebateFragment, tag);
            } else {
                transaction.show(rebateFragment);
            }
        } else if (TAG_WITH_DRAW_CASH.equals(tag)) {
            if (withDrawCashFragment == null) {
                withDrawCashFragment = new WithDrawCashRecordFragment();
                transaction.add(R.id.check_record_container, withDrawCashFragment, tag);
            } else {
                transaction.show(withDrawCashFragment);
            }
        }

        // The hides and the add or show go through a single transaction, so they are applied
        // together when it commits.
        transaction.commit();
    }
}
