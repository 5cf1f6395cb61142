/*
 * Looks up the views of a book page layout by id and assigns them to the package-visible fields of
 * a BookPageFragment, so the fragment can use them once this constructor returns. unbind does
 * nothing, so the fields keep their references.
 */
package org.soldalio.newbible.fragment.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.view.PageScrollView;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

public class BookPageFragment_ViewBinding implements Unbinder {
  public BookPageFragment_ViewBinding(BookPageFragment target, View source) {

    // Each lookup is required: a missing id makes the call fail, and the quoted text names the
    // field in that error. The panel id fills actionPanelViewScroller and pbList fills
    // progressBar.
    target.actionPanelBackground = Utils.findRequiredView(source, R.id.actionPanelBackground, "field 'actionPanelBackground'");
    target.actionPanelViewScroller = Utils.findRequiredViewAsType(source, R.id.panel, "field 'actionPanelViewScroller'", ActionPanelViewScroller.class);
    target.pageScrollView = Utils.findRequiredViewAsType(source, R.id.pageScrollView, "field 'pageScrollView'", PageScrollView.class);
    target.pageLinearLayout = Utils.findRequiredViewAsType(source, R.id.pageLinearLayout, "field 'pageLinearLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbList, "field 'progressBar'", ProgressBar.class);
    target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
  }

  @Override
  public void unbind() {
  }
}
