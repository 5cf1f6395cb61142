/*
 * Finds the favorites row's background view, chapter text and count text by id and assigns them to
 * the holder, checking the two text views as TextView. A missing id fails with a message that
 * names the field.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class FavoritesBookViewHolder_ViewBinding implements Unbinder {
  public FavoritesBookViewHolder_ViewBinding(FavoritesBookViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
