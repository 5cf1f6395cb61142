/*
 * Binds BottomBookPanelHolder's copy and share image views by id, and unbind sets both fields and
 * the target back to null.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class BottomBookPanelHolder_ViewBinding implements Unbinder {
  private BottomBookPanelHolder target;

  public BottomBookPanelHolder_ViewBinding(BottomBookPanelHolder target, View source) {
    this.target = target;
    // ButterKnife throws if a view is missing or has the wrong type, naming the quoted field in
    // the error.
    target.copyView = Utils.findRequiredViewAsType(source, R.id.copyView, "field 'copyView'", ImageView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Later unbind calls do nothing once the target is cleared.
    if (target == null) return;
    target.copyView = null;
    target.shareView = null;
    target = null;
  }
}
