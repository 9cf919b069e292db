/*
 * Connects BindingZfbActivity to its layout for ButterKnife. The constructor looks up each view by
 * id, assigns the public fields and attaches debouncing click listeners that call getYzmClick and
 * submit; unbind undoes all of it. The two click views are kept in fields so their listeners can
 * be removed later.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class BindingZfbActivity_ViewBinding implements Unbinder {
  private BindingZfbActivity target;

  private View view2131231034;

  private View view2131231804;

  @UiThread
  public BindingZfbActivity_ViewBinding(BindingZfbActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingZfbActivity_ViewBinding(final BindingZfbActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, fails with the quoted field description.
    target.zfb_username = Utils.findRequiredViewAsType(source, R.id.zfb_username, "field 'zfb_username'", EditText.class);
    target.zfb_number = Utils.findRequiredViewAsType(source, R.id.zfb_number, "field 'zfb_number'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", EditText.class);
    target.userYZM = Utils.findRequiredViewAsType(source, R.id.userYZM, "field 'userYZM'", EditText.class);
    // One lookup serves both as the getYzmBtn field and as the source of getYzmClick taps.
    view = Utils.findRequiredView(source, R.id.getYzmBtn, "field 'getYzmBtn' and method 'getYzmClick'");
    target.getYzmBtn = Utils.castView(view, R.id.getYzmBtn, "field 'getYzmBtn'", TextView.class);
    view2131231034 = view;
    // DebouncingOnClickListener filters repeated taps in quick succession, so a fast double tap
    // triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getYzmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131231804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingZfbActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zfb_username = null;
    target.zfb_number = null;
    target.userPhone = null;
    target.userYZM = null;
    target.getYzmBtn = null;

    // Removing the listeners drops their references to the activity.
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231804.setOnClickListener(null);
    view2131231804 = null;
  }
}
