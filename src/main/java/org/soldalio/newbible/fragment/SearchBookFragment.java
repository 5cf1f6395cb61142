/*
 * Runs a text search over book chapters and lists hit counts per chapter. On submit, CchapterCache
 * supplies the chapters for the chosen search type. A single chapter is searched at once, while
 * several go through a selection dialog first. doSearch starts a SearchMainTask tagged with a
 * fresh unicId. Results come back over EventBus: first the whole list, then updates for single
 * items. Events with any other id are ignored, so a replaced search cannot overwrite newer
 * results. Results and scroll position are kept in SearchCache so they reappear when the screen is
 * rebuilt.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.book.SearchChapterBookAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dialog.SelectBookChapterDialog;
import org.soldalio.newbible.fragment.book.SearchBookResultsFragment;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;
import org.soldalio.newbible.service.db.book.search.CChapterFind;
import org.soldalio.newbible.service.db.book.search.CChapterFindComparator;
import org.soldalio.newbible.service.db.book.search.SearchMainTask;
import org.soldalio.newbible.service.db.book.search.UpdateListProgressEvent;
import org.soldalio.newbible.service.db.book.search.UpdateProgressEvent;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.holder.SearchProgressHolder;

public class SearchBookFragment extends BaseSearchFragment {

    View rootProgressLayout;

    private List<CChapterFind> chapterFinds = new ArrayList<>();
    private SearchChapterBookAdapter adapter;
    /**
     * Holds -1 until the first search; each doSearch replaces it.
     */
    private long unicId = -1;

    private LinearLayoutManager linearLayoutManager;

    private SearchProgressHolder searchProgressHolder;
    private SearchMainTask searchMainTask;
    /**
     * Chapter ids to search, either the only chapter or those picked in the dialog.
     */
    private Set<Long> selectedChapters;

    @Override
    protected void initActions() {
        super.initActions();
        partialContainer.setVisibility(View.GONE);
        copySharePanel.setVisibility(View.GONE);
        resultCountPanel.setVisibility(View.VISIBLE);
        searchProgressHolder = new SearchProgressHolder(rootProgressLayout);
        searchProgressHolder.hideProgress();
        setCurrentChapter(CchapterCache.getInstance().getCurrentTitle());
        prepareSearchRadioButtons(SearchCache.getInstance().getSearchType());
        updateAdapter(SearchCache.getInstance().getBookSearchResult());
        // updateAdapter creates linearLayoutManager, so it must run before this scroll.
        linearLayoutManager.scrollToPosition(SearchCache.getInstance().getBookListPosition());
        updateSearchResult(chapterFinds == null ? 0 : chapterFinds.size());
        settings.setBookSearchTitle(false);
        settings.save();
    }

    @Override
    protected boolean isEmptyModels() {
        // Always true.
        return true;
    }

    @Override
    protected void onSearchTextSubmit(String text) {
        List<Cchapter> list = CchapterCache.getInstance().getChapterBySearchType(getSearchType());
        // No chapters for this search type simply clears the list.
        if (list == null || list.isEmpty()) {
            updateAdapter(new ArrayList<>());
            return;
        }
        if (list.size() == 1) {
            selectedChapters = new HashSet<>();
            selectedChapters.add(list.get(0).getId());
            doSearch(text);
        } else {
            SelectBookChapterDialog.show(getContext(), list, ids -> selectChapters(text, ids));
        }

    }

    @Override
    protected String getLastSearch() {
        return SearchHistoryService.getInstance().getLastSearch();
    }

    private void selectChapters(String text, Set<Long> ids) {
        // An empty or cancelled selection stops any running search and clears the list.
        if (ids == null || ids.isEmpty()) {
            hideProgress();
            updateAdapter(new ArrayList<>());
            return;
        }
        selectedChapters = ids;
        doSearch(text);
    }

    private void doSearch(String text) {
        ScreenUtil.hideKeyboard(searchEdit);
        searchProgressHolder.showProgress();
        searchProgressHolder.updateTitle(R.string.build_list);
        searchProgressHolder.updateMessage("");
        // The old task is cancelled, and the new id also filters out any events it still sends.
        cancelTask();
        unicId = System.nanoTime();
        SearchCache.getInstance().setSearchType(getSearchType());
        searchMainTask = new SearchMainTask(getActivity(), text, exactPhraseCheckBox.isChecked(), false, selectedChapters, getSearchType(), unicId, null);
        searchMainTask.executeAsyncTask();
        SearchHistoryService.getInstance().addSearch(text);
        SearchHistoryService.getInstance().save();
    }

    /**
     * Each call builds a new adapter and layout manager, which resets scrolling. The list passed
     * in is sorted in place with CChapterFindComparator.
     */
    private void updateAdapter(List<CChapterFind> finds) {
        if (getActivity() == null) {
            return;
        }
        if (chapterFinds != null) {
            chapterFinds.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        chapterFinds = finds;
        Collections.sort(chapterFinds, new CChapterFindComparator());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.notifyDataSetChanged();

        if (chapterFinds.isEmpty()) {
            chapterFinds.clear();
            adapter.notifyDataSetChanged();
        }
        updateSearchResult(chapterFinds.size());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateListProgressEvent event) {
        // Ignores lists from any search other than the latest.
        if (event.getUnicId() != unicId) {
            return;
        }
        updateAdapter(event.getList());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(UpdateProgressEvent event) {
        if (getActivity() == null || event.getUnicId() != unicId) {
            return;
        }
        if (chapterFinds.get(event.getValue()) == null) {
            chapterFinds.set(event.getValue(), event.getValueFind());
        } else {
            chapterFinds.get(event.getValue()).add(event.getValueFind());
        }
        searchProgressHolder.updateMessage(event.getText());
        adapter.notifyItemChanged(event.getValue());
        if (event.isComplete()) {
            hideProgress();
            updateSearchResult(chapterFinds.size());
            adapter.notifyDataSetChanged();

            SearchCache.getInstance().setBookSearchResult(adapter.getModels());
            System.gc();
        }
    }


    private void hideProgress() {
        // Stops the task's chapter search as well as hiding the overlay.
        if (searchMainTask != null) {
            searchMainTask.stopChapterSearch();
        }
        searchProgressHolder.hideProgress();
    }

    private SearchChapterBookAdapter createAdapter() {
        return new SearchChapterBookAdapter(chapterFinds, this::onItemClick);
    }

    private void onItemClick(int pos) {
        CChapterFind chapterFind = chapterFinds.get(pos);
        // Chapters with no hits cannot be opened.
        if (chapterFind.getCount() < 1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", chapterFind.getTitle());
        bundle.putIntegerArrayList("chapters_ids", chapterFind.getChapters());
        bundle.putLong("cchapterId", chapterFind.getId());
        bundle.putBoolean("exactPhrase", isExactPhrase());
        bundle.putString("searchText", getSearchText());

        headerContainer.setVisibility(View.GONE);
        // Saves the first fully visible row, which initActions scrolls back to. The header is
        // hidden here and shown again in onResumeFromBackStack.
        SearchCache.getInstance().setBookListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());

        mNavigationHandler.openFragment(SearchBookResultsFragment.class, true, bundle);
    }

    private void cancelTask() {
        if (searchMainTask == null) {
            return;
        }
        searchMainTask.cancel(true);
        searchMainTask = null;
    }

    @Override
    public void onDestroy() {
        // Cancels the task before the fragment goes away.
        cancelTask();
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        if (headerContainer != null) {
            headerContainer.setVisibility(View.VISIBLE);
        }
    }
}
