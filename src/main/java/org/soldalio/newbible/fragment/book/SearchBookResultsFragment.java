/*
 * Lists search hits for a set of chapter ids and opens the book at the tapped hit. initActions
 * reads the query from the arguments, fills a cursor through FindItemCursorLoader and binds it to
 * the list. A tap saves the hit's page as the last page, stores the search text for the pages
 * view, records the position in BackStackService and opens PagesBookFragment. The cursor is closed
 * in onDestroyView.
 */
package org.soldalio.newbible.fragment.book;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.os.Handler;
import android.provider.BaseColumns;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.SearchItemBookAdapter;
import org.soldalio.newbible.event.OnBookSearchEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.ScreenUtil;

public class SearchBookResultsFragment extends BaseFragment {

  ListView listView;
  private SearchItemBookAdapter adapter;
  private Cursor sCursor;
  private String searchText;
  private boolean exactPhrase;

  @Override
  public void initToolbar(Toolbar toolbar) {
    super.initToolbar(toolbar);

    mToolbar.setTitle("");
    mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

    // Arguments may be absent when the toolbar is set up, so the title lookup is guarded here;
    // initActions sets the title again without a guard.
    try {
      mToolbar.setTitle(getArguments().getString("title", ""));
    } catch (Exception ignored) {}
  }

  @Override
  protected void initActions() {
    mToolbar.setTitle(getArguments().getString("title", ""));
    searchText = getArguments().getString("searchText", "");
    exactPhrase = getArguments().getBoolean("exactPhrase", false);
    // cchapterId defaults to -1 when absent and is passed to the adapter as it is.
    long findCchapterId = getArguments().getLong("cchapterId", -1);
    ArrayList<Integer> listChaptersIds = getArguments().getIntegerArrayList("chapters_ids");

    // loadInBackground is called directly, so the query runs on the calling thread before the list
    // is bound.
    sCursor = new FindItemCursorLoader(getContext(),listChaptersIds).loadInBackground();
    adapter = SearchItemBookAdapter.create(getContext(), sCursor, findCchapterId);

    listView.setAdapter(adapter);
    listView.setOnItemClickListener((parent, view, position, id) -> {
      if (sCursor.moveToPosition(position)) {
        // The row's _ID is a comment id, which is converted to a page index and stored as the last
        // page.
        int commentId = sCursor.getInt(sCursor.getColumnIndexOrThrow(BaseColumns._ID));

        CommentsDBService commentsDBService = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
        int itemPosition = commentsDBService.readCommentPosition(commentId);

        settings.setLastPage(itemPosition);
        settings.save();

        SearchCache.getInstance().setBookSearchText(searchText, exactPhrase);
        settings.setKillProcess(false);
        BackStackService.getInstance().addType(BackStackService.Type.SEARCH, position, 0);
        // The event is delayed by 1 s, which places it after the navigation on the next line.
        new Handler().postDelayed(() -> EventBus.getDefault().post(new OnBookSearchEvent()), 1000);

        mNavigationHandler.openRootFragment(PagesBookFragment.class, null);
      }
    });
    adapter.swapCursor(sCursor);

    ScreenUtil.hideKeyboard(getActivity());
  }

  @Override
  public void onDestroyView() {
    // The cursor lives as long as the view, because the adapter and the click handler both read
    // it.
    if (sCursor != null) {
      sCursor.close();
    }
    super.onDestroyView();
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.fragment_search_book_results;
  }

  /**
   * Used only for its query: it passes the id list to CommentsDBService.getListItemSearch. The
   * constructor argument replaces the empty-list initializer.
   */
  static class FindItemCursorLoader extends CursorLoader {

    private CommentsDBService dbService;
    private List<Integer> idList = new ArrayList<>();

    FindItemCursorLoader(Context context, List<Integer> ids) {
      super(context);
      dbService = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
      idList = ids;
    }

    @Override
    public Cursor loadInBackground() {
      return dbService.getListItemSearch(idList);
    }
  }
}
