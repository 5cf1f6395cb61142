/*
 * Looks up the backgroundView id in the row view and assigns it to the holder's background field.
 * When the layout lacks that id, it fails with the field's name in its message.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class DailyReadingBaseViewHolder_ViewBinding implements Unbinder {
  public DailyReadingBaseViewHolder_ViewBinding(DailyReadingBaseViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
  }

  @Override
  public void unbind() {
  }
}
