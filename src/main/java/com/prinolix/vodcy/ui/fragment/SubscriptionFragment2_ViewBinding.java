/*
 * Wires the subscription screen's views to a SubscriptionFragment2. The constructor looks up each
 * view by id in the given root, stores it in the fragment's field, and gives nine of them a click
 * listener that hands the clicked view to the fragment's single onViewClicked. unbind undoes this:
 * it clears the fragment's fields and the listeners, and may be called only once per binding. The
 * binding must be created on the UI thread after the layout is inflated, and unbound before the
 * views are dropped so that listeners no longer reach the fragment.
 */
package com.prinolix.vodcy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.ui.widget.ProgressLineView;

/**
 * Binds SubscriptionFragment2's views and routes its nine clickable views to onViewClicked.
 */
public class SubscriptionFragment2_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind, which is how a second unbind is detected.
   */
  private SubscriptionFragment2 target;

  /**
   * Clickable views are also kept here, apart from the fragment's fields, because unbind nulls
   * those fields first and still needs these references to remove the listeners.
   */
  private View rlInviteView;

  private View tvWatchVideoView;

  private View lyYearView;

  private View lyMonthView;

  private View lyRestoreView;

  private View lyIntroductoryView;

  private View lyIntroductory2View;

  private View rlGoToFamilyView;

  private View lyMonth2View;

  /**
   * Every lookup is required: a missing id makes findRequiredView throw IllegalStateException
   * naming the field in the description string, and a view of the wrong class makes the cast fail,
   * so the layout must contain all these ids with matching types.
   */
  @UiThread
  public SubscriptionFragment2_ViewBinding(final SubscriptionFragment2 fragment, View source) {
    target = fragment;

    View view;
    // rl_invite is stored as returned, with no cast, unlike the other clickable views, which are
    // cast to TextView or LinearLayout.
    view = Utils.findRequiredView(source, R.id.dIwz, "field 'rl_invite' and method 'onViewClicked'");
    fragment.rl_invite = view;
    rlInviteView = view;
    // A debouncing listener drops further clicks that arrive in the same frame as one already
    // being handled, so a double tap on any of these views calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all nine views, so onViewClicked must tell them apart by the
        // passed view, typically by its id.
        fragment.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType is a lookup and cast in one step, used for the views that only need a
    // field.
    fragment.progressLine = Utils.findRequiredViewAsType(source, R.id.dAmq, "field 'progressLine'", ProgressLineView.class);
    fragment.tvAllFull = Utils.findRequiredViewAsType(source, R.id.divp, "field 'tvAllFull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dilI, "field 'tvWatchVideo' and method 'onViewClicked'");
    // Clickable views are looked up once and then cast, because the uncast view is also needed for
    // the listener and the stored reference.
    fragment.tvWatchVideo = Utils.castView(view, R.id.dilI, "field 'tvWatchVideo'", TextView.class);
    tvWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.tvITitle = Utils.findRequiredViewAsType(source, R.id.dAsU, "field 'tvITitle'", TextView.class);
    fragment.tvInvite = Utils.findRequiredViewAsType(source, R.id.djPu, "field 'tvInvite'", TextView.class);
    fragment.tv_invite_text = Utils.findRequiredViewAsType(source, R.id.dDFn, "field 'tv_invite_text'", TextView.class);
    fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.dGSA, "field 'tv_title'", TextView.class);
    fragment.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.daro, "field 'swipeRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ddct, "field 'ly_year' and method 'onViewClicked'");
    fragment.ly_year = Utils.castView(view, R.id.ddct, "field 'ly_year'", LinearLayout.class);
    lyYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dhDK, "field 'ly_month' and method 'onViewClicked'");
    fragment.ly_month = Utils.castView(view, R.id.dhDK, "field 'ly_month'", LinearLayout.class);
    lyMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // ly_remove_m, like the text and layout views after it, gets a field but no listener.
    fragment.ly_remove_m = Utils.findRequiredViewAsType(source, R.id.dbfq, "field 'ly_remove_m'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.deqD, "field 'ly_restore' and method 'onViewClicked'");
    fragment.ly_restore = Utils.castView(view, R.id.deqD, "field 'ly_restore'", LinearLayout.class);
    lyRestoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dhgZ, "field 'ly_introductory' and method 'onViewClicked'");
    fragment.ly_introductory = Utils.castView(view, R.id.dhgZ, "field 'ly_introductory'", LinearLayout.class);
    lyIntroductoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dhch, "field 'ly_introductory2' and method 'onViewClicked'");
    fragment.ly_introductory2 = Utils.castView(view, R.id.dhch, "field 'ly_introductory2'", LinearLayout.class);
    lyIntroductory2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.tv_introductory_m = Utils.findRequiredViewAsType(source, R.id.dbwy, "field 'tv_introductory_m'", TextView.class);
    fragment.tv_month_m2 = Utils.findRequiredViewAsType(source, R.id.dhIi, "field 'tv_month_m2'", TextView.class);
    fragment.tv_introductory_m2 = Utils.findRequiredViewAsType(source, R.id.dgVe, "field 'tv_introductory_m2'", TextView.class);
    fragment.tv_year_price2 = Utils.findRequiredViewAsType(source, R.id.deBB, "field 'tv_year_price2'", TextView.class);
    fragment.tv_month_price2 = Utils.findRequiredViewAsType(source, R.id.dDOa, "field 'tv_month_price2'", TextView.class);
    fragment.tv_plan_num = Utils.findRequiredViewAsType(source, R.id.dDKf, "field 'tv_plan_num'", TextView.class);
    fragment.tv_month_price = Utils.findRequiredViewAsType(source, R.id.dGiQ, "field 'tv_month_price'", TextView.class);
    fragment.tv_year_price3 = Utils.findRequiredViewAsType(source, R.id.decw, "field 'tv_year_price3'", TextView.class);
    fragment.tv_month_price3 = Utils.findRequiredViewAsType(source, R.id.dAkl, "field 'tv_month_price3'", TextView.class);
    fragment.tv_title_5 = Utils.findRequiredViewAsType(source, R.id.dDBa, "field 'tv_title_5'", TextView.class);
    fragment.tv_title_7 = Utils.findRequiredViewAsType(source, R.id.dIVj, "field 'tv_title_7'", TextView.class);
    fragment.tv_intr_price = Utils.findRequiredViewAsType(source, R.id.daJS, "field 'tv_intr_price'", TextView.class);
    fragment.tv_intr_price1 = Utils.findRequiredViewAsType(source, R.id.dCJf, "field 'tv_intr_price1'", TextView.class);
    fragment.tv_month_m = Utils.findRequiredViewAsType(source, R.id.deSP, "field 'tv_month_m'", TextView.class);
    fragment.tv_year_m = Utils.findRequiredViewAsType(source, R.id.dfkr, "field 'tv_year_m'", TextView.class);
    fragment.tv_month_s = Utils.findRequiredViewAsType(source, R.id.detb, "field 'tv_month_s'", TextView.class);
    fragment.tv_year_s = Utils.findRequiredViewAsType(source, R.id.dfDF, "field 'tv_year_s'", TextView.class);
    fragment.tv_s_title = Utils.findRequiredViewAsType(source, R.id.dDsm, "field 'tv_s_title'", TextView.class);
    // rl_go_to_family is cast to LinearLayout although its field name starts with rl.
    view = Utils.findRequiredView(source, R.id.dIca, "field 'rl_go_to_family' and method 'onViewClicked'");
    fragment.rl_go_to_family = Utils.castView(view, R.id.dIca, "field 'rl_go_to_family'", LinearLayout.class);
    rlGoToFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.tv_family_plan_txt = Utils.findRequiredViewAsType(source, R.id.disH, "field 'tv_family_plan_txt'", TextView.class);
    fragment.tv_restore_text = Utils.findRequiredViewAsType(source, R.id.daDw, "field 'tv_restore_text'", TextView.class);
    fragment.tv_month_s2 = Utils.findRequiredViewAsType(source, R.id.djig, "field 'tv_month_s2'", TextView.class);
    fragment.tv_title3 = Utils.findRequiredViewAsType(source, R.id.dITU, "field 'tv_title3'", TextView.class);
    fragment.tv_title6 = Utils.findRequiredViewAsType(source, R.id.dIvf, "field 'tv_title6'", TextView.class);
    fragment.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dITb, "field 'tv_title2'", TextView.class);
    fragment.tv_item_remove_ad_dev = Utils.findRequiredViewAsType(source, R.id.daGA, "field 'tv_item_remove_ad_dev'", TextView.class);
    fragment.banner_container = Utils.findRequiredViewAsType(source, R.id.dAOA, "field 'banner_container'", LinearLayout.class);
    // ly_month2 is the ninth and last view routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.dDxm, "field 'ly_month2' and method 'onViewClicked'");
    fragment.ly_month2 = Utils.castView(view, R.id.dDxm, "field 'ly_month2'", LinearLayout.class);
    lyMonth2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // The last four layouts are bound only as fields; the fragment changes them directly.
    fragment.ly_cast = Utils.findRequiredViewAsType(source, R.id.dAVt, "field 'ly_cast'", LinearLayout.class);
    fragment.ly_w_d = Utils.findRequiredViewAsType(source, R.id.dCWa, "field 'ly_w_d'", LinearLayout.class);
    fragment.ly_w_s = Utils.findRequiredViewAsType(source, R.id.dCqx, "field 'ly_w_s'", LinearLayout.class);
    fragment.ly_go_d = Utils.findRequiredViewAsType(source, R.id.dBbk, "field 'ly_go_d'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionFragment2 fragment = target;
    // A second call finds target null and throws, so each binding is unbound exactly once.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even a call that fails partway cannot be
    // repeated.
    target = null;

    // Nulling the fields lets the views be collected while the fragment object itself lives on, as
    // it does between view destruction and recreation.
    fragment.rl_invite = null;
    fragment.progressLine = null;
    fragment.tvAllFull = null;
    fragment.tvWatchVideo = null;
    fragment.tvITitle = null;
    fragment.tvInvite = null;
    fragment.tv_invite_text = null;
    fragment.tv_title = null;
    fragment.swipeRefresh = null;
    fragment.ly_year = null;
    fragment.ly_month = null;
    fragment.ly_remove_m = null;
    fragment.ly_restore = null;
    fragment.ly_introductory = null;
    fragment.ly_introductory2 = null;
    fragment.tv_introductory_m = null;
    fragment.tv_month_m2 = null;
    fragment.tv_introductory_m2 = null;
    fragment.tv_year_price2 = null;
    fragment.tv_month_price2 = null;
    fragment.tv_plan_num = null;
    fragment.tv_month_price = null;
    fragment.tv_year_price3 = null;
    fragment.tv_month_price3 = null;
    fragment.tv_title_5 = null;
    fragment.tv_title_7 = null;
    fragment.tv_intr_price = null;
    fragment.tv_intr_price1 = null;
    fragment.tv_month_m = null;
    fragment.tv_year_m = null;
    fragment.tv_month_s = null;
    fragment.tv_year_s = null;
    fragment.tv_s_title = null;
    fragment.rl_go_to_family = null;
    fragment.tv_family_plan_txt = null;
    fragment.tv_restore_text = null;
    fragment.tv_month_s2 = null;
    fragment.tv_title3 = null;
    fragment.tv_title6 = null;
    fragment.tv_title2 = null;
    fragment.tv_item_remove_ad_dev = null;
    fragment.banner_container = null;
    fragment.ly_month2 = null;
    fragment.ly_cast = null;
    fragment.ly_w_d = null;
    fragment.ly_w_s = null;
    fragment.ly_go_d = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener, and the kept reference is then dropped too.
    rlInviteView.setOnClickListener(null);
    rlInviteView = null;
    tvWatchVideoView.setOnClickListener(null);
    tvWatchVideoView = null;
    lyYearView.setOnClickListener(null);
    lyYearView = null;
    lyMonthView.setOnClickListener(null);
    lyMonthView = null;
    lyRestoreView.setOnClickListener(null);
    lyRestoreView = null;
    lyIntroductoryView.setOnClickListener(null);
    lyIntroductoryView = null;
    lyIntroductory2View.setOnClickListener(null);
    lyIntroductory2View = null;
    rlGoToFamilyView.setOnClickListener(null);
    rlGoToFamilyView = null;
    lyMonth2View.setOnClickListener(null);
    lyMonth2View = null;
  }
}
