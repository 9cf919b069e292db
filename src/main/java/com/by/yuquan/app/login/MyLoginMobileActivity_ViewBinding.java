/*
 * Connects the activity's annotated fields to the views in its layout and sends clicks on the code
 * label, the next button and the scan icon to onViewClicked. The constructor looks up each view by
 * id in `source`, and any missing required view makes it throw. It keeps the three clickable views
 * so that unbind can detach their listeners after setting every bound field back to null.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyLoginMobileActivity_ViewBinding implements Unbinder {
  private MyLoginMobileActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view2131232091;

  private View view2131231570;

  private View view2131231200;

  @UiThread
  public MyLoginMobileActivity_ViewBinding(MyLoginMobileActivity target) {
    // With no explicit root, the lookup searches the activity window's decor view, which holds the
    // whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLoginMobileActivity_ViewBinding(final MyLoginMobileActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    view2131232091 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap produces a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_next, "field 'rlGoNext' and method 'onViewClicked'");
    target.rlGoNext = Utils.castView(view, R.id.rl_go_next, "field 'rlGoNext'", RelativeLayout.class);
    view2131231570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.invitecodeview_layout = Utils.findRequiredViewAsType(source, R.id.invitecodeview_layout, "field 'invitecodeview_layout'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // The scan icon has no field in the activity and is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view2131231200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoginMobileActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is touched, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.etAccount = null;
    target.etVerificationCode = null;
    target.tvVerificationCode = null;
    target.rlGoNext = null;
    target.rightText = null;
    target.rightTextLayout = null;
    target.etInvitationCode = null;
    target.llInvite = null;
    target.invitecodeview_layout = null;
    target.iv_logo = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    view2131232091.setOnClickListener(null);
    view2131232091 = null;
    view2131231570.setOnClickListener(null);
    view2131231570 = null;
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
  }
}
