/*
 * Shows the cart rows stored in the local database, totals the checked items, and lets the user
 * check all or invert, delete the checked rows, or go on to payment. setCartData is the central
 * refresh: onResume, the select toggle, deletion and two of the bus handlers go through it, and
 * getTotalPrice supplies every total shown. Bus events, told apart by parameter type, drive
 * refreshes from other screens. After rows are deleted, an EventBusCartChange is posted so that
 * other views update.
 */
package com.pelvivan.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.login.model.Login;
import com.login.ui.LoginActivity;
import com.rt.RTApplication;
import com.rt.db.dao.Cart;
import com.rt.db.dao.CartDao;
import com.rt.ui.BaseUiFragment;
import com.mirivia.cxj.R;
import com.pelvivan.model.EventBusCartChange;
import com.pelvivan.ui.pay.CXJPayActivity;
import com.store.ui.CategoryFragment;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartFragment extends BaseUiFragment implements View.OnClickListener {

	@Bind(R.id.store_title_left_text)
    TextView store_title_left_text;
	// 购物车选项卡  反选  全选
	@Bind(R.id.store_title_left_text_01)
	TextView store_title_left_text_01;
	
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    
    @Bind(R.id.store_title_right_text)
    TextView store_title_right_text;

    /**
     * Formats money with exactly two decimals and at least one integer digit: 0 gives "0.00", 28.5
     * gives "28.50".
     */
    private DecimalFormat df;
    private LayoutInflater inflater;
    private CartDao cartDao;
    /**
     * Rows from the last setCartData call; the toggle, deletion, getTotalPrice and the event
     * handlers all read this list, so it is null until the first refresh.
     */
    private List<Cart> cartList;
    /**
     * Kept only while a delete dialog is in use; set back to null on each dismiss, so the next
     * delete builds a fresh dialog.
     */
    private Dialog deleteDialog;
    private ShoppingCartAdapter cartAdapter;
    /**
     * Badge in the hosting activity's layout, not this fragment's view; it shows the summed
     * quantity of all rows.
     */
    private TextView bottom_cart_amount_tv;
    private int count;
    
    @Bind(R.id.shopping_cart_list_view)
    ListView shopping_cart_list_view;
    
    @Bind(R.id.cart_total_price_tv)
    TextView cart_total_price_tv;
    
    @Bind(R.id.cart_total_buy_btn)
    TextView cart_total_buy_btn;
    
    @Bind(R.id.cart_empty_rl)
    RelativeLayout cart_empty_rl;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_shopping_cart, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to the screen so rows changed elsewhere appear; it relies on
		// cartAdapter having been created in initData.
		setCartData();
	}
	
	@Override
	protected void initData() {
		
		df = new DecimalFormat("######0.00");
		inflater = getActivity().getLayoutInflater();
		store_title_left_text.setVisibility(View.GONE);
		store_title_middle_text.setText("购物车");
		store_title_right_text.setVisibility(View.GONE);
		store_title_left_text_01.setText("全选");
		cartAdapter = new ShoppingCartAdapter(getActivity());
		shopping_cart_list_view.setAdapter(cartAdapter);
		// Found through getActivity() because the badge belongs to the activity's layout.
		bottom_cart_amount_tv = getActivity().findViewById(R.id.bottom_cart_amount_tv);
		Log.e("cartlog", "ShoppingCartFragment");
	
	}
	
/**
 * Recounts the badge from freshly loaded rows, checked or not: amounts 2 and 3 give "5". An empty
 * cart hides the badge and clears its text.
 */
public void onEventMainThread(ShoppingCartFragment event){
		
		setCartData();
		count = 0;
		if (cartList.size() == 0) {
			bottom_cart_amount_tv.setVisibility(View.GONE);
			bottom_cart_amount_tv.setText("");
		} else {
			for (int i = 0; i < cartList.size(); i++) {
				count = count + cartList.get(i).getAmount();
			}
			bottom_cart_amount_tv.setVisibility(View.VISIBLE);
			bottom_cart_amount_tv.setText(count+"");
		}
		
	}
	
/**
 * After a payment event, deletes every checked row from the database, reloads the list and
 * announces the cart change; nothing happens when no rows are loaded.
 */
