/*
 * Connects SearchFragment to its inflated layout. The constructor looks up each view by id,
 * assigns it to the matching fragment field, and wires the retry button to retryClick through a
 * debouncing click listener. unbind reverses this by nulling every field and removing the click
 * listener. A second unbind throws IllegalStateException because target is already null.
 */
package com.prinolix.vodcy.ui.x.Sharpi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View retryView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view has another type, naming the field in
    // the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dBJZ, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.ddaS, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.davc, "field 'ly_progress'");
    // The retry view is looked up once and serves as both the btnRetry field and the click source.
    // It is kept in retryView so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.dDrL, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dDrL, "field 'btnRetry'", Button.class);
    retryView = view;
    // The debouncing listener ignores rapid repeat clicks, so a burst of taps starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.dBlo, "field 'ly_no_data'");
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.dhdv, "field 'll_adcontainer'", LinearLayout.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.dFys, "field 'tv_progress'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.dhmk, "field 'iv_close'", ImageView.class);
    target.iv_remove_ad = Utils.findRequiredViewAsType(source, R.id.dEhH, "field 'iv_remove_ad'", ImageView.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.dArc, "field 'iv_setting'", ImageView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.ddfm, "field 'edit_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");

    }
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;
    target.ll_adcontainer = null;
    target.tv_progress = null;
    target.iv_close = null;
    target.iv_remove_ad = null;
    target.iv_setting = null;
    target.edit_search = null;

    // Removing the listener drops its reference to the fragment.
    retryView.setOnClickListener(null);
    retryView = null;

  }
}
