/*
 * Binds the eight views of SearchCopyShareHolder from the given source view by id: the result
 * count, copy/share and bottom panels, the copy, share and cancel actions, the selection count
 * text and the select-all box. Every lookup is required, so a missing id fails at construction
 * with the field's name in the message.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class SearchCopyShareHolder_ViewBinding implements Unbinder {
  public SearchCopyShareHolder_ViewBinding(SearchCopyShareHolder target, View source) {
    target.resultCountPanel = Utils.findRequiredView(source, R.id.resultCountPanel, "field 'resultCountPanel'");
    target.copySharePanel = Utils.findRequiredView(source, R.id.copySharePanel, "field 'copySharePanel'");
    target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
    target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.copyShareCancelView = Utils.findRequiredView(source, R.id.copyShareCancelView, "field 'copyShareCancelView'");
    // The typed lookups cast the found view, so the layout must use a TextView here and an
    // AppCompatCheckBox for the select-all box.
    target.selectCountTextView = Utils.findRequiredViewAsType(source, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
    target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
  }

  // Bound views are not released.
  @Override
  public void unbind() {
  }
}
