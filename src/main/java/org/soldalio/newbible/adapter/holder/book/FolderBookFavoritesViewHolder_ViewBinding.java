/*
 * Assigns all eight views of a favorites row to FolderBookFavoritesViewHolder: the folder, icon,
 * bookmark and note indicators, the chapter and date text, the MarkerSpanTextView body and the
 * divider. The holder's constructor reads divider and the text views right after super returns, so
 * these fields must be set by then. A missing id, or a body that is not a MarkerSpanTextView,
 * makes the lookup fail.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderBookFavoritesViewHolder_ViewBinding implements Unbinder {
  public FolderBookFavoritesViewHolder_ViewBinding(FolderBookFavoritesViewHolder target, View source) {
    target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
    target.iconView = Utils.findRequiredView(source, R.id.iconView, "field 'iconView'");
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
  }
}
