/*
 * Shows one pager page of commentary text as a vertical stack of paragraph views inside a scroll
 * view, and lets the user mark, color, annotate or remove spans in a selected paragraph, or copy
 * and share the selection. initActions loads the comment and root chapter for the pager position,
 * then initList builds the Paragraph models and one inflated holder per paragraph, keyed by list
 * index. Each span edit follows one sequence: note the scroll Y and freeze scrolling, replace the
 * paragraph's span list with what the span DB service returns, hide the panels, rebind every
 * holder, then restore the Y after a delay. EventBus handlers react to search, span opening,
 * settings, sync, page changes and sharing, and the search, open-span and start-scroll handlers
 * act only when this page's position equals the stored last page.
 */
package org.soldalio.newbible.fragment.book;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import expositors.study.bible.commentary.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.BookUrlDialog;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.event.BookDeleteFavoritesEvent;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.OnBookSearchEvent;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.event.OnOpenSpanEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.OnStartScrollEvent;
import org.soldalio.newbible.event.SavePagePositionEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SharePageEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.book.BookPageScrollModel;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.model.book.PositionReturn;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.service.db.book.builder.ParagraphBuilder;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.PageScrollView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.actionpanel.BookActionPanelBottomListener;
import org.soldalio.newbible.view.animation.ScreenSlidePageBackgroundAnimator;
import org.soldalio.newbible.view.builder.BookParagraphBuilder;
import org.soldalio.newbible.view.holder.BottomBookPanelHolder;
import org.soldalio.newbible.view.holder.ParagraphViewHolder;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

public class BookPageFragment extends BaseFragment implements ActionPanelListener, BaseFragment.NavigationHandler.BackPressedListener {

    /**
     * Static, so every instance of this fragment shares it, and the one-second throttle in
     * saveScrollPosition spans all pages rather than each page on its own.
     */
    private static long lastSave = 0;

    /**
     * These view fields are not assigned in this class; initActions and later methods use them
     * directly, so they must be set before initActions runs.
     */
    LinearLayout pageLinearLayout;
    PageScrollView pageScrollView;
    ProgressBar progressBar;
    ActionPanelViewScroller actionPanelViewScroller;
    View actionPanelBackground;
    View bottomPanel;

