/*
 * Assigns the favorites RecyclerView and the empty-state view to FolderBookPageFragment by id;
 * each lookup is required and fails naming the field, and unbind leaves both fields set.
 */
package org.soldalio.newbible.fragment.book;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class FolderBookPageFragment_ViewBinding implements Unbinder {
  public FolderBookPageFragment_ViewBinding(FolderBookPageFragment target, View source) {

    target.folderPageRecyclerView = Utils.findRequiredViewAsType(source, R.id.folderPageRecyclerView, "field 'folderPageRecyclerView'", RecyclerView.class);
    target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
  }

  @Override
  public void unbind() {
  }
}
