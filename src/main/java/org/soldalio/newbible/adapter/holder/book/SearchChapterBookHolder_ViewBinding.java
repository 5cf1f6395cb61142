/*
 * Finds the title and count views by id and assigns them to SearchChapterBookHolder, whose
 * constructor colours both at once. A missing id, or a view that is not a TextView, makes the
 * lookup fail.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class SearchChapterBookHolder_ViewBinding implements Unbinder {
  public SearchChapterBookHolder_ViewBinding(SearchChapterBookHolder target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
