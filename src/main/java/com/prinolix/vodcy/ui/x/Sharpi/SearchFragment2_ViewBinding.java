/*
 * Looks up the search fragment's text field and button by id in a caller-supplied root view, and
 * unbind clears both. Only the two-argument constructor exists, because a fragment has no window
 * to fall back on.
 */
package com.prinolix.vodcy.ui.x.Sharpi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.vodcy.R;

public class SearchFragment2_ViewBinding implements Unbinder {
  private SearchFragment2 target;

  @UiThread
  public SearchFragment2_ViewBinding(SearchFragment2 target, View source) {
    this.target = target;

    target.ed_text = Utils.findRequiredViewAsType(source, R.id.dgmJ, "field 'ed_text'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.dhYh, "field 'tv_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment2 target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_text = null;
    target.tv_search = null;
  }
}
