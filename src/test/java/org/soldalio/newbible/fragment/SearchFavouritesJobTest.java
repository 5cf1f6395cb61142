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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchFavouritesJobTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Settings.getInstance().setAnimateContentTitle(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(15);
        activity.findViewById(R.id.searchButton).performClick();
        settle(5);
    }

    @Test
    public void searchOfTwoBooksOpensAPageAndAFavouriteOpensAndIsDeleted() throws Exception {
        EditText edit = top().getView().findViewById(R.id.searchAutoCompleteTextView);
        edit.setText("light");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RecyclerView) dialog.findViewById(R.id.selectRecyclerView)).getChildAt(2).performClick();
        assertEquals("2/3", ((TextView) dialog.findViewById(R.id.selectCountTextView)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(10);
        RecyclerView finds = top().getView().findViewById(R.id.recyclerView);
        assertEquals("[Genesis, 2, John, 1]", texts(finds, new ArrayList<>()).toString());

        finds.getChildAt(0).performClick();
        settle(5);
        ListView pages = top().getView().findViewById(R.id.listView);
        assertEquals(2, pages.getCount());
        pages.performItemClick(pages.getChildAt(1), 1, 0);
        settle(20);
        assertEquals(3, pagerItem());

        BookSpanRootCache.createBookSpan(BookParagraphBuilder.createHeaderBookSpan(8, 8, 2));
        activity.findViewById(R.id.favoritesButton).performClick();
        settle(5);
        RecyclerView favourites = top().getView().findViewById(R.id.folderPageRecyclerView);
        assertEquals("[John 1, Verse 1]", texts(favourites.getChildAt(0).findViewById(R.id.chapterTextView), new ArrayList<>()).toString());
        favourites.getChildAt(0).performClick();
        settle(10);
        assertEquals(7, pagerItem());

        activity.onBackPressed();
        settle(5);
        ((RecyclerView) top().getView().findViewById(R.id.folderPageRecyclerView)).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(5);
        assertEquals(View.VISIBLE, top().getView().findViewById(R.id.noEntriesView).getVisibility());
        assertEquals(-1, BookSpanRootCache.getBookSpanRoot(8));
    }

    @Test
    public void eventsOfAnotherSearchAreIgnored() throws Exception {
        Settings.getInstance().setLastPage(8);
        ((EditText) top().getView().findViewById(R.id.searchAutoCompleteTextView)).setText("word");
        top().getView().findViewById(R.id.search_radio_current).performClick();
        settle(5);
        RecyclerView finds = top().getView().findViewById(R.id.recyclerView);
        assertEquals("[John, 3]", texts(finds, new ArrayList<>()).toString());

        CChapterFind stale = new CChapterFind(1, "Genesis", 0);
        stale.getChapters().add(3);
        List<CChapterFind> list = new ArrayList<>();
        list.add(stale);
        EventBus.getDefault().post(new UpdateProgressEvent(1, 0, stale, "", true));
        EventBus.getDefault().post(new UpdateListProgressEvent(1, list));
        settle(3);
        assertEquals("[John, 3]", texts(finds, new ArrayList<>()).toString());
    }

    private Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private int pagerItem() {
        return ((ViewPager) top().getView().findViewById(R.id.pagesViewPager)).getCurrentItem();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
