/*
 * Binds the cast-device screen's views into the activity's fields and sends clicks from five of
 * them to the activity's one onClick method. unbind undoes all of this. The constructor looks up
 * each view by id under the source view, casts it to the field's type and stores it on the target.
 * For clickable views it also keeps the view in a field of its own, so unbind can detach the
 * listener later. Each lookup is required, so every id must be present in the layout. unbind may
 * run once; a second call throws.
 */
package com.prinolix.vodcy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.vodcy.R;

public class CastDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is also how unbind detects that it
   * already ran.
   */
  private CastDeviceActivity target;

  /**
   * This and the other View fields below are kept only so unbind can remove the click listener
   * from the same view.
   */
  private View ivBackView;

  private View ivRefreshView;

  private View ivCastLogoView;

  private View fl1080View;

  private View fl720View;

  @UiThread
  public CastDeviceActivity_ViewBinding(CastDeviceActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CastDeviceActivity_ViewBinding(final CastDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dDSf, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.dDSf, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding one to
    // doClick, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dBqN, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.dBqN, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dBId, "field 'ivCastLogo' and method 'onClick'");
    target.ivCastLogo = Utils.castView(view, R.id.dBId, "field 'ivCastLogo'", ImageView.class);
    ivCastLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views only fill fields; they get no listener, so no separate reference is kept
    // for unbind.
    target.tvCastTitle = Utils.findRequiredViewAsType(source, R.id.dezX, "field 'tvCastTitle'", TextView.class);
    target.tvWifiAddress = Utils.findRequiredViewAsType(source, R.id.dFGJ, "field 'tvWifiAddress'", TextView.class);
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.ddzd, "field 'mDeviceList'", ListView.class);
    target.tv_no_device = Utils.findRequiredViewAsType(source, R.id.diXH, "field 'tv_no_device'", TextView.class);
    target.ll_choose_clarity = Utils.findRequiredViewAsType(source, R.id.dFan, "field 'll_choose_clarity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dCJA, "field 'fl_1080' and method 'onClick'");
    target.fl_1080 = Utils.castView(view, R.id.dCJA, "field 'fl_1080'", FrameLayout.class);
    fl1080View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dgVW, "field 'fl_720' and method 'onClick'");
    // The cast type must match the declared type of fl_720 in the activity, here TextView rather
    // than the FrameLayout used for fl_1080.
    target.fl_720 = Utils.castView(view, R.id.dgVW, "field 'fl_720'", TextView.class);
    fl720View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CastDeviceActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRefresh = null;
    target.ivCastLogo = null;
    target.tvCastTitle = null;
    target.tvWifiAddress = null;
    target.mDeviceList = null;
    target.tv_no_device = null;
    target.ll_choose_clarity = null;
    target.fl_1080 = null;
    target.fl_720 = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    ivCastLogoView.setOnClickListener(null);
    ivCastLogoView = null;
    fl1080View.setOnClickListener(null);
    fl1080View = null;
    fl720View.setOnClickListener(null);
    fl720View = null;
  }
}
