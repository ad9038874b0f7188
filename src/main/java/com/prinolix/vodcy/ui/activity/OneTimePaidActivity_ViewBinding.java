/*
 * Binds OneTimePaidActivity's back arrow, close button, close frame and title from the decor view,
 * or from a given source view, into the activity's fields; unbind nulls them. No listeners are
 * attached here, since the activity sets its own click handlers in initView. Each lookup is
 * required, so the layout must contain all four ids. unbind may run once.
 */
package com.prinolix.vodcy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.vodcy.R;

public class OneTimePaidActivity_ViewBinding implements Unbinder {
  private OneTimePaidActivity target;

  @UiThread
  public OneTimePaidActivity_ViewBinding(OneTimePaidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneTimePaidActivity_ViewBinding(OneTimePaidActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.dawZ, "field 'ivBack'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.dhmk, "field 'iv_close'", ImageView.class);
    target.iv_close_fl = Utils.findRequiredViewAsType(source, R.id.dcvz, "field 'iv_close_fl'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dGSA, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneTimePaidActivity target = this.target;
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.iv_close = null;
    target.iv_close_fl = null;
    target.tvTitle = null;
  }
}
