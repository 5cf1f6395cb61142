/*
 * Looks up the icon and text views by id in the row view and stores them in the holder's
 * package-private fields, which updateView reads. findRequiredViewAsType fails if either id is
 * missing or the view has another type.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class BibleBookLinkViewHolder_ViewBinding implements Unbinder {
  public BibleBookLinkViewHolder_ViewBinding(BibleBookLinkViewHolder target, View source) {
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
