/*
 * Looks up the divider view by id in the row and assigns it to the holder's divider field. If the
 * id is absent, it fails with a message that names the field.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentRootDividerViewHolder_ViewBinding implements Unbinder {
  public ContentRootDividerViewHolder_ViewBinding(ContentRootDividerViewHolder target, View source) {
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
  }
}
