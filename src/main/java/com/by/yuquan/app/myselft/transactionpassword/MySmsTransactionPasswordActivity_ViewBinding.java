/*
 * Connects MySmsTransactionPasswordActivity's three view fields to the layout and routes taps on
 * the SMS label to onViewClicked through a DebouncingOnClickListener. The one-argument constructor
 * uses the window's decor view as the lookup root. unbind nulls the fields, removes the listener
 * and clears the target, so a second call to unbind throws IllegalStateException.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MySmsTransactionPasswordActivity_ViewBinding implements Unbinder {
  private MySmsTransactionPasswordActivity target;

  private View tvSmsView;

  @UiThread
  public MySmsTransactionPasswordActivity_ViewBinding(MySmsTransactionPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySmsTransactionPasswordActivity_ViewBinding(final MySmsTransactionPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    // The tv_sms view is kept in tvSmsView so unbind can still detach its click listener after the
    // field has been nulled.
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'tvSms' and method 'onViewClicked'");
    target.tvSms = Utils.castView(view, R.id.tv_sms, "field 'tvSms'", TextView.class);
    tvSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySmsTransactionPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.etYzm = null;
    target.tvSms = null;

    tvSmsView.setOnClickListener(null);
    tvSmsView = null;
  }
}
