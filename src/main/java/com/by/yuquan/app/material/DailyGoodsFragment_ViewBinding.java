/*
 * Fills the fragment's two view fields on construction and nulls them on unbind, so construct it
 * only after the source view is inflated, and unbind it once the fragment's view goes away.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * Binds DailyGoodsFragment's tab strip and pager to views under source. It has no click handlers.
 */
public class DailyGoodsFragment_ViewBinding implements Unbinder {
  private DailyGoodsFragment target;

  @UiThread
  public DailyGoodsFragment_ViewBinding(DailyGoodsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or its view is of another type, naming the field given in
    // quotes.
    target.dailygoods_tablayout = Utils.findRequiredViewAsType(source, R.id.dailygoods_tablayout, "field 'dailygoods_tablayout'", TabLayout.class);
    target.dailygoods_viewpager = Utils.findRequiredViewAsType(source, R.id.dailygoods_viewpager, "field 'dailygoods_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyGoodsFragment target = this.target;
    // Only one unbind is allowed; a second call finds the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailygoods_tablayout = null;
    target.dailygoods_viewpager = null;
  }
}
