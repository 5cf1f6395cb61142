/*
 * A Robolectric journey test through search and favourites in the Bible mode of MainActivity. A
 * two-word search should find two verses. Both are selected and copied, one is opened in the
 * reader, and back returns to the result list. A bookmark is then added through the span service.
 * Its chapter appears in favourites, opens in the reader, and two backs lead from the reader to
 * favourites and then out to the reader page that was open before. The top helper always reads the
 * last fragment in the manager, which is the screen currently on top.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import expositors.study.bible.commentary.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextSpanDBService;

@RunWith(RobolectricTestRunner.class)
public class BibleSearchFoldersJobTest {

    private MainActivity activity;

    @Test
    public void twoFoundVersesAreCopiedAndAFoundVerseAndAFavouriteChapterOpenWithBackToTheirList() throws InterruptedException {
        TestSupport.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.drawer_bible, 0);
        settle();
        activity.findViewById(R.id.searchButton).performClick();
        settle();
        EditText edit = top().findViewById(R.id.searchAutoCompleteTextView);
        edit.setText("dark light");
        // Sending the search IME action runs the search, as pressing the keyboard's search key
        // would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("Found: 2", text(top(), R.id.searchResultTextView));
        ViewGroup results = top().findViewById(R.id.recyclerView);
        results.getChildAt(0).findViewById(R.id.selectedCheckBox).performClick();
        results.getChildAt(1).findViewById(R.id.selectedCheckBox).performClick();
        assertEquals("Selected: 2", text(top(), R.id.selectCountTextView));
        top().findViewById(R.id.copyView).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying found verses writes each verse line followed by its reference, with a blank line
        // between verses. This layout differs from the copy in the reader.
        assertEquals("4 Seed text of Genesis 1:4 about light set apart from dark.\nGenesis 1:4\n\n"
                + "5 Seed text of John 1:5 about light the dark cannot hold.\nJohn 1:5",
            clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A found verse opens in the reader, and back returns to the search list.
        results.getChildAt(1).performClick();
        settle();
        // The second result, John 1:5, opens at pager item 4.
        assertEquals(4, ((ViewPager) top().findViewById(R.id.pagesViewPager)).getCurrentItem());
        activity.onBackPressed();
        settle();
        assertEquals("Found: 2", text(top(), R.id.searchResultTextView));
        // The second back leaves the search screen, so the favourites button below is pressed from
        // the main screen.
        activity.onBackPressed();
        settle();

        // The bookmark is written straight through the span service, so favourites has an Exodus 1
        // entry holding one mark.
        DaoServiceFactory.getInstance().getService(TextSpanDBService.class).addSpan(3, 2, 0, 9, 0, ActionType.BOOKMARK, null, null);
        activity.findViewById(R.id.favoritesButton).performClick();
        settle();
        View chapter = ((ViewGroup) top().findViewById(R.id.folderPageRecyclerView)).getChildAt(1);
        assertEquals("Exodus 1", text(chapter, R.id.chapterTextView));
        assertEquals("1", text(chapter, R.id.countTextView));
        chapter.performClick();
        settle();
        // The favourite chapter opens at pager item 2. After the two backs below, the reader is
        // again on that same item.
        assertEquals(2, ((ViewPager) top().findViewById(R.id.pagesViewPager)).getCurrentItem());
        activity.onBackPressed();
        settle();
        assertEquals("Exodus 1", text(((ViewGroup) top().findViewById(R.id.folderPageRecyclerView)).getChildAt(1), R.id.chapterTextView));
        activity.onBackPressed();
        settle();
        assertEquals(2, ((ViewPager) top().findViewById(R.id.pagesViewPager)).getCurrentItem());
    }

    private View top() {
        // The fragment added last is taken as the screen in front, so every lookup follows the
        // navigation.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void settle() throws InterruptedException {
        // Each of the 15 rounds sleeps 50 ms of real time and then advances the main looper by one
        // second, giving background loading time to post its results.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
