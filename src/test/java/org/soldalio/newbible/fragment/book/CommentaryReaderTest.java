/*
 * Tests the commentary reader in MainActivity. The first test shows the first page's paragraphs,
 * shares the page, stores and draws a colour mark, and uses the contents tree to jump to another
 * book's page. The second test checks that the page and the scroll fraction saved on shutdown come
 * back on the next start. The third test checks that a page without a comment row does not break a
 * sync event or sharing. start() builds the activity and stores it in the field that the helpers
 * read. The pages are found through the child fragments of PagesBookFragment.
 */
package org.soldalio.newbible.fragment.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DatabaseHelper;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.PageScrollView;
import org.soldalio.newbible.view.ViewPagerCustomDuration;

/**
 * Native graphics mode gives text real measured sizes, so page heights and scroll positions in the
 * restore test are real numbers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentaryReaderTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Builds and settles a new MainActivity and stores it in the activity field. The controller is
     * returned so a test can shut the activity down and start it again.
     */
    private ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return controller;
    }

    @Test
    public void readerShowsThePageMarksATextAndOpensAPageFromTheContents() throws InterruptedException {
        start();
        BookPageFragment page = currentPage(0);
        LinearLayout paragraphs = page.getView().findViewById(R.id.pageLinearLayout);
        // Page 0 has two paragraphs: a title paragraph and the text paragraph that starts "Its
        // first part...".
        assertEquals(2, paragraphs.getChildCount());
        MarkerSpanTextView text = paragraphs.getChildAt(1).findViewById(R.id.item_text);
        assertTrue(text.getText().toString().startsWith("Its first part looks at the making"));
        assertEquals("Genesis", toolbarTitle());
        page.getView().findViewById(R.id.btnShare).performClick();
        // The started activity is a chooser. The share intent is inside it as EXTRA_INTENT, and
        // its text is the first paragraph, a blank line, then the second.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Seed commentary: Genesis is read here as a book of beginnings.\n\nIts first part"));

        // Select "first part" and mark it with the first colour of the action panel.
        text.requestFocus();
        // "Its " is 4 characters and "first part" is 10, so the selection runs from 4 to 14.
        Selection.setSelection((Spannable) text.getText(), 4, 14);
        text.startActionMode(text.getCustomSelectionActionModeCallback());
        ShadowLooper.idleMainLooper();
        ViewGroup colors = page.getView().findViewById(R.id.colorPanelView);
        colors.getChildAt(0).performClick();
        settle();

        // Exactly one COLOR span from 4 to 14 must be stored, and exactly one BackgroundColorSpan
        // must be drawn starting at 4.
        List<BookSpan> stored = DaoServiceFactory.getInstance().getService(BookSpanDBService.class).read(1, 1);
        assertEquals(1, stored.size());
        assertEquals(ActionType.COLOR, stored.get(0).getActionType());
        assertEquals(4, stored.get(0).getStart_position());
        assertEquals(14, stored.get(0).getEnd_position());
        Spanned drawn = (Spanned) text.getText();
        BackgroundColorSpan[] marks = drawn.getSpans(0, drawn.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(4, drawn.getSpanStart(marks[0]));

        // Contents: John, then its chapter 1, then its second page ("Verses 2-4", page 8).
        activity.findViewById(R.id.contentView).performClick();
        settle();
        clickItem(R.id.contentsRootRecyclerView, 1);
        clickItem(R.id.contentSubChapterContainer, 1);
        clickItem(R.id.contentTextContainer, 1);
        ViewPagerCustomDuration pager = activity.findViewById(R.id.pagesViewPager);
        // The third click in the contents opens page 8, and the toolbar switches to John.
        assertEquals(8, pager.getCurrentItem());
        assertEquals("John", toolbarTitle());
    }

    @Test
    public void thePageAndItsScrollFractionComeBackOnTheNextStart() throws InterruptedException {
        // Text size 60 and last page 1 are saved before the first start, so the pager opens on
        // page 1.
        Settings settings = Settings.getInstance();
        settings.setTextSize(60);
        settings.setLastPage(1);
        settings.save();
        ActivityController<MainActivity> controller = start();
        ViewPagerCustomDuration pager = activity.findViewById(R.id.pagesViewPager);
        assertEquals(1, pager.getCurrentItem());
        // Page 2 ("Verses 2-3") picked in the contents; page 1 pauses after it is no longer the
        // last page.
        activity.findViewById(R.id.contentView).performClick();
        settle();
        clickItem(R.id.contentsRootRecyclerView, 0);
        clickItem(R.id.contentSubChapterContainer, 1);
        clickItem(R.id.contentTextContainer, 1);
        assertEquals(2, pager.getCurrentItem());
        // After the contents jump, the pager is on page 2. Its scroll view is set to a quarter of
        // the content height.
        PageScrollView scrollView = currentPage(2).pageScrollView;
        int height = scrollView.getChildAt(0).getHeight();
        scrollView.setScrollY(height / 4);
        controller.pause().stop().destroy();
        // Shutting the activity down stores the scroll as a fraction of the height, so height / 4
        // is saved as 0.25.
        assertEquals(0.25f, settings.getFirstVisibleLinePositionBook(), 0.01f);

        // The next start reopens page 2. The fraction is turned back into a scroll offset, and it
        // must be within 2 px of height / 4.
        start();
        assertEquals(2, ((ViewPagerCustomDuration) activity.findViewById(R.id.pagesViewPager)).getCurrentItem());
        assertEquals(height / 4, currentPage(2).pageScrollView.getScrollY(), 2);
    }

    @Test
    public void aPositionWithoutACommentLeavesSyncAndSharingToTheOtherPages() throws InterruptedException {
        FailureListener failureListener = new FailureListener();
        EventBus.getDefault().register(failureListener);
        try {
            // Deletes the comment row at position 1 before start. The page at that position has no
            // comment, while page 0 must still sync and share.
            DatabaseHelper.getDatabase().execSQL("DELETE FROM comments WHERE position = 1");
            start();
            // If a subscriber throws while handling this event, EventBus posts a
            // SubscriberExceptionEvent. The listener collects those events, so an empty list means
            // no subscriber failed.
            EventBus.getDefault().post(new SyncCompleteEvent());
            currentPage(0).getView().findViewById(R.id.btnShare).performClick();
            settle();
            assertTrue(failureListener.failures.isEmpty());
            assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        } finally {
            EventBus.getDefault().unregister(failureListener);
        }
    }

    public static class FailureListener {
        final List<SubscriberExceptionEvent> failures = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            failures.add(event);
        }
    }

    /**
     * The container is either the RecyclerView itself or a view holding one with the id
     * recyclerView. The list is laid out at 720x1200 so the row exists, and its backgroundView is
     * clicked because that view takes the tap.
     */
    private void clickItem(int containerId, int position) throws InterruptedException {
        View container = activity.findViewById(containerId);
        RecyclerView list = container instanceof RecyclerView ? (RecyclerView) container
            : container.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.backgroundView).performClick();
        settle();
    }

    private String toolbarTitle() {
        TextView title = activity.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        return title.getText().toString();
    }

    /**
     * Looks through the child fragments of every PagesBookFragment for the page whose
     * "positionPage" argument matches. A page the pager has not created is not found and causes an
     * AssertionError.
     */
    private BookPageFragment currentPage(int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PagesBookFragment) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof BookPageFragment && child.getArguments().getInt("positionPage") == position) {
                        return (BookPageFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("no page");
    }

    /**
     * 15 rounds of a 50 ms real sleep followed by one second of main-looper time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }
}
