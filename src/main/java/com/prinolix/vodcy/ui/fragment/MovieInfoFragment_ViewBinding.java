/*
 * Connects MovieInfoFragment's view fields to views found by id under the given root, and clears
 * them again on unbind. The constructor looks up each required view and casts it to the field's
 * type; a missing id or a view of another type throws during binding. Binding must happen on the
 * UI thread. unbind nulls the fields once, and a second call throws IllegalStateException.
 */
package com.prinolix.vodcy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.vodcy.R;

public class MovieInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns a repeated unbind into an error.
   */
  private MovieInfoFragment target;

  @UiThread
  public MovieInfoFragment_ViewBinding(MovieInfoFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when no view with this id exists in
    // source, or when the view is not a ScrollView.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dFng, "field 'scroll_view'", ScrollView.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.ddaS, "field 'rcyv'", RecyclerView.class);
    target.controlProgress = Utils.findRequiredViewAsType(source, R.id.deoO, "field 'controlProgress'", ProgressBar.class);
    target.iv_stars = Utils.findRequiredViewAsType(source, R.id.dbRX, "field 'iv_stars'", ImageView.class);
    target.tv_stars_num = Utils.findRequiredViewAsType(source, R.id.dgha, "field 'tv_stars_num'", TextView.class);
    target.tv_movie_info1 = Utils.findRequiredViewAsType(source, R.id.dDwm, "field 'tv_movie_info1'", TextView.class);
    target.tv_movie_info2 = Utils.findRequiredViewAsType(source, R.id.dDwo, "field 'tv_movie_info2'", TextView.class);
    target.tv_movie_info3 = Utils.findRequiredViewAsType(source, R.id.dDWU, "field 'tv_movie_info3'", TextView.class);
    target.tv_movie_info4 = Utils.findRequiredViewAsType(source, R.id.dDUV, "field 'tv_movie_info4'", TextView.class);
    target.tv_movie_info5 = Utils.findRequiredViewAsType(source, R.id.dDvz, "field 'tv_movie_info5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieInfoFragment target = this.target;
    // A second unbind finds target already null and fails fast instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard holds even if a field assignment below fails.
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so stale views are not
    // used or kept alive after unbind.
    target.scroll_view = null;
    target.rcyv = null;
    target.controlProgress = null;
    target.iv_stars = null;
    target.tv_stars_num = null;
    target.tv_movie_info1 = null;
    target.tv_movie_info2 = null;
    target.tv_movie_info3 = null;
    target.tv_movie_info4 = null;
    target.tv_movie_info5 = null;
  }
}
