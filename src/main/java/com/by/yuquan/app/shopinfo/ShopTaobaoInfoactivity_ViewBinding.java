/*
 * Connects ShopTaobaoInfoactivity's view fields to views found by id under a root view. It also
 * attaches click handlers that forward to the activity's methods, and unbind later undoes all of
 * it. The constructor looks up each required view and casts it to the field's declared type. For
 * six clickable views it keeps a private reference so unbind can detach their listeners. unbind
 * works once per instance: it clears the target, nulls every injected field on the activity, then
 * removes the listeners.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.banner.Banner;

public class ShopTaobaoInfoactivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets this to null, and a null here is what marks
   * the binding as already cleared.
   */
  private ShopTaobaoInfoactivity target;

  /**
   * Kept only so unbind can remove its click listener; the same view instance is also injected
   * into target.shegnjiyunyingshang.
   */
  private View shegnjiyunyingshangView;

  private View ongetyhqlayoutView;

  /**
   * This view and the next three get a click handler but no injected field on the activity, so
   * these references are the only handle unbind has for detaching their listeners.
   */
  private View shareLayoutView;

  private View collectionLayoutView;

  private View homeLayoutView;

  private View backLayoutView;

  @UiThread
  public ShopTaobaoInfoactivity_ViewBinding(ShopTaobaoInfoactivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window; this only works once the content view is set, because every lookup below is
    // required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTaobaoInfoactivity_ViewBinding(final ShopTaobaoInfoactivity target, View source) {
    this.target = target;

    // Reused holder for the views that need a listener, fetched as plain View before being cast or
    // stored.
    View view;
    target.good_from_logo = Utils.findRequiredViewAsType(source, R.id.good_from_logo, "field 'good_from_logo'", ImageView.class);
    target.shopinfo_tablayout = Utils.findRequiredViewAsType(source, R.id.shopinfo_tablayout, "field 'shopinfo_tablayout'", TabLayout.class);
    target.shopinfo_banner = Utils.findRequiredViewAsType(source, R.id.shopinfo_banner, "field 'shopinfo_banner'", Banner.class);
    target.superTitleLayout = Utils.findRequiredViewAsType(source, R.id.superTitleLayout, "field 'superTitleLayout'", RelativeLayout.class);
    target.shopinfo_scrollView = Utils.findRequiredViewAsType(source, R.id.shopinfo_scrollView, "field 'shopinfo_scrollView'", NestedScrollView.class);
    target.gotoTop_btn = Utils.findRequiredViewAsType(source, R.id.gotoTop_btn, "field 'gotoTop_btn'", FloatingActionButton.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volume'", TextView.class);
    target.shopinfo_jiage_x = Utils.findRequiredViewAsType(source, R.id.shopinfo_jiage_x, "field 'shopinfo_jiage_x'", TextView.class);
    target.yujishouyi = Utils.findRequiredViewAsType(source, R.id.yujishouyi, "field 'yujishouyi'", TextView.class);
    target.shopinfo_jiage_y = Utils.findRequiredViewAsType(source, R.id.shopinfo_jiage_y, "field 'shopinfo_jiage_y'", TextView.class);
    target.shopinfo_yhq_num = Utils.findRequiredViewAsType(source, R.id.shopinfo_yhq_num, "field 'shopinfo_yhq_num'", TextView.class);
    target.coupon_at_time = Utils.findRequiredViewAsType(source, R.id.coupon_at_time, "field 'coupon_at_time'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.shengjizhuan = Utils.findRequiredViewAsType(source, R.id.shengjizhuan, "field 'shengjizhuan'", TextView.class);
    target.rl_shengji = Utils.findRequiredViewAsType(source, R.id.rl_shengji, "field 'rl_shengji'", RelativeLayout.class);
    target.share_zhuan = Utils.findRequiredViewAsType(source, R.id.share_zhuan, "field 'share_zhuan'", TextView.class);
    target.zigou_zhuan = Utils.findRequiredViewAsType(source, R.id.zigou_zhuan, "field 'zigou_zhuan'", TextView.class);
    target.shops_down_layout = Utils.findRequiredViewAsType(source, R.id.shops_down_layout, "field 'shops_down_layout'", LinearLayout.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
    target.purchase_btn = Utils.findRequiredViewAsType(source, R.id.purchase_btn, "field 'purchase_btn'", LinearLayout.class);
    target.back_icon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'back_icon'", ImageView.class);
    target.copy_bu = Utils.findRequiredViewAsType(source, R.id.copy_bu, "field 'copy_bu'", TextView.class);
    target.yugushouyi_layout = Utils.findRequiredViewAsType(source, R.id.yugushouyi_layout, "field 'yugushouyi_layout'", LinearLayout.class);
    // Looked up once as a plain View so the same instance can be cast into the field and also
    // receive a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang' and method 'shegnjiyunyingshang'");
    target.shegnjiyunyingshang = Utils.castView(view, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang'", TextView.class);
    shegnjiyunyingshangView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-arms on the main
    // thread, so a fast double tap reaches the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shegnjiyunyingshang();
      }
    });
    target._colletion_img = Utils.findRequiredViewAsType(source, R.id._colletion_img, "field '_colletion_img'", ImageView.class);
    target._colletion_txt = Utils.findRequiredViewAsType(source, R.id._colletion_txt, "field '_colletion_txt'", TextView.class);
    target.baobei_content = Utils.findRequiredViewAsType(source, R.id.baobei_content, "field 'baobei_content'", LinearLayout.class);
    // The id is onGetYhqLayout while the field is ongetyhqlayout; clicks on it go to startApp, not
    // to a method named after the view.
    view = Utils.findRequiredView(source, R.id.onGetYhqLayout, "field 'ongetyhqlayout' and method 'startApp'");
    target.ongetyhqlayout = Utils.castView(view, R.id.onGetYhqLayout, "field 'ongetyhqlayout'", LinearLayout.class);
    ongetyhqlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startApp();
      }
    });
    target.noquna_txt = Utils.findRequiredViewAsType(source, R.id.noquna_txt, "field 'noquna_txt'", TextView.class);
    target.pl_webView_layout = Utils.findRequiredViewAsType(source, R.id.pl_webView_layout, "field 'pl_webView_layout'", LinearLayout.class);
    target.titleBar_back = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
    target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
    target.yongjing_toast_layout = Utils.findRequiredViewAsType(source, R.id.yongjing_toast_layout, "field 'yongjing_toast_layout'", LinearLayout.class);
    target.yongjing_toast_txt = Utils.findRequiredViewAsType(source, R.id.yongjing_toast_txt, "field 'yongjing_toast_txt'", TextView.class);
    // Listener-only binding: the activity gets no field for share_layout, and the view is held
    // only in shareLayoutView.
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'shareOnClick'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnClick();
      }
    });
    // _colletion_layout is both the view id and the activity method the click calls.
    view = Utils.findRequiredView(source, R.id._colletion_layout, "method '_colletion_layout'");
    collectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._colletion_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_layout, "method 'gohome'");
    homeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gohome();
      }
    });
    // back_layout routes to onBackClick; it is the sixth and last listener that unbind removes.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBackClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling this.target before any cleanup makes a second unbind call throw
    // IllegalStateException instead of repeating the work on stale references.
    ShopTaobaoInfoactivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, so any activity code that
    // touches these fields after unbind gets a NullPointerException.
    target.good_from_logo = null;
    target.shopinfo_tablayout = null;
    target.shopinfo_banner = null;
    target.superTitleLayout = null;
    target.shopinfo_scrollView = null;
    target.gotoTop_btn = null;
    target.volume = null;
    target.shopinfo_jiage_x = null;
    target.yujishouyi = null;
    target.shopinfo_jiage_y = null;
    target.shopinfo_yhq_num = null;
    target.coupon_at_time = null;
    target.description = null;
    target.shengjizhuan = null;
    target.rl_shengji = null;
    target.share_zhuan = null;
    target.zigou_zhuan = null;
    target.shops_down_layout = null;
    target.goodName = null;
    target.purchase_btn = null;
    target.back_icon = null;
    target.copy_bu = null;
    target.yugushouyi_layout = null;
    target.shegnjiyunyingshang = null;
    target._colletion_img = null;
    target._colletion_txt = null;
    target.baobei_content = null;
    target.ongetyhqlayout = null;
    target.noquna_txt = null;
    target.pl_webView_layout = null;
    target.titleBar_back = null;
    target.titleBar_title = null;
    target.yongjing_toast_layout = null;
    target.yongjing_toast_txt = null;

    // Removing each listener stops the view from holding the anonymous class that captured target;
    // the stored view reference is dropped right after.
    shegnjiyunyingshangView.setOnClickListener(null);
    shegnjiyunyingshangView = null;
    ongetyhqlayoutView.setOnClickListener(null);
    ongetyhqlayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    collectionLayoutView.setOnClickListener(null);
    collectionLayoutView = null;
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
