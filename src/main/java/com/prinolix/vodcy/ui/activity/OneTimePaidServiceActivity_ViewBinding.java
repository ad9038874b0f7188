/*
 * Connects OneTimePaidServiceActivity's back button, close button and title to views found by id,
 * and nulls them again on unbind. The one-argument constructor searches the window decor view, and
 * unbind may run only once.
 */
package com.prinolix.vodcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.vodcy.R;

public class OneTimePaidServiceActivity_ViewBinding implements Unbinder {
  private OneTimePaidServiceActivity target;

  @UiThread
  public OneTimePaidServiceActivity_ViewBinding(OneTimePaidServiceActivity target) {
    // The activity's layout must already be set, because every lookup in the next constructor is
    // required and throws if a view is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneTimePaidServiceActivity_ViewBinding(OneTimePaidServiceActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.dawZ, "field 'ivBack'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.dhmk, "field 'iv_close'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dGSA, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneTimePaidServiceActivity target = this.target;
    // Nulling the stored target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.iv_close = null;
    target.tvTitle = null;
  }
}
