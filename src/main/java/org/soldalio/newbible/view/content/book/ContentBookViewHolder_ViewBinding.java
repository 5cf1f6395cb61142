/*
 * Sets the toolbar, root, sub-chapter and text container fields of ContentBookViewHolder from its
 * root view by resource id during ButterKnife.bind; a missing id fails the lookup.
 * ContentBookViewHolder builds its toolbar and page holders on these four views.
 */
package org.soldalio.newbible.view.content.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentBookViewHolder_ViewBinding implements Unbinder {
    public ContentBookViewHolder_ViewBinding(ContentBookViewHolder target, View view) {
        target.toolbarContainer = Utils.findRequiredView(view, R.id.toolbarContainer, "field 'toolbarContainer'");
        target.contentRootContainer = Utils.findRequiredView(view, R.id.contentRootContainer, "field 'contentRootContainer'");
        target.contentSubChapterContainer = Utils.findRequiredView(view, R.id.contentSubChapterContainer, "field 'contentSubChapterContainer'");
        target.contentTextContainer = Utils.findRequiredView(view, R.id.contentTextContainer, "field 'contentTextContainer'");
    }

    @Override
    public void unbind() {
    }
}
