/*
 * Sets ShareSocialHolder's two share button views from the layout by id; both are required, and
 * ShareViewHolder_ViewBinding reuses this constructor for them.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ShareSocialHolder_ViewBinding implements Unbinder {
  public ShareSocialHolder_ViewBinding(ShareSocialHolder target, View source) {
    target.googlePlusView = Utils.findRequiredView(source, R.id.googlePlusView, "field 'googlePlusView'");
    target.twitterView = Utils.findRequiredView(source, R.id.twitterView, "field 'twitterView'");
  }

  // Bound views are not released.
  @Override
  public void unbind() {
  }
}
