/*
 * Finds the required R.id.divider view in source and stores it in the holder's divider field;
 * unbind does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class FolderDividerViewHolder_ViewBinding implements Unbinder {
  public FolderDividerViewHolder_ViewBinding(FolderDividerViewHolder target, View source) {
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
  }
}
