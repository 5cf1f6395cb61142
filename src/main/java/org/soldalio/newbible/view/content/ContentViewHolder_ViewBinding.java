/*
 * Fills ContentViewHolder's four container fields from the given root by resource id: toolbar,
 * root list, sub-chapter page and text page, the same ids ContentBookViewHolder_ViewBinding uses.
 * Each lookup fails if its id is absent.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentViewHolder_ViewBinding implements Unbinder {
    public ContentViewHolder_ViewBinding(ContentViewHolder target, View view) {
        target.toolbarContainer = Utils.findRequiredView(view, R.id.toolbarContainer, "field 'toolbarContainer'");
        target.contentRootContainer = Utils.findRequiredView(view, R.id.contentRootContainer, "field 'contentRootContainer'");
        target.contentSubChapterContainer = Utils.findRequiredView(view, R.id.contentSubChapterContainer, "field 'contentSubChapterContainer'");
        target.contentTextContainer = Utils.findRequiredView(view, R.id.contentTextContainer, "field 'contentTextContainer'");
    }

    /**
     * No-op; the fields stay set.
     */
    @Override
    public void unbind() {
    }
}
