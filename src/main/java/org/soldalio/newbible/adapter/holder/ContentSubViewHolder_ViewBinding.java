/*
 * Fills a sub-chapter row holder with its background view and subChapterTextView, found by id in
 * the row view, checking the text view as TextView. An absent id fails with a message naming the
 * field, so the layout has to define both ids.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentSubViewHolder_ViewBinding implements Unbinder {
  public ContentSubViewHolder_ViewBinding(ContentSubViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
