/*
 * Binds the results ListView of SearchBookResultsFragment by id. A missing view fails and names
 * the field, and unbind leaves the field set.
 */
package org.soldalio.newbible.fragment.book;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class SearchBookResultsFragment_ViewBinding implements Unbinder {
  public SearchBookResultsFragment_ViewBinding(SearchBookResultsFragment target, View source) {

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
  }
}
