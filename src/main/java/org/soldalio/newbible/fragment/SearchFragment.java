/*
 * Runs a verse search through RxJava and keeps the results in models, with ticked adapter
 * positions in selected. SearchCopyShareHolder shows the counts. Submitting a search saves the
 * text to history and disposes any search still running. When results arrive, they replace the
 * list and clear the ticks. Copy and share join the ticked verses grouped by chapter, and
 * returning from a verse opened here runs the search again.
 */
package org.soldalio.newbible.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import expositors.study.bible.commentary.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.soldalio.newbible.adapter.holder.CommonNoteViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.holder.SearchCopyShareHolder;

/**
 * The Bible search, opened from the Bible reader's toolbar. The found verses can be ticked, copied and
 * shared; a verse opens the reader at it.
 */
public class SearchFragment extends BaseSearchFragment implements SearchCopyShareHolder.CopyShareListener {

    private final List<Text> models = new ArrayList<>();
    /**
     * A TreeSet, so ticked verses are read in result order.
     */
    private final Set<Integer> selected = new TreeSet<>();
    private final BaseRecyclerViewAdapter<CommonNoteViewHolder> adapter = new BaseRecyclerViewAdapter<CommonNoteViewHolder>(this::onItemClick) {
        @Override
        protected CommonNoteViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
            CommonNoteViewHolder holder = new CommonNoteViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_note, parent, false));
            CheckBox checkBox = holder.itemView.findViewById(R.id.selectedCheckBox);
            checkBox.setVisibility(View.VISIBLE);
            // The position is read at click time, since a recycled row no longer has its bind
            // position. A tap toggles it in or out of the set.
            checkBox.setOnClickListener(v -> {
                if (!selected.remove(holder.getAdapterPosition())) {
                    selected.add(holder.getAdapterPosition());
                }
                updateSelection();
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CommonNoteViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ((CheckBox) holder.itemView.findViewById(R.id.selectedCheckBox)).setChecked(selected.contains(position));
        }

        @Override
        public Object getModel(int position) {
            return models.get(position);
        }

        @Override
        public int getItemCount() {
            return models.size();
        }
    };
    private SearchCopyShareHolder copyShareHolder;
    private Chapter current;
    private Disposable search;

    @Override
    protected void initActions() {
        // Back from a verse opened here shows the same search again.
        boolean back = BackStackService.getInstance().getType() != null;
        super.initActions();
        // The chapter of the last page read gives the book id the search passes.
        current = ChapterCache.getInstance().getByPagePosition(settings.getLastPage());
        if (current != null) {
            setCurrentChapter(current.getTitle());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        copyShareHolder = new SearchCopyShareHolder(getView(), this);
        // Sets the counts before any search, from the current lists.
        updateSelection();
        if (back) {
            makeSearch();
        }
    }

    @Override
    protected String getLastSearch() {
        return SearchHistoryService.getInstance().getLastSearch();
    }

    @Override
    protected boolean isEmptyModels() {
        return models.isEmpty();
    }

    @Override
    protected void onSearchTextSubmit(String text) {
        ScreenUtil.hideKeyboard(searchEdit);
        SearchHistoryService.getInstance().addSearch(text);
        SearchHistoryService.getInstance().save();
        // The options are read here, so the callable uses only captured values.
        boolean exactPhrase = isExactPhrase();
        boolean partial = isPartial();
        SearchType searchType = getSearchType();
        // With no current chapter, -1 is passed as the book id.
        long bookId = current == null ? -1 : current.getBook_id();
        // The previous search is disposed so an older result cannot replace a newer one.
        if (search != null) {
            search.dispose();
        }
        search = Observable.fromCallable(() -> DaoServiceFactory.getInstance().getService(TextDBService.class)
                .search(text, exactPhrase, partial, searchType, bookId))
            .compose(RxUtil.applyNetSchedulers())
            .subscribe(list -> {
                models.clear();
                models.addAll(list);
                updateSearchResult(list.size());
                // Ticks are cleared because old positions point into the old list.
                onSelectAll(false);
            });
        addDisposable(search);
    }

    @Override
    public void onCopy() {
        ShareTextUtil.copyText(getContext(), getSelectedText());
    }

    @Override
    public void onShare() {
        ShareTextUtil.shareText(getContext(), getString(R.string.app_name) + ". " + getSelectedText());
    }

    @Override
    public void onSelectAll(boolean select) {
        selected.clear();
        // The loop only runs when select is true, so false just clears. With 3 results, true gives
        // {0, 1, 2}.
        for (int i = 0; select && i < models.size(); i++) {
            selected.add(i);
        }
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    private void updateSelection() {
        copyShareHolder.update(selected.size(), models.size());
    }

    private void onItemClick(int position) {
        // Opens the verse's chapter at the verse's position.
        FoldersListFragment.openChapter(this, models.get(position).getChapter_id(), models.get(position).getPosition());
    }

    /**
     * The ticked verses, those of each chapter together with their reference.
     */
    private String getSelectedText() {
        // LinkedHashMap keeps chapters in the order they first appear among ascending positions.
        // Ticks 0, 1 and 2 in chapters 7, 9 and 7 give 7: [t0, t2] then 9: [t1]. Each chapter's
        // text is joined to the next with a blank line.
        Map<Long, List<Text>> chapters = new LinkedHashMap<>();
        for (int position : selected) {
            Text text = models.get(position);
            if (!chapters.containsKey(text.getChapter_id())) {
                chapters.put(text.getChapter_id(), new ArrayList<>());
            }
            chapters.get(text.getChapter_id()).add(text);
        }
        List<String> parts = new ArrayList<>();
        for (Map.Entry<Long, List<Text>> entry : chapters.entrySet()) {
            int num = ChapterCache.getInstance().getChapterById(entry.getKey()).getNum();
            parts.add(ShareTextUtil.prepareText(entry.getValue(), entry.getKey(), num, true));
        }
        return TextUtils.join("\n\n", parts);
    }
}