    /**
     * Stays null when initActions finds no root chapter or initList finds no comment;
     * SyncCompleteEvent refills this same list object in place instead of replacing it.
     */
    private List<Paragraph> mParagraphList;
    private CommentsDBService mCommentsDBService;
    private CchapterDBService mCchapterDBService;
    private BookSpanDBService bookSpanDBService;
    private Comments mComment;
    private int mPagerPosition;
    /**
     * Key i is the paragraph's index in mParagraphList, and holder i's view was appended to
     * pageLinearLayout in that same order; updateParagraphs expects a holder for every index.
     */
    private Map<Integer, ParagraphViewHolder> mParagraphViewHolders;
    /**
     * Page the pager last reported, seeded from settings and updated by OnPageChangeEvent;
     * comparing it with mPagerPosition tells whether this page is the one on screen.
     */
    private int currentPage;
    /**
     * Index of the paragraph last selected or tapped; it picks the paragraph for span edits and
     * for the copied or shared text.
     */
    private int lastSelectPosition;
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;
    private long rootChapterId;
    private BottomBookPanelHolder bottomPanelHolder;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_book_page;
    }

    @Override
    protected void initActions() {
        // Services are fetched first because the comment and chapter lookups below need them.
        mCommentsDBService = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
        mCchapterDBService = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
        bookSpanDBService = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);

        actionPanelViewScroller.setHideMode(true);

        mPagerPosition = 0;
        // Without an arguments bundle or the "positionPage" key, the page falls back to position
        // 0.
        if (getArguments() != null) {
            mPagerPosition = getArguments().getInt("positionPage", 0);
        }

        currentPage = settings.getLastPage();
        mComment = mCommentsDBService.readCommentByPosition(mPagerPosition);
        Cchapter rootParent = mCchapterDBService.readRootParentByPosition(mPagerPosition);
        // Returning here leaves the list, holders, marker listener and bottom panel holder unset.
        if (rootParent == null) {
            return;
        }
        rootChapterId = rootParent.getId();
        // The scroller's bottom listener reads bottomPanelHolder only when it is called, so
        // assigning the holder after initScroller works as long as no panel callback fires before
        // then.
        initList();
        initScroller();
        bottomPanelHolder = new BottomBookPanelHolder(bottomPanel, new BottomBookPanelHolder.BottomPanelListener() {
            @Override
            public void onCopyClick() {
                copyText();
            }

            @Override
            public void onShareClick() {
                shareText();
            }
        });
    }

    /**
     * Hiding the bottom panel and cancelling the action also clears the text selection in every
     * paragraph.
     */
    private void shareText() {
        ShareTextUtil.shareText(getActivity(), getSelectText());
        bottomPanelHolder.hidePanel();
        onActionCancel();
    }

    private void copyText() {
        ShareTextUtil.copyText(getActivity(), getSelectText());
        bottomPanelHolder.hidePanel();
        onActionCancel();
    }

    /**
     * Converts the selected paragraph's HTML to plain text and cuts the scroller's start-to-end
     * range, so those bounds index rendered text, not raw HTML. For plain text "In the beginning"
     * with start 3 and end 6 the result is "the". Any failure, such as no list, a bad index or a
     * start past the end, yields an empty string.
     */
    private String getSelectText() {
        try {
            String beforeSelText = Html.fromHtml(mParagraphList.get(lastSelectPosition).getText()).toString();
            return beforeSelText.substring(actionPanelViewScroller.getStartPosition(), actionPanelViewScroller.getEndPosition());
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Scrolling stays disabled while views are built and is re-enabled 1000 ms later; nothing is
     * built when no comment was found.
     */
    private void initList() {
        if (mComment == null) {
            return;
        }
        pageScrollView.setEnableScrolling(false, 0);

        // The listener must exist before the loop, since every holder is given this same instance.
        initMarkerListener();

        showProgress();

        mParagraphList = ParagraphBuilder.createModels(mComment, rootChapterId);
        mParagraphViewHolders = new HashMap<>();
        for (int i = 0; i < mParagraphList.size(); i++) {
            // Inflated without a parent and not attached, then added explicitly below with
            // addView.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_book_page, null, false);
            ParagraphViewHolder paragraphViewHolder = new ParagraphViewHolder(item, i);
            paragraphViewHolder.setModel(mParagraphList.get(i));
            // Search text and exact-phrase flag come from SearchCache so the matching words are
            // shown in the new view.
            paragraphViewHolder.setSearchText(SearchCache.getInstance().getBookSearchText(), SearchCache.getInstance().isExactPhraseBook());
            paragraphViewHolder.updateView();
            paragraphViewHolder.initHeader(mComment, rootChapterId);
            paragraphViewHolder.setMarkerListener(markerListener);
            mParagraphViewHolders.put(i, paragraphViewHolder);
            pageLinearLayout.addView(paragraphViewHolder.itemView);
            // updateView runs a second time once the item view has been added to pageLinearLayout.
            paragraphViewHolder.updateView();
        }

        hideProgress();

        pageScrollView.postDelayed(() -> pageScrollView.setEnableScrolling(true, 0), 1000);

    }

    /**
     * Rebinds each existing holder to the model at the same index with the current search text, so
     * model or span changes show without inflating new views; a null or empty list is a no-op.
     */
    private void updateParagraphs() {
        if (mParagraphList != null && !mParagraphList.isEmpty()) {
            for (int i = 0; i < mParagraphList.size(); i++) {
                ParagraphViewHolder paragraphViewHolder = mParagraphViewHolders.get(i);
                paragraphViewHolder.setModel(mParagraphList.get(i));
                paragraphViewHolder.setSearchText(SearchCache.getInstance().getBookSearchText(), SearchCache.getInstance().isExactPhraseBook());
                paragraphViewHolder.updateView();
                paragraphViewHolder.initHeader(mComment, rootChapterId);
            }
        }
    }

    /**
     * Target Y is the summed heights of holders 0..k-1, where k is lastFullLoadPosition, plus the
     * offset coefficient times holder k's height. With holders 0 and 1 at 200 and 300 px and
     * holder 2 at 400 px with coefficient 0.25, k = 2 gives 500 + 100 = 600. Unlike
     * getScrollYByPosition, this sums holders below k and takes a fraction of holder k itself. Any
     * exception drops the whole scroll silently.
     */
    private void updateBySearch() {
        try{
            updateParagraphs();
            String searchText = SearchCache.getInstance().getBookSearchText();
            boolean exactPhrase = SearchCache.getInstance().isExactPhraseBook();

            // Uses the layout's measured width, so the page must already be laid out for the
            // position to mean anything.
            PositionReturn positionReturn = BookParagraphBuilder.getPositionSearch(mParagraphList, searchText, pageLinearLayout.getWidth(), exactPhrase);

            float newY = 0;

            for (int i = 0; i < positionReturn.getLastFullLoadPosition(); i++) {
                try {
                    ParagraphViewHolder paragraphViewHolder = mParagraphViewHolders.get(i);
                    int h = paragraphViewHolder.itemView.getHeight();
                    newY = newY + h;
                } catch (Exception e) {

                }
            }

            ParagraphViewHolder paragraphViewHolder = mParagraphViewHolders.get(positionReturn.getLastFullLoadPosition());

            newY = newY + (positionReturn.getOffsetCoefficient() * paragraphViewHolder.itemView.getHeight());

            pageScrollView.setEnableScrolling(true, 0);

            scrollYDefault((int) newY);

            // Clearing the cached search text means later rebinds pass no search text to the
            // holders.
            SearchCache.getInstance().setBookSearchText("", false);

        }catch (Exception e){

        }
    }

    /**
     * Waits 650 ms before computing the target, and scrollY then waits the model's own delay, so a
     * span jump fires about 950 ms after the call.
     */
    public void scrollToPosition(final BookPageScrollModel model) {

        if (getActivity() == null) {
            return;
        }
        pageScrollView.postDelayed(() -> scroll(model), 650);
    }

    private BookPageScrollModel createBookPageScrollModel(PositionReturn positionReturn, int delay, boolean animate) {
        BookPageScrollModel model = new BookPageScrollModel(positionReturn, delay);
        model.setAminShow(animate);
        // Models built here always have scroll-to-note off.
        model.setScrollToNote(false);
        return model;
    }

    /**
     * Computes the pixel target from the model's position and coefficient, then hands it to
     * scrollY with the model's animation flag and delay.
     */
    private void scroll(BookPageScrollModel model) {
        int currentPosition = model.getPositionReturn().getLastFullLoadPosition();

        int newY = getScrollYByPosition(currentPosition, model.getPositionReturn().getOffsetCoefficient());

        scrollY(newY, currentPosition, model.isAminShow(), model.getDelay());
    }

    /**
     * Plain scroll: no animation, position 0, 300 ms delay.
     */
    private void scrollYDefault(int newY) {
        scrollY(newY, 0, false, 300);
    }

    /**
     * The activity is checked before posting and again inside the runnable, because the fragment
     * can lose its activity during the delay.
     */
    private void scrollY(final int newY, final int currentPosition, final boolean animate, long delay) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (pageScrollView == null) {
            return;
        }

        pageScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                pageScrollView.setScrollY(newY);
                hideProgress();
                if (animate) {
                    // Animates child currentPosition + 1, the same child whose partial height
                    // getScrollYByPosition adds to the target.
                    View view = pageLinearLayout.getChildAt(currentPosition + 1);
                    ScreenSlidePageBackgroundAnimator animator = new ScreenSlidePageBackgroundAnimator(view);
                    animator.start();
                }
            }
        }, delay);
    }

    /**
     * Sums the heights of children 0..currentPosition, then adds a fraction of child
     * currentPosition + 1. With children 0 and 1 at 300 and 500 px, and child 2 at 400 px with a
     * coefficient of 0.5, the result for currentPosition 1 is 800 + 200 = 1000.
     */
    private int getScrollYByPosition(int currentPosition, float offsetCoefficient) {
        int h = 0;
        int commonH = 0;
        for (int i = 0; i <= currentPosition; i++) {
            h = pageLinearLayout.getChildAt(i).getHeight();
            commonH += h;
        }
        int offsetH = 0;
        // ViewGroup.getChildAt returns null past the last child, so for the final position the
        // exception is caught and the offset stays 0.
        try {
            offsetH = (int) (pageLinearLayout.getChildAt(currentPosition + 1).getHeight() * offsetCoefficient);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return commonH + offsetH;
    }

    /**
     * Passing position - 1 makes getPositionBookSpan measure paragraph position itself. For event
     * position 4 and selStart 120, paragraph 4's text is measured, PositionReturn(3, h) is built,
     * and scroll sums children 0..3 plus h times child 4's height.
     */
    private void scrollToSpan(int position, int selStart) {
        scrollToPosition(createBookPageScrollModel(getPositionBookSpan(position - 1, selStart), 300, true));
    }

    /**
     * The coefficient places character selStart within paragraph position + 1 at the current
     * layout width; on any failure it is logged and stays 0, so the scroll lands at the top of
     * that child.
     */
    public PositionReturn getPositionBookSpan(int position, int selStart) {
        float h = 0;
        try {
            h = BookParagraphBuilder.getSearchOffsetCoefficient(mParagraphList.get(position + 1).getText(), selStart, pageLinearLayout.getWidth(), false);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return new PositionReturn(position, h);
    }

    private void initMarkerListener() {
        // Routes the paragraph text views' callbacks to this fragment's methods, with i being the
        // index each callback reports.
        markerListener = new MarkerSpanTextViewListenerImpl() {
            @Override
            public boolean isShowSelectedAction(int i) {
                // A selection action counts as shown exactly while the scroller panel is visible.
                return actionPanelViewScroller.isShow();
            }

            @Override
            public void showMarkerActionPanel(int i, String selectedText, int selStart, int selEnd) {
                markerListenerShowMarkerActionPanel(i, selStart, selEnd);
            }

            @Override
            public void onLinkClick(int i, Link link) {
                showLinkDialog(i, link);
            }

            @Override
            public void hideMarkerActionPanel(int i) {
                markerListenerHideMarkerActionPanel();
            }

            @Override
            public void onBookSpanClick(int i, BookSpan bookSpan) {
                markerListenerTextSpanClick(i, bookSpan);
            }

            @Override
            public void onItemTextClick(int i) {
                // A plain tap on text closes the action panel.
                actionPanelViewScroller.hide();
            }

        };

    }

    /**
     * Records the paragraph, then opens the note dialog for NOTE spans with this fragment as its
     * callback, and shows the scroller's remove view for every other type.
     */
    private void markerListenerTextSpanClick(int position, BookSpan bookSpan) {
        lastSelectPosition = position;
        if (bookSpan.getActionType() == ActionType.NOTE) {
            NoteDialog.show(getContext(), position, bookSpan, this);
        } else {
            actionPanelViewScroller.showRemoveSpanView(position, bookSpan);
        }
    }

    private void showLinkDialog(int position, Link link) {
        // A currentPage of 0 is re-read from settings when this page's position is above 3. With
        // mPagerPosition 5 and a stored last page of 5 the link proceeds; with mPagerPosition 2
        // the 0 is kept and the check below returns.
        if (currentPage == 0) {
            if (mPagerPosition > 3) {
                currentPage = settings.getLastPage();
            }
        }

        // Links act only on the page currently shown.
        if (mPagerPosition != currentPage) {
            return;
        }

        //сохраняем текущую позицию
        EventBus.getDefault().post(new SavePagePositionEvent());
        // Saves the tapped paragraph index and the current pixel scroll Y before the dialog opens.
        settings.setFirstVisibleItemPositionBook(position);
        settings.setFirstVisibleLinePositionBook(getFirstVisibleLinePosition());

        BookUrlDialog.show(getContext(), link);
    }

    /**
     * Returns the scroll offset in pixels, not a line index.
     */
    private float getFirstVisibleLinePosition() {
        return pageScrollView.getScrollY();
    }

    private void markerListenerShowMarkerActionPanel(int i, int selStart, int selEnd) {
        if (actionPanelViewScroller == null) {
            return;
        }
        // Registering the back-press listener here lets back close the panel through
        // skipBackPressed while a selection is active.
        lastSelectPosition = i;

        updateBackPressedListener();

        actionPanelViewScroller.updateSelectionPositions(selStart, selEnd);

        actionPanelViewScroller.updateSelectionPositions(selStart, selEnd);

    }

    /**
     * Hides both the bottom copy and share panel and the action scroller.
     */
    private void markerListenerHideMarkerActionPanel() {
        bottomPanelHolder.hidePanel();
        actionPanelViewScroller.hide();
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * This fragment receives all panel actions; the recycler view is null because paragraphs live
     * in pageLinearLayout, and the bottom listener shows or hides the copy and share panel.
     */
    private void initScroller() {
        if (actionPanelViewScroller == null) {
            return;
        }
        actionPanelViewScroller.setViewsToUse(R.layout.panel_page_action);
        actionPanelViewScroller.setActionPanelListener(this);
        actionPanelViewScroller.setRecyclerView(null);
        actionPanelViewScroller.hide();
        actionPanelViewScroller.setBottomListener(new BookActionPanelBottomListener() {
            @Override
            public void showBottomPanel() {
                bottomPanelHolder.showPanel();
            }

            @Override
            public void hideBottomPanel() {
                bottomPanelHolder.hidePanel();
            }
        });
    }


    @Override
    protected void prepareBackgroundColor(View view) {

    }

    @Override
    public void onActionClearTypeAll(int startPosition, int endPosition) {
        int lastY = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, lastY);
        Paragraph paragraph = getLastSelectParagraph(-1);
        if (paragraph == null) {
            return;
        }
        paragraph.getBookSpanList().clear();
        paragraph.getBookSpanList().addAll(
                bookSpanDBService.deleteSpans(
                        paragraph, startPosition, endPosition)
        );
        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        updateParagraphs();
        scrollToY(lastY);
    }

    @Override
    public void onActionClearType(ActionType actionType) {
        int lastY = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, lastY);
        Paragraph paragraph = getLastSelectParagraph(-1);
        if (paragraph == null) {
            return;
        }
        paragraph.getBookSpanList().clear();
        paragraph.getBookSpanList().addAll(
                bookSpanDBService.deleteSpan(
                        paragraph,
                        actionPanelViewScroller.getStartPosition(),
                        actionPanelViewScroller.getEndPosition(),
                        actionType)
        );
        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        updateParagraphs();
        scrollToY(lastY);
    }


    @Override
    public void onActionAddType(int position, ActionType actionType, long itemId, int startPosition, int endPosition) {
        // A selection counts as present when either bound is positive: start 0 and end 12 adds a
        // span, while 0 and 0 just cancels.
        if (startPosition > 0 || endPosition > 0) {
            addItemSpan(itemId, startPosition, endPosition, actionType, null);
        } else {
            onActionCancel();
        }
    }

    @Override
    public void onActionAddColor(int position, ColorUtil.ActionColor actionColor, long itemId, int selStart, int selEnd) {
        // Same rule as for types: both bounds 0 cancels instead of adding a color span.
        if (selStart > 0 || selEnd > 0) {
            addItemSpan(itemId, selStart, selEnd, ActionType.COLOR, actionColor);
        } else {
            onActionCancel();
        }
    }

    @Override
    public void onActionAddNote(int position, String note, long commentId, int startPosition, int endPosition) {
        // Unlike the type and color paths, position is passed as the fallback paragraph and
        // commentId goes in as the item id.
        if (startPosition > 0 || endPosition > 0) {
            addItemSpan(position, commentId, startPosition, endPosition, ActionType.NOTE, null, note);
        } else {
            actionPanelViewScroller.hide();
            onActionCancel();
        }
    }

    @Override
    public void onActionSaveSpanNote(int position, BookSpan bookSpan) {
        // Nulls and spans without a stored id (below 1) are ignored.
        if (bookSpan == null || bookSpan.getId() < 1) {
            return;
        }
        int lastY = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, lastY);
        Paragraph paragraph = getLastSelectParagraph(position);
        if (paragraph == null) {
            return;
        }
        paragraph.getBookSpanList().clear();
        actionPanelViewScroller.hide();
        paragraph.getBookSpanList().addAll(
                bookSpanDBService.saveNoteSpan(paragraph, bookSpan)
        );
        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        updateParagraphs();
        scrollToY(lastY);
    }

    @Override
    public void onActionSaveSpanNote(int position, TextSpan textSpan) {
      /* do nothing */
    }

    @Override
    public void onActionCancel() {
        onHideCursors();
        actionPanelViewScroller.hide();
    }

    @Override
    public void onHideCursors() {
        for (Map.Entry<Integer, ParagraphViewHolder> entry : mParagraphViewHolders.entrySet()) {
            entry.getValue().hideTextSelection();
        }
    }

    @Override
    public void onShowFullMode() {
        actionPanelBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideFullMode() {
        actionPanelBackground.setVisibility(View.GONE);
    }


    @Override
    public void onRemoveSpan(TextSpan textSpan) {
      /* do nothing */
    }

    @Override
    public void onRemoveSpan(TextSpan textSpan, boolean removeTypeOnly) {
     /* do nothing */
    }


    @Override
    public void onRemoveSpan(BookSpan bookSpan) {

        int lastY = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, lastY);


        Paragraph paragraph = getLastSelectParagraph(lastSelectPosition);

        if (paragraph == null) {
            return;
        }
        paragraph.getBookSpanList().clear();

        paragraph.getBookSpanList().addAll(bookSpanDBService.removeSpan(paragraph.getCommentId(), paragraph.getPosition(), bookSpan));

        actionPanelViewScroller.hide();

        hidePanelsBySpan();

        updateParagraphs();

        scrollToY(lastY);
    }

    /**
     * Shorthand for type and color spans: no fallback paragraph and no note text.
     */
    private void addItemSpan(long itemId, int selStart, int selEnd, ActionType actionType, ColorUtil.ActionColor actionColor) {
        addItemSpan(-1, itemId, selStart, selEnd, actionType, actionColor, null);
    }

    /**
     * lastSelectPosition is always tried first; the argument is used only when that entry is null,
     * and a negative argument then gives null. An out-of-range lastSelectPosition throws from
     * List.get instead.
     */
    private Paragraph getLastSelectParagraph(int lastSelectPositionTemp) {
        Paragraph paragraph = mParagraphList.get(lastSelectPosition);
        if (paragraph == null) {
            if (lastSelectPositionTemp < 0) {
                return null;
            }
            paragraph = mParagraphList.get(lastSelectPositionTemp);
        }
        return paragraph;
    }

    /**
     * Shared add path: freeze at the current Y, store the span through the service, adopt its
     * returned list, hide panels, rebind and restore Y.
     */
    private void addItemSpan(int position, long itemId, int selStart, int selEnd, ActionType actionType, ColorUtil.ActionColor actionColor, String note) {
        int lastY = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, lastY);

        Paragraph paragraph = getLastSelectParagraph(position);
        if (paragraph == null) {
            return;
        }
        paragraph.getBookSpanList().clear();

        paragraph.getBookSpanList().addAll(
                bookSpanDBService.addSpan(paragraph, selStart, selEnd, itemId, actionType, actionColor, note)
        );

        actionPanelViewScroller.hide();

        hidePanelsBySpan();

        updateParagraphs();

        scrollToY(lastY);
    }

    /**
     * Every span edit ends here, undoing the setEnableScrolling(false, lastY) it began with after
     * 300 ms.
     */
    private void scrollToY(int lastY) {
        scrollToY(lastY, 300);
    }

    private void scrollToY(final int lastY, long delay) {
        pageScrollView.postDelayed(() -> {
            // Checked inside the runnable because the field may have been cleared by the time it
            // runs.
            if (pageScrollView == null) {
                return;
            }
            pageScrollView.setEnableScrolling(true, lastY);
            pageScrollView.setScrollY(lastY);
        }, delay);

    }


    /**
     * Cancels at once and again 300 ms later on a Handler bound to the calling (main) thread.
     */
    private void hidePanelsBySpan() {
        onActionCancel();
        new Handler().postDelayed(() -> {
            actionPanelViewScroller.hide();
            onActionCancel();
        }, 300);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenedEvent e) {
        hideSelected();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnOpenFragmentEvent e) {
        hideSelected();
    }

    /**
     * Needs both the scroller and the bottom panel holder, and keeps scrolling frozen at the
     * current Y for 500 ms while the panels close.
     */
    private void hideSelected() {

        if (actionPanelViewScroller == null) {
            return;
        }
        if (bottomPanelHolder == null) {
            return;
        }
        pageScrollView.setEnableScrolling(false, pageScrollView.getScrollY());

        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        bottomPanelHolder.hidePanel();

        pageScrollView.postDelayed(() -> {
            pageScrollView.setEnableScrolling(true, pageScrollView.getScrollY());
        }, 500);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnBookSearchEvent event) {
        // Only the page on screen reacts; the 700 ms delay runs before updateBySearch measures
        // holders and width.
        if (mPagerPosition != settings.getLastPage()) {
            return;
        }
        pageScrollView.postDelayed(() -> updateBySearch(), 700);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnOpenSpanEvent event) {
        // Only the page on screen jumps to the span.
        if (mPagerPosition != settings.getLastPage()) {
            return;
        }
        scrollToSpan(event.getPosition(), event.getSelStart());
    }

    private void updateBackPressedListener() {
        // The activity is taken as the navigation handler only when it implements
        // NavigationHandler and none is set yet.
        if (mNavigationHandler == null && getActivity() instanceof NavigationHandler) {
            mNavigationHandler = (NavigationHandler) getActivity();
        }
        if (mNavigationHandler != null) {
            mNavigationHandler.setBackPressedListener(this);
        }
    }

    @Override
    public boolean skipBackPressed() {
        if (actionPanelViewScroller == null) {
            return false;
        }
        if (actionPanelViewScroller.isShow()) {
            actionPanelViewScroller.hide();
            hidePanelsBySpan();
            updateParagraphs();
            return true;
        }
        return false;
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        // Rebinds all holders with frozen scrolling, then restores the same pixel Y after the
        // delay.
        if (pageScrollView == null) {
            return;
        }
        int lastY = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, lastY);

        updateParagraphs();

        scrollToY(lastY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncCompleteEvent event) {
        if (pageScrollView == null || mParagraphList == null) {
            return;
        }

        int lastY = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, lastY);

        // Reloads the comment and rebuilds models into the existing list, then rebinds the holders
        // made by initList by index.
        mComment = mCommentsDBService.readCommentByPosition(mPagerPosition);
        mParagraphList.clear();
        mParagraphList.addAll(ParagraphBuilder.createModels(mComment, rootChapterId));

        updateParagraphs();

        scrollToY(lastY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnStartScrollEvent event) {
        if (mPagerPosition != settings.getLastPage()) {
            return;
        }

        if (pageScrollView == null) {
            return;
        }

        pageScrollView.setEnableScrolling(true, 0);

        // The event's Y is a fraction of content height; 0.25 with 8000 px content gives 2000 px,
        // and the int cast drops any fraction of a pixel.
        float scrollRelative = event.getScrollY();
        int scrollAbs = (int) (scrollRelative * getScrollHeight());

        scrollYDefault(scrollAbs);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookDeleteFavoritesEvent event) {
        updateParagraphs();
    }


    @Override
    public void onPause() {
        // Position is saved before the base class pauses.
        saveScrollPosition();
        super.onPause();
    }

    private void saveScrollPosition() {
        long now = System.currentTimeMillis();

        // With lastSave at 0 the first call always passes. The stamp is taken after the page and
        // view checks, so only a call that writes starts a new window.
        if (lastSave + 1000 > now) {
            return;
        }

        // This check uses settings.getBookLastPage(), whereas the event handlers compare with
        // getLastPage().
        if (mPagerPosition != settings.getBookLastPage()) {
            return;
        }

        if (pageScrollView == null) {
            return;
        }

        lastSave = now;

        // Stored as a fraction of content height: scroll Y 1500 in 6000 px of content saves 0.25,
        // the same form OnStartScrollEvent reads back.
        float y = getFirstVisibleLinePosition();
        float h = getScrollHeight();
        float scrollY = y / h;
        settings.setFirstVisibleLinePositionBook(scrollY);
        settings.save();
    }

    /**
     * Height of the scroll view's first child, meaning the full content height rather than the
     * visible viewport.
     */
    private int getScrollHeight() {
        return pageScrollView.getChildAt(0).getHeight();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPageChangeEvent event) {

        // currentPage is updated at once, but the rebind waits 350 ms and runs only if this page
        // is still current, so pages swiped past quickly skip it.
        currentPage = event.getPosition();

        new Handler().postDelayed(() -> {
            if (getActivity() == null) {
                return;
            }
            if (currentPage != mPagerPosition) {
                /** page was not change, return gone*/
                return;
            }

            updateParagraphs();
        }, 350);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SharePageEvent event) {
        // Only the page whose comment id matches shares; longValue unboxes the stored id for the
        // comparison.
        if (mComment == null || event.getCommentId() != mComment.getId().longValue()) {
            return;
        }

        ShareTextUtil.shareText(getActivity(), Html.fromHtml(getPageText()).toString());
    }

    /**
     * Joins every paragraph's raw HTML with no separator; the caller converts the joined HTML to
     * plain text.
     */
    protected String getPageText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.mParagraphList.size(); i++) {
            Paragraph model = this.mParagraphList.get(i);
            sb.append(model.getText());
        }
        return sb.toString();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super runs discards everything the base class wrote, so nothing is kept
        // in the saved state bundle.
        outState.clear();
    }

}
