/*
 * Connects a MyselftFragment's layout to its view fields and click handlers. The constructor looks
 * up each required view in the given root, stores the typed views in the fragment's fields, and
 * attaches debouncing click listeners that forward to the fragment's methods. unbind reverses this
 * exactly once. Views that carry a listener are also kept in fields here, so unbind can detach
 * them later.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyselftFragment_ViewBinding implements Unbinder {
  /**
   * This is the bound fragment, and it doubles as the "still bound" flag: unbind nulls it, and a
   * null value makes a second unbind throw.
   */
  private MyselftFragment target;

  /**
   * Each of these view fields is kept only so unbind can remove the listener that the constructor
   * installed on that view.
   */
  private View view2131232143;

  private View view2131231334;

  private View view2131231391;

  private View view2131231337;

  private View view2131231031;

  @UiThread
  public MyselftFragment_ViewBinding(final MyselftFragment target, View source) {
    this.target = target;

    View view;
    // user_logo is both an injected field and a click target, so it is found once as a plain View
    // and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'user_logo' and method 'onLoginClick'");
    target.user_logo = Utils.castView(view, R.id.user_logo, "field 'user_logo'", ImageView.class);
    view2131232143 = view;
    // The debouncing wrapper ignores rapid repeat taps, so a double tap does not run onLoginClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.user_yqm = Utils.findRequiredViewAsType(source, R.id.user_yqm, "field 'user_yqm'", TextView.class);
    target.benyuyugu = Utils.findRequiredViewAsType(source, R.id.benyuyugu, "field 'benyuyugu'", TextView.class);
    target.shangyueyugu = Utils.findRequiredViewAsType(source, R.id.shangyueyugu, "field 'shangyueyugu'", TextView.class);
    target.shangyuejiesuan = Utils.findRequiredViewAsType(source, R.id.shangyuejiesuan, "field 'shangyuejiesuan'", TextView.class);
    target.jinriyugu = Utils.findRequiredViewAsType(source, R.id.jinriyugu, "field 'jinriyugu'", TextView.class);
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextView.class);
    // The layout id is spelled grounp while the field is group; the description string reports the
    // field name.
    target.group = Utils.findRequiredViewAsType(source, R.id.grounp, "field 'group'", LinearLayout.class);
    target.lv_layout = Utils.findRequiredViewAsType(source, R.id.lv_layout, "field 'lv_layout'", LinearLayout.class);
    target.yqm_layout = Utils.findRequiredViewAsType(source, R.id.yqm_layout, "field 'yqm_layout'", RelativeLayout.class);
    // login_layout and user_logo both route to onLoginClick, and each passes the clicked view as
    // the argument.
    view = Utils.findRequiredView(source, R.id.login_layout, "method 'onLoginClick'");
    view2131231334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    // settingClick, onProfotClick and onFuzhiClick take no arguments, so the clicked view is
    // dropped.
    view = Utils.findRequiredView(source, R.id.myselft_setting, "method 'settingClick'");
    view2131231391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lookDetails, "method 'onProfotClick'");
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfotClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuzhi, "method 'onFuzhiClick'");
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuzhiClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the fragment's views are
    // nulled, so a repeated call fails at the check instead of touching the fragment again.
    MyselftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_logo = null;
    target.userName = null;
    target.user_yqm = null;
    target.benyuyugu = null;
    target.shangyueyugu = null;
    target.shangyuejiesuan = null;
    target.jinriyugu = null;
    target.user_level = null;
    target.group = null;
    target.lv_layout = null;
    target.yqm_layout = null;

    // Each stored view has its listener removed and is then released, so the binding no longer
    // references the fragment's views.
    view2131232143.setOnClickListener(null);
    view2131232143 = null;
    view2131231334.setOnClickListener(null);
    view2131231334 = null;
    view2131231391.setOnClickListener(null);
    view2131231391 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
  }
}
