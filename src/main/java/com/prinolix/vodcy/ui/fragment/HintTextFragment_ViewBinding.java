/*
 * Butter Knife binding for HintTextFragment. The constructor looks up four views by id in the
 * fragment's view and stores them in the fragment's text fields. unbind clears those fields and
 * the target, and a second unbind throws.
 */
package com.prinolix.vodcy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.vodcy.R;

/**
 * Assigns HintTextFragment's four text fields from the fragment's view.
 */
public class HintTextFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as spent.
   */
  private HintTextFragment target;

  @UiThread
  public HintTextFragment_ViewBinding(HintTextFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout change fails at bind time rather than later.
    target.tv_context1 = Utils.findRequiredViewAsType(source, R.id.daaa, "field 'tv_context1'", TextView.class);
    target.tv_context2 = Utils.findRequiredViewAsType(source, R.id.daAt, "field 'tv_context2'", TextView.class);
    target.tv_context3 = Utils.findRequiredViewAsType(source, R.id.daAp, "field 'tv_context3'", TextView.class);
    target.tv_context4 = Utils.findRequiredViewAsType(source, R.id.daBF, "field 'tv_context4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HintTextFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding holds no reference to the fragment once unbound.
    this.target = null;

    // Nulling the fields lets the fragment drop its destroyed views.
    target.tv_context1 = null;
    target.tv_context2 = null;
    target.tv_context3 = null;
    target.tv_context4 = null;
  }
}
