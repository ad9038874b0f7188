/*
 * Binds a RefreshListFragment's views from its inflated layout and wires the retry button to
 * retryClick. The constructor fills the fragment's fields, and unbind later clears them and
 * detaches the click listener; unbind may run only once.
 */
package com.prinolix.vodcy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinolix.vodcy.R;

public class RefreshListFragment_ViewBinding implements Unbinder {
  private RefreshListFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the listener.
   */
  private View btnRetryView;

  @UiThread
  public RefreshListFragment_ViewBinding(final RefreshListFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dbcb, "field 'rcyv'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.dDrL, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dDrL, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    // The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dBJZ, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.dFys, "field 'tvProgress'", TextView.class);
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.davc, "field 'ly_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshListFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyv = null;
    target.btnRetry = null;
    target.smartRefreshLayout = null;
    target.tvProgress = null;
    target.ly_progress = null;

    // Dropping the listener releases its reference to the fragment.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
