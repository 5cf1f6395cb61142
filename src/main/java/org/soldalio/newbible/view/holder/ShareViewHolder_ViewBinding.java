/*
 * Binds the inherited share buttons through the parent constructor, then the extra share view and
 * its label; unbind is inherited from ShareSocialHolder_ViewBinding.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ShareViewHolder_ViewBinding extends ShareSocialHolder_ViewBinding {
  public ShareViewHolder_ViewBinding(ShareViewHolder target, View source) {
    super(target, source);

    target.otherShareView = Utils.findRequiredView(source, R.id.otherShareView, "field 'otherShareView'");
    target.otherShareTextView = Utils.findRequiredViewAsType(source, R.id.otherShareTextView, "field 'otherShareTextView'", TextView.class);
  }
}
