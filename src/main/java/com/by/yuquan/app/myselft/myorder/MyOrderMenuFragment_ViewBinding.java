/*
 * Connects MyOrderMenuFragment's view fields to the views in its inflated layout and routes taps
 * on the four category rows to its onItemClickLister. The constructor looks up each id in the
 * source view, casts it to the field's type and assigns it onto the target, keeping its own
 * reference to each clickable row. unbind reverses this: it clears the target's fields and
 * detaches the click listeners. It may be called only once per binding.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyOrderMenuFragment_ViewBinding implements Unbinder {
  private MyOrderMenuFragment target;

  /**
   * Kept only so unbind can remove the listener from each clickable row after the target's fields
   * are cleared.
   */
  private View taokeLayoutView;
  private View shangchengLayoutView;
  private View otoLayoutView;
  private View xingyongkaLayoutView;

  @UiThread
  public MyOrderMenuFragment_ViewBinding(final MyOrderMenuFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from this description if the id is missing from
    // the layout. A row id dropped from the layout therefore breaks binding at once, not at tap
    // time.
    view = Utils.findRequiredView(source, R.id.taoke_layout, "field 'taoke_layout' and method 'onItemClickLister'");
    target.taoke_layout = Utils.castView(view, R.id.taoke_layout, "field 'taoke_layout'", RelativeLayout.class);
    taokeLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // on top of the fragment's own ClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClickLister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shangcheng_layout, "field 'shangcheng_layout' and method 'onItemClickLister'");
    target.shangcheng_layout = Utils.castView(view, R.id.shangcheng_layout, "field 'shangcheng_layout'", RelativeLayout.class);
    shangchengLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClickLister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oto_layout, "field 'oto_layout' and method 'onItemClickLister'");
    target.oto_layout = Utils.castView(view, R.id.oto_layout, "field 'oto_layout'", RelativeLayout.class);
    otoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClickLister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xingyongka_layout, "field 'xingyongka_layout' and method 'onItemClickLister'");
    target.xingyongka_layout = Utils.castView(view, R.id.xingyongka_layout, "field 'xingyongka_layout'", RelativeLayout.class);
    xingyongkaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClickLister(p0);
      }
    });
    // The three label views carry no click handling, so each is looked up and cast in one step.
    target.otoName = Utils.findRequiredViewAsType(source, R.id.otoName, "field 'otoName'", TextView.class);
    target.shangchengName = Utils.findRequiredViewAsType(source, R.id.shangchengName, "field 'shangchengName'", TextView.class);
    target.taokeName = Utils.findRequiredViewAsType(source, R.id.taokeName, "field 'taokeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderMenuFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail with
    // IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taoke_layout = null;
    target.shangcheng_layout = null;
    target.oto_layout = null;
    target.xingyongka_layout = null;
    target.otoName = null;
    target.shangchengName = null;
    target.taokeName = null;

    // Detaching the listeners keeps the row views from calling back into the fragment after its
    // fields have been cleared.
    taokeLayoutView.setOnClickListener(null);
    taokeLayoutView = null;
    shangchengLayoutView.setOnClickListener(null);
    shangchengLayoutView = null;
    otoLayoutView.setOnClickListener(null);
    otoLayoutView = null;
    xingyongkaLayoutView.setOnClickListener(null);
    xingyongkaLayoutView = null;
  }
}
