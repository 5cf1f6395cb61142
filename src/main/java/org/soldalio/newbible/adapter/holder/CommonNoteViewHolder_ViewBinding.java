/*
 * Fills a note row holder with its background view and its title and text views by looking up each
 * id in the row view, checking the two text views as TextView. If the layout lacks an id, the
 * lookup fails with the field's name in its message. Renaming an id therefore means changing both
 * the layout and this lookup.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class CommonNoteViewHolder_ViewBinding implements Unbinder {
  public CommonNoteViewHolder_ViewBinding(CommonNoteViewHolder target, View source) {
    target.commonBgView = Utils.findRequiredView(source, R.id.commonBgView, "field 'commonBgView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
