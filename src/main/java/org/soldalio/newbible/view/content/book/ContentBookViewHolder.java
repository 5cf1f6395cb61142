/*
 * Hosts a three-level book navigator in one container: a root list of chapters, a page of
 * sub-chapters and a text page, each run by its own holder that calls back here through
 * ContentNavigationHandler. Chapter ids and titles are remembered as pages open and reported only
 * while the matching page is visible. Back presses step one level back at a time, and leaving the
 * top level or choosing a text reports onHideContent to the ContentListener.
 */
package org.soldalio.newbible.view.content.book;

import android.view.View;

import butterknife.ButterKnife;

import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.content.ContentListener;

public class ContentBookViewHolder implements ContentNavigationHandler, BaseFragment.NavigationHandler.BackPressedListener {

    View toolbarContainer;

    View contentRootContainer;

    View contentSubChapterContainer;

    View contentTextContainer;

    private View containerView;
    private ContentListener contentListener;
    private ToolbarListener toolbarListener;

    private ContentRootViewHolder rootViewHolder;
    private ContentSubChapterViewHolder subChapterHolder;
    private ContentTextChapterViewHolder textChapterHolder;

    private long chapterId;
    private String chapterTitle;

    private long subChapterId;

    public ContentBookViewHolder(View rootView, ContentListener contentListener) {
        ButterKnife.bind(this, rootView);
        this.contentListener = contentListener;

        this.containerView = rootView;

        // The toolbar's back click runs skipBackPressed; the toolbar holder itself is not kept in
        // a field.
        toolbarListener = this::skipBackPressed;
        new ContentToolbarViewHolder(toolbarContainer, toolbarListener);
        rootViewHolder = new ContentRootViewHolder(contentRootContainer, this);
        subChapterHolder = new ContentSubChapterViewHolder(contentSubChapterContainer, this);
        textChapterHolder = new ContentTextChapterViewHolder(contentTextContainer, this);
    }

    public void show() {
        containerView.setVisibility(View.VISIBLE);
        containerView.setBackgroundColor(ColorUtil.getBackgroundColor());
        rootViewHolder.show();

        subChapterHolder.hide();
        textChapterHolder.hide();
    }

    public void hide() {
        containerView.setVisibility(View.GONE);
        subChapterHolder.hide();
        textChapterHolder.hide();
    }

    /**
     * Remembers the chapter for getChapterId and drops back from any open text page to this
     * chapter's sub-chapters.
     */
    @Override
    public void openSubChapterView(long chapterId, String title) {
        this.chapterId = chapterId;
        this.chapterTitle = title;

        textChapterHolder.hide();
        subChapterHolder.show(chapterId, title);
    }

    @Override
    public void openTextChapterView(long chapterId, String title, long subChapterId) {
        this.subChapterId = subChapterId;
        this.chapterTitle = title;
        textChapterHolder.show(subChapterId, title);
    }

    /**
     * Choosing a text closes the whole navigator and reports true, where closing by back press
     * reports false.
     */
    @Override
    public void onTextSelect(long commentId) {
        hide();
        contentListener.onHideContent(true);
    }

    public boolean isShow() {
        return containerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Steps back one level: text page to sub-chapters, sub-chapters to root, root to closed. With
     * the text page open, one press hides it and clears subChapterId; a second hides sub-chapters
     * and clears chapterId and title; a third hides everything and reports onHideContent(false).
     * Returns false only when already hidden, leaving the press to the caller.
     */
    @Override
    public boolean skipBackPressed() {
        if (!isShow()) {
            return false;
        }
        if (textChapterHolder.isShow()) {
            subChapterId = 0;
            textChapterHolder.hide();
            return true;
        }
        chapterTitle = "";
        chapterId = 0;

        if (subChapterHolder.isShow()) {
            subChapterHolder.hide();
            return true;
        }
        hide();
        contentListener.onHideContent(false);
        return true;
    }

    /**
     * Returns 0 whenever the sub-chapter page is hidden, even if an id was remembered;
     * getSubChapterId follows the same rule for the text page.
     */
    public long getChapterId() {
        if (!subChapterHolder.isShow()) {
            return 0;
        }
        return chapterId;
    }

    public long getSubChapterId() {
        if (!textChapterHolder.isShow()) {
            return 0;
        }
        return subChapterId;
    }

    public String getChapterTitle() {
        if (!isShow()) {
            return "";
        }
        return chapterTitle;
    }

}
