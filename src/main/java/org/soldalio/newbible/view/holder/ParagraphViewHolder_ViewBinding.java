/*
 * Fills ParagraphViewHolder's text view and header container from the item layout by id; a missing
 * id fails with an error naming the field.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class ParagraphViewHolder_ViewBinding implements Unbinder {
  public ParagraphViewHolder_ViewBinding(ParagraphViewHolder target, View source) {
    // The typed lookup also casts the view, so the layout must use a MarkerSpanTextView here.
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textTextView'", MarkerSpanTextView.class);
    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
  }

  // Bound views are not released.
  @Override
  public void unbind() {
  }
}
