/*
 * Binds ContentTextChapterViewHolder's two view fields: the constructor finds the recycler view
 * and the title text view in the source view, and unbind sets both fields and the target back to
 * null.
 */
package org.soldalio.newbible.view.content.book;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentTextChapterViewHolder_ViewBinding implements Unbinder {
  private ContentTextChapterViewHolder target;

  public ContentTextChapterViewHolder_ViewBinding(ContentTextChapterViewHolder target, View source) {
    this.target = target;
    // ButterKnife throws if the id is missing or has the wrong type; the quoted field name goes
    // into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call does nothing, because the target is already null.
    if (target == null) return;
    target.recyclerView = null;
    target.titleTextView = null;
    target = null;
  }
}
