/*
 * Binds BottomPanelHolder's copy, share, sound play, sound repeat and settings views by id, and
 * unbind sets all five fields and the target back to null; the floating button is not handled
 * here.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class BottomPanelHolder_ViewBinding implements Unbinder {
  private BottomPanelHolder target;

  public BottomPanelHolder_ViewBinding(BottomPanelHolder target, View source) {
    this.target = target;
    // ButterKnife throws if any of these ids is missing or has the wrong type, naming the quoted
    // field.
    target.copyView = Utils.findRequiredViewAsType(source, R.id.copyView, "field 'copyView'", ImageView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ImageView.class);
    target.soundPlayView = Utils.findRequiredViewAsType(source, R.id.soundPlayView, "field 'soundPlayView'", RelativeLayout.class);
    target.soundRepeatView = Utils.findRequiredViewAsType(source, R.id.soundRepeatView, "field 'soundRepeatView'", RelativeLayout.class);
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Repeated unbind calls return at once after the first one.
    if (target == null) return;
    target.copyView = null;
    target.shareView = null;
    target.soundPlayView = null;
    target.soundRepeatView = null;
    target.settingsView = null;
    target = null;
  }
}
