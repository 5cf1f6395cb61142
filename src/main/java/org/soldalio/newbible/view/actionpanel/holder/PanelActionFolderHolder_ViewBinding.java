/*
 * Binds the folder panel's views into a PanelActionFolderHolder by required lookups under the
 * given root. ButterKnife.bind in the holder's constructor reaches it by this class name. A
 * missing id, or a view of the wrong class, throws during construction.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class PanelActionFolderHolder_ViewBinding implements Unbinder {
  public PanelActionFolderHolder_ViewBinding(PanelActionFolderHolder target, View source) {
    target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
    target.newFolderEditText = Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
    target.addFolderView = Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
    // The title container and title text are typed lookups, so those ids must resolve to a
    // RelativeLayout and a TextView.
    target.folderTitleContainer = Utils.findRequiredViewAsType(source, R.id.folderTitleContainer, "field 'folderTitleContainer'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancelTextView, "field 'cancelTextView'", TextView.class);
    target.panelSpinner = Utils.findRequiredView(source, R.id.panelSpinner, "field 'panelSpinner'");
  }

  /**
   * Nothing is released; the holder keeps these view references.
   */
  @Override
  public void unbind() {
  }
}
