/*
 * Hosts a four-tab bottom bar and swaps the tab fragments in a single container, while a badge
 * shows the total cart quantity. A click resets every tab to its idle look, highlights the chosen
 * tab and calls switchFragment, which hides all tagged fragments and then shows the target or
 * lazily adds it. Commodity events recount the badge. Activity events only set flags, and onResume
 * turns them into a jump to the cart or store tab. The cart rows come from the DAO session held on
 * RTApplication, and RTApplication.isOpen is true from onCreate until onDestroy.
 */
package com.rt.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dramenia.ui.CXJFeedbackFragment;
import com.cytalor.ui.ProfileFragment;
import com.rt.RTApplication;
import com.rt.db.dao.Cart;
import com.rt.db.dao.CartDao;
import com.rt.db.dao.DaoSession;
import com.mirivia.cxj.R;
import com.pelvivan.ui.ShoppingCartFragment;
import com.pelvivan.ui.pay.CXJPayResultActivity;
import com.store.model.Commodity;
import com.store.model.CommodityDetail;
import com.store.ui.CategoryFragment;
import com.store.ui.commoditydetail.CommodityDetailActivity;

import java.util.List;

public class MainActivity extends BaseUiActivity implements View.OnClickListener {

    @Bind(R.id.bottom_cart_amount_tv)
    TextView bottom_cart_amount_tv;
    @Bind(R.id.home_store_ll)
    LinearLayout home_store_ll;
    @Bind(R.id.home_cart_ll)
    LinearLayout home_cart_ll;
    @Bind(R.id.home_feedback_ll)
    LinearLayout home_feedback_ll;
    @Bind(R.id.home_profile_ll)
    LinearLayout home_profile_ll;
    @Bind(R.id.home_store_img)
    ImageView home_store_img;
    @Bind(R.id.home_cart_img)
    ImageView home_cart_img;
    @Bind(R.id.home_feedback_img)
    ImageView home_feedback_img;
    @Bind(R.id.home_profile_img)
    ImageView home_profile_img;
    @Bind(R.id.home_store_tv)
    TextView home_store_tv;
    @Bind(R.id.home_cart_tv)
    TextView home_cart_tv;
    @Bind(R.id.home_feedback_tv)
    TextView home_feedback_tv;
    @Bind(R.id.home_profile_tv)
    TextView home_profile_tv;

    /**
     * These tags are used both to add fragments and to find them again. A tag that matches none of
     * the first three falls into the profile branch of switchFragment.
     */
    private static final String TAG_SHOPPING_CART = "two";
    private static final String TAG_STORE = "one";
    private static final String TAG_FEEDBACK = "three";
    private static final String TAG_PROFILE = "four";
    /**
     * Set by event handlers and consumed once in onResume.
     */
    private boolean isToCart = false;
    private boolean isToStore = false;
    private FragmentManager mFragmentMgr;
    private List<Cart> cartList;
    private CartDao cartDao;
    private int count;


    /**
     * Time of the last back press that showed the exit hint. With 0, the first press always shows
     * the hint.
     */
    private long exitTime = 0;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragmentMgr = getSupportFragmentManager();
        setContentView(R.layout.activity_main);

        // setCartData writes to the badge view, so it runs after the layout is set.
        setCartData();

