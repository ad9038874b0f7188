/*
 * Connects SubscriptionFragment's view fields to views found by id under the given root, and
 * routes clicks on eight views to the fragment's onViewClicked(View). Each clickable view is also
 * held in a private field of this binder, so unbind can remove its listener after the fragment's
 * own fields are cleared. Every lookup is required, so a missing id or a view of the wrong type
 * throws while binding. The constructor is meant for the UI thread; unbind may run once, and a
 * second call throws IllegalStateException.
 */
package com.prinolix.vodcy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.ui.widget.ProgressLineView;
import com.prinolix.vodcy.view.CircleImageView;

public class SubscriptionFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. unbind uses it as its guard against being called twice.
   */
  private SubscriptionFragment target;

  /**
   * Each of these eight view fields keeps one clickable view apart from the fragment. The
   * fragment's fields are nulled before the listeners are removed, so these are the references
   * used to detach the listeners.
   */
  private View rlInviteView;

  private View tvCancelView;

  private View tvLoginView;

  private View loginHeaderView;

  private View lyWeekView;

  private View lyMonthView;

  private View lyYearView;

  private View trialButtonView;

  /**
   * source is the root the ids are looked up in, and fragment receives both the views and the
   * click callbacks.
   */
  @UiThread
  public SubscriptionFragment_ViewBinding(final SubscriptionFragment fragment, View source) {
    target = fragment;

    fragment.progressLine = Utils.findRequiredViewAsType(source, R.id.dAmq, "field 'progressLine'", ProgressLineView.class);
    fragment.tvITitle = Utils.findRequiredViewAsType(source, R.id.dAsU, "field 'tvITitle'", TextView.class);
    fragment.tvInvite = Utils.findRequiredViewAsType(source, R.id.djPu, "field 'tvInvite'", TextView.class);
    fragment.tvAllFull = Utils.findRequiredViewAsType(source, R.id.divp, "field 'tvAllFull'", TextView.class);
    fragment.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dITb, "field 'tv_title2'", TextView.class);
    fragment.tv_title3 = Utils.findRequiredViewAsType(source, R.id.dITU, "field 'tv_title3'", TextView.class);
    fragment.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.daro, "field 'swipeRefresh'", SmartRefreshLayout.class);
    fragment.banner_container = Utils.findRequiredViewAsType(source, R.id.dAOA, "field 'banner_container'", LinearLayout.class);
    // Reused for each clickable view: it is looked up untyped first, so the raw View can be saved
    // here for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.dIwz, "field 'rl_invite' and method 'onViewClicked'");
    // Assigned as a plain View with no type check, since no castView is applied.
    fragment.rl_invite = view;
    rlInviteView = view;
    // ButterKnife's debouncing listener ignores a click that follows another before the main
    // thread resets it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click lands in this one method, which must tell the views apart by the View
        // it receives, for example by id.
        fragment.onViewClicked(p0);
      }
    });
    fragment.tv_item_remove_ad_dev = Utils.findRequiredViewAsType(source, R.id.daGA, "field 'tv_item_remove_ad_dev'", TextView.class);
    fragment.ly_go_d = Utils.findRequiredViewAsType(source, R.id.dBbk, "field 'ly_go_d'", LinearLayout.class);
    fragment.ly_w_d = Utils.findRequiredViewAsType(source, R.id.dCWa, "field 'ly_w_d'", LinearLayout.class);
    fragment.ly_cast = Utils.findRequiredViewAsType(source, R.id.dAVt, "field 'ly_cast'", LinearLayout.class);
    fragment.ly_remove_m = Utils.findRequiredViewAsType(source, R.id.dbfq, "field 'ly_remove_m'", LinearLayout.class);
    fragment.ly_w_s = Utils.findRequiredViewAsType(source, R.id.dCqx, "field 'ly_w_s'", LinearLayout.class);
    fragment.tv_invite_text = Utils.findRequiredViewAsType(source, R.id.dDFn, "field 'tv_invite_text'", TextView.class);
    fragment.tv_title6 = Utils.findRequiredViewAsType(source, R.id.dIvf, "field 'tv_title6'", TextView.class);
    fragment.tv_title_5 = Utils.findRequiredViewAsType(source, R.id.dDBa, "field 'tv_title_5'", TextView.class);
    fragment.tv_title_7 = Utils.findRequiredViewAsType(source, R.id.dIVj, "field 'tv_title_7'", TextView.class);
    fragment.tv_s_title = Utils.findRequiredViewAsType(source, R.id.dDsm, "field 'tv_s_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dgsX, "field 'tv_cancel' and method 'onViewClicked'");
    // castView applies the type check that findRequiredViewAsType would do, and throws if the view
    // is not a TextView.
    fragment.tv_cancel = Utils.castView(view, R.id.dgsX, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.tv_login_name = Utils.findRequiredViewAsType(source, R.id.dieq, "field 'tv_login_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dggF, "field 'tv_login' and method 'onViewClicked'");
    fragment.tv_login = Utils.castView(view, R.id.dggF, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.dGSA, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dHSp, "field 'iv_login_header' and method 'onViewClicked'");
    // The login avatar is checked as a CircleImageView and is clickable like the login text.
    fragment.iv_login_header = Utils.castView(view, R.id.dHSp, "field 'iv_login_header'", CircleImageView.class);
    loginHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.ll_login = Utils.findRequiredViewAsType(source, R.id.djVK, "field 'll_login'", LinearLayout.class);
    fragment.ly_login_success_view = Utils.findRequiredViewAsType(source, R.id.dftk, "field 'ly_login_success_view'", RelativeLayout.class);
    fragment.ly_progress = Utils.findRequiredViewAsType(source, R.id.davc, "field 'ly_progress'", LinearLayout.class);
    // The week, month and year options are each clickable and report to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.dDEK, "field 'ly_week' and method 'onViewClicked'");
    fragment.ly_week = Utils.castView(view, R.id.dDEK, "field 'ly_week'", LinearLayout.class);
    lyWeekView = view;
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
    view = Utils.findRequiredView(source, R.id.ddct, "field 'ly_year' and method 'onViewClicked'");
    fragment.ly_year = Utils.castView(view, R.id.ddct, "field 'ly_year'", LinearLayout.class);
    lyYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // The remaining fields are display-only and get no listeners.
    fragment.ly_trial = Utils.findRequiredViewAsType(source, R.id.dIBI, "field 'ly_trial'", LinearLayout.class);
    fragment.tv_intr_price = Utils.findRequiredViewAsType(source, R.id.daJS, "field 'tv_intr_price'", TextView.class);
    fragment.tv_intr_price1 = Utils.findRequiredViewAsType(source, R.id.dCJf, "field 'tv_intr_price1'", TextView.class);
    fragment.tv_month_m2 = Utils.findRequiredViewAsType(source, R.id.dhIi, "field 'tv_month_m2'", TextView.class);
    fragment.tv_week_m2 = Utils.findRequiredViewAsType(source, R.id.deTx, "field 'tv_week_m2'", TextView.class);
    fragment.tv_year_m2 = Utils.findRequiredViewAsType(source, R.id.dHmI, "field 'tv_year_m2'", TextView.class);
    fragment.tv_month_s2 = Utils.findRequiredViewAsType(source, R.id.djig, "field 'tv_month_s2'", TextView.class);
    fragment.tv_week_s2 = Utils.findRequiredViewAsType(source, R.id.ddxH, "field 'tv_week_s2'", TextView.class);
    fragment.tv_year_s2 = Utils.findRequiredViewAsType(source, R.id.dHTO, "field 'tv_year_s2'", TextView.class);
    fragment.tv_plan = Utils.findRequiredViewAsType(source, R.id.dhYX, "field 'tv_plan'", TextView.class);
    fragment.tv_month_price2 = Utils.findRequiredViewAsType(source, R.id.dDOa, "field 'tv_month_price2'", TextView.class);
    fragment.tv_year_price2 = Utils.findRequiredViewAsType(source, R.id.deBB, "field 'tv_year_price2'", TextView.class);
    fragment.tv_month_price3 = Utils.findRequiredViewAsType(source, R.id.dAkl, "field 'tv_month_price3'", TextView.class);
    fragment.tv_year_price3 = Utils.findRequiredViewAsType(source, R.id.decw, "field 'tv_year_price3'", TextView.class);
    fragment.iv_sub_status = Utils.findRequiredViewAsType(source, R.id.dbbD, "field 'iv_sub_status'", ImageView.class);
    // Taken as a plain View, since the field is not a subtype.
    fragment.view_div = Utils.findRequiredView(source, R.id.dcUH, "field 'view_div'");
    fragment.tv_restore_text = Utils.findRequiredViewAsType(source, R.id.daDw, "field 'tv_restore_text'", TextView.class);
    fragment.tv_week = Utils.findRequiredViewAsType(source, R.id.dGhX, "field 'tv_week'", TextView.class);
    fragment.tv_month_t2 = Utils.findRequiredViewAsType(source, R.id.dcTu, "field 'tv_month_t2'", TextView.class);
    fragment.tv_year_t2 = Utils.findRequiredViewAsType(source, R.id.dHEf, "field 'tv_year_t2'", TextView.class);
    // This view has a click handler but no field. trialButtonView is the only reference used to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.daWK, "method 'onViewClicked'");
    trialButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the guard and the clearing use the same reference.
    SubscriptionFragment fragment = target;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the guard.
    target = null;

    // Drops every view reference the fragment holds, so no field points into a destroyed layout.
    fragment.progressLine = null;
    fragment.tvITitle = null;
    fragment.tvInvite = null;
    fragment.tvAllFull = null;
    fragment.tv_title2 = null;
    fragment.tv_title3 = null;
    fragment.swipeRefresh = null;
    fragment.banner_container = null;
    fragment.rl_invite = null;
    fragment.tv_item_remove_ad_dev = null;
    fragment.ly_go_d = null;
    fragment.ly_w_d = null;
    fragment.ly_cast = null;
    fragment.ly_remove_m = null;
    fragment.ly_w_s = null;
    fragment.tv_invite_text = null;
    fragment.tv_title6 = null;
    fragment.tv_title_5 = null;
    fragment.tv_title_7 = null;
    fragment.tv_s_title = null;
    fragment.tv_cancel = null;
    fragment.tv_login_name = null;
    fragment.tv_login = null;
    fragment.tv_title = null;
    fragment.iv_login_header = null;
    fragment.ll_login = null;
    fragment.ly_login_success_view = null;
    fragment.ly_progress = null;
    fragment.ly_week = null;
    fragment.ly_month = null;
    fragment.ly_year = null;
    fragment.ly_trial = null;
    fragment.tv_intr_price = null;
    fragment.tv_intr_price1 = null;
    fragment.tv_month_m2 = null;
    fragment.tv_week_m2 = null;
    fragment.tv_year_m2 = null;
    fragment.tv_month_s2 = null;
    fragment.tv_week_s2 = null;
    fragment.tv_year_s2 = null;
    fragment.tv_plan = null;
    fragment.tv_month_price2 = null;
    fragment.tv_year_price2 = null;
    fragment.tv_month_price3 = null;
    fragment.tv_year_price3 = null;
    fragment.iv_sub_status = null;
    fragment.view_div = null;
    fragment.tv_restore_text = null;
    fragment.tv_week = null;
    fragment.tv_month_t2 = null;
    fragment.tv_year_t2 = null;

    // Setting a null listener releases each anonymous listener, and with it the listener's
    // reference to the fragment. Each saved view field is then nulled so the binder no longer
    // holds the views.
    rlInviteView.setOnClickListener(null);
    rlInviteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    loginHeaderView.setOnClickListener(null);
    loginHeaderView = null;
    lyWeekView.setOnClickListener(null);
    lyWeekView = null;
    lyMonthView.setOnClickListener(null);
    lyMonthView = null;
    lyYearView.setOnClickListener(null);
    lyYearView = null;
    // The trial button has no fragment field, so this saved reference is the only way to detach
    // its listener.
    trialButtonView.setOnClickListener(null);
    trialButtonView = null;
  }
}
