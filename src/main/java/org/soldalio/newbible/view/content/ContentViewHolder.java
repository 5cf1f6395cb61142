/*
 * Holds the toolbar and the three content levels and switches which of them are visible. The level
 * holders and the toolbar report back through this object as ContentNavigationHandler and
 * ToolbarListener. The fields chapterId, chapterTitle and chapterNum record the levels that are
 * open, and back clears each one as it leaves that level. The contents close either when verses
 * are picked, which asks the listener to move the pager, or when back leaves the book level.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import butterknife.ButterKnife;

import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.ColorUtil;

/**
 * The Bible contents over the pager: the books (with the chapters read last), a book's chapters,
 * then a chapter's verses. Back goes up one level at a time and closes the contents last.
 */
public class ContentViewHolder implements ContentNavigationHandler, ToolbarListener,
    BaseFragment.NavigationHandler.BackPressedListener {

    View toolbarContainer;
    View contentRootContainer;
    View contentSubChapterContainer;
    View contentTextContainer;

    private final View containerView;
    private final ContentListener contentListener;
    private final ContentToolbarViewHolder toolbarViewHolder;
    private final ContentRootViewHolder rootViewHolder;
    private final ContentSubChapterViewHolder subChapterHolder;
    private final ContentTextChapterViewHolder textChapterHolder;

    /**
     * The book shown at the chapter level: zeroed and emptied when back leaves that level.
     */
    private long chapterId;
    private String chapterTitle;
    /**
     * The chapter whose verses are shown: reset to 0 when back leaves the verse level.
     */
    private int chapterNum;

    public ContentViewHolder(View rootView, ContentListener contentListener) {
        // The holders below are built on the container views, so binding comes first.
        ButterKnife.bind(this, rootView);
        this.containerView = rootView;
        this.contentListener = contentListener;
        toolbarViewHolder = new ContentToolbarViewHolder(toolbarContainer, this);
        rootViewHolder = new ContentRootViewHolder(contentRootContainer, this);
        subChapterHolder = new ContentSubChapterViewHolder(contentSubChapterContainer, this);
        textChapterHolder = new ContentTextChapterViewHolder(contentTextContainer, this);
    }

    /**
     * Always opens at the book level, with search closed and the book filter on, whatever level
     * was open before.
     */
    public void show() {
        containerView.setVisibility(View.VISIBLE);
        containerView.setBackgroundColor(ColorUtil.getBackgroundColor());
        rootViewHolder.show();
        subChapterHolder.hide();
        textChapterHolder.hide();
        toolbarViewHolder.closeSearch();
        toolbarViewHolder.setBookFilter(true);
    }

    /**
     * Does not call the listener; each caller reports why the contents closed.
     */
    private void hide() {
        containerView.setVisibility(View.GONE);
        subChapterHolder.hide();
        textChapterHolder.hide();
    }

    public boolean isShow() {
        return containerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void openSubChapterView(long chapterId, String title) {
        this.chapterId = chapterId;
        this.chapterTitle = title;
        toolbarViewHolder.closeSearch();
        // The book filter belongs to the book level, so it is turned off here and back on when
        // back returns there.
        toolbarViewHolder.setBookFilter(false);
        textChapterHolder.hide();
        subChapterHolder.show(chapterId, title);
    }

    @Override
    public void openTextChapterView(long chapterId, String title, int chapterNum) {
        // Only the number is stored. For title John and number 3 the verse level is headed John 3.
        this.chapterNum = chapterNum;
        textChapterHolder.show(chapterId, chapterNum, title + " " + chapterNum);
    }

    @Override
    public void onTextSelect() {
        hide();
        contentListener.onHideContent(true);
    }

    @Override
    public void setToolbarTitle(int title) {
        toolbarViewHolder.setToolbarTitle(title);
    }

    @Override
    public void onBackClick() {
        // The toolbar's back button steps back exactly as the system back does.
        skipBackPressed();
    }

    @Override
    public void onChapterSelect(long chapterId, String title) {
        openSubChapterView(chapterId, title);
    }

    @Override
    public void onFilterChange() {
        rootViewHolder.doFilter();
    }

    @Override
    public boolean skipBackPressed() {
        // Hidden contents leave the back press to the caller. Otherwise each press closes one
        // level: the verses, then the chapters, then the contents themselves with needMoveNext
        // false.
        if (!isShow()) {
            return false;
        }
        if (textChapterHolder.isShow()) {
            chapterNum = 0;
            textChapterHolder.hide();
            // Lets the chapter level set its own title on the toolbar again.
            subChapterHolder.updateToolbarTitle();
            return true;
        }
        if (subChapterHolder.isShow()) {
            chapterId = 0;
            chapterTitle = "";
            subChapterHolder.hide();
            toolbarViewHolder.setBookFilter(true);
            return true;
        }
        hide();
        contentListener.onHideContent(false);
        return true;
    }

    /**
     * 0 when the chapters of a book are not shown.
     */
    public long getChapterId() {
        return subChapterHolder.isShow() ? chapterId : 0;
    }

    /**
     * 0 when the verses of a chapter are not shown.
     */
    public int getChapterNum() {
        return textChapterHolder.isShow() ? chapterNum : 0;
    }

    public String getChapterTitle() {
        return isShow() ? chapterTitle : "";
    }
}
