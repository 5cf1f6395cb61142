/*
 * Binds ContentToolbarViewHolder's header container, back view and title by id from the source
 * view, and unbind sets all three fields and the target back to null.
 */
package org.soldalio.newbible.view.content.book;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentToolbarViewHolder_ViewBinding implements Unbinder {
  private ContentToolbarViewHolder target;

  public ContentToolbarViewHolder_ViewBinding(ContentToolbarViewHolder target, View source) {
    this.target = target;
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", RelativeLayout.class);
    // backView is a plain View field, so it is looked up without a type check; the other two are
    // checked against their declared classes.
    target.backView = Utils.findRequiredView(source, R.id.backView, "field 'backView'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // A repeated unbind returns at once, because the target was already cleared.
    if (target == null) return;
    target.headerContainer = null;
    target.backView = null;
    target.toolbarTitle = null;
    target = null;
  }
}
