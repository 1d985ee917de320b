/*
 * Connects each view field of ApplyShopowenerActivity to its view in the inflated layout, and
 * later releases those references. bind looks up twelve views by id in source through the
 * ButterKnife finder, casts each one to the declared type of its field and stores it on the
 * target. unbind sets the same twelve fields back to null. bind has to run after the target's
 * layout is in place and before any of these fields is read. unbind runs afterwards, so the target
 * no longer holds its views.
 */
package com.dalbemex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

/**
 * 申请做店长
 */
public class ApplyShopowenerActivity$$ViewBinder<T extends ApplyShopowenerActivity>
		implements ButterKnife.ViewBinder<T> {

	/**
	 * Each id goes through findRequiredView and then castView. The quoted field description is
	 * what the finder reports when a view is absent or has the wrong type. Either failure stops
	 * bind at that field and leaves every later field unset.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		
		// One local variable is reused for all lookups; it only carries each found view into its
		// cast.
		View view;
		view = finder.findRequiredView(source,
				R.id.store_title_left_img, "field 'store_title_left_img'");
		target.store_title_left_img = finder.castView(view,
				R.id.store_title_left_img, "field 'store_title_left_img'");

		view = finder.findRequiredView(source,
				R.id.store_title_middle_text, "field 'store_title_middle_text'");
		target.store_title_middle_text = finder.castView(view,
				R.id.store_title_middle_text, "field 'store_title_middle_text'");

		view = finder.findRequiredView(source,
				R.id.apply_shopowener_city_rl, "field 'apply_shopowener_city_rl'");
		target.apply_shopowener_city_rl = finder.castView(view,
				R.id.apply_shopowener_city_rl, "field 'apply_shopowener_city_rl'");
		
		view = finder.findRequiredView(source,
				R.id.apply_shopowener_city_tv, "field 'apply_shopowener_city_tv'");
		target.apply_shopowener_city_tv = finder.castView(view,
				R.id.apply_shopowener_city_tv, "field 'apply_shopowener_city_tv'");
		
		view = finder.findRequiredView(source,
				R.id.apply_shopowener_school_rl, "field 'apply_shopowener_school_rl'");
		target.apply_shopowener_school_rl = finder.castView(view,
				R.id.apply_shopowener_school_rl, "field 'apply_shopowener_school_rl'");
		
		view = finder.findRequiredView(source,
				R.id.apply_shopowener_school_tv, "field 'apply_shopowener_school_tv'");
		target.apply_shopowener_school_tv = finder.castView(view,
				R.id.apply_shopowener_school_tv, "field 'apply_shopowener_school_tv'");
		
		view = finder.findRequiredView(source,
				R.id.apply_shopowener_floor_rl, "field 'apply_shopowener_floor_rl'");
		target.apply_shopowener_floor_rl = finder.castView(view,
				R.id.apply_shopowener_floor_rl, "field 'apply_shopowener_floor_rl'");
		
		view = finder.findRequiredView(source,
				R.id.apply_shopowener_floor_tv, "field 'apply_shopowener_floor_tv'");
		target.apply_shopowener_floor_tv = finder.castView(view,
				R.id.apply_shopowener_floor_tv, "field 'apply_shopowener_floor_tv'");
		
		view = finder.findRequiredView(source,
				R.id.apply_shopowener_name, "field 'apply_shopowener_name'");
		target.apply_shopowener_name = finder.castView(view,
				R.id.apply_shopowener_name, "field 'apply_shopowener_name'");
		
		view = finder.findRequiredView(source,
				R.id.apply_shopowener_phone, "field 'apply_shopowener_phone'");
		target.apply_shopowener_phone = finder.castView(view,
				R.id.apply_shopowener_phone, "field 'apply_shopowener_phone'");
		
		view = finder.findRequiredView(source,
				R.id.apply_shopowener_dorm_num, "field 'apply_shopowener_dorm_num'");
		target.apply_shopowener_dorm_num = finder.castView(view,
				R.id.apply_shopowener_dorm_num, "field 'apply_shopowener_dorm_num'");
		
		// The commit button is cast to the TextView type of its field, so its layout view has to
		// be a TextView or a subclass of it.
		view = finder.findRequiredView(source,
				R.id.apply_shopowener_commit_btn, "field 'apply_shopowener_commit_btn'");
		target.apply_shopowener_commit_btn = finder.castView(view,
				R.id.apply_shopowener_commit_btn, "field 'apply_shopowener_commit_btn'");
		
		
	}

	/**
	 * Clears the fields in the same order bind sets them. Any field added to bind must also be
	 * nulled here, or the target keeps holding that view.
	 */
	@Override
	public void unbind(T target) {
		target.store_title_left_img = null;
		target.store_title_middle_text = null;
		target.apply_shopowener_city_rl = null;
		target.apply_shopowener_city_tv = null;
		target.apply_shopowener_school_rl = null;
		target.apply_shopowener_school_tv = null;
		target.apply_shopowener_floor_rl = null;
		target.apply_shopowener_floor_tv = null;
		target.apply_shopowener_name = null;
		target.apply_shopowener_phone = null;
		target.apply_shopowener_dorm_num = null;
		target.apply_shopowener_commit_btn = null;
	}
}
