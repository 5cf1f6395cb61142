/*
 * A Robolectric journey through search and favourites with the title animation turned off. The
 * search asks which books to include, and it must list Genesis 2 and John 1 from two chosen books.
 * Progress events posted with search id 1 must leave that list unchanged. A found chapter opens a
 * page list, whose second entry moves the pager to item 3. A header span added to
 * BookSpanRootCache then appears in favourites, opens at item 7, and after a long click and
 * confirmation is removed from both the list and the cache. The view helper always searches the
 * last fragment added.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import expositors.study.bible.commentary.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.service.db.book.cache.BookSpanRootCache;
import org.soldalio.newbible.service.db.book.search.CChapterFind;
import org.soldalio.newbible.service.db.book.search.UpdateListProgressEvent;
import org.soldalio.newbible.service.db.book.search.UpdateProgressEvent;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.builder.BookParagraphBuilder;

@RunWith(RobolectricTestRunner.class)
public class SearchFavouritesJobTest {

    private MainActivity activity;

    @Test
    public void searchOfTwoBooksOpensAPageAndAFavouriteOpensAndIsDeleted() throws Exception {
        TestSupport.reset();
        // The animation is turned off before the activity is built, so the title view does not run
        // it during the test.
        Settings.getInstance().setAnimateContentTitle(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(15);
        activity.findViewById(R.id.searchButton).performClick();
        settle(5);
        EditText edit = view(R.id.searchAutoCompleteTextView);
        edit.setText("light");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RecyclerView) dialog.findViewById(R.id.selectRecyclerView)).getChildAt(2).performClick();
        assertEquals("2/3", ((TextView) dialog.findViewById(R.id.selectCountTextView)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(10);
        RecyclerView finds = view(R.id.recyclerView);
        // texts adds a trailing space after every TextView it visits, which is why the expected
        // string ends in a space.
        assertEquals("Genesis 2 John 1 ", texts(finds));
        // events of another search id change nothing
        CChapterFind stale = new CChapterFind(3, "Tobit", 2);
        stale.getChapters().add(12);
        EventBus.getDefault().post(new UpdateProgressEvent(1, 0, stale, "", true));
        // Both events carry search id 1 with a made-up Tobit result, and the list must ignore
        // them.
        EventBus.getDefault().post(new UpdateListProgressEvent(1, Collections.singletonList(stale)));
        settle(2);
        assertEquals("Genesis 2 John 1 ", texts(finds));

        finds.getChildAt(0).performClick();
        settle(5);
        ListView pages = view(R.id.listView);
        // The second page in the opened chapter's list moves the reader pager to item 3.
        pages.performItemClick(pages.getChildAt(1), 1, 0);
        settle(20);
        assertEquals(3, ((ViewPager) view(R.id.pagesViewPager)).getCurrentItem());

        // A header span for id 8 is put straight into the cache, so favourites gets the entry
        // "John 1, Verse 1".
        BookSpanRootCache.createBookSpan(BookParagraphBuilder.createHeaderBookSpan(8, 8, 2));
        activity.findViewById(R.id.favoritesButton).performClick();
        settle(5);
        RecyclerView favourites = view(R.id.folderPageRecyclerView);
        assertEquals("John 1, Verse 1 ", texts(favourites.getChildAt(0).findViewById(R.id.chapterTextView)));
        favourites.getChildAt(0).performClick();
        settle(10);
        assertEquals(7, ((ViewPager) view(R.id.pagesViewPager)).getCurrentItem());

        activity.onBackPressed();
        settle(5);
        ((RecyclerView) view(R.id.folderPageRecyclerView)).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(5);
        assertEquals(View.VISIBLE, view(R.id.noEntriesView).getVisibility());
        assertEquals(-1, BookSpanRootCache.getBookSpanRoot(8));
    }

    private <T extends View> T view(int id) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The fragment added last is treated as the visible screen, so lookups follow each
        // navigation step.
        return fragments.get(fragments.size() - 1).getView().findViewById(id);
    }

    private static String texts(View view) {
        // Collects text depth-first. A TextView contributes its text plus a space, a ViewGroup
        // contributes its children in order, and any other view contributes nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static void settle(int times) throws InterruptedException {
        // Each round sleeps 100 ms of real time and then advances the main looper by 100 ms, so
        // times sets how long to wait.
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
