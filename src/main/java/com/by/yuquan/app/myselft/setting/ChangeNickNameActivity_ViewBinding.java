/*
 * Binds ChangeNickNameActivity's userNickName and clearEdit fields to views in its layout and
 * routes debounced taps on clearEdit and submit to the activity's methods. unbind clears the
 * fields and removes both listeners.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ChangeNickNameActivity_ViewBinding implements Unbinder {
  private ChangeNickNameActivity target;

  private View view2131230875;

  private View view2131231804;

  @UiThread
  public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
    // The decor view is the lookup root, so the activity must call setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNickNameActivity_ViewBinding(final ChangeNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.userNickName = Utils.findRequiredViewAsType(source, R.id.userNickName, "field 'userNickName'", EditText.class);
    // clearEdit is both a field, whose visibility the activity toggles, and a click target, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.clearEdit, "field 'clearEdit' and method 'clearEdit'");
    target.clearEdit = Utils.castView(view, R.id.clearEdit, "field 'clearEdit'", LinearLayout.class);
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdit();
      }
    });
    // submit has no field of its own. Its view is kept only so its listener can be detached in
    // unbind.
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
    ChangeNickNameActivity target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNickName = null;
    target.clearEdit = null;

    // Detaching the listeners drops their references to the activity.
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131231804.setOnClickListener(null);
    view2131231804 = null;
  }
}
