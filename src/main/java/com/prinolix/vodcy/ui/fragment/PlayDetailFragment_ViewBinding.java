/*
 * Looks up PlayDetailFragment's RecyclerView and divider view by id under the given root and
 * assigns them to the fragment. unbind nulls both fields, and a second call throws
 * IllegalStateException.
 */
package com.prinolix.vodcy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.vodcy.R;

public class PlayDetailFragment_ViewBinding implements Unbinder {
  private PlayDetailFragment target;

  @UiThread
  public PlayDetailFragment_ViewBinding(PlayDetailFragment target, View source) {
    this.target = target;

    target.rv_data = Utils.findRequiredViewAsType(source, R.id.dewe, "field 'rv_data'", RecyclerView.class);
    // The field is a plain View, so the view is taken without a type cast.
    target.view_div = Utils.findRequiredView(source, R.id.dcUH, "field 'view_div'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_data = null;
    target.view_div = null;
  }
}
