/*
 * Binds MovieDetailActivity's seven view fields by id from a source view, and unbind nulls them
 * again. The one-argument constructor uses the window's decor view as the source. Every lookup is
 * required, so a layout lacking any of the ids fails construction with a message naming the field.
 */
package com.prinolix.vodcy.ui.x.Sharpi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.vodcy.R;

public class MovieDetailActivity_ViewBinding implements Unbinder {
  private MovieDetailActivity target;

  @UiThread
  public MovieDetailActivity_ViewBinding(MovieDetailActivity target) {
    // The decor view holds the content set by setContentView, so this constructor must run after
    // the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieDetailActivity_ViewBinding(MovieDetailActivity target, View source) {
    this.target = target;

    target.tv_tltle = Utils.findRequiredViewAsType(source, R.id.ddXP, "field 'tv_tltle'", TextView.class);
    target.tv_genres = Utils.findRequiredViewAsType(source, R.id.dfcq, "field 'tv_genres'", TextView.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.dFgy, "field 'tv_release'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.dFuf, "field 'tv_description'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.dDSf, "field 'iv_back'", ImageView.class);
    target.iv_poster = Utils.findRequiredViewAsType(source, R.id.dDRR, "field 'iv_poster'", ImageView.class);
    target.ll_ad_view = Utils.findRequiredViewAsType(source, R.id.dgCP, "field 'll_ad_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailActivity target = this.target;
    // unbind may run only once, and a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first arms the second-call check and releases the activity before its fields
    // are cleared.
    this.target = null;

    target.tv_tltle = null;
    target.tv_genres = null;
    target.tv_release = null;
    target.tv_description = null;
    target.iv_back = null;
    target.iv_poster = null;
    target.ll_ad_view = null;
  }
}
