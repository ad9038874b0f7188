/*
 * Connects the six view fields of MusicPlayActivity to views looked up by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one searches any given root. findRequiredViewAsType throws if a view is absent
 * or has another type, so the target's layout must contain every id. unbind may run only once per
 * binding.
 */
package com.prinolix.vodcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.vodcy.R;

public class MusicPlayActivity_ViewBinding implements Unbinder {
  private MusicPlayActivity target;

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
    // Uses the whole window's view tree as the search root, so the activity's content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dePK, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.dDSf, "field 'iv_back'", ImageView.class);
    target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.dFJz, "field 'iv_icon_play'", ImageView.class);
    target.my_music = Utils.findRequiredViewAsType(source, R.id.dElH, "field 'my_music'", ImageView.class);
    target.ly_header_all = Utils.findRequiredViewAsType(source, R.id.dfxg, "field 'ly_header_all'", LinearLayout.class);
    target.red_point = Utils.findRequiredViewAsType(source, R.id.dBfp, "field 'red_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields makes a second unbind call fail with
    // the exception above.
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.iv_icon_play = null;
    target.my_music = null;
    target.ly_header_all = null;
    target.red_point = null;
  }
}