        // Reset to false in onDestroy.
        RTApplication.isOpen = true;


    }


    /**
     * Any commodity event recounts the badge from the database.
     */
    public void onEventMainThread(CommodityDetail c) {
        setCartData();
    }

    public void onEventMainThread(Commodity c) {
        setCartData();
    }


    /**
     * Only records the request. The switch to the cart tab happens in onResume, when this activity
     * comes back to the foreground.
     */
    public void onEventMainThread(CommodityDetailActivity activity) {
        this.isToCart = true;
    }

    public void onEventMainThread(CXJPayResultActivity activity) {
        this.isToStore = true;
    }

    /**
     * The badge shows the summed amounts of all cart rows. An empty cart hides and clears the badge.
     */
    public void setCartData() {
        // count is a field, so it must be reset here or the totals would add up across calls.
        count = 0;

        DaoSession daoSession = RTApplication.daoSession;
        cartDao = daoSession.getCartDao();
        cartList = cartDao.loadAll();

        if (cartList.size() == 0) {
            bottom_cart_amount_tv.setVisibility(View.GONE);
            bottom_cart_amount_tv.setText("");
        } else {
            for (int i = 0; i < cartList.size(); i++) {
                // Example: rows with amounts 2 and 3 give a badge of 5.
                count += cartList.get(i).getAmount().intValue();
            }
            bottom_cart_amount_tv.setVisibility(View.VISIBLE);
            bottom_cart_amount_tv.setText(count + "");
        }
    }

    @Override
    protected void initData() {
        // The store tab is the first one shown.
        switchFragment(TAG_STORE);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initListener() {
        home_store_ll.setOnClickListener(this);
        home_cart_ll.setOnClickListener(this);
        home_feedback_ll.setOnClickListener(this);
        home_profile_ll.setOnClickListener(this);
    }

    /**
     * Both flags are checked in turn. If both are set, the store tab ends up shown, because its
     * block runs last. Each flag is cleared after use, so the jump happens once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isToCart) {
            clearState();
            isToCart = false;
            home_cart_img.setImageResource(R.mipmap.btn_cart_p);
            home_cart_tv.setTextColor(Color.parseColor("#F00000"));
            switchFragment(TAG_SHOPPING_CART);
            // The badge is hidden while the cart tab is active, matching the cart case in onClick.
            bottom_cart_amount_tv.setVisibility(View.GONE);
        }
        if (isToStore) {
            clearState();
            isToStore = false;
            home_store_img.setImageResource(R.mipmap.btn_home_p);
            home_store_tv.setTextColor(Color.parseColor("#F00000"));
            switchFragment(TAG_STORE);
            setCartData();
        }
    }


    /**
     * Fragments are kept alive and toggled with hide and show instead of being replaced, so each
     * tab keeps its state. A tab's fragment is created only on its first selection. It is added
     * under its tag so that later lookups by tag find it.
     */
    private void switchFragment(String tag) {
        Fragment storeFragment = mFragmentMgr.findFragmentByTag(TAG_STORE);
        Fragment shoppingCartFragment = mFragmentMgr.findFragmentByTag(TAG_SHOPPING_CART);
        Fragment feedbackFragment = mFragmentMgr.findFragmentByTag(TAG_FEEDBACK);
        Fragment profileFragment = mFragmentMgr.findFragmentByTag(TAG_PROFILE);

        FragmentTransaction transaction = mFragmentMgr.beginTransaction();

        if (storeFragment != null) {
            transaction.hide(storeFragment);
        }
        if (shoppingCartFragment != null) {
            transaction.hide(shoppingCartFragment);
        }
        if (feedbackFragment != null) {
            transaction.hide(feedbackFragment);
        }
        if (profileFragment != null) {
            transaction.hide(profileFragment);
        }

        if (TAG_STORE.equals(tag)) {
            if (storeFragment == null) {
                storeFragment = new CategoryFragment();

                transaction.add(R.id.fl_main_fragment_container, storeFragment, tag);

            } else {
                transaction.show(storeFragment);
            }
        } else if (TAG_SHOPPING_CART.equals(tag)) {
            if (shoppingCartFragment == null) {
                shoppingCartFragment = new ShoppingCartFragment();

                transaction.add(R.id.fl_main_fragment_container, shoppingCartFragment, tag);
            } else {
                transaction.show(shoppingCartFragment);
            }
        } else if (TAG_FEEDBACK.equals(tag)) {
            if (feedbackFragment == null) {
                feedbackFragment = new CXJFeedbackFragment();

                transaction.add(R.id.fl_main_fragment_container, feedbackFragment, tag);
            } else {
                transaction.show(feedbackFragment);
            }
        } else {
            if (profileFragment == null) {
                profileFragment = new ProfileFragment();

                transaction.add(R.id.fl_main_fragment_container, profileFragment, tag);
            } else {
                transaction.show(profileFragment);
            }
        }
        // commitAllowingStateLoss lets the switch go through even if the activity state has
        // already been saved. A change made then may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onDestroy() {
        // The flag is cleared before the superclass teardown runs.
        RTApplication.isOpen = false;
        super.onDestroy();
    }

    /**
     * Back needs two presses within 2000 ms to finish the activity. Example: presses at 10000 and
     * 11500 are 1500 apart, so the second press finishes. A gap of 2500 shows the hint again and
     * restarts the window. Back always returns false. Other keys defer to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // All four tabs are reset first, so only the clicked tab is drawn in red.
        clearState();
        switch (v.getId()) {
            case R.id.home_store_ll:
                home_store_img.setImageResource(R.mipmap.btn_home_p);
                home_store_tv.setTextColor(Color.parseColor("#F00000"));
                switchFragment(TAG_STORE);
                setCartData();
                break;
            case R.id.home_cart_ll:
                home_cart_img.setImageResource(R.mipmap.btn_cart_p);
                home_cart_tv.setTextColor(Color.parseColor("#F00000"));
                switchFragment(TAG_SHOPPING_CART);
                // The cart tab hides the badge, while the other tabs recount it.
                bottom_cart_amount_tv.setVisibility(View.GONE);
                break;
            case R.id.home_feedback_ll:
                home_feedback_img.setImageResource(R.mipmap.btn_feedback_p);
                home_feedback_tv.setTextColor(Color.parseColor("#F00000"));
                switchFragment(TAG_FEEDBACK);
                setCartData();
                break;
            case R.id.home_profile_ll:
                home_profile_img.setImageResource(R.mipmap.btn_profile_p);
                home_profile_tv.setTextColor(Color.parseColor("#F00000"));
                switchFragment(TAG_PROFILE);
                setCartData();
                break;
        }

    }

    /**
     * Puts every tab in its idle look: the _n icons and grey text.
     */
    private void clearState() {
        home_store_img.setImageResource(R.mipmap.btn_home_n);
        home_cart_img.setImageResource(R.mipmap.btn_cart_n);
        home_feedback_img.setImageResource(R.mipmap.btn_feedback_n);
        home_profile_img.setImageResource(R.mipmap.btn_profile_n);

        home_store_tv.setTextColor(Color.parseColor("#666666"));
        home_cart_tv.setTextColor(Color.parseColor("#666666"));
        home_feedback_tv.setTextColor(Color.parseColor("#666666"));
        home_profile_tv.setTextColor(Color.parseColor("#666666"));
    }

}
