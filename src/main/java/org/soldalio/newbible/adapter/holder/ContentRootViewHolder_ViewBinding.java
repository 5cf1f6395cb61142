/*
 * Assigns the contents row's background view and chapter text view by looking up their ids in the
 * row view, checking the text view as TextView. A missing id fails with a message that names the
 * field, so the row layout must define both ids.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentRootViewHolder_ViewBinding implements Unbinder {
  public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
