/*
 * Assigns each of the daily verse row's eleven views by looking up its id in the row view. They
 * are the background, the button container, three text views, the divider and five action buttons,
 * and the three text views are checked as TextView. If the layout lacks an id, the lookup fails
 * with a message that names the field, so every id here must be present in the row layout.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class DailyVerseViewHolder_ViewBinding implements Unbinder {
  public DailyVerseViewHolder_ViewBinding(DailyVerseViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.buttonsContainer = Utils.findRequiredView(source, R.id.buttonsContainer, "field 'buttonsContainer'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The five action buttons are required because the holder attaches a click listener to each of
    // them.
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
    target.editView = Utils.findRequiredView(source, R.id.editView, "field 'editView'");
    target.updateView = Utils.findRequiredView(source, R.id.updateView, "field 'updateView'");
    target.deleteView = Utils.findRequiredView(source, R.id.deleteView, "field 'deleteView'");
  }

  @Override
  public void unbind() {
  }
}
