/*
 * Hosts the book as a pager of pages plus a content panel that overlays it. Opening the panel
 * hides the toolbar, locks the drawer and routes Back to the panel; the panel's close callback
 * undoes each of those steps. Panel state is saved in onSaveInstanceState and replayed in
 * postInitContentViewHolder. initActions either resumes the saved scroll line or, when opened from
 * favorites, asks the page to open a span.
 */
package org.soldalio.newbible.fragment.book;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import expositors.study.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.pager.BookPageFragmentAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.event.BookPageSelectedEvent;
import org.soldalio.newbible.event.OnOpenSpanEvent;
import org.soldalio.newbible.event.OnStartScrollEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.BasePagesFragment;
import org.soldalio.newbible.fragment.SearchBookFragment;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.view.content.book.ContentBookViewHolder;

public class PagesBookFragment extends BasePagesFragment {

  private ContentBookViewHolder contentViewHolder;
  private CchapterDBService mCchapterDBService;

  public PagesBookFragment() {
    mCchapterDBService = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
  }

  @Override
  protected void initContentViewHolder(View view) {
    // Runs when the content panel closes. It reverses onContentClick, and when needMoveNext is
    // true it first calls moveToNewPosition.
    contentViewHolder = new ContentBookViewHolder(view, needMoveNext -> {
      if (needMoveNext) {
        moveToNewPosition();
      }
      setToolbarShadowVisibility(true);
      mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
      mToolbar.setVisibility(View.VISIBLE);
      mNavigationHandler.lockDrawer(false);
      mNavigationHandler.setBackPressedListener(null);
    });
  }

  @Override
  protected void postInitContentViewHolder(Bundle savedInstanceState) {
    // The bundle must be non-null here. The panel is restored only if it was open at save time;
    // otherwise the keys below are not read.
    if (!savedInstanceState.getBoolean("contentShowBook", false)) return;

    onContentClick();
    // The Back listener is set again after 100 ms, and this step is skipped if the fragment has
    // lost its navigation handler by then.
    new Handler().postDelayed(() -> {
      if (mNavigationHandler != null)
        mNavigationHandler.setBackPressedListener(getContentBackPressedListener());
    }, 100);

    long chapterId = savedInstanceState.getLong("contentChapterIdBook", 0);
    // Ids below 1 mean no chapter was open. Example: chapter 5 with sub-chapter 0 reopens only the
    // sub-chapter list of chapter 5; a sub-chapter id of 3 also opens its text view.
    if (chapterId < 1) return;

    String chapterTitle = savedInstanceState.getString("contentChapterTitleBook");
    contentViewHolder.openSubChapterView(chapterId, chapterTitle);

    long subChapterId = savedInstanceState.getLong("contentSubChapterIdBook", 0);
    if (subChapterId < 1) return;

    contentViewHolder.openTextChapterView(chapterId, chapterTitle, subChapterId);
  }

  protected BaseFragment.NavigationHandler.BackPressedListener getContentBackPressedListener() {
    return contentViewHolder;
  }

  @Override
  protected void initActions() {
    super.initActions();
    // Without arguments, the pages resume at the saved first visible line. The event is posted 500
    // ms later on the pager's queue, and only for a position above 0.
    if (getArguments() == null) {
      float page = settings.getFirstVisibleLinePositionBook();
      if (page > 0) {
        getViewPager().postDelayed(() -> EventBus.getDefault().post(new OnStartScrollEvent(page)), 500);
      }
      return;
    }

    int itemPosition = getArguments().getInt("pageItemPosition", 0);
    int startPosition = getArguments().getInt("pageItemSelStart", 0);

    // Missing keys default to 0, so only an explicit negative position skips opening a span.
    if (itemPosition < 0)  return;

    getViewPager().postDelayed(() -> EventBus.getDefault().post(new OnOpenSpanEvent(itemPosition, startPosition)), 500);
  }

  @Override
  protected void updateTitle() {
    super.updateTitle();

    if (getPagerView() == null) return;

    // The title is the root chapter of the current page, or empty when none is found; every update
    // also posts a BookPageSelectedEvent with the page index.
    Cchapter cchapter = mCchapterDBService.readRootParentByPosition(getCurrentItem());

    if (cchapter != null)
      updateTitle(cchapter.getToolbarTitle());
    else
      updateTitle("");

    EventBus.getDefault().post(new BookPageSelectedEvent(getCurrentItem()));
  }

  @Override
  protected int getPageCount() {
    return DaoServiceFactory.getInstance().getService(CommentsDBService.class).getPagesCount();
  }

  @Override
  protected PagerAdapter getAdapter(int pageCount) {
    return new BookPageFragmentAdapter(
        getChildFragmentManager(),
        pageCount);
  }

  @Override
  protected int getOffscreenPageLimit() {
    // Keeps one page on each side of the current one alive.
    return 1;
  }

  @Override
  protected void openFavoritesFragment() {
    // Back mode is cleared before leaving for favorites or search.
    settings.clearNeedToBackMode();
    mNavigationHandler.openFragment(FolderBookPageFragment.class, true, null);
  }

  @Override
  protected void openSearchFragment() {
    settings.clearNeedToBackMode();
    mNavigationHandler.openFragment(SearchBookFragment.class, true, null);
  }

  @Override
  protected void onContentClick() {
    settings.clearNeedToBackMode();
    setToolbarShadowVisibility(false);
    mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
    mToolbar.setVisibility(View.GONE);
    contentViewHolder.show();
    mNavigationHandler.lockDrawer(true);
    mNavigationHandler.setBackPressedListener(contentViewHolder);
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    // These four keys are read back by postInitContentViewHolder.
    savedInstanceState.putBoolean("contentShowBook", contentViewHolder.isShow());
    savedInstanceState.putLong("contentChapterIdBook", contentViewHolder.getChapterId());
    savedInstanceState.putLong("contentSubChapterIdBook", contentViewHolder.getSubChapterId());
    savedInstanceState.putString("contentChapterTitleBook", contentViewHolder.getChapterTitle());

    super.onSaveInstanceState(savedInstanceState);
    // Removing the fragment-manager state that super just wrote stops the page fragments from
    // being restored out of the bundle, so the adapter creates them anew.
    savedInstanceState.remove("android:support:fragments");
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.fragment_pages_book;
  }
}
