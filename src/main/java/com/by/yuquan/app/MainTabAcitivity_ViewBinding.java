/*
 * Constructing the binding looks up both views under a root view and writes them into the
 * activity's fields; unbind clears those fields and the stored target, so the binding can be
 * released only once.
 */
package com.by.yuquan.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.component.BottomTab_1;

/**
 * Binds MainTabAcitivity's bottom tab bar and content frame. It has no click handlers.
 */
public class MainTabAcitivity_ViewBinding implements Unbinder {
  private MainTabAcitivity target;

  @UiThread
  public MainTabAcitivity_ViewBinding(MainTabAcitivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTabAcitivity_ViewBinding(MainTabAcitivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, with the quoted field name in the
    // message.
    target.bottom_tab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'bottom_tab'", BottomTab_1.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabAcitivity target = this.target;
    // A second unbind lands here; BaseActivity.onDestroy catches this exception from its unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_tab = null;
    target.content_layout = null;
  }
}
