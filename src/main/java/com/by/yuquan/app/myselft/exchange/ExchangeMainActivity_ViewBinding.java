/*
 * Binds an ExchangeMainActivity's views and click handlers. One constructor takes the activity
 * alone and uses its window's decor view as the root. The other constructor finds each required
 * view, fills the activity's fields, and attaches debouncing listeners that call
 * onExchanggeRecordClick and smClick. unbind clears the fields and listeners, and may be called
 * only once.
 */
package com.by.yuquan.app.myselft.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ExchangeMainActivity_ViewBinding implements Unbinder {
  private ExchangeMainActivity target;

  private View view2131231549;

  private View view2131231782;

  /**
   * The decor view is only complete after setContentView, so this constructor has to run after the
   * layout is set.
   */
  @UiThread
  public ExchangeMainActivity_ViewBinding(ExchangeMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeMainActivity_ViewBinding(final ExchangeMainActivity target, View source) {
    this.target = target;

    View view;
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    // right_text_layout is both a field and a click target, so it is found once, cast to
    // LinearLayout, and also kept in view2131231549 for unbind.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'onExchanggeRecordClick'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    view2131231549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchanggeRecordClick();
      }
    });
    target.kami_edit = Utils.findRequiredViewAsType(source, R.id.kami_edit, "field 'kami_edit'", EditText.class);
    target.balance_txt = Utils.findRequiredViewAsType(source, R.id.balance_txt, "field 'balance_txt'", TextView.class);
    // sm_layout has no field on the activity. It is stored only in view2131231782 so its listener
    // can be detached.
    view = Utils.findRequiredView(source, R.id.sm_layout, "method 'smClick'");
    view2131231782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first means a second unbind throws "Bindings already cleared." instead
    // of nulling fields again.
    ExchangeMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_text = null;
    target.right_text_layout = null;
    target.kami_edit = null;
    target.balance_txt = null;

    view2131231549.setOnClickListener(null);
    view2131231549 = null;
    view2131231782.setOnClickListener(null);
    view2131231782 = null;
  }
}
