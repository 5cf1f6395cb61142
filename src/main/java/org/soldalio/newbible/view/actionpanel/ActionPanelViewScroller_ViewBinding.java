/*
 * Wires the action panel layout's child views into an ActionPanelViewScroller. Each view is looked
 * up by resource id under a source view and assigned to the matching field on the target. All
 * lookups run once, in the constructor, so the target's fields are usable as soon as this object
 * exists. Every lookup is required: a missing id, or a view of the wrong class in a typed lookup,
 * throws here instead of leaving a null field.
 */
package org.soldalio.newbible.view.actionpanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ActionPanelViewScroller_ViewBinding implements Unbinder {
  /**
   * Fields are assigned directly from this class, so each target field must be visible from this
   * package and not private.
   */
  public ActionPanelViewScroller_ViewBinding(ActionPanelViewScroller target, View source) {
    // findRequiredViewAsType finds the id under source and casts it to the given class. The quoted
    // string names the field in the exception raised when the view is absent or of another type,
    // so a broken layout fails here with the field named.
    target.panelBodyView = Utils.findRequiredViewAsType(source, R.id.panelBodyView, "field 'panelBodyView'", CardView.class);
    // Plain findRequiredView hands the target an untyped View with no class check; it fails only
    // when the id is missing.
    target.selectableView = Utils.findRequiredView(source, R.id.selectableView, "field 'selectableView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.underlineView = Utils.findRequiredView(source, R.id.underlineView, "field 'underlineView'");
    target.offView = Utils.findRequiredView(source, R.id.offView, "field 'offView'");
    target.noteImageView = Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
    target.bookmarkImageView = Utils.findRequiredViewAsType(source, R.id.bookmarkImageView, "field 'bookmarkImageView'", ImageView.class);
    target.underlineImageView = Utils.findRequiredViewAsType(source, R.id.underlineImageView, "field 'underlineImageView'", ImageView.class);
    // Both color panel ids must resolve to a LinearLayout or a subclass, or construction throws.
    target.colorPanelView = Utils.findRequiredViewAsType(source, R.id.colorPanelView, "field 'colorPanelView'", LinearLayout.class);
    target.colorPanel2View = Utils.findRequiredViewAsType(source, R.id.colorPanel2View, "field 'colorPanel2View'", LinearLayout.class);
    target.selectableContainer = Utils.findRequiredView(source, R.id.selectableContainer, "field 'selectableContainer'");
    target.selectableViewContainer = Utils.findRequiredView(source, R.id.selectableViewContainer, "field 'selectableViewContainer'");
    target.folderPanel = Utils.findRequiredView(source, R.id.folderPanel, "field 'folderPanel'");
    target.editPanelView = Utils.findRequiredView(source, R.id.editPanelView, "field 'editPanelView'");
    target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel, "field 'removeSpanViewPanel'");
    target.removeSpanView = Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
    target.removeSpanTextView = Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'", TextView.class);
    // The folder selection area is bound as three separate views, a container, a scroll view and
    // an inner list, each with its own type check.
    target.foldersSelectPanelContainer = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanelContainer, "field 'foldersSelectPanelContainer'", RelativeLayout.class);
    target.foldersSelectPanelScrollView = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanelScrollView, "field 'foldersSelectPanelScrollView'", ScrollView.class);
    target.foldersSelectPanel = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanel, "field 'foldersSelectPanel'", LinearLayout.class);
    target.actionButton = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton'");
    target.actionPanelContainer = Utils.findRequiredView(source, R.id.actionPanelContainer, "field 'actionPanelContainer'");
    target.actionContainer = Utils.findRequiredView(source, R.id.actionContainer, "field 'actionContainer'");
    target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer, "field 'clickableBgContainer'");
    target.bookLinksPanel = Utils.findRequiredView(source, R.id.bookLinksPanel, "field 'bookLinksPanel'");
    target.bookLinksView = Utils.findRequiredView(source, R.id.bookLinksView, "field 'bookLinksView'");
  }

  /**
   * unbind does no work, so the target keeps every reference assigned above after it is called.
   */
  @Override
  public void unbind() {
  }
}
