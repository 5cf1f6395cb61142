/*
 * Finds the background view and the chapter title view by id and assigns them to the
 * ContentRootBookViewHolder fields that updateView and getBackgroundView read. A missing id, or a
 * title view that is not a TextView, makes the lookup fail.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentRootBookViewHolder_ViewBinding implements Unbinder {
  public ContentRootBookViewHolder_ViewBinding(ContentRootBookViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
