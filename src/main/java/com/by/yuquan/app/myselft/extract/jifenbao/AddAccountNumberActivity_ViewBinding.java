/*
 * Binds an AddAccountNumberActivity's views and click handlers. The window constructor delegates
 * to the source constructor, which finds each required view, fills the four fields, and attaches
 * debouncing listeners for the code button and the submit button. unbind clears the fields,
 * removes both listeners, and throws if it is called twice.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AddAccountNumberActivity_ViewBinding implements Unbinder {
  private AddAccountNumberActivity target;

  private View view2131231034;

  private View view2131231804;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView.
   */
  @UiThread
  public AddAccountNumberActivity_ViewBinding(AddAccountNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountNumberActivity_ViewBinding(final AddAccountNumberActivity target, View source) {
    this.target = target;

    View view;
    // getYzmBtn is both a field and a click target, so one lookup serves both. The view is also
    // kept in view2131231034 for unbind.
    view = Utils.findRequiredView(source, R.id.getYzmBtn, "field 'getYzmBtn' and method 'getYzmClick'");
    target.getYzmBtn = Utils.castView(view, R.id.getYzmBtn, "field 'getYzmBtn'", TextView.class);
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getYzmClick();
      }
    });
    target.zfb_username = Utils.findRequiredViewAsType(source, R.id.zfb_username, "field 'zfb_username'", EditText.class);
    target.zfb_number = Utils.findRequiredViewAsType(source, R.id.zfb_number, "field 'zfb_number'", EditText.class);
    target.userYZM = Utils.findRequiredViewAsType(source, R.id.userYZM, "field 'userYZM'", EditText.class);
    // submit has no field on the activity and is held only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
    view2131231804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target before the cleanup makes any second call fail at the check.
    AddAccountNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getYzmBtn = null;
    target.zfb_username = null;
    target.zfb_number = null;
    target.userYZM = null;

    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231804.setOnClickListener(null);
    view2131231804 = null;
  }
}
