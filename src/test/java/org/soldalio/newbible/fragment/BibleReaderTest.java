/*
 * End-to-end Robolectric tests of the Bible reader inside MainActivity. They move through the
 * drawer and the contents lists, tap verses, and use the page's copy, colour, complete, settings
 * and sound controls. The results are checked in the clipboard, the stored text spans, the
 * chapter's read state and the title shown on a fresh start. The helpers work together.
 * currentPage finds a PageFragment by its positionPage argument. list forces a layout so that view
 * holders exist. tap sends a short touch. settle alternates real sleeps with looper advances so
 * that background work and posted callbacks both finish.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import expositors.study.bible.commentary.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.ViewPagerCustomDuration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BibleReaderTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Shared singletons and stored data are reset before each test, so the two tests cannot
        // affect each other.
        TestSupport.reset();
    }

    @Test
    public void theBibleOpensAChapterFromTheContentsCopiesTwoVersesMarksOneAndComesBackNextStart() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.drawer_bible, 0);
        settle();
        assertTrue(Settings.getInstance().isBible());
        assertEquals("Genesis 1", toolbarTitle());

        // Contents: Genesis (read last), the divider, Genesis, Exodus, John; John's chapter 2; its verse 3.
        activity.findViewById(R.id.contentView).performClick();
        settle();
        // Following the order in the comment above, row 4 of the root contents is John.
        click(activity.findViewById(R.id.contentsRootRecyclerView), 4);
        click(activity.findViewById(R.id.contentSubChapterContainer).findViewById(R.id.recyclerView), 1);
        click(activity.findViewById(R.id.contentTextContainer).findViewById(R.id.recyclerView), 2);
        // Item 5 of the page pager is the chapter just chosen, John 2, and the later lookups use
        // that same position.
        assertEquals(5, ((ViewPagerCustomDuration) activity.findViewById(R.id.pagesViewPager)).getCurrentItem());
        assertEquals("John 2", toolbarTitle());

        RecyclerView verses = currentPage(5).findViewById(R.id.recyclerView);
        tap(verses, 0);
        // Two taps select verses 1 and 2. Copy then writes one numbered line per verse followed by
        // the range reference "John 2:1-2".
        tap(verses, 1);
        currentPage(5).findViewById(R.id.copyView).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1 Seed text of John 2:1 about a wedding on the third day.\n"
                + "2 Seed text of John 2:2 about guests at the wedding.\nJohn 2:1-2",
            clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The assertions below expect only verse 2 to be marked. So this tap takes verse 1 out of
        // a selection that is still active after copying.
        tap(verses, 0);
        ((ViewGroup) currentPage(5).findViewById(R.id.colorPanelView)).getChildAt(0).performClick();
        settle();
        // The mark is read back by chapter id 6 through the service, and isRead below uses the
        // same id for the same chapter.
        List<TextSpan> marks = DaoServiceFactory.getInstance().getService(TextSpanDBService.class).readByChapter(6);
        assertEquals(1, marks.size());
        assertEquals(2, marks.get(0).getPosition());
        Spanned drawn = (Spanned) ((TextView) list(verses).findViewHolderForAdapterPosition(1).itemView).getText();
        BackgroundColorSpan[] spans = drawn.getSpans(0, drawn.length(), BackgroundColorSpan.class);
        assertEquals(1, spans.length);
        // The background span starts at offset 2 in "2 Seed text...", which skips the two
        // characters of the verse-number prefix.
        assertEquals(2, drawn.getSpanStart(spans[0]));

        currentPage(5).findViewById(R.id.completeButton).performClick();
        assertTrue(DaoServiceFactory.getInstance().getService(ChapterDBService.class).isRead(6));

        // The next start opens the Bible at the same chapter.
        TestSupport.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals("John 2", toolbarTitle());
    }

    @Test
    public void settingsOpenedOnASelectionCloseWithOneBackAndReadingToTheEndLeavesNoVerseMarked() throws InterruptedException {
        Settings settings = Settings.getInstance();
        // The Bible mode and the last page are saved before the activity is built, so start-up
        // opens directly at page 11.
        settings.setBible(true);
        settings.setLastPage(11);
        settings.save();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView verses = currentPage(11).findViewById(R.id.recyclerView);
        tap(verses, 0);
        currentPage(11).findViewById(R.id.settingsView).performClick();
        settle();
        // A single back press must close the settings screen that was opened over a selection,
        // leaving one fragment in the activity.
        activity.onBackPressed();
        settle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        currentPage(11).findViewById(R.id.soundPlayView).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not start the engine by itself, so the init callback is called by hand
        // to let playback begin.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // each verse takes a second to say
        UtteranceProgressListener reader = shadowOf(tts).getUtteranceProgressListener();
        // The captured listener is wrapped so that each onDone reaches the reader one second later
        // on the verses view's handler. Each settle round advances the looper one second, so its
        // 15 rounds give the reading time to run to the last verse.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onDone(String id) {
                verses.postDelayed(() -> reader.onDone(id), 1000);
            }

            @Override
            public void onError(String id) {
            }
        });
        settle();
        // Once reading has reached the end, playback is off and no verse row keeps a highlight
        // colour.
        assertFalse(SoundHelper.getInstance().isPlay());
        for (int i = 0; i < list(verses).getChildCount(); i++) {
            assertEquals(Color.TRANSPARENT, ((ColorDrawable) verses.getChildAt(i).getBackground()).getColor());
        }
    }

    private View currentPage(int position) {
        // Pages live in a nested pager, so the search looks through each top-level fragment's
        // child fragments. It fails the test when no page at that position has been created.
        for (Fragment pages : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : pages.getChildFragmentManager().getFragments()) {
                if (page instanceof PageFragment && page.getArguments().getInt("positionPage") == position) {
                    return page.getView();
                }
            }
        }
        throw new AssertionError("no page");
    }

    private static void click(RecyclerView list, int position) throws InterruptedException {
        list(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.backgroundView).performClick();
        settle();
    }

    private static RecyclerView list(RecyclerView list) {
        // A fixed 720 by 1200 measure and layout makes the RecyclerView bind rows, so
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    private static void tap(RecyclerView verses, int position) {
        View verse = list(verses).findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart count as a short tap, not a long press.
        verse.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        verse.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private String toolbarTitle() {
        return ((TextView) activity.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle)).getText().toString();
    }

    private static void settle() throws InterruptedException {
        // Each of the 15 rounds sleeps 50 ms of real time for background threads and then advances
        // the main looper by one second. That adds up to about 750 ms of wall time and 15 seconds
        // of looper time.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