public void onEventMainThread(CXJPayActivity event){
	
	
	if(cartList!=null && !cartList.isEmpty()){
		
		for(int i = 0 ; i <cartList.size();i++ ){
			
			Cart cart = cartList.get(i);
			boolean isChecked = cart.getIsChecked();
			
			if(isChecked){
				cartDao.delete(cart);
			}
		}
		setCartData();
		//  跟新购物车
		EventBus.getDefault().post(new EventBusCartChange());
	}
}

	/**
	 * Reads all Cart rows, clears and then refills the adapter so no row is listed twice, and sets
	 * the total, the delete link and the buy button from the checked items.
	 */
	private void setCartData() {
		
		cartDao = RTApplication.daoSession.getCartDao();
		cartList = cartDao.loadAll();
		cartAdapter.clear();
		if (cartList != null) {
			if (cartList.size() == 0) {
								
				String amountToSend = application.cache.getAsString("amountToSend");
				// Truncates the minimum order amount: "20.5" becomes 20 and is shown as "20元起送";
				// 0 while the store has not loaded it.
				int  minAmount = amountToSend == null ? 0 : (int)Float.parseFloat(amountToSend);
				// With an empty cart, the buy button shows the minimum order amount instead of 购买.
				cart_total_buy_btn.setText(minAmount+"元起送");
				store_title_right_text.setVisibility(View.GONE);
				cart_total_price_tv.setText(df.format(0));
				cart_empty_rl.setVisibility(View.VISIBLE);
				// Hides the toggle and resets its label, so the next filled cart starts from
				// select-all.
				store_title_left_text_01.setVisibility(View.GONE);
				store_title_left_text_01.setText("全选");
			} else {
				// This branch leaves the toggle label untouched, so the label that onClick sets
				// after refreshing survives.
				store_title_left_text_01.setVisibility(View.VISIBLE);
				float total = getTotalPrice();
				cart_total_price_tv.setText("￥"+df.format(total));
				cart_empty_rl.setVisibility(View.GONE);
				cartAdapter.addAll(cartList);
				// The delete link appears only when the checked items give a nonzero total.
				if(total == 0){
					store_title_right_text.setVisibility(View.GONE);
				}else{
					store_title_right_text.setVisibility(View.VISIBLE);
					store_title_right_text.setText("删除");
				}
				String amountToSend = application.cache.getAsString("amountToSend");
				int  minAmount = amountToSend == null ? 0 : (int)Float.parseFloat(amountToSend);
				// Buying is offered only for a positive total; otherwise the button falls back to
				// the same truncated minimum-order text as the empty case.
				if(total > 0){
					cart_total_buy_btn.setText("购买");
				}else{
					cart_total_buy_btn.setText(minAmount+"元起送");
				}
			}
		}
	}
	
	/**
	 * Recomputes the total and both buttons from cartList as last loaded, without reading the
	 * database again; the posted Cart itself is not used.
	 */
	public void onEventMainThread(Cart c){
		
		float total = getTotalPrice();
		cart_total_price_tv.setText("￥"+df.format(total));
		if(total == 0){
			store_title_right_text.setVisibility(View.GONE);
		}else{
			store_title_right_text.setVisibility(View.VISIBLE);
			store_title_right_text.setText("删除");
		}
		String amountToSend = application.cache.getAsString("amountToSend");
		int  minAmount = amountToSend == null ? 0 : (int)Float.parseFloat(amountToSend);
		if(total > 0){
			cart_total_buy_btn.setText("购买");
		}else{
			cart_total_buy_btn.setText(minAmount+"元起送");
		}
	}
	
	/**
	 * Sums price times amount over checked rows only: checked rows of 12.5×2 and 3×1 give 28.0,
	 * shown as "￥28.00". It needs cartList loaded by setCartData.
	 */
	private float getTotalPrice(){
		
		float total = 0;
		for (int i = 0; i < cartList.size(); i++) {
			Cart cart = cartList.get(i);
			if (cart.getIsChecked()) {
				total = total
						+ cart.getPrice()
						* cart.getAmount();
			}
		}
		
		return total;
	}

	@Override
	protected void initListener() {
		
		store_title_right_text.setOnClickListener(this);
		cart_total_buy_btn.setOnClickListener(this);
		store_title_left_text_01.setOnClickListener(this);
	}
	
	/**
	 * dialog : 删除购物车商品
	 */
	private void showDeleteDialog() {
		
		// A new content view is inflated on each call, and its two buttons report back to onClick
		// in this fragment.
		View view = inflater.inflate(R.layout.delete_dialog, null);
		TextView delete_dialog_cancel_btn = view.findViewById(R.id.delete_dialog_cancel_btn);
		TextView delete_dialog_sure_btn = view.findViewById(R.id.delete_dialog_sure_btn);
		delete_dialog_cancel_btn.setOnClickListener(this);
		delete_dialog_sure_btn.setOnClickListener(this);

		// The dialog is built once and reused until a button dismisses it and clears the field.
		if (deleteDialog == null) {
			deleteDialog = new AlertDialog.Builder(getActivity(), R.style.no_frame_dialog)
					.create();
		}
		deleteDialog.show();
		// Touching outside does not close the dialog, so the user leaves it through cancel or
		// confirm.
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.setContentView(view);
		
	}

	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.store_title_left_text_01:                                                              // 购物车选项卡   反选  全选
			
			// The label doubles as state, so its strings must match those set in initData and
			// setCartData. 全选 checks every row and switches the label to 反选; 反选 flips each row's
			// check and switches back to 全选. An empty cart changes nothing.
			if(store_title_left_text_01.getText().toString().equals("全选")){
				
				if(cartList!=null &&!cartList.isEmpty()){
					
					for(int i = 0;i < cartList.size();i++){
						Cart  cart  = cartList.get(i);
						boolean isChecked = cart.getIsChecked();
						if(!isChecked){
							cart.setIsChecked(true);
						}
					}
					setCartData();
					store_title_left_text_01.setText("反选");
				}
			}else if(store_title_left_text_01.getText().toString().equals("反选")){
				
				if(cartList!=null &&!cartList.isEmpty()){
					
					for(int i = 0;i < cartList.size();i++){
						Cart  cart  = cartList.get(i);
						boolean isChecked = cart.getIsChecked();
						if(isChecked){
							cart.setIsChecked(false);
						}else{
							cart.setIsChecked(true);
						}
					}
					setCartData();
					store_title_left_text_01.setText("全选");
				}
				
			}
			
			
			break;

		case R.id.store_title_right_text:                                                              // 删除
			
			showDeleteDialog();
			break;

		case R.id.delete_dialog_cancel_btn:                                                      		   // 取消

			if(deleteDialog!=null){

				deleteDialog.dismiss();
				deleteDialog = null;
			}
			break;
			
		case R.id.delete_dialog_sure_btn:                                                                // 确定                                                     
			
			// Deletes each checked row and then reloads; the post further down lets other screens
			// refresh their cart views.
			if(cartAdapter!=null){
				
				// Deleting through the DAO does not shrink cartList during the loop, so the
				// indexes stay valid until setCartData reloads.
				for(int i = 0;i < cartList.size();i++){
					if(cartList.get(i).getIsChecked()){
						cartDao.delete(cartList.get(i));
					}
				}
				
				setCartData();
			}
			
			if(deleteDialog!=null){

				deleteDialog.dismiss();
				deleteDialog = null;
			}
			
			//  跟新购物车
			EventBus.getDefault().post(new EventBusCartChange());
			break;
			
		case R.id.cart_total_buy_btn: // 购买
			
			// A businessStatus of "0" from CategoryFragment blocks buying; an empty status or any
			// other value lets the checks below run.
			String businessStatus = CategoryFragment.businessStatus;
			if(!TextUtils.isEmpty(businessStatus) && businessStatus.equals("0")){
					
				Toast.makeText(getActivity(), "暂停营业中", Toast.LENGTH_SHORT).show();
					
			}else{
					
				// With no positive checked total, the user is told nothing is selected. Otherwise
				// a logged-out user goes to login and a logged-in user goes to payment.
				if(getTotalPrice() > 0){
						
					Login login = RTApplication.login;
					if(login == null){
						Intent intent = new Intent(getActivity(),LoginActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(),CXJPayActivity.class);
						// Passes the checked total to the payment screen as a float extra named
						// "amt".
						intent.putExtra("amt", getTotalPrice());
						startActivity(intent);
					}
				}else{
					Toast.makeText(getActivity(), "还未选择商品", Toast.LENGTH_SHORT).show();
					break;
				}
					
			}
			
			break;

		default:
			break;
		}
	}

}
