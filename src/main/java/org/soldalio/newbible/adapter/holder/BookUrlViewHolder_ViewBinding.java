/*
 * Finds the row's textTextView by id, checks that it is a TextView, and assigns it to the holder.
 * A missing or wrongly typed view fails with a message that names the field.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class BookUrlViewHolder_ViewBinding implements Unbinder {
  public BookUrlViewHolder_ViewBinding(BookUrlViewHolder target, View source) {
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
