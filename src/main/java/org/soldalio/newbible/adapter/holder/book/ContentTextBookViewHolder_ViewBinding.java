/*
 * Finds the background view and the title view by id and assigns them to the
 * ContentTextBookViewHolder fields. A missing id, or a title view that is not a TextView, makes
 * the lookup fail.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentTextBookViewHolder_ViewBinding implements Unbinder {
  public ContentTextBookViewHolder_ViewBinding(ContentTextBookViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
