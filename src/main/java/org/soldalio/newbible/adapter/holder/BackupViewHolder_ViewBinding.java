/*
 * Looks up each view the backup row holder needs by its id in the row view and assigns it to the
 * matching holder field, checking the two text views as TextView. If an id is missing, the lookup
 * fails with a message that names the field, so the layout and the holder have to keep the same
 * ids.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class BackupViewHolder_ViewBinding implements Unbinder {
  public BackupViewHolder_ViewBinding(BackupViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'sizeTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
  }

  @Override
  public void unbind() {
  }
}
